/*
 * Shows the user's real-name authentication details: name, masked ID card number, phone and an ID
 * card image. initPage fills the fields from the launching intent's extras and loads the image by
 * URL through the session's Volley queue. Each onResume then calls loadAuthInfo, which fetches the
 * same details from the server and overwrites the fields when the reply carries a mobile number.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.UserAuthInfo;
import com.melvavio.nbport.ui.view.switchl.WiperSwitch;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BasePage;
import unnamed.CipherUtils;
import unnamed.CtnInfoRequest;
import unnamed.DateUtils2;

public class AuthDetailActivity extends BasePage implements WiperSwitch.OnChangedListener {

    public TextView nameView;
    public TextView idCardView;
    public TextView phoneView;
    public ImageView facadeImageView;
    public String facadeIdCardUrl;

    @Override
    public void initPage() {
        setToolbarTitle("实名认证信息", true);
        nameView = findViewById(R.id.tv_name);
        idCardView = findViewById(R.id.tv_id_card);
        phoneView = findViewById(R.id.tv_phone);
        facadeImageView = findViewById(R.id.imageView);

        // The launching intent must carry extras; each field is set only when its key holds a
        // non-empty value.
        extras = getIntent().getExtras();
        if (!TextUtils.isEmpty(extras.getString("name"))) {
            nameView.setText(extras.getString("name"));
        }
        // The ID value is masked only when at least 18 characters long; shorter values leave the
        // view unchanged.
        if (!TextUtils.isEmpty(extras.getString("idAddress")) && extras.getString("idAddress").length() >= 18) {
            idCardView.setText(DateUtils2.maskIdCard(extras.getString("idAddress")));
        }
        if (!TextUtils.isEmpty(extras.getString("phone"))) {
            phoneView.setText(extras.getString("phone"));
        }

        facadeIdCardUrl = extras.getString("facadeIdCard");
        if (!TextUtils.isEmpty(facadeIdCardUrl)) {
            // Width and height of 0 ask Volley to decode the image at full size; RGB_565 uses two
            // bytes per pixel instead of four.
            ImageRequest request = new ImageRequest(facadeIdCardUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    facadeImageView.setImageBitmap(bitmap);
                }
            }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches show the bg1 drawable, so any load failure ends with that
                    // image.
                    if ("".equals(facadeIdCardUrl)) {
                        facadeImageView.setImageResource(R.drawable.bg1);
                    } else {
                        facadeImageView.setImageResource(R.drawable.bg1);
                    }
                }
            });
            session.getRequestQueue().add(request);
        }
    }

    @Override
    public void onClick(View v) {
        // no-op
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_auth_detail);
    }

    @Override
    public void onRequestStart() {
        // no-op
    }

    @Override
    public void onCallback(int type, int code, String response) {
        // no-op
    }

    @Override
    public boolean onInterceptError(int type, int code, String message) {
        return false;
    }

    @Override
    public void onRequestError(int type, int code, String message) {
        // no-op
    }

    @Override
    public void onCodeChanged(int authStatus) {
        // no-op
    }

    @Override
    public void onChanged(WiperSwitch wiperSwitch, boolean checked) {
        // no-op
    }

    /**
     * Runs on each return to the screen, so server values replace whatever the extras supplied.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAuthInfo();
    }

    public final void loadAuthInfo() {
        String url = getResources().getString(R.string.clpBaseUrl) + "auth/getPortalUserAutoInfo";
        new CtnInfoRequest(context, url, handler, session.getRequestQueue(), new CtnInfoRequest.NetResponseListener() {
            @Override
            public void onSuccess(String response) {
                // runOnUiThread makes sure the text views are updated on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String raw = response;
                        // Only when AppConstants.debugMode is set is the body passed through
                        // CipherUtils.decrypt before parsing.
                        if (AppConstants.debugMode) {
                            raw = CipherUtils.decrypt(raw);
                        }
                        try {
                            JSONObject json = new JSONObject(raw);
                            String errorNo = DateUtils2.getValue(DateUtils2.toMap(json), "errorNo");
                            // Replies with errorNo W10001 or C10007 return without touching the
                            // fields.
                            if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                                return;
                            }
                            if ("000000".equals(json.getString("errorNo"))) {
                                UserAuthInfo authInfo = JSON.parseObject(json.getString("data"), UserAuthInfo.class);
                                // Fields change only when the parsed data has a non-empty mobile;
                                // the ID uses the same 18-character masking rule as initPage, and
                                // the name is set even if empty.
                                if (authInfo != null && !TextUtils.isEmpty(authInfo.getMobile())) {
                                    phoneView.setText(authInfo.getMobile());
                                    if (!TextUtils.isEmpty(authInfo.getIdCard()) && authInfo.getIdCard().length() >= 18) {
                                        idCardView.setText(DateUtils2.maskIdCard(authInfo.getIdCard()));
                                    }
                                    nameView.setText(authInfo.getPersonName());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Failures leave the fields as initPage or an earlier reply set them.
            @Override
            public void onError(String message) {
                // no-op
            }
        });
    }
}
