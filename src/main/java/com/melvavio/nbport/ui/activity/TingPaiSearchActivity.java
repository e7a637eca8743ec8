/*
 * Looks up TingPai records by job number or truck-head plate and lists what the server returns.
 * initView sets up two inputs that force upper case and a search button. The button sends
 * selectOperateCar with the shared handler. The reply arrives in onServerResponse, which wraps the
 * single passModel object in a list and hands it to TingPaiAdapter.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TingPaiModel;
import com.melvavio.nbport.ui.adapter.TingPaiAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.Logger6;
import unnamed.StringUtils2;
import unnamed.ToastUtils3;

public class TingPaiSearchActivity extends BaseActivity2 {
    public Button btnSearch;
    public RecyclerView recyclerView;
    public TingPaiAdapter adapter;
    public EditText etTruckNo;
    public EditText etTruckLicense;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_tingpai);
    }


    @Override
    public void onServerResponse(int reqType, int code, String jsonStr) {
        try {
            JSONObject rootJson = new JSONObject(jsonStr);
            String errorxo = rootJson.optString("errorNo");
            if ("000000".equals(errorxo)) {
                JSONObject dataJson = rootJson.optJSONObject("data");
                // The server sends at most one passModel object, not an array, so the list holds
                // zero or one item. A missing data or passModel leaves the list empty.
                JSONObject listobject = dataJson != null ? dataJson.optJSONObject("passModel") : null;
                List<TingPaiModel> list = new ArrayList<>();
                if (listobject != null) {
                    TingPaiModel model = JSON.parseObject(listobject.toString(), TingPaiModel.class);
                    list.add(model);
                }
                // An empty result still reaches replaceModels below, so a search with no match
                // shows the toast and also clears the rows from the previous search.
                if (list.size() <= 0) {
                    ToastUtils3.show(context, "未查到停牌信息");
                }
                Logger6.log("停牌信息查询成功", list.toString());
                adapter.replaceModels(list);
            } else {
                // getString throws when errorMsg is absent; that JSONException is caught below and
                // nothing is shown to the user.
                ToastUtils3.show(context, rootJson.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onErrorResponse(int reqType, int code, String errorMsg) {
    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void initView() {

        showTitle("停牌查询");
        etTruckNo = findViewById(R.id.et_truck_no);
        etTruckLicense = findViewById(R.id.et_truck_license);
        btnSearch = findViewById(R.id.btn_search);

        etTruckNo.addTextChangedListener(new UpperCaseTextWatcher(etTruckNo));
        etTruckLicense.addTextChangedListener(new UpperCaseTextWatcher(etTruckLicense));

        recyclerView = findViewById(R.id.recyclerView);

        // 构造垂直的线性布局管理器
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // 创建适配器，并且设置

        adapter = new TingPaiAdapter(context);



        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strTruckNo = etTruckNo.getText().toString();
                String etTruckLicenseNo = etTruckLicense.getText().toString();

                // The search is refused only when both fields are empty. When just one is filled,
                // the other is sent as an empty string.
                if (StringUtils2.isEmpty(strTruckNo) && StringUtils2.isEmpty(etTruckLicenseNo)) {
                    showMessage("请输入作业号或车头车牌号");
                    return;
                }

               ApiRequests.selectOperateCar(context, strTruckNo, etTruckLicenseNo, handler, app.getRequestQueue());
            }
        });

    }


    /**
     * Forces an EditText's content to upper case as the user types, keeping the cursor near where
     * it was.
     */
    public class UpperCaseTextWatcher implements TextWatcher {
        public EditText editText;

        public UpperCaseTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }


        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // 移除 TextWatcher
            this.editText.removeTextChangedListener(this);
            // 将输入的文本转为大写
            String upper = charSequence.toString().toUpperCase();
            // setText fires this watcher again, so it was detached above to stop that call from
            // recursing. The equality test skips setText when nothing changes: "ABc" becomes
            // "ABC", while "AB1" is left alone.
            if (!upper.equals(charSequence.toString())) {
                int pos = this.editText.getSelectionStart();
                this.editText.setText(upper);
                // The cursor is read before setText moves it, then clamped to 0..length.
                // Upper-casing can change length (for example, "ß" becomes "SS"), so a position of
                // 3 in a shorter result is pulled back to the end.
                this.editText.setSelection(Math.max(0, Math.min(pos, upper.length())));
            }
            // 恢复 TextWatcher
            this.editText.addTextChangedListener(this);
        }


        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
