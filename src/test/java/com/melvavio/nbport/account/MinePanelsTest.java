package com.melvavio.nbport.account;

import android.app.Activity;
import android.content.Intent;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.EnterNameOrIDActivity;
import com.melvavio.nbport.ui.activity.MineActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mine's edit popups and the name/ID screen show only what the user opened; Mine's bottom bar has its words. */
@RunWith(RobolectricTestRunner.class)
public class MinePanelsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mineShowsItsRowsAndOpensEachPopupOnlyOnItsTap() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(shown(mine).containsAll(Arrays.asList("作业号码", "是否党员", "所在地区", "首页", "订单", "消息", "地图", "我的")));
        for (String popupWord : Arrays.asList("取消", "保存", "确定", "选择作业号码", "选择地区", "去认证", "暂不认证", "我知道了")) {
            assertFalse(popupWord, shown(mine).contains(popupWord));
        }

        mine.findViewById(R.id.ll_local_info).performClick();
        assertTrue(shown(mine).containsAll(Arrays.asList("选择地区", "保存", "取消")));
        assertFalse(shown(mine).contains("选择作业号码"));
        mine.findViewById(R.id.cancel2).performClick();
        assertFalse(shown(mine).contains("选择地区"));

        mine.findViewById(R.id.ll_phone_info).performClick();
        assertTrue(shown(mine).contains("选择作业号码"));
        assertFalse(shown(mine).contains("选择地区"));
        mine.findViewById(R.id.cancel1).performClick();

        assertFalse(mine.findViewById(R.id.ll_s1).isShown());
        mine.findViewById(R.id.ll_party_info).performClick();
        assertTrue(AppScreens.stepUntil(() -> mine.findViewById(R.id.ll_s1).isShown(), 10_000));
        assertFalse(shown(mine).contains("选择作业号码"));
    }

    /** Opened as personal info opens it (FLAG 1: the name, 2: the ID number; its rows open it for non-drivers). */
    @Test
    public void nameOrIdScreenShowsOnlyTheFieldItWasOpenedFor() {
        List<String> name = shown(open(1));
        assertTrue(name.containsAll(Arrays.asList("[请输入姓名]", "确认修改姓名")));
        assertFalse(name.contains("确认修改身份证号"));

        List<String> id = shown(open(2));
        assertTrue(id.containsAll(Arrays.asList("[请输入身份证号]", "确认修改身份证号")));
        assertFalse(id.contains("确认修改姓名"));
    }

    private static Activity open(int flag) {
        Intent intent = new Intent(A2Session.app(), EnterNameOrIDActivity.class)
                .putExtra("FLAG", flag).putExtra("name", "").putExtra("idAddress", "");
        return Robolectric.buildActivity(EnterNameOrIDActivity.class, intent).setup().get();
    }

    private static List<String> shown(Activity page) {
        return AppScreens.visibleTexts(page.getWindow().getDecorView());
    }
}
