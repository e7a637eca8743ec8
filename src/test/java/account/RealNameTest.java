package account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.UserAuth;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.PersonInfor;
import com.melvavio.nbport.ui.activity.RealNameOneActivity;
import com.melvavio.nbport.ui.activity.RealNameTwoActivity;
import com.melvavio.nbport.ui.activity.WebActivity;
import com.melvavio.stubserver.ProfileRoutes;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name authentication: licence photo (step 1), ID card photo (step 2), then the face check page. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends LoggedInDriverTest {

    /** The old hub's driver, seeded as asked to start the real-name check. */
    private static final String ASKED = "13800000004";

    /**
     * The old hub's driver, asked to start the check (seeded authFlag 4): personal info's prompt opens step 1; both
     * photos uploaded, the face check opened.
     */
    @Test
    public void licenceAndIdCardUploadedThenFaceCheckOpens() throws Exception {
        AccountJobsTest.logIn(ASKED, "abc12345");
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        Robolectric.buildActivity(PersonInfor.class).setup();
        assertTrue("no step offered", AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).contains("现在上传"), 10_000));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_right).performClick();
        Intent first = AppScreens.awaitStarted(RealNameOneActivity.class, 5_000);
        assertEquals("4", first.getStringExtra("authFlag"));
        RealNameOneActivity one = Robolectric.buildActivity(RealNameOneActivity.class, first).setup().get();
        pickPhoto(one);
        one.findViewById(R.id.title_right).performClick();
        Intent two = AppScreens.awaitStarted(RealNameTwoActivity.class, 10_000);
        assertNotNull(profile(ASKED).getString("driverLicenseImage"));

        RealNameTwoActivity page = Robolectric.buildActivity(RealNameTwoActivity.class, two).setup().get();
        pickPhoto(page);
        page.findViewById(R.id.title_right).performClick();
        Intent face = AppScreens.awaitStarted(WebActivity.class, 10_000);
        assertNotNull(profile(ASKED).getString("facadeIdCard"));
        assertEquals("3", server.state.user(ASKED).authFlag);
        String url = face.getStringExtra("h5Url");
        assertTrue(url, url.startsWith(app().getString(R.string.stub_server) + "face-check"));
        HttpURLConnection check = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(check.getContentType(), check.getContentType().startsWith("text/html"));
        assertTrue(new String(check.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                .contains("stands in for the face check"));
    }

    /**
     * "Next" with no photo picked sends nothing and asks for one; 使用老图片 with no photo held on the server is
     * refused with the server's message: on both steps, and the real-name state stays.
     */
    @Test
    public void withoutPhotoNeitherStepMoves() {
        Bundle extras = new Bundle();
        extras.putSerializable("authUser", JSON.parseObject("{\"driverLicenseImage\":\"\",\"facadeIdCard\":\"\"}", UserAuth.class));
        RealNameOneActivity one = Robolectric.buildActivity(RealNameOneActivity.class,
                new Intent(app(), RealNameOneActivity.class).putExtras(extras)).setup().get();
        one.findViewById(R.id.title_right).performClick();
        assertEquals("请先选择照片", AppScreens.latestToastText());
        RealNameTwoActivity two = Robolectric.buildActivity(RealNameTwoActivity.class,
                new Intent(app(), RealNameTwoActivity.class).putExtras(extras)).setup().get();
        two.findViewById(R.id.title_right).performClick();
        assertEquals("请选择照片", AppScreens.latestToastText());
        // 使用老图片 on both steps; the server's replies, which the app does not show, are read on their way.
        List<String> replies = new CopyOnWriteArrayList<>();
        StubHandler updateAuth = StubServer.ROUTES.get("auth/updateAuth");
        StubServer.ROUTES.put("auth/updateAuth", call -> {
            Object reply = updateAuth.handle(call);
            replies.add(((com.alibaba.fastjson.JSONObject) reply).getString("errorMsg"));
            return reply;
        });
        try {
            one.findViewById(R.id.saveBt).performClick();
            two.findViewById(R.id.saveBt).performClick();
            assertTrue(AppScreens.stepUntil(() -> replies.size() == 2, 10_000));
        } finally {
            StubServer.ROUTES.put("auth/updateAuth", updateAuth);
        }
        assertTrue(replies.toString(), replies.containsAll(List.of("请先上传驾驶证", "请先上传身份证")));
        assertEquals("5", server.state.user(PHONE).authFlag);
        assertNull(profile(PHONE).getString("driverLicenseImage"));
    }

    /** Picture button, then the album: the gallery answers with a photo file. */
    private static void pickPhoto(Activity page) throws Exception {
        page.findViewById(R.id.saveBt1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_select_album).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = new File(app().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(500, 300, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private com.alibaba.fastjson.JSONObject profile(String phone) {
        return ProfileRoutes.profile(server.state.user(phone));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
