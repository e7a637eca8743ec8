/*
 * Part of the stand-in backend server (see StubServer): the photo uploads and the real-name steps of the
 * personal information pages on clpBaseUrl (IDCardUpOne/Two, DrivingLicense, UploadQualificationCertImage,
 * RealNameOne/Two, AuthDetail, PersonInfor's and the Mine tab's work phone). What a user uploads or confirms
 * goes to the profile ProfileRoutes keeps, so userinfo/query answers with it; the real-name steps move the user's
 * real-name state (StubUser.authFlag), which auth/getUserAuth and new_user_auth answer.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.melvavio.stubserver.PayRoutes.args;
import static com.melvavio.stubserver.PayRoutes.fail;
import static com.melvavio.stubserver.PayRoutes.ok;
import static com.melvavio.stubserver.PayRoutes.str;
import static com.melvavio.stubserver.StubCall.obj;

public final class RealNameRoutes {

    static void register(Map<String, StubHandler> routes) {
        routes.put("userinfo/uploadFacadeIdCard", call -> upload(call, "facadeIdCard"));
        routes.put("userinfo/uploadObverseIdCard", call -> upload(call, "obverseIdCard"));
        routes.put("userinfo/driverlicense", call -> upload(call, "driverLicenseImage"));
        routes.put("userinfo/UploadQualificationCert", call -> upload(call, "qualificationCertImage"));
        routes.put("auth/driverlicense", call -> authUpload(call, "driverLicenseImage", "1"));
        routes.put("auth/uploadFacadeIdCard", call -> authUpload(call, "facadeIdCard", "2"));
        routes.put("auth/updateAuth", RealNameRoutes::updateAuth);
        routes.put("auth/getPersonUrl", RealNameRoutes::personUrl);
        routes.put("face-check", call -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>人脸核验</title></head>"
                + "<body><p>This page of the stand-in server stands in for the face check (人脸核验).</p></body></html>");
        routes.put("auth/getPortalUserAutoInfo", RealNameRoutes::portalUserInfo);
        routes.put("job/getAllPhone", RealNameRoutes::allPhones);
        routes.put("job/confirmPhone", RealNameRoutes::confirmPhone);
        // The Mine tab's work phone (new_api shape), on the same state: registered after DriverHomeRoutes.
        routes.put("new_get_phone", call -> newShape(allPhones(call)));
        routes.put("new_confirm_phone", call -> newShape(confirmPhone(call)));
    }

    /** A clp-shaped reply ({errorNo, errorMsg, data}) in the new_api shape ({code, message, result}). */
    private static Object newShape(Object clp) {
        JSONObject reply = (JSONObject) clp;
        return "000000".equals(reply.getString("errorNo")) ? StubCall.ok(reply.get("data"))
                : StubCall.fail(reply.getString("errorNo"), reply.getString("errorMsg"));
    }

    private static void put(StubUser user, String field, Object value) {
        JSONObject profile = ProfileRoutes.profile(user);
        synchronized (profile) {
            profile.put(field, value);
        }
    }

    /** A real-name step (or a seeded state): the user's real-name state, its time kept as the user's auth time. */
    static void step(StubUser user, String authFlag) {
        user.authFlag = authFlag;
        put(user, "authTime", System.currentTimeMillis());
    }

    /** A photo as JSON {"image": Base64 JPEG}: stored under the field, its reference kept in the profile. */
    static Object upload(StubCall call, String field) {
        StubUser user = call.requireSession().user;
        byte[] image;
        try {
            image = Base64.getDecoder().decode(str(args(call), "image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length < 4 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            return fail("U20001", "图片格式错误");
        }
        put(user, field, "upload/" + user.userId + "/" + field + ".jpg?size=" + image.length);
        // The licence, then the ID card's front, are the real-name check's first steps for a user not yet further.
        if ("driverLicenseImage".equals(field) && user.authFlag.isEmpty()) {
            step(user, "1");
        } else if ("facadeIdCard".equals(field) && "1".equals(user.authFlag)) {
            step(user, "2");
        } else {
            put(user, "authTime", System.currentTimeMillis());
        }
        return ok("上传成功", null);
    }

    /** A photo of the real-name steps, sent as a multipart form (file part "filses"): moves the status on. */
    static Object authUpload(StubCall call, String field, String authFlag) {
        StubUser user = call.requireSession().user;
        int file = call.body.indexOf("name=\"filses\"");
        if (file < 0) {
            return fail("U20002", "请选择图片");
        }
        put(user, field, "upload/" + user.userId + "/" + field + ".jpg?size=" + (call.body.length() - file));
        step(user, authFlag);
        return ok("上传成功", null);
    }

    /**
     * The status a real-name step reports (status "1" after the licence, "2" after the ID card), e.g. by 使用老图片:
     * refused while the server holds no picture for the step (the licence for "1", the ID card's front else).
     */
    static Object updateAuth(StubCall call) {
        StubUser user = call.requireSession().user;
        String status = str(args(call), "status");
        if (!Arrays.asList("1", "2", "3").contains(status)) {
            return fail("U20003", "状态错误");
        }
        if (ProfileRoutes.profile(user).getString("1".equals(status) ? "driverLicenseImage" : "facadeIdCard") == null) {
            return fail("U20004", "1".equals(status) ? "请先上传驾驶证" : "请先上传身份证");
        }
        step(user, status);
        return ok("成功", status);
    }

    /**
     * The address of the face check page (face-check on this server), once the ID card is uploaded; the check is then
     * under way ("3").
     */
    static Object personUrl(StubCall call) {
        StubUser user = call.requireSession().user;
        JSONObject profile = ProfileRoutes.profile(user);
        if (profile.getString("facadeIdCard") == null) {
            return fail("U20004", "请先上传身份证");
        }
        step(user, "3");
        return ok("成功", "http://" + call.headers.getOrDefault("Host", List.of("127.0.0.1")).get(0)
                + "/face-check?userId=" + user.userId);
    }

    /** The real-name details: name, ID number, mobile and status. */
    static Object portalUserInfo(StubCall call) {
        StubUser user = call.requireSession().user;
        String id = ProfileRoutes.profile(user).getString("idAddress");
        return ok("成功", obj("personName", user.name, "idCard", id == null ? "" : id, "mobile", user.phone,
                "authFlag", user.authFlag).toJSONString());
    }

    /** The phones of the user's account and the one set as the work phone (the login phone until confirmed). */
    static Object allPhones(StubCall call) {
        StubUser user = call.requireSession().user;
        String work = ProfileRoutes.profile(user).getString("workPhone");
        return ok("成功", obj("workPhone", work == null ? user.phone : work, "phoneList",
                Arrays.asList(user.phone)));
    }

    /** Sets the work phone: one of the account's phones. */
    static Object confirmPhone(StubCall call) {
        StubUser user = call.requireSession().user;
        String phone = str(args(call), "workPhone");
        if (!phone.equals(user.phone)) {
            return fail("U20005", "该手机号不属于当前账号");
        }
        put(user, "workPhone", phone);
        return ok("成功", obj("workPhone", phone));
    }
}
