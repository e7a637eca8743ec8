/*
 * Shows one bank card passed in through intent extras and lets the user make it the default card
 * or unbind it. onResume reads the extras and sets the toggle without firing its listener.
 * Switching the toggle on sends a modify request, and confirming the dialog sends an unbind
 * request. Both replies arrive in onServerResponse, which reads the operation field to tell them
 * apart. A defaultCardFlag of "01" marks the default card: it locks the toggle and blocks
 * unbinding.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.ImageLoadHelper;

public class BankSettingActivity extends BaseActivity2 implements
        CompoundButton.OnCheckedChangeListener {

    public ToggleButton defaultCardToggle; // 是否默认卡
    public TextView bankNameView; // 银行卡名称
    public TextView cardNoView; // 银行卡卡号
    public TextView cardTypeView; // 银行卡类型
    public ImageView bankLogoView; // 银行卡logo
    public Button sureButton;
    /**
     * Empty until the first onResume fills it from the extras. It is set to "01" after a
     * successful modify.
     */
    public String defaultCardFlag = "";
    /**
     * Either "modify" or "unCardBinding". It is set just before each request so onServerResponse
     * knows which reply it is handling.
     */
    public String operation = "";
    public ConfirmDialog dialog;
    public String cardNumber = "";
    public String oldCardNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_settingbank);
    }

    @Override
    public void onResume() {
        super.onResume();
        bundle = getIntent().getExtras();

        // The extra is read only while the flag is empty, so a default set by a successful modify
        // is not overwritten by the older intent value on later resumes.
        if ("".equals(defaultCardFlag)) {
            defaultCardFlag = bundle.getString("isDefault");
        }
        cardNumber = bundle.getString("cardNum");
        oldCardNumber = bundle.getString("oldCardNum");
        // The card number needs at least four characters for the substring below; for example,
        // "6222001234" shows as "尾号: 1234".
        int cardNumIndex = cardNumber.length();
        bankNameView.setText(bundle.getString("bandName"));
        cardNoView.setText("尾号: " + cardNumber.substring(cardNumIndex - 4, cardNumIndex));
        cardTypeView.setText(bundle.getString("cardTypeDesc"));
        ImageLoadHelper.display(bankLogoView,bundle.getString("imageUrl"));
        // The listener is detached so the setChecked calls below do not reach onCheckedChanged and
        // send a modify request. It is reattached afterwards.
        defaultCardToggle.setOnCheckedChangeListener(null);
        if ("01".equals(defaultCardFlag)) {
            defaultCardToggle.setChecked(true);
            // The default card cannot be switched off here; another card has to become the default
            // instead.
            defaultCardToggle.setEnabled(false);
        } else {
            defaultCardToggle.setChecked(false);
        }
        defaultCardToggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void initViews() {
        setTitleBar("设置", true);
        defaultCardToggle = findViewById(R.id.tglSound);
        bankNameView = findViewById(R.id.manage_bank_card_name);
        cardNoView = findViewById(R.id.manage_bank_card_cardNo);
        cardTypeView = findViewById(R.id.manage_bank_card_cardType);
        bankLogoView = findViewById(R.id.manage_bank_card_logo);
        sureButton = findViewById(R.id.surebt);
        // This attachment is the one onResume temporarily removes and restores.
        defaultCardToggle.setOnCheckedChangeListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switching on has an effect; unchecking does nothing.
        if (isChecked) {
            // The toggle is disabled at once so no second request can start. A failed reply in
            // onServerResponse enables it again.
            defaultCardToggle.setEnabled(false);
            operation = "modify";
            // The arguments are positional; only the old and new card numbers are filled, and the
            // rest are sent as empty strings.
            ApiRequests.userinfoModify(context, "", "", "", "", oldCardNumber, cardNumber, "", "", handler, requestQueueHolder.getQueue());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.surebt:

                // A new dialog is built on every click. Its confirm listener sets operation before
                // starting the unbind request.
                dialog = new ConfirmDialog(context);
                dialog.setMessage("确定要解绑该银行卡吗？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        operation = "unCardBinding";
                        ApiRequests.unbindCard(context, cardNumber, handler, requestQueueHolder.getQueue());
                    }
                });

                // The default card is never offered for unbinding; the user gets a hint instead of
                // the dialog.
                if ("01".equals(defaultCardFlag)) {
                    showMessage("请先设置新的默认卡");
                } else {
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onServerResponse(int requestType, int code, String response) {
        try {
            JSONObject mJson = new JSONObject(response);
            String errorNo = mJson.getString("errorNo");
            // The code treats "000000" as success; any other value shows the server's errorMsg.
            if ("000000".equals(errorNo)) {
                if ("modify".equals(operation)) {
                    showMessage("设置默认卡成功");
                    // Recording "01" keeps the toggle locked on the next onResume, because the
                    // stale extra is then skipped.
                    defaultCardFlag = "01";
                } else if ("unCardBinding".equals(operation)) {
                    showMessage("解绑成功");
                    dialog.cancel();
                    finish();
                }
            } else {
                String errorMsg = mJson.getString("errorMsg");
                showMessage(errorMsg);
                if ("modify".equals(operation)) {
                    // This undoes the switch-on. The listener is attached, so onCheckedChanged
                    // runs with false and does nothing.
                    defaultCardToggle.setChecked(false);
                    defaultCardToggle.setEnabled(true);
                }
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only printed, and the views keep their current
            // state.
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int requestType, int code, String response) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public boolean onInterceptResult(int requestType, int code, String response) {
        return false;
    }

}
