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
import com.melvavio.nbport.ui.activity.RealNameOneActivity;
import com.melvavio.nbport.ui.activity.RealNameTwoActivity;
import com.melvavio.nbport.ui.activity.WebActivity;
import com.melvavio.stubserver.ProfileRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name authentication: licence photo (step 1), ID card photo (step 2), then the face check page. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends LoggedInDriverTest {

    /** As PersonInfor opens it after a refused check (authFlag 4): both photos uploaded, the face check opened. */
    @Test
    public void licenceAndIdCardUploadedThenFaceCheckOpens() throws Exception {
        Bundle extras = new Bundle();
        extras.putSerializable("authUser", JSON.parseObject("{\"authFlag\":\"4\",\"driverLicenseImage\":\"\","
                + "\"facadeIdCard\":\"\"}", UserAuth.class));
        extras.putString("authFlag", "4");
        RealNameOneActivity one = Robolectric.buildActivity(RealNameOneActivity.class,
                new Intent(app(), RealNameOneActivity.class).putExtras(extras)).setup().get();
        pickPhoto(one);
        one.findViewById(R.id.title_right).performClick();
        Intent two = AppScreens.awaitStarted(RealNameTwoActivity.class, 10_000);
        assertNotNull(profile().getString("driverLicenseImage"));

        RealNameTwoActivity page = Robolectric.buildActivity(RealNameTwoActivity.class, two).setup().get();
        pickPhoto(page);
        page.findViewById(R.id.title_right).performClick();
        Intent face = AppScreens.awaitStarted(WebActivity.class, 10_000);
        assertNotNull(profile().getString("facadeIdCard"));
        assertEquals("3", server.state.user(PHONE).authFlag);
        assertTrue(face.getStringExtra("h5Url").contains("face-check"));
    }

    /** "Next" with no photo picked sends nothing and asks for one, on both steps. */
    @Test
    public void nextWithoutPhotoAsksForOne() {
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
        AppScreens.stepUntil(() -> false, 500);
        assertNull(profile().getString("driverLicenseImage"));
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

    private com.alibaba.fastjson.JSONObject profile() {
        return ProfileRoutes.profile(server.state.user(PHONE));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
