/*
 * Part of the stand-in backend server (see StubServer): the account endpoints of the login: pre-login check,
 * SMS codes, registration, token (password login and role login), user info and roles, role registration;
 * and the older login chain in the clp shape (LoginOldActivity, LoginCodeActivity, RegisterOldActivity,
 * FindkeyBack*Activity, AppStartActivity): the SMS-code flag, the portal login (login/in2, login/in3) and the
 * clp session it opens (login/in), SMS codes sent and checked, registration and password reset.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import static com.melvavio.stubserver.StubCall.done;
import static com.melvavio.stubserver.StubCall.fail;
import static com.melvavio.stubserver.StubCall.obj;
import static com.melvavio.stubserver.StubCall.ok;

public final class AccountRoutes {

    static void register(Map<String, StubHandler> routes) {
        routes.put("new_pre_login", AccountRoutes::preLogin);
        routes.put("new_sms_code_by_password", AccountRoutes::smsCodeByPassword);
        routes.put("new_sms_code_register", AccountRoutes::smsCodeRegister);
        routes.put("new_register", AccountRoutes::registerUser);
        routes.put("new_token", AccountRoutes::token);
        routes.put("new_user_role_info", AccountRoutes::userRoleInfo);
        routes.put("new_register_role", AccountRoutes::registerRole);
        routes.put("login/getCaptchaFlag", call -> call.state.smsOnOff ? PayRoutes.ok("请输入短信验证码", null)
                : PayRoutes.fail("111111", "无需短信验证码"));
        routes.put("login/in2", AccountRoutes::portalLogin);
        routes.put("login/in3", AccountRoutes::portalLogin);
        routes.put("login/in", AccountRoutes::clpLogin);
        routes.put("verifycode/send", AccountRoutes::sendCode);
        routes.put("verifycode/verify", AccountRoutes::verifyCode);
        routes.put("register/new2", AccountRoutes::registerOld);
        routes.put("resetPassword/resetPassword2", AccountRoutes::resetPasswordOld);
    }

    /** The users who passed the portal login (login/in2 or login/in3) and may now open their clp session. */
    private static final Set<StubUser> PORTAL = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    /** Portal login: loginName, the encrypted password, and the SMS code when the flag asks for one. */
    static Object portalLogin(StubCall call) {
        JSONObject a = PayRoutes.args(call);
        StubUser user = call.state.user(PayRoutes.str(a, "loginName"));
        if (user == null || !StubState.passwordMatches(user, PayRoutes.str(a, "password"))) {
            return PayRoutes.fail("L10001", "用户名或密码错误");
        }
        if ("login/in2".equals(call.route) && call.state.smsOnOff
                && !call.state.takeSmsCode(user.phone, PayRoutes.str(a, "smsCode"))) {
            return PayRoutes.fail("L10003", "短信验证码错误");
        }
        PORTAL.add(user);
        return PayRoutes.ok("登录成功", obj("clpUser", userInfo(user, "driver")));
    }

    /** The clp session of a user who passed the portal login: its msid is the cookie the app keeps. */
    static Object clpLogin(StubCall call) {
        StubUser user = call.state.user(PayRoutes.str(PayRoutes.args(call), "loginName"));
        if (user == null || !PORTAL.remove(user)) {
            return PayRoutes.fail("L10002", "请先登录");
        }
        StubSession session = call.state.openSession(user, "driver");
        return PayRoutes.ok("登录成功", obj("clpUser", userInfo(user, "driver"), "cookie", session.msid));
    }

    /** An SMS code to a mobile number (loginName). */
    static Object sendCode(StubCall call) {
        String phone = PayRoutes.str(PayRoutes.args(call), "loginName");
        if (!phone.matches("1\\d{10}")) {
            return PayRoutes.fail("L10007", "请输入合法的手机号");
        }
        call.state.issueSmsCode(phone);
        return PayRoutes.ok("验证码已发送", null);
    }

    /** Checks the SMS code (vcode) of a registered phone (mobileId or loginName); the reset step uses it up. */
    static Object verifyCode(StubCall call) {
        JSONObject a = PayRoutes.args(call);
        String phone = PayRoutes.str(a, "mobileId").isEmpty() ? PayRoutes.str(a, "loginName") : PayRoutes.str(a, "mobileId");
        if (call.state.user(phone) == null) {
            return PayRoutes.fail("L10004", "该手机号未注册");
        }
        String code = PayRoutes.str(a, "vcode");
        if (code.isEmpty() || !code.equals(call.state.smsCode(phone))) {
            return PayRoutes.fail("L10003", "短信验证码错误");
        }
        return PayRoutes.ok("验证成功", null);
    }

    /** Registration of the older screen: loginName, smsCode and the encrypted password. */
    static Object registerOld(StubCall call) {
        JSONObject a = PayRoutes.args(call);
        String phone = PayRoutes.str(a, "loginName");
        if (call.state.user(phone) != null) {
            return PayRoutes.fail("L10006", "该手机号已注册");
        }
        String password = StubState.plainPassword(PayRoutes.str(a, "password"));
        if (password == null || password.isEmpty()) {
            return PayRoutes.fail("L10009", "密码格式错误");
        }
        if (!call.state.takeSmsCode(phone, PayRoutes.str(a, "smsCode"))) {
            return PayRoutes.fail("L10003", "短信验证码错误");
        }
        call.state.addUser(phone, password, "");
        return PayRoutes.ok("注册成功", null);
    }

    /** New password by the checked SMS code: mobileId, vcode, password and copyPassword (encrypted). */
    static Object resetPasswordOld(StubCall call) {
        JSONObject a = PayRoutes.args(call);
        StubUser user = call.state.user(PayRoutes.str(a, "mobileId"));
        if (user == null) {
            return PayRoutes.fail("L10004", "该手机号未注册");
        }
        String password = StubState.plainPassword(PayRoutes.str(a, "password"));
        if (password == null || password.isEmpty() || !password.equals(StubState.plainPassword(PayRoutes.str(a, "copyPassword")))) {
            return PayRoutes.fail("L10008", "两次输入的密码不一致");
        }
        if (!call.state.takeSmsCode(user.phone, PayRoutes.str(a, "vcode"))) {
            return PayRoutes.fail("L10003", "短信验证码错误");
        }
        user.password = password;
        return PayRoutes.ok("密码重置成功", null);
    }

    /** Which second factor the login asks for; with captchaOnOff, a picture code under a new uuid. */
    static Object preLogin(StubCall call) {
        JSONObject result = obj("smsOnOff", call.state.smsOnOff, "captchaOnOff", call.state.captchaOnOff,
                "uuid", "", "img", "");
        if (call.state.captchaOnOff) {
            String uuid = call.state.issuePictureCode();
            result.put("uuid", uuid);
            result.put("img", pictureOf(call.state.pictureCode(uuid)));
        }
        return ok(result);
    }

    /** SMS code for the login: only to a known phone with its right password. */
    static Object smsCodeByPassword(StubCall call) {
        StubUser user = call.state.user(call.param("mobile"));
        if (user == null) {
            return fail("1001", "该手机号未注册");
        }
        if (!StubState.passwordMatches(user, call.param("password"))) {
            return fail("1002", "用户名或密码错误");
        }
        call.state.issueSmsCode(user.phone);
        return done("验证码已发送");
    }

    /** SMS code for the registration: the picture code must match, and the phone not yet be registered. */
    static Object smsCodeRegister(StubCall call) {
        String phone = call.param("mobile");
        if (!phone.matches("1\\d{10}")) {
            return fail("1007", "请输入正确的手机号");
        }
        if (!call.state.takePictureCode(call.param("uuid"), call.param("imgVerify"))) {
            return fail("1004", "图形验证码错误");
        }
        if (call.state.user(phone) != null) {
            return fail("1006", "该手机号已注册");
        }
        call.state.issueSmsCode(phone);
        return done("验证码已发送");
    }

    /** Registration: loginName, smsCode (the one issued), password and copyPassword (encrypted). */
    static Object registerUser(StubCall call) {
        String phone = call.param("loginName");
        if (call.state.user(phone) != null) {
            return fail("1006", "该手机号已注册");
        }
        String password = StubState.plainPassword(call.param("password"));
        if (password == null || password.isEmpty()) {
            return fail("1009", "密码格式错误");
        }
        if (!password.equals(StubState.plainPassword(call.param("copyPassword")))) {
            return fail("1008", "两次输入的密码不一致");
        }
        if (!call.state.takeSmsCode(phone, call.param("smsCode"))) {
            return fail("1003", "短信验证码错误");
        }
        call.state.addUser(phone, password, "");
        return done("注册成功");
    }

    /**
     * The token: username + encrypted password, grant_type=password. user_type "app" is the plain login (with
     * the SMS code, uuid = phone, or the picture code, uuid from the pre-login check, when those are on);
     * another user_type is a role code, which the user must hold.
     */
    static Object token(StubCall call) {
        if (!"password".equals(call.param("grant_type"))) {
            return fail("1010", "不支持的授权方式");
        }
        StubUser user = call.state.user(call.param("username"));
        if (user == null) {
            return fail("1001", "该手机号未注册");
        }
        if (!StubState.passwordMatches(user, call.param("password"))) {
            return fail("1002", "用户名或密码错误");
        }
        String userType = call.param("user_type").isEmpty() ? "app" : call.param("user_type");
        if ("app".equals(userType)) {
            if (call.state.smsOnOff && !call.state.takeSmsCode(user.phone, call.param("code"))) {
                return fail("1003", "短信验证码错误");
            }
            if (!call.state.smsOnOff && call.state.captchaOnOff
                    && !call.state.takePictureCode(call.param("uuid"), call.param("code"))) {
                return fail("1004", "图形验证码错误");
            }
        } else if (!user.roles.contains(userType)) {
            return fail("1005", "您暂无该身份");
        }
        StubSession session = call.state.openSession(user, userType);
        return obj("code", "0000", "access_token", session.token, "token_type", "bearer", "expires_in", 7200,
                "msid", session.msid, "message", "");
    }

    static Object userRoleInfo(StubCall call) {
        StubSession session = call.requireSession();
        return ok(userInfo(session.user, session.role));
    }

    /** Registers a role (roleCode) for the logged-in user. */
    static Object registerRole(StubCall call) {
        StubSession session = call.requireSession();
        String role = call.param("roleCode");
        if (!role.matches("driver|cargo|guest|forwarder")) {
            return fail("1011", "不支持的身份");
        }
        session.user.roles.add(role);
        return ok(obj("registered", true, "roleCode", role, "message", "注册成功"));
    }

    /** The user info the app keeps (mobile, realname, isDriver ...) with the roles the user holds and the stored profile. */
    public static JSONObject userInfo(StubUser user, String currentRole) {
        List<String> roles = new ArrayList<>(user.roles);
        JSONObject info = obj("userId", user.userId, "mobile", user.phone, "loginName", user.phone, "realname", user.name,
                "userName", user.name, "userType", currentRole, "status", "1",
                "isDriver", roles.contains("driver") ? "1" : "0", "isSupercargo", "0",
                "roles", roles, "roleCode", currentRole);
        JSONObject profile = ProfileRoutes.profile(user);
        synchronized (profile) {
            info.putAll(profile);
        }
        return info;
    }

    /** A PNG of the code, Base64, for the pre-login picture check. */
    static String pictureOf(String code) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 14, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return "";
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
