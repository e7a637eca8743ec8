package account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.AuthDetailActivity;
import com.melvavio.nbport.ui.activity.CarTeamActivity;
import com.melvavio.nbport.ui.activity.ClauseActivity;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.DrivingLicenseActivity;
import com.melvavio.nbport.ui.activity.EnterNameOrIDActivity;
import com.melvavio.nbport.ui.activity.IDCardUpOneActivity;
import com.melvavio.nbport.ui.activity.IDCardUpTwoActivity;
import com.melvavio.nbport.ui.activity.ManageCardActivity;
import com.melvavio.nbport.ui.activity.MineActivity;
import com.melvavio.nbport.ui.activity.PartyMemberActivity;
import com.melvavio.nbport.ui.activity.PermanentActivity;
import com.melvavio.nbport.ui.activity.PersonInfor;
import com.melvavio.nbport.ui.activity.RealNameTwoActivity;
import com.melvavio.nbport.ui.activity.SMRZActivity;
import com.melvavio.nbport.ui.activity.UploadQualificationCertImageActivity;
import com.melvavio.stubserver.ProfileRoutes;
import com.melvavio.stubserver.StubUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, the personal information pages and the photo uploads, the fleet query and the agreement page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest extends LoggedInDriverTest {

    /** Mine tab: its rows' labels, name and real-name status shown; the region and the party membership edits are saved. */
    @Test
    public void mineTabShowsProfileAndSavesRegionAndParty() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(AppScreens.stepUntil(() -> "认证完成".equals(shown(mine, R.id.tv_rz_state)), 10_000));
        assertTrue(AppScreens.visibleTexts(mine.getWindow().getDecorView())
                .containsAll(Arrays.asList("姓名", "实名认证", "我的银行卡", "所在地区", "是否党员")));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_party).getVisibility());

        mine.findViewById(R.id.ll_local_info).performClick();
        mine.findViewById(R.id.save2).performClick();
        assertTrue(AppScreens.stepUntil(() -> "浙江省-宁波市".equals(profile().getString("address")), 10_000));

        mine.findViewById(R.id.ll_party_info).performClick();
        assertTrue(AppScreens.stepUntil(() -> mine.findViewById(R.id.ll_party).getVisibility() == View.VISIBLE, 10_000));
        mine.findViewById(R.id.ll_s1).performClick();
        mine.findViewById(R.id.save3).performClick();
        assertTrue(AppScreens.stepUntil(() -> "1".equals(profile().getString("isCommunist")), 10_000));
        assertTrue(AppScreens.stepUntil(() -> "是".equals(shown(mine, R.id.tv_is_party)), 5_000));

        // after a new login the Mine tab shows both edits, from the user info
        AccountJobsTest.logIn(PHONE, "abc12345");
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        MineActivity again = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("浙江省-宁波市", shown(again, R.id.tv_address));
        assertEquals("是", shown(again, R.id.tv_is_party));
    }

    /** A real-named driver (seeded with an ID number) opens the bank-card list from the Mine tab. */
    @Test
    public void realNamedDriverOpensBankCards() {
        AccountJobsTest.logIn("13800000005", "abc12345");
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ll_bank_card).performClick();
        AppScreens.awaitStarted(ManageCardActivity.class, 5_000);
    }

    /** Mine and personal info show one real-name state: done for the real-named driver, not submitted for another. */
    @Test
    public void mineAndPersonalInfoAgreeOnTheRealNameState() {
        assertEquals("认证完成", realNameShown());
        AccountJobsTest.logIn("13800000002", "abc12345");
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        assertEquals("未认证", realNameShown());
    }

    /** The real-name state Mine shows, once personal info shows the same. */
    private static String realNameShown() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> !shown(mine, R.id.tv_rz_state).isEmpty(), 10_000));
        String state = shown(mine, R.id.tv_rz_state);
        PersonInfor info = Robolectric.buildActivity(PersonInfor.class).setup().get();
        assertTrue("personal info: " + shown(info, R.id.name_auth_stae), AppScreens.stepUntil(
                () -> ("实名认证信息(" + state + ")").equals(shown(info, R.id.name_auth_stae)), 10_000));
        return state;
    }

    /** After a licence photo upload by a driver who submitted nothing, personal info offers the next real-name step. */
    @Test
    public void licenceUploadLeadsToTheRealNameStep() throws Exception {
        AccountJobsTest.logIn("13800000002", "abc12345");
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        DrivingLicenseActivity licence = Robolectric.buildActivity(DrivingLicenseActivity.class,
                new Intent(app(), DrivingLicenseActivity.class).putExtra("driverLicenseImage", "")).setup().get();
        takePhotoAndSave(licence, () -> licence.photoFile);
        assertTrue(AppScreens.stepUntil(() -> "1".equals(server.state.user("13800000002").authFlag), 10_000));

        Robolectric.buildActivity(PersonInfor.class).setup();
        assertTrue("no step offered", AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).contains("驾驶证已上传，请上传身份证"), 10_000));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_right).performClick();
        AppScreens.awaitStarted(RealNameTwoActivity.class, 5_000);
    }

    /** Real-name summary, opened from the Mine tab: the logged-in driver's name and phone shown. */
    @Test
    public void realNameSummaryFromMineTab() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ll_smrz).performClick();
        Intent smrz = AppScreens.awaitStarted(SMRZActivity.class, 5_000);
        SMRZActivity page = Robolectric.buildActivity(SMRZActivity.class, smrz).setup().get();
        assertTrue(AppScreens.visibleTexts(page.getWindow().getDecorView()).containsAll(Arrays.asList("张三", PHONE)));
    }

    /** Name, then ID number (a short one refused first), on EnterNameOrIDActivity. */
    @Test
    public void nameAndIdNumberSaved() {
        Bundle extras = new Bundle();
        extras.putString("name", "");
        extras.putString("idAddress", "");
        EnterNameOrIDActivity page = Robolectric.buildActivity(EnterNameOrIDActivity.class,
                new Intent(app(), EnterNameOrIDActivity.class).putExtras(extras)).setup().get();
        AccountJobsTest.text(page.findViewById(R.id.editText2), "王五");
        page.findViewById(R.id.nametv).performClick();
        assertTrue(AppScreens.stepUntil(() -> "王五".equals(user().name), 10_000));

        AccountJobsTest.text(page.findViewById(R.id.editText1), "33020119900101");
        page.findViewById(R.id.idtv).performClick();
        assertEquals("请输入合法身份证号", AppScreens.latestToastText());
        AccountJobsTest.text(page.findViewById(R.id.editText1), "330201199001011234");
        page.findViewById(R.id.idtv).performClick();
        assertTrue(AppScreens.stepUntil(() -> "330201199001011234".equals(profile().getString("idAddress")), 10_000));
    }

    /** Party member switch and permanent residence, each saved from its own page. */
    @Test
    public void partyMemberAndPermanentResidenceSaved() {
        PartyMemberActivity party = Robolectric.buildActivity(PartyMemberActivity.class).setup().get();
        ((CompoundButton) party.findViewById(R.id.switch_btn)).setChecked(true);
        party.findViewById(R.id.tv_save).performClick();
        assertTrue(AppScreens.stepUntil(() -> "1".equals(profile().getString("isCommunist")), 10_000));

        PermanentActivity permanent = Robolectric.buildActivity(PermanentActivity.class).setup().get();
        permanent.findViewById(R.id.tv_save).performClick();
        assertTrue(AppScreens.stepUntil(() -> profile().getString("address") != null, 10_000));
    }

    /** ID card front: photo taken with the camera, uploaded, then the back page opens. */
    @Test
    public void idCardFrontPhotoUploaded() throws Exception {
        IDCardUpOneActivity page = idCardFront();
        takePhotoAndSave(page, () -> page.imageFile);
        AppScreens.awaitStarted(IDCardUpTwoActivity.class, 10_000);
        assertNotNull(profile().getString("facadeIdCard"));
    }

    /** ID card front: a camera that reports OK but leaves an empty picture file gets 图片加载失败. */
    @Test
    public void idCardFrontEmptyPhotoSaysItCannotLoad() throws Exception {
        IDCardUpOneActivity page = idCardFront();
        ShadowActivity.IntentForResult camera = openCamera(page);
        // as a device's decoder does, an empty file decodes to no picture
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        new FileOutputStream(page.imageFile).close();
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("图片加载失败", AppScreens.latestToastText());
    }

    /** ID card back, driving licence and qualification certificate: each photo taken and uploaded to the profile. */
    @Test
    public void idCardBackLicenceAndCertificatePhotosUploaded() throws Exception {
        // As the front page's "look at the back" opens it: no front photo path passed.
        IDCardUpTwoActivity two = Robolectric.buildActivity(IDCardUpTwoActivity.class,
                new Intent(app(), IDCardUpTwoActivity.class).putExtra("obverseIdCard", "")).setup().get();
        takePhotoAndSave(two, () -> two.imageFile);
        AppScreens.awaitStarted(PersonInfor.class, 10_000);
        assertNotNull(profile().getString("obverseIdCard"));

        DrivingLicenseActivity licence = Robolectric.buildActivity(DrivingLicenseActivity.class,
                new Intent(app(), DrivingLicenseActivity.class).putExtra("driverLicenseImage", "")).setup().get();
        takePhotoAndSave(licence, () -> licence.photoFile);
        assertTrue(AppScreens.stepUntil(() -> profile().getString("driverLicenseImage") != null, 10_000));

        UploadQualificationCertImageActivity cert = Robolectric.buildActivity(UploadQualificationCertImageActivity.class,
                new Intent(app(), UploadQualificationCertImageActivity.class).putExtra("qualificationCertImage", ""))
                .setup().get();
        takePhotoAndSave(cert, () -> cert.imageFile);
        assertTrue(AppScreens.stepUntil(() -> profile().getString("qualificationCertImage") != null
                && cert.isFinishing(), 10_000));
    }

    /** ID card back: a photo taken upright (taller than wide) is shown turned to lie like the card. */
    @Test
    public void idCardBackUprightPhotoShownLandscape() throws Exception {
        IDCardUpTwoActivity two = Robolectric.buildActivity(IDCardUpTwoActivity.class,
                new Intent(app(), IDCardUpTwoActivity.class).putExtra("obverseIdCard", "")).setup().get();
        ShadowActivity.IntentForResult camera = openCamera(two);
        try (FileOutputStream out = new FileOutputStream(two.imageFile)) {
            Bitmap.createBitmap(300, 500, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(two).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) two.previewImage.getDrawable()).getBitmap();
        assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() > shown.getHeight());
    }

    /** Fleet query: the vehicles registered on the server are listed. */
    @Test
    public void fleetQueryListsServerPasses() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(app().getString(R.string.clpBaseUrl)
                + "inportPass/insertInportPassInfo?token=" + server.state.openSession(user(), "driver").token).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.getOutputStream().write("{\"truckNo\":\"A12345\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());

        CarTeamActivity page = Robolectric.buildActivity(CarTeamActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(page.getWindow().getDecorView())
                .contains("A12345"), 10_000));
    }

    /** Agreement page: the privacy policy address is loaded in the web view. */
    @Test
    public void agreementPageLoadsItsPage() {
        Bundle extras = new Bundle();
        extras.putString("h5Url", app().getString(R.string.privacyUrl));
        extras.putString("title", "隐私政策");
        ClauseActivity page = Robolectric.buildActivity(ClauseActivity.class,
                new Intent(app(), ClauseActivity.class).putExtras(extras)).setup().get();
        assertEquals(app().getString(R.string.privacyUrl), shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Real-name details: the server's name and phone are shown. */
    @Test
    public void authDetailShowsServerDetails() {
        AuthDetailActivity page = Robolectric.buildActivity(AuthDetailActivity.class,
                new Intent(app(), AuthDetailActivity.class).putExtras(new Bundle())).setup().get();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(page.getWindow().getDecorView())
                .containsAll(Arrays.asList("张三", PHONE)), 10_000));
    }

    // ---- steps ----

    /** Upload button: the camera is asked for a photo into the page's file; the photo is written; Save sends it. */
    private static void takePhotoAndSave(Activity page, Supplier<File> photo) throws Exception {
        ShadowActivity.IntentForResult camera = openCamera(page);
        try (FileOutputStream out = new FileOutputStream(photo.get())) {
            Bitmap.createBitmap(500, 300, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        page.findViewById(R.id.saveBt1).performClick();
    }

    /** The page's photo button, with the camera and storage granted: the camera intent it starts. */
    private static ShadowActivity.IntentForResult openCamera(Activity page) {
        AppScreens.forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        page.findViewById(R.id.saveBt).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        return camera;
    }

    private static IDCardUpOneActivity idCardFront() {
        Bundle extras = new Bundle();
        extras.putString("facadeIdCard", "");
        extras.putString("obverseIdCard", "");
        return Robolectric.buildActivity(IDCardUpOneActivity.class,
                new Intent(app(), IDCardUpOneActivity.class).putExtras(extras)).setup().get();
    }

    private StubUser user() {
        return server.state.user(PHONE);
    }

    private JSONObject profile() {
        return ProfileRoutes.profile(user());
    }

    private static String shown(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
