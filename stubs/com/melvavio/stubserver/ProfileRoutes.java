/*
 * Part of the stand-in backend server (see StubServer): the account endpoints of the settings and profile
 * screens: the picture code (new_img_verify), the forgotten password (SMS code, then reset), the password change
 * of a logged-in user (also the older page's userinfo/changePassword2), and the profile edits of the Mine tab
 * (region, party member).
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

import static com.melvavio.stubserver.StubCall.done;
import static com.melvavio.stubserver.StubCall.fail;
import static com.melvavio.stubserver.StubCall.obj;
import static com.melvavio.stubserver.StubCall.ok;

public final class ProfileRoutes {

    /** The profile fields a user edited (address, isCommunist ...), kept as long as the user. */
    private static final Map<StubUser, JSONObject> PROFILES = new WeakHashMap<>();

    static void register(Map<String, StubHandler> routes) {
        routes.put("new_img_verify", ProfileRoutes::imgVerify);
        routes.put("new_sms_code_forgot", ProfileRoutes::smsCodeForgot);
        routes.put("new_reset_pwd", ProfileRoutes::resetPassword);
        routes.put("new_change_pwd", ProfileRoutes::changePassword);
        routes.put("new_info_modify", ProfileRoutes::infoModify);
        routes.put("userinfo/changePassword2", ProfileRoutes::changePasswordOld);
    }

    /** The profile fields the user edited (empty when none). */
    public static JSONObject profile(StubUser user) {
        synchronized (PROFILES) {
            // A real-named user (seeded with an ID number) starts with it.
            return PROFILES.computeIfAbsent(user, u -> u.idNumber.isEmpty() ? new JSONObject(true)
                    : obj("idAddress", u.idNumber));
        }
    }

    /** A new picture code: its uuid and the PNG (Base64) that shows it. */
    static Object imgVerify(StubCall call) {
        String uuid = call.state.issuePictureCode();
        return ok(obj("uuid", uuid, "img", AccountRoutes.pictureOf(call.state.pictureCode(uuid))));
    }

    /** SMS code for a forgotten password: the picture code must match, and the phone must be registered. */
    static Object smsCodeForgot(StubCall call) {
        String phone = call.param("mobile");
        if (!call.state.takePictureCode(call.param("uuid"), call.param("imgVerify"))) {
            return fail("1004", "图形验证码错误");
        }
        if (call.state.user(phone) == null) {
            return fail("1001", "该手机号未注册");
        }
        call.state.issueSmsCode(phone);
        return done("验证码已发送");
    }

    /** New password by SMS code: mobileId, vcode, password and copyPassword (encrypted). */
    static Object resetPassword(StubCall call) {
        StubUser user = call.state.user(call.param("mobileId"));
        if (user == null) {
            return fail("1001", "该手机号未注册");
        }
        String password = StubState.plainPassword(call.param("password"));
        if (password == null || password.isEmpty()) {
            return fail("1009", "密码格式错误");
        }
        // Each encryption has its own IV: the two copies match only once decrypted.
        if (!password.equals(StubState.plainPassword(call.param("copyPassword")))) {
            return fail("1008", "两次输入的密码不一致");
        }
        if (!call.state.takeSmsCode(user.phone, call.param("vcode"))) {
            return fail("1003", "短信验证码错误");
        }
        user.password = password;
        return done("密码重置成功");
    }

    /** Password change of the logged-in user: loginPass (the old one), loginNewPass and loginNewPassCopy. */
    static Object changePassword(StubCall call) {
        StubUser user = call.requireSession().user;
        if (!StubState.passwordMatches(user, call.param("loginPass"))) {
            return fail("1002", "原密码错误");
        }
        String password = StubState.plainPassword(call.param("loginNewPass"));
        if (password == null || password.isEmpty()) {
            return fail("1009", "密码格式错误");
        }
        if (!password.equals(StubState.plainPassword(call.param("loginNewPassCopy")))) {
            return fail("1008", "两次输入的密码不一致");
        }
        user.password = password;
        return done("密码修改成功");
    }

    /** Password change of the older settings page (clp shape): loginPass, loginNewPass and loginNewPassCopy, encrypted. */
    static Object changePasswordOld(StubCall call) {
        StubUser user = call.requireSession().user;
        JSONObject a = PayRoutes.args(call);
        if (!StubState.passwordMatches(user, PayRoutes.str(a, "loginPass"))) {
            return PayRoutes.fail("U10003", "原密码错误");
        }
        String password = StubState.plainPassword(PayRoutes.str(a, "loginNewPass"));
        if (password == null || password.isEmpty()) {
            return PayRoutes.fail("U10004", "密码格式错误");
        }
        if (!password.equals(StubState.plainPassword(PayRoutes.str(a, "loginNewPassCopy")))) {
            return PayRoutes.fail("U10005", "两次输入的密码不一致");
        }
        user.password = password;
        return PayRoutes.ok("密码修改成功", null);
    }

    /** Profile edit: the non-empty fields among address and isCommunist are stored. */
    static Object infoModify(StubCall call) {
        StubUser user = call.requireSession().user;
        JSONObject profile = profile(user);
        int changed = 0;
        for (String field : new String[]{"address", "isCommunist"}) {
            String value = call.param(field);
            if (!value.isEmpty()) {
                synchronized (PROFILES) {
                    profile.put(field, value);
                }
                changed++;
            }
        }
        if (changed == 0) {
            return fail("1012", "没有要修改的信息");
        }
        return ok(profile);
    }
}
