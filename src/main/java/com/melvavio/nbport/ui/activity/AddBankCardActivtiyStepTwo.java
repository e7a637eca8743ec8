/*
 * Second step of adding a bank card. onResume loads the extras built by step one and shows the
 * bank name, the last four card digits, the card name, the holder and the logo; the phone field is
 * prefilled from PrefsStore. The next button validates the phone number and sends a bind request
 * with the card number, ID, name and area code from those extras. A reply with errorNo 000000
 * shows a success toast and switches to ManageCardActivity; other replies show errorMsg.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavio.nbport.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ImageLoadHelper;
import unnamed.PrefsStore;

public class AddBankCardActivtiyStepTwo extends BaseActivity2 {

    public Button nextButton;

    public TextView cardNameView;

    public TextView cardNoView;

    public TextView cardTypeView;

    public TextView holderView;

    public ImageView logoView;

    @Override
    public void initData() {

    }

    @Override
    public void onStateChanged(int requestId) {

    }

    /**
     * Static and reassigned on every isValidPhone call, so all instances share the last pattern
     * and matcher.
     */
    public static Pattern pattern;
    public static Matcher matcher;
    public EditText phoneEdit;

    /**
     * Accepts exactly 11 digits whose first is 1 and second is 3 to 9. With both anchors, find
     * succeeds only on a full match, so a number starting 12, or one containing any space, is
     * rejected.
     */
    public static boolean isValidPhone(String phoneNumber) {
        pattern = Pattern.compile("^[1][3-9]\\d{9}$");
        matcher = pattern.matcher(phoneNumber);
        return matcher.find();

    }

    @Override
    public void initView() {
        setTitleBar(getResources().getString(R.string.mangebankcard), true);

        // 设置下一步按钮
        nextButton = findViewById(R.id.nextbutton);
        nextButton.setOnClickListener(this);

        cardNameView = findViewById(R.id.manage_bank_card_name);
        cardNoView = findViewById(R.id.manage_bank_card_cardNo);
        cardTypeView = findViewById(R.id.manage_bank_card_cardType);
        holderView = findViewById(R.id.manage_bank_card_holdername);
        logoView = findViewById(R.id.manage_bank_card_logo);
        // 获取手机号码的 文本
        phoneEdit = findViewById(R.id.editText1);
        phoneEdit.setText(PrefsStore.getUserName(context));
    }

    @Override
    public void onErrorResponse(int result, int errorCode, String desc) {

    }

    @Override
    public boolean onInterceptResult(int result, int errorCode, String desc) {
        return false;
    }

    @Override
    public void onServerResponse(int requestId, int errorCode, String body) {
        // 解析json 结构

        try {
            JSONObject jsonObject = new JSONObject(body);

            if ("000000".equals(jsonObject.getString("errorNo"))) {
                showToast("添加银行卡成功 ! ");
                AddBankCardActivtiyStepTwo.this.switchActivity(ManageCardActivity.class, true);
            } else {
                showToast(jsonObject.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both failure cases return the same message, and an empty field is reported before the regex
     * runs. Valid input returns the empty string that callers test for.
     */
    public final String validatePhone() {
        if (phoneEdit.getText().length() < 1) {
            return "请输入合法的手机号";
        } else if (!AddBankCardActivtiyStepTwo.isValidPhone(phoneEdit.getText().toString())) {
            return "请输入合法的手机号";
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextbutton: {
                if ("".equals(validatePhone())) {

                    // The extras read here were loaded by onResume, which Android runs before the
                    // screen can receive clicks.
                    ApiRequests.bindCard(context, extras.getString("cardNo"), extras.getString("idAddress"),
                            extras.getString("realName"), extras.getString("areaCode"), phoneEdit.getText().toString().replace(" ", ""), requestHandler, session.getToken());
                } else {
                    showToast(validatePhone());
                }
            }
            // The nextbutton case has no break, so it falls through to this default, which only
            // breaks.
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        extras = getIntent().getExtras();
        int length = extras.getString("cardNo").length();
        cardNameView.setText(extras.getString("bankDesc"));
        // Assumes cardNo has at least four characters: for 19 characters, substring(15, 19) shows
        // the last four.
        cardNoView.setText("尾号: " + extras.getString("cardNo").substring(length - 4, length));
        cardTypeView.setText(extras.getString("cardName"));
        holderView.setText(extras.getString("realName"));
        ImageLoadHelper.display(logoView, extras.getString("imageUrl"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_addbanksteptwo);
    }

}
