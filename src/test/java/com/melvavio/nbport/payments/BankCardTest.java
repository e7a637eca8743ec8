package com.melvavio.nbport.payments;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.AddBankCardActivtiyStepOne;
import com.melvavio.nbport.ui.activity.AddBankCardActivtiyStepTwo;
import com.melvavio.nbport.ui.activity.BankSettingActivity;
import com.melvavio.nbport.ui.activity.ManageCardActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Bank cards: a card is looked up by its bin, bound with a phone and listed; another card is made the default; the old
 * one is unbound and gone. Wrong input is told: no card number, an unknown bank, a bad phone, unbinding the default.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PaySession.startServer();
        PaySession.driverSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONArray cardsOnServer() throws Exception {
        return PaySession.post("bank/selectcardList", "{}").getJSONObject("data").getJSONArray("bindCardList");
    }

    private static ManageCardActivity cardList(int cards) {
        ManageCardActivity manage = Robolectric.buildActivity(ManageCardActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> manage.cardListView.getAdapter() != null
                && manage.cardListView.getAdapter().getCount() == cards, 10_000));
        return manage;
    }

    @Test
    public void bindSetDefaultAndUnbind() throws Exception {
        ManageCardActivity manage = cardList(0);
        manage.rightButton.performClick();
        Intent stepOne = AppScreens.awaitStarted(AddBankCardActivtiyStepOne.class, 5_000);
        AddBankCardActivtiyStepOne one = Robolectric.buildActivity(AddBankCardActivtiyStepOne.class, stepOne).setup().get();
        assertEquals("张师傅", one.nameView.getText().toString());
        one.cardInput.setText("6227001234567890123");
        assertEquals("6227 0012 3456 7890 123", one.cardInput.getText().toString());
        one.addButton.performClick();
        Intent stepTwo = AppScreens.awaitStarted(AddBankCardActivtiyStepTwo.class, 10_000);
        assertEquals("中国建设银行", stepTwo.getStringExtra("bankDesc"));
        assertEquals("6227001234567890123", stepTwo.getStringExtra("cardNo"));

        AddBankCardActivtiyStepTwo two = Robolectric.buildActivity(AddBankCardActivtiyStepTwo.class, stepTwo).setup().get();
        assertEquals("尾号: 0123", two.cardNoView.getText().toString());
        two.phoneEdit.setText("13800000001");
        two.nextButton.performClick();
        AppScreens.awaitStarted(ManageCardActivity.class, 10_000);
        PaySession.post("bank/cardBinding", "{\"cardNum\":\"6228481234567890\",\"phoneNum\":\"13800000001\"}");

        manage = cardList(2);
        ListAdapter rows = manage.cardListView.getAdapter();
        assertEquals("尾号0123", ((TextView) rows.getView(0, null, manage.cardListView)
                .findViewById(R.id.manage_bank_card_cardNo)).getText().toString());
        manage.cardListView.performItemClick(null, 1, 1);
        Intent settings = AppScreens.awaitStarted(BankSettingActivity.class, 5_000);
        assertEquals("6227001234567890123", settings.getStringExtra("oldCardNum"));
        BankSettingActivity second = Robolectric.buildActivity(BankSettingActivity.class, settings).setup().get();
        second.defaultCardToggle.setChecked(true);
        PaySession.awaitToast("设置默认卡成功");
        assertEquals("01", cardsOnServer().getJSONObject(1).getString("isDefault"));

        manage = cardList(2);
        manage.cardListView.performItemClick(null, 0, 0);
        BankSettingActivity first = Robolectric.buildActivity(BankSettingActivity.class,
                AppScreens.awaitStarted(BankSettingActivity.class, 5_000)).setup().get();
        first.sureButton.performClick();
        ((ConfirmDialog) PaySession.latestDialog()).confirmButton.performClick();
        PaySession.awaitToast("解绑成功");
        assertTrue(first.isFinishing());
        assertEquals(1, cardsOnServer().size());
        cardList(1);
    }

    /** A card's row names its holder, the signed-in driver, not its bank. */
    @Test
    public void cardRowNamesItsHolder() throws Exception {
        PaySession.post("bank/cardBinding", "{\"cardNum\":\"6227001234567890123\",\"phoneNum\":\"13800000001\"}");
        ManageCardActivity manage = cardList(1);
        assertEquals("张师傅", ((TextView) manage.cardListView.getAdapter().getView(0, null, manage.cardListView)
                .findViewById(R.id.manage_bank_card_holdername)).getText().toString());
    }

    @Test
    public void wrongCardInputIsTold() throws Exception {
        AddBankCardActivtiyStepOne one = Robolectric.buildActivity(AddBankCardActivtiyStepOne.class).setup().get();
        one.addButton.performClick();
        PaySession.awaitToast("请输入银行卡");
        one.cardInput.setText("6200001234567890");
        one.addButton.performClick();
        PaySession.awaitToast("暂不支持该银行卡");

        Intent stepTwo = new Intent(PaySession.app(), AddBankCardActivtiyStepTwo.class)
                .putExtra("cardNo", "6227001234567890123").putExtra("bankDesc", "中国建设银行");
        AddBankCardActivtiyStepTwo two = Robolectric.buildActivity(AddBankCardActivtiyStepTwo.class, stepTwo).setup().get();
        ((EditText) two.findViewById(R.id.editText1)).setText("1380000");
        two.nextButton.performClick();
        PaySession.awaitToast("请输入合法的手机号");

        PaySession.post("bank/cardBinding", "{\"cardNum\":\"6227001234567890123\",\"phoneNum\":\"13800000001\"}");
        ManageCardActivity manage = cardList(1);
        manage.cardListView.performItemClick(null, 0, 0);
        BankSettingActivity only = Robolectric.buildActivity(BankSettingActivity.class,
                AppScreens.awaitStarted(BankSettingActivity.class, 5_000)).setup().get();
        only.sureButton.performClick();
        PaySession.awaitToast("请先设置新的默认卡");
    }
}
