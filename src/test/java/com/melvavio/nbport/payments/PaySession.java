package com.melvavio.nbport.payments;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

/** Shared steps of the payment tests: the stand-in server, the driver's user info, waiting for a message. */
final class PaySession {

    static StubServer startServer() throws Exception {
        return StubServer.start(app().getString(R.string.stub_server));
    }

    /** The user info the login leaves in the application (the pay screens read mobile, userId and realname). */
    static void driverSignedIn() {
        MyApplication.getInstance().getUserInfo().put("userId", "10001");
        MyApplication.getInstance().getUserInfo().put("mobile", "13800000001");
        MyApplication.getInstance().getUserInfo().put("realname", "张师傅");
        MyApplication.getInstance().getUserInfo().put("idAddress", "330206198001010011");
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until the latest toast says text. */
    static void awaitToast(String text) {
        assertTrue("toast: " + text + " (latest: " + AppScreens.latestToastText() + ")",
                AppScreens.stepUntil(() -> text.equals(AppScreens.latestToastText()), 10_000));
    }

    /** Asks the stand-in server directly (to arrange or check state the screens leave there). */
    static JSONObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app().getString(R.string.clpBaseUrl) + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private PaySession() {
    }
}
