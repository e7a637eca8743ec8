package com.melvavio.nbport.payments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ccb.ccbnetpay.platform.Platform;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.PayActivity;
import com.melvavio.nbport.ui.activity.PayActivityForCCRmb;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConfirmDialog;
import unnamed.PayAppHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cashier (收银台), opened as the web page's pay bridge opens it: Alipay asks to be installed, then the pre-pay
 * order goes to Alipay, which leaves it unpaid unless a test pays it, and WeChat (through the bank) leaves it unpaid; the e-CNY sub-wallets are listed and their quick
 * pay answers unpaid; the e-CNY wallet app is started through its bridge screen, whose result comes back to the
 * cashier, and without the wallet app its install guide is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PaySession.startServer();
        PaySession.driverSignedIn();
    }

    @After
    public void tearDown() {
        PayTask.paidForTest = false;
        PayTask.lastOrderInfo = null;
        Platform.lastParams = null;
        server.stop();
    }

    private static PayActivity openCashier() {
        Intent open = new Intent(PaySession.app(), PayActivity.class).putExtra("orderIdLast", "ORD1").putExtra("price", "88.00");
        return Robolectric.buildActivity(PayActivity.class, open).setup().get();
    }

    @Test
    public void alipayPaysOnlyWhenTheSdkSaysPaid() {
        PayActivity pay = openCashier();
        assertEquals("支付宝支付￥88.00元", pay.confirmView.getText().toString());
        pay.confirmView.performClick();
        PaySession.awaitToast("请安装支付宝");

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = PayAppHelper.ALIPAY_PACKAGE;
        shadowOf(PaySession.app().getPackageManager()).installPackage(alipay);
        shadowOf(pay.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        pay.confirmView.performClick();
        PaySession.awaitToast("支付失败");
        assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.contains("out_trade_no=ORD1"));

        PayTask.paidForTest = true;
        pay.confirmView.performClick();
        PaySession.awaitToast("支付成功");
        AppScreens.awaitStarted(DriverHomeActivity.class, 5_000);
    }

    @Test
    public void wechatThroughTheBankIsUnpaid() {
        PayActivity pay = openCashier();
        pay.wechatView.performClick();
        pay.confirmView.performClick();
        PaySession.awaitToast("请安装微信");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PayAppHelper.WECHAT_PACKAGE;
        shadowOf(PaySession.app().getPackageManager()).installPackage(wechat);
        pay.confirmView.performClick();
        PaySession.awaitToast("未支付");
        assertTrue(Platform.lastParams, Platform.lastParams.contains("ORDERID=ORD1"));
    }

    @Test
    public void subWalletsAreListedAndTheirQuickPayIsUnpaid() {
        PayActivity pay = openCashier();
        assertTrue(AppScreens.stepUntil(() -> pay.subWalletsLoaded, 10_000));
        pay.rmbView.performClick();
        assertEquals(View.VISIBLE, pay.subWalletRecycler.getVisibility());
        pay.confirmView.performClick();
        PaySession.awaitToast("请选择一个数字钱包后支付");

        RecyclerView list = pay.subWalletRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals("[建设银行(0021****8812)]", AppScreens.visibleTexts(list.getChildAt(0)).toString());
        assertEquals("[使用其他钱包支付]", AppScreens.visibleTexts(list.getChildAt(1)).toString());
        list.getChildAt(0).performClick();
        assertEquals("数字人民币支付￥88.00元", ((TextView) pay.confirmView).getText().toString());
        pay.confirmView.performClick();
        PaySession.awaitToast("支付未完成");
    }

    /** Paying before the e-CNY sub-wallets have come: the sub-wallets are still listed when they come. */
    @Test
    public void subWalletsComeAfterAnEarlyPay() {
        Intent open = new Intent(PaySession.app(), PayActivity.class).putExtra("orderIdLast", "ORD1").putExtra("price", "88.00");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, open).create().get();
        pay.confirmView.performClick();
        PaySession.awaitToast("请安装支付宝");
        assertTrue(AppScreens.stepUntil(() -> pay.subWalletsLoaded, 10_000));
        assertEquals(2, pay.subWalletAdapter.getItemCount());
    }

    /** Without the e-CNY wallet app, paying through it shows the install guide in its words; 确定 opens the download page. */
    @Test
    public void eCnyWalletGuideWithoutTheApp() {
        PayActivity pay = openCashier();
        assertTrue(AppScreens.stepUntil(() -> pay.subWalletsLoaded, 10_000));
        pay.rmbView.performClick();
        pay.onItemSelected(1);
        pay.confirmView.performClick();
        ConfirmDialog guide = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("[提示, 取消, 确定]", AppScreens.visibleTexts(guide).toString());
        guide.confirmButton.performClick();
        assertEquals("https://pilot.app.ecny.pbcdci.cn/download/index.html", shadowOf(pay).getNextStartedActivity().getDataString());
    }

    @Test
    public void eCnyWalletAppPaysThroughItsOwnScreen() {
        ResolveInfo wallet = new ResolveInfo();
        wallet.activityInfo = new ActivityInfo();
        wallet.activityInfo.packageName = "cn.gov.pbc.dcep";
        wallet.activityInfo.name = "cn.gov.pbc.dcep.Wallet";
        shadowOf(PaySession.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("dcep://uniwallet/startApp")), wallet);
        PayActivity pay = openCashier();
        assertTrue(AppScreens.stepUntil(() -> pay.subWalletsLoaded, 10_000));
        pay.rmbView.performClick();
        pay.onItemSelected(1);
        pay.confirmView.performClick();
        assertTrue(AppScreens.stepUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null, 10_000));
        Intent toWallet = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals("orderNo=ORD1&merchantId=105000000000000", toWallet.getStringExtra("appStartUpParams"));

        ActivityController<PayActivityForCCRmb> bridge = Robolectric.buildActivity(PayActivityForCCRmb.class, toWallet).setup();
        Intent dcep = shadowOf(bridge.get()).getNextStartedActivity();
        assertTrue(dcep.getDataString(), dcep.getDataString().startsWith("dcep://uniwallet/unipay?sourceApplication=ccrmb"));
        // the wallet app comes to the front, then sends the bridge its result (singleTop: a new intent)
        bridge.pause().stop().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ccrmb://clp/rmbPay?orderNo=ORD1&procSts=0002")));
        bridge.restart().resume();
        assertTrue(bridge.get().isFinishing());
        shadowOf(pay).receiveResult(toWallet, shadowOf(bridge.get()).getResultCode(), shadowOf(bridge.get()).getResultIntent());
        PaySession.awaitToast("取消支付");
    }
}
