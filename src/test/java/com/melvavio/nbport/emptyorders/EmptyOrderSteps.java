package com.melvavio.nbport.emptyorders;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Shared steps of the empty-container and other booking tests: the stand-in server, the driver's user info, dialogs and lists. */
final class EmptyOrderSteps {

    static StubServer startServer() throws Exception {
        return StubServer.start(app().getString(R.string.stub_server));
    }

    /** The user info the login leaves in the application (the screens read userId and realname). */
    static void driverSignedIn() {
        MyApplication.getInstance().getUserInfo().put("userId", "10001");
        MyApplication.getInstance().getUserInfo().put("realname", "张师傅");
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Lays the list out so that its rows exist as views. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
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
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return JSON.parseObject(buf.toString(StandardCharsets.UTF_8));
        }
    }

    private EmptyOrderSteps() {
    }
}
