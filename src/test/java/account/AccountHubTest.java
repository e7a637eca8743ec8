package account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.HybridBinarizer;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.DriverHomeTest;
import com.melvavio.nbport.ui.activity.HealthActivity;
import com.melvavio.nbport.ui.activity.InvoiceApplyActivity;
import com.melvavio.nbport.ui.activity.JZSubmitActivity;
import com.melvavio.nbport.ui.activity.LiftingEmpty;
import com.melvavio.nbport.ui.activity.LiftingHeavy;
import com.melvavio.nbport.ui.activity.MainActivity;
import com.melvavio.nbport.ui.activity.MineActivity;
import com.melvavio.nbport.ui.activity.MyAccountActivity;
import com.melvavio.nbport.ui.activity.PersonInfor;
import com.melvavio.nbport.ui.activity.PrivacyPolicyActivity;
import com.melvavio.nbport.ui.activity.SettingsActivity;
import com.melvavio.stubserver.ProfileRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old account hub with its audio guide, the Mine tab's work phone, font mode and scan, the health and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountHubTest extends LoggedInDriverTest {

    /** Old hub: unread notices marked; the audio guide plays and pauses; the head opens the personal information, the gear the settings. */
    @Test
    public void oldHubShowsUnreadAndOpensPages() {
        MyAccountActivity hub = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> hub.findViewById(R.id.main_rl_red_point).getVisibility() == View.VISIBLE, 10_000));


        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        hub.findViewById(R.id.btshow).performClick();
        assertTrue("guide not playing", hub.player.isPlaying());
        hub.findViewById(R.id.btshow).performClick();
        assertFalse(hub.player.isPlaying());
        hub.findViewById(R.id.headIV).performClick();
        AppScreens.awaitStarted(PersonInfor.class, 5_000);
        hub.findViewById(R.id.settings).performClick();
        AppScreens.awaitStarted(SettingsActivity.class, 5_000);
    }

    /**
     * Old hub's 提重 and 进重 tabs, work number confirmed: the paid fees not yet invoiced are told; once 开票申请 applies
     * for them all, the tabs open the laden pick-up and the in-weight booking.
     */
    @Test
    public void oldHubTabsOpenTheirBookingsOnceInvoiced() {
        PrefsStore.setJobStatus(app(), true);
        MyAccountActivity hub = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> hub.findViewById(R.id.main_rl_red_point).getVisibility() == View.VISIBLE, 10_000));
        hub.findViewById(R.id.tab_tz).performClick();
        assertTrue(AppScreens.stepUntil(() -> "您有1笔提重订单的费用尚未开票，请及时申请开票".equals(AppScreens.latestToastText()), 10_000));
        hub.findViewById(R.id.tab_jz).performClick();
        assertTrue(AppScreens.stepUntil(() -> "您有9笔进重订单的费用尚未开票，请及时申请开票".equals(AppScreens.latestToastText()), 10_000));

        // 开票申请: the 未申请 tab's ten fees, all selected and applied for with a company
        InvoiceApplyActivity invoices = Robolectric.buildActivity(InvoiceApplyActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> invoices.adapter.getCount() == 10, 10_000));
        invoices.unApplyTV.performClick();
        assertTrue(AppScreens.stepUntil(() -> invoices.listView.getVisibility() == View.VISIBLE, 10_000));
        invoices.selectAll.performClick();
        invoices.bt_all_submit.performClick();
        DriverHomeTest.applyWithCompanyNoan();

        hub.findViewById(R.id.tab_tz).performClick();
        AppScreens.awaitStarted(LiftingHeavy.class, 10_000);
        hub.findViewById(R.id.tab_jz).performClick();
        AppScreens.awaitStarted(JZSubmitActivity.class, 10_000);
    }

    /** Mine tab: the work phone picked from the account's phones is confirmed on the server. */
    @Test
    public void mineWorkPhoneConfirmed() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> "T".equals(mine.workStatus), 10_000));
        mine.findViewById(R.id.ll_phone_info).performClick();
        mine.findViewById(R.id.ll_phone_choose).performClick();
        assertTrue(AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_phone_select) != null, 10_000));
        ListView phones = ShadowDialog.getLatestDialog().findViewById(R.id.lv_phone_select);
        phones.performItemClick(null, 0, 0);
        assertEquals(PHONE, ((TextView) mine.findViewById(R.id.tv_phone1)).getText().toString());

        mine.findViewById(R.id.save1).performClick();
        assertTrue(AppScreens.stepUntil(() -> PHONE.equals(ProfileRoutes.profile(server.state.user(PHONE))
                .getString("workPhone")) && "修改成功".equals(AppScreens.latestToastText()), 10_000));
        assertTrue(PrefsStore.hasWorkPermission(app()));
    }

    /** Mine tab: switching to the big font is saved and restarts the app from its start screen. */
    @Test
    public void mineFontModeSwitchRestarts() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ll_font).performClick();
        // the large font is the default: the switch goes to the standard one
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertFalse(PrefsStore.isBigFont(app()));
        assertEquals("大字版", ((TextView) mine.findViewById(R.id.tv_font)).getText().toString());
        AppScreens.awaitStarted(MainActivity.class, 5_000);
    }

    /** Mine tab: a scanned lift-empty plan code opens the lift-empty booking with it. */
    @Test
    public void mineScanOpensTheScannedBooking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.scan_button).performClick();
        // the started-for-result list also holds the plain starts of the login before: the scanner's entry
        ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        assertTrue(AppScreens.stepUntil(() -> {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(mine).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(CaptureActivity.class.getName())) {
                    scan[0] = r;
                    return true;
                }
            }
            return false;
        }, 10_000));

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan[0].intent).setup().get();
        findFirst(scanner.getWindow().getDecorView(), EditText.class).setText("930000000001");
        findFirst(scanner.getWindow().getDecorView(), Button.class).performClick();
        assertTrue(scanner.isFinishing());
        shadowOf(mine).receiveResult(scan[0].intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent booking = AppScreens.awaitStarted(LiftingEmpty.class, 10_000);
        assertEquals("930000000001", booking.getStringExtra("seqNo"));
    }

    /** Health page: the driver's details and a QR code that reads back the driver; the privacy page loads its address. */
    @Test
    public void healthAndPrivacyPagesShowTheirContent() throws Exception {
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        assertEquals(PHONE, ((TextView) health.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(((TextView) health.findViewById(R.id.tv_content)).getText().toString().contains("姓名：张三"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) health.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(read, read.contains("司机姓名:张三") && read.endsWith("YTGID:" + PHONE));

        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(app().getString(R.string.privacyUrl), shadowOf(privacy.webView).getLastLoadedUrl());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = findFirst(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
