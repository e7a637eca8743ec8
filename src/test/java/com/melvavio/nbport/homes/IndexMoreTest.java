package com.melvavio.nbport.homes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.IndexItem;
import com.melvavio.nbport.ui.activity.IndexMoreActivity;
import com.melvavio.nbport.ui.activity.ShowImageActivity;
import com.melvavio.stubserver.MessageRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All services: edit the user's own grid, add a service and save it; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class IndexMoreTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
        List<IndexItem> grid = new ArrayList<>(Arrays.asList(
                new IndexItem("icon_tzyy", "提重预约", 0), new IndexItem("icon_index_more", "更多服务", 0)));
        PrefsStore.saveIndexGrid(A2Session.app(), PrefsStore.getUserName(A2Session.app()), JSON.toJSONString(grid));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addedServiceIsSavedForTheUser() {
        IndexMoreActivity more = Robolectric.buildActivity(IndexMoreActivity.class).setup().get();
        more.findViewById(R.id.tv_edit).performClick();
        assertEquals(1, more.editingItems.size());

        GridView business = more.findViewById(R.id.gv_items2);
        // "进重预约" (third of the business services) is not on the grid yet: a click adds it
        more.onGridItemClick(business, null, 2, 2);
        assertEquals(2, more.editingItems.size());
        more.findViewById(R.id.tv_complete).performClick();

        MessageRoutes.Box box = MessageRoutes.box(server.state, A2Session.PHONE);
        assertTrue("saved on the server", AppScreens.stepUntil(() -> box.appOrder.contains("进重预约"), 10_000));
        assertTrue(AppScreens.stepUntil(() -> PrefsStore.getIndexGrid(A2Session.app(),
                PrefsStore.getUserName(A2Session.app())).contains("进重预约"), 10_000));
        assertEquals("保存成功", AppScreens.latestToastText());
    }

    @Test
    public void photoPreEntryTakesAPhotoForTheImageScreen() {
        AppScreens.forgetFileProviderRoots();
        PrefsStore.setJobStatus(A2Session.app(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IndexMoreActivity more = Robolectric.buildActivity(IndexMoreActivity.class).setup().get();
        // the server finds no photo pre-entry waiting for its check: the camera opens
        DriverHomeTest.tapTile(more.findViewById(R.id.gv_items2), "拍照预录入");
        ShadowActivity camera = shadowOf(more);
        ShadowActivity.IntentForResult[] shot = new ShadowActivity.IntentForResult[1];
        assertTrue(AppScreens.stepUntil(() -> (shot[0] = camera.getNextStartedActivityForResult()) != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(shot[0].intent.getAction()), 10_000));
        camera.receiveResult(shot[0].intent, Activity.RESULT_OK, new Intent());
        Intent image = AppScreens.awaitStarted(ShowImageActivity.class, 5_000);
        assertEquals(more.photographFile.getAbsolutePath(), image.getStringExtra("file_path"));
    }

    /** The screen is recreated while the camera is open: the photo still reaches the image screen. */
    @Test
    public void photoTakenWhileTheScreenWasRecreatedReachesTheImageScreen() {
        AppScreens.forgetFileProviderRoots();
        PrefsStore.setJobStatus(A2Session.app(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<IndexMoreActivity> screen = Robolectric.buildActivity(IndexMoreActivity.class).setup();
        DriverHomeTest.tapTile(screen.get().findViewById(R.id.gv_items2), "拍照预录入");
        ShadowActivity.IntentForResult[] shot = new ShadowActivity.IntentForResult[1];
        assertTrue(AppScreens.stepUntil(() -> (shot[0] = shadowOf(screen.get()).getNextStartedActivityForResult()) != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(shot[0].intent.getAction()), 10_000));
        String photo = screen.get().photographFile.getAbsolutePath();
        screen.recreate().get().onActivityResult(shot[0].requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(photo, AppScreens.awaitStarted(ShowImageActivity.class, 5_000).getStringExtra("file_path"));
    }

    @Test
    public void theLastServiceCannotBeRemoved() {
        IndexMoreActivity more = Robolectric.buildActivity(IndexMoreActivity.class).setup().get();
        more.findViewById(R.id.tv_edit).performClick();
        GridView mine = more.findViewById(R.id.gv_items1);
        more.onGridItemClick(mine, null, 0, 0);
        assertEquals(1, more.editingItems.size());
        assertEquals("最少保留一个应用", AppScreens.latestToastText());
    }
}
