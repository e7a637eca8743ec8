package com.melvavio.nbport.ladenorders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.MyAccountActivity;
import com.melvavio.nbport.ui.activity.OrderQueryActivity;
import com.melvavio.nbport.ui.activity.ShowImageActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ConfirmDialog;
import unnamed.PermissionUtils2;
import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 拍照预录入: the photo is shown with the truck's job number, submitted as an order that the order query lists; the
 * next photo offers that truck to pick.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreEntryTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LadenOrderSteps.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ShowImageActivity photoScreen(String name) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Robolectric.buildActivity(ShowImageActivity.class, new Intent().putExtra("file_path", photo.getPath()))
                .setup().windowFocusChanged(true).get();
    }

    @Test
    public void submitListAndPickTruck() throws IOException {
        ShowImageActivity shot = photoScreen("ctn1.jpg");
        shot.findViewById(R.id.sureButton).performClick();
        assertEquals("作业号不能为空", AppScreens.latestToastText());
        ((EditText) shot.findViewById(R.id.enterportId)).setText("a12345");
        shot.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "当前作业号为: A12345").confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> "上传图片成功".equals(AppScreens.latestToastText()), 10_000));
        assertTrue(shot.isFinishing());
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ctn1.jpg").exists());

        OrderQueryActivity query = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "clp")).setup().get();
        ListView list = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("A12345") && LadenOrderSteps.rows(list).contains("已提交"), 10_000));
        assertTrue(LadenOrderSteps.rows(list), LadenOrderSteps.rows(list).matches(".*时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));

        ShowImageActivity next = photoScreen("ctn2.jpg");
        AppScreens.stepUntil(() -> false, 500);
        next.findViewById(R.id.btn_select).performClick();
        ListView trucks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.indexPopWinList);
        trucks.getAdapter().getView(0, null, trucks).performClick();
        AppScreens.stepUntil(() -> false, 300);
        assertEquals("A12345", ((EditText) next.findViewById(R.id.enterportId)).getText().toString());
    }

    /** A truck picked again after another one is the truck its order keeps. */
    @Test
    public void aReusedTruckIsTheOrdersTruck() throws IOException {
        for (String truck : new String[]{"A12345", "B67890", "A12345"}) {
            ShowImageActivity shot = photoScreen("ctn.jpg");
            ((EditText) shot.findViewById(R.id.enterportId)).setText(truck);
            shot.findViewById(R.id.sureButton).performClick();
            LadenOrderSteps.dialogSaying(ConfirmDialog.class, "当前作业号为: " + truck).confirmButton.performClick();
            assertTrue(AppScreens.stepUntil(shot::isFinishing, 10_000));
        }
        OrderQueryActivity query = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "clp")).setup().get();
        ListView list = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() == 3, 10_000));
        assertTrue(AppScreens.visibleTexts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).toString()
                .contains("车牌：A12345"));
    }

    /** The camera tab opens the camera while fewer than three photo orders wait; the third waiting one stops it. */
    @Test
    public void threeWaitingPhotoOrdersStopTheCamera() throws IOException {
        AppScreens.forgetFileProviderRoots();
        A2Session.logIn();
        PrefsStore.setWorkPhoneMatch(A2Session.app(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils2.CAMERA_PERMISSIONS);
        MyAccountActivity mine = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            mine.findViewById(R.id.tab_camera).performClick();
            assertTrue(AppScreens.stepUntil(() -> shadowOf(mine).getNextStartedActivityForResult() != null, 10_000));
            ShowImageActivity shot = photoScreen("ctn" + i + ".jpg");
            ((EditText) shot.findViewById(R.id.enterportId)).setText("A12345");
            shot.findViewById(R.id.sureButton).performClick();
            LadenOrderSteps.dialogSaying(ConfirmDialog.class, "当前作业号为: A12345").confirmButton.performClick();
            assertTrue(AppScreens.stepUntil(shot::isFinishing, 10_000));
        }
        mine.findViewById(R.id.tab_camera).performClick();
        assertTrue(AppScreens.stepUntil(() -> "您有3笔拍照订单待处理，请处理后再拍照".equals(AppScreens.latestToastText()), 10_000));
    }
}
