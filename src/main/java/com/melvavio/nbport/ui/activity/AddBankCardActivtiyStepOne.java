/*
 * First step of adding a bank card. It shows the holder's name and ID from the session's user
 * info, lets the user pick a province area code, and keeps the typed card number grouped in fours.
 * The three TextWatcher callbacks share digits, spaceCount, lastLength and formatPending, and rely
 * on Android's before, on, after order for each edit. The add button validates the card number,
 * sets pendingAction and sends a card-bin request. onServerResponse picks its parsing branch from
 * pendingAction and, on success, hands the first card-bin record and the form values to step two.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CardBinListBean;
import com.melvavio.nbport.model.City;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.CityAdapter;
import unnamed.MessageDialog;

public class AddBankCardActivtiyStepOne extends BaseActivity2 implements TextWatcher {

    public List<CardBinListBean> cardBinList;

    public List<City> cities;

    public Button addButton;

    public TextView nameView;

    public TextView idView;

    public EditText cardInput;

    /**
     * Text length before the current edit, compared with currentLength in onTextChanged.
     */
    public int lastLength = 0;

    public int currentLength = 0;

    /**
     * Armed by onTextChanged and consumed by afterTextChanged, which reformats only while it is
     * true and clears it at the end.
     */
    public boolean formatPending = false;

    public int cursorPos = 0;

    public char[] cardNoChars;

    /**
     * Working copy of the text, rebuilt on every edit: emptied before the change, filled with the
     * new text during it, then reformatted after it.
     */
    public StringBuffer digits = new StringBuffer();

    /**
     * Spaces present before the edit; afterTextChanged compares this with the spaces it inserts to
     * decide how far to move the cursor.
     */
    public int spaceCount = 0;

    /**
     * Selects the branch onServerResponse uses to parse the reply, so it must be set before the
     * matching request is sent.
     */
    public String pendingAction = "";
    /**
     * Matches the first entry of cities, the spinner's first position, so it holds a listed code
     * before any selection is made.
     */
    public String areaCode = "110000";

    @Override
    public void initData() {
        // Both keys must exist; if either is missing, neither view is filled.
        if (!session.getUserInfo().containsKey("idAddress") || !session.getUserInfo().containsKey("realname")) {
            return;
        }
        idView.setText(session.getUserInfo().get("idAddress").toString());
        nameView.setText(session.getUserInfo().get("realname").toString());
    }

    @Override
    public void onStateChanged(int requestId) {

    }

    @Override
    public void initView() {
        setTitleBar(getResources().getString(R.string.mangebankcard), true);

        // 设置下一步按钮事件
        addButton = findViewById(R.id.addbankcardbt);

        // 设置银行卡户主名称
        nameView = findViewById(R.id.name);

        // 设置银行卡所属身份证号码
        idView = findViewById(R.id.id);

        // 获取银行卡输入框
        cardInput = findViewById(R.id.cardEdit);

        nameView.setOnClickListener(this);

        // 增加银行卡输入实时监听
        cardInput.addTextChangedListener(this);

        // 获取银行所属省份列表
        cities = new ArrayList<City>();
        // Spinner positions follow this insertion order, so position 0 is 110000 and position 2 is
        // 130000.
        cities.add(new City("110000", "北京"));
        cities.add(new City("120000", "天津"));
        cities.add(new City("130000", "河北"));
        cities.add(new City("140000", "山西"));
        cities.add(new City("150000", "内蒙"));
        cities.add(new City("210000", "辽宁"));
        cities.add(new City("220000", "吉林"));
        cities.add(new City("230000", "黑龙"));
        cities.add(new City("310000", "上海"));
        cities.add(new City("320000", "江苏"));
        cities.add(new City("330000", "浙江"));
        cities.add(new City("340000", "安徽"));
        cities.add(new City("350000", "福建"));
        cities.add(new City("360000", "江西"));
        cities.add(new City("370000", "山东"));
        cities.add(new City("410000", "河南"));
        cities.add(new City("420000", "湖北"));
        cities.add(new City("430000", "湖南"));
        cities.add(new City("440000", "广东"));
        cities.add(new City("450000", "广西"));
        cities.add(new City("460000", "海南"));
        cities.add(new City("500000", "重庆"));
        cities.add(new City("510000", "四川"));
        cities.add(new City("520000", "贵州"));
        cities.add(new City("530000", "云南"));
        cities.add(new City("540000", "西藏"));
        cities.add(new City("610000", "陕西"));
        cities.add(new City("620000", "甘肃"));
        cities.add(new City("630000", "青海"));
        cities.add(new City("640000", "宁夏"));
        cities.add(new City("650000", "新疆"));
        cities.add(new City("710000", "台湾"));
        cities.add(new City("810000", "香港"));
        cities.add(new City("820000", "澳门"));
        addButton.setOnClickListener(this);
        Spinner bankAddress = findViewById(R.id.bankAddress);
        bankAddress.setAdapter(new CityAdapter(context, cities));
        bankAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position is used directly as an index into cities.
                areaCode = cities.get(position).getAreaCode();
            }
        });
    }

    /**
     * Returns an error message, or the empty string when the card number is acceptable. Spaces are
     * stripped first, so input made only of spaces counts as empty.
     */
    public final String validateCardNo() {
        String cardNo = cardInput.getText().toString().replace(" ", "");
        if ("".equals(cardNo)) {
            return "请输入银行卡";
        }
        return "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 输入前
        lastLength = s.length();
        // 拼凑好不好,先给内容清空
        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入时候
        currentLength = s.length();
        // The buffer now holds the full new text, spaces included; afterTextChanged strips the
        // spaces and reinserts them.
        digits.append(s.toString());
        if (currentLength != lastLength) {
            // Arms reformatting only when the length changed and exceeds three characters. During
            // the re-entry caused by setText, formatPending is already true, so the else branch
            // clears it instead.
            if (currentLength > 3 && !formatPending) {
                formatPending = true;
            } else {
                formatPending = false;
            }
        } else {
            formatPending = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 输入后
        if (!formatPending) {
            return;
        }

        // We need to track the location of the cursor
        cursorPos = cardInput.getSelectionEnd();

        // 去除多余空格
        for (int i = 0; i < digits.length(); ) {
            // The index advances only when no character was removed, so runs of adjacent spaces
            // are all deleted.
            if (digits.charAt(i) == ' ') {
                digits.deleteCharAt(i);
            } else {
                i++;
            }
        }

        // 每四位加入一个空格
        int countEmpty = 0;
        for (int i = 0; i < digits.length(); i++) {
            // Indexes are checked against the growing buffer, so each insert shifts later digits.
            // 16 digits become four groups of four with countEmpty 3, and a fifth digit after
            // "6222" yields "6222 0". At most four spaces are inserted.
            if (i == 4 || i == 9 || i == 14 || i == 19) {
                digits.insert(i, ' ');
                countEmpty++;
            }
        }

        // 改变位置
        if (countEmpty > spaceCount) {
            // Only extra spaces move the cursor. Typing a fifth digit at the end gives selection
            // end 5, spaceCount 0 and countEmpty 1, so the cursor lands at 6, after the new space.
            // Deletions leave the cursor where it was and rely on the clamp below.
            cursorPos = cursorPos + (countEmpty - spaceCount);
        }
        // Copy the text into a char array
        cardNoChars = new char[digits.length()];
        digits.getChars(0, digits.length(), cardNoChars, 0);
        String newCardNo = digits.toString();

        // Set our text to the formatted value
        if (cursorPos > newCardNo.length()) {
            cursorPos = newCardNo.length();
        } else if (cursorPos < 0) {
            cursorPos = 0;
        }
        // setText runs the watcher again while formatPending is still true. The nested
        // onTextChanged therefore clears it, and the nested afterTextChanged returns without
        // reformatting.
        cardInput.setText(newCardNo);
        Selection.setSelection(cardInput.getText(), cursorPos);

        // 重置格式化状态变量
        formatPending = false;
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

        // An errorNo of 000000 counts as success and any other value shows errorMsg. Malformed
        // JSON is only printed.
        if ("selectCardBin".equals(this.pendingAction)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    // 获取数据信息
                    cardBinList = JSON.parseArray(jsonObject.getJSONObject("data").getString("CardBinList"), CardBinListBean.class);

                    cardBinList.get(0).getCardDesc();
                    // Everything step two needs travels in these extras. A repeated key overwrites
                    // the earlier value, as with bankDesc, and cardBin is filled with the card
                    // type description.
                    extras = new Bundle();
                    extras.putString("bankNum", cardBinList.get(0).getBankNum());
                    extras.putString("cardName", cardBinList.get(0).getCardName());
                    extras.putString("cardTypeDesc", cardBinList.get(0).getCardTypeDesc());
                    extras.putString("bankDesc", cardBinList.get(0).getBankDesc());
                    extras.putString("cardDesc", cardBinList.get(0).getCardDesc());
                    extras.putString("cardType", cardBinList.get(0).getCardType());
                    extras.putString("cardBin", cardBinList.get(0).getCardTypeDesc());
                    extras.putString("bankDesc", cardBinList.get(0).getBankDesc());
                    extras.putString("bankCode", cardBinList.get(0).getBankCode());
                    extras.putString("idAddress", idView.getText().toString());
                    extras.putString("realName", nameView.getText().toString());
                    extras.putString("areaCode", areaCode);
                    extras.putString("cardNo", cardInput.getText().toString().replace(" ", ""));
                    // The logo URL is the clpImageUrl string resource followed by the record's
                    // rsv1 value.
                    extras.putString("imageUrl", getResources().getString(R.string.clpImageUrl) + cardBinList.get(0).getRsv1());

                    openActivity(AddBankCardActivtiyStepTwo.class, extras, false);
                } else {
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("cardBinding".equals(this.pendingAction)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    final MessageDialog dialog = new MessageDialog(context);
                    dialog.setMessageText("添加银行卡成功 !");
                    // The dialog cannot be cancelled, so only its confirm button closes it, and
                    // that button also finishes this activity.
                    dialog.setCancelable(false);
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            AddBankCardActivtiyStepOne.this.finish();
                        }
                    });
                    dialog.show();
                } else {
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addbankcardbt: {
                if ("".equals(validateCardNo())) {
                    // Set before sending so the reply is routed to the card-bin branch of
                    // onServerResponse.
                    pendingAction = "selectCardBin";

                    // 请求银行卡接口
                    ApiRequests.selectCardBin(context, cardInput.getText().toString().replace(" ", ""), requestHandler, session.getToken());
                } else {
                    showToast(validateCardNo());
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_addbankstepone);
    }

}
