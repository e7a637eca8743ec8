/*
 * Displays an entry-pass image loaded from a URL and shows the order details that arrive as intent
 * extras. The image can be rotated in 90-degree steps, and each press rotates the bitmap already
 * shown. The screen opens the order details screen, cancels an order through a confirm dialog, and
 * offers a slide-in panel for a phone call. The rotationCount field acts as a flag: a successful
 * cancel raises it, so onResume stops resetting the status text and buttons from the extras'
 * original status.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.view.TouchImageView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.BitmapUtils;
import unnamed.ConfirmDialog;
import unnamed.PermissionUtils2;
import com.bumptech.glide.request.transition.Transition;

/**
 * 进港证
 */
public class ShowImageRotate extends BaseActivity2 {

    public String imageUrl;
    public String trunkNo;
    public String orderId;
    public String costNo;
    public String status;
    public String statusDesc;
    public TouchImageView touchImageView;
    /**
     * Null until Glide delivers the image and again after onStop; the rotate buttons check it and
     * show a toast instead of rotating.
     */
    public Bitmap currentBitmap;
    public ImageView rotateLeftView;
    public ImageView rotateRightView;
    public TextView trunkNoText, orderNoText, orderDetailsText, statusDescText, cancelOrderText;
    public ConfirmDialog cancelDialog;
    public RelativeLayout callLayout;
    public RelativeLayout callViewLayout;
    public View shadowView;
    public TextView cancelCallText;
    public TextView makeCallText;
    /**
     * Changed only on a successful cancel, by +2, and never by rotation; onResume refreshes the
     * status text and buttons only while it is 0.
     */
    public int rotationCount = 0;

    @Override
    public void initViews() {

        setTitleBar("照片列表", true);
        touchImageView = findViewById(R.id.imageView1);
        rotateLeftView = findViewById(R.id.imageView2);
        rotateRightView = findViewById(R.id.imageView3);
        trunkNoText = findViewById(R.id.trunkNo);
        orderNoText = findViewById(R.id.orderNo);
        orderDetailsText = findViewById(R.id.orderdetials);
        statusDescText = findViewById(R.id.statusDesc);
        cancelOrderText = findViewById(R.id.cancleOrder);
        callLayout = findViewById(R.id.rl_call);
        callViewLayout = findViewById(R.id.rl_call_view);
        cancelCallText = findViewById(R.id.tv_cancel_call);
        makeCallText = findViewById(R.id.tv_make_call);
        shadowView = findViewById(R.id.view_shadow);

        // Every clickable view is routed to onClick, which dispatches on the view id.
        rotateLeftView.setOnClickListener(this);
        rotateRightView.setOnClickListener(this);
        orderDetailsText.setOnClickListener(this);
        cancelOrderText.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        makeCallText.setOnClickListener(this);
        cancelCallText.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_showimagerotate);
    }

    @Override
    public void onResume() {
        super.onResume();
        intentExtras = getIntent().getExtras();
        imageUrl = intentExtras.getString("imageUrl");
        orderId = intentExtras.getString("ORDER_ID");
        trunkNo = intentExtras.getString("trunkno");
        costNo = intentExtras.getString("costcono");
        status = intentExtras.getString("status");
        statusDesc = intentExtras.getString("statusDesc");
        // The truck number is refreshed on every resume, unlike the status block below.
        trunkNoText.setText("进港证编号: " + trunkNo);

        // Skipped after a cancel, so the cancelled state set in onServerResponse is not replaced
        // by the layout for the original status "01".
        if (rotationCount == 0) {
            // Status "05" always shows the fixed "返现失败" text; any other status shows the
            // statusDesc extra.
            if ("05".equals(status)) {
                statusDescText.setText("描述: " + "返现失败");
            } else {
                statusDescText.setText("描述: " + statusDesc);
            }
            orderNoText.setText("订单号: " + orderId);
            // Status "01" shows the cancel action in place of the details link; every other status
            // shows the details link.
            if ("01".equals(status)) {
                orderDetailsText.setVisibility(View.GONE);
                cancelOrderText.setVisibility(View.VISIBLE);
            } else {
                orderDetailsText.setVisibility(View.VISIBLE);
                cancelOrderText.setVisibility(View.GONE);
            }
        }
        try {
            // Glide loads asynchronously. The bitmap is kept in currentBitmap so that rotation
            // works on it. Only exceptions thrown while starting the load reach the catch and fall
            // back to bg1; a load that fails later never calls onResourceReady and leaves
            // currentBitmap null.
            Glide.with(getApplicationContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    touchImageView.setImageBitmap(bitmap);
                    currentBitmap = bitmap;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            touchImageView.setImageResource(R.drawable.bg1); //给该控件设置本地图片
        }
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView2: // 向左旋转90度
                if (currentBitmap != null) {
                    // The rotated result replaces currentBitmap, so rotations add up; the left
                    // button passes 90 and the right button passes -90.
                    currentBitmap = BitmapUtils.rotateBitmap(90, currentBitmap);
                    touchImageView.setImageBitmap(currentBitmap);
                } else {
                    showToast("数据加载失败，请稍后重试");
                }
                break;
            case R.id.imageView3: // 向右转90度
                if (currentBitmap != null) {
                    currentBitmap = BitmapUtils.rotateBitmap(-90, currentBitmap);
                    touchImageView.setImageBitmap(currentBitmap);
                } else {
                    showToast("数据加载失败，请稍后重试");
                }
                break;
            case R.id.orderdetials: // 查看订单
                // The same bundle, which already carries status, statusDesc and the other extras,
                // is passed on, so ShowImageDetails also receives status for its cancel button
                // check.
                intentExtras.putString("ORDER_ID", orderId);
                intentExtras.putString("costcono", costNo);
                openActivity(ShowImageDetails.class, intentExtras, false);
                break;
            case R.id.cancleOrder: // 取消订单
                // A new dialog is made on each tap, and the field keeps the latest one so
                // onServerResponse can close it after a successful cancel.
                cancelDialog = new ConfirmDialog(context);
                cancelDialog.setMessage("您确定要取消订单吗？");
                cancelDialog.setCancelClickListener(cancelView -> cancelDialog.cancel());
                // The cancel request is the only request this screen sends, so onServerResponse
                // treats every reply as a cancel reply.
                cancelDialog.setConfirmClickListener(confirmView -> ApiRequests.cancelOrder(context, orderId, handler, queueProvider.getQueue()));
                cancelDialog.show();
                break;
            case R.id.rl_call:
                // Without CALL_PHONE, this tap only asks for the permission (request code 10001)
                // and returns, so the panel needs another tap.
                if (!PermissionUtils2.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                    PermissionUtils2.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10001);
                    return;
                }
                shadowView.setVisibility(View.VISIBLE);
                callViewLayout.setVisibility(View.VISIBLE);
                // The number in the label matches the tel: URI used by tv_make_call; keep the two
                // in step.
                makeCallText.setText("呼叫" + " " + "55501234");//设置呼叫电话号码
                Animation reverseLoadAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_share_enter);
                callViewLayout.setAnimation(reverseLoadAnimation);
                break;
            case R.id.tv_cancel_call:
                shadowView.setVisibility(View.GONE);
                callViewLayout.setVisibility(View.GONE);
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_share_exit);
                callViewLayout.setAnimation(loadAnimation);
                break;
            case R.id.tv_make_call:
                Uri data = Uri.parse("tel:55501234");
                // ACTION_CALL dials directly rather than opening the dialer, which is why the
                // permission is checked before the panel opens.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(data);
                startActivity(intent);
                shadowView.setVisibility(View.GONE);
                callViewLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onServerResponse(int type, int errorCode, String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            if ("000000".equals(jobj.getString("errorNo"))) {
                showToast("您的订单已取消");
                cancelDialog.cancel();
                statusDesc = "已取消";
                // The new description goes into both the bundle and the activity's intent, so the
                // details screen and later reads of the extras see "已取消".
                intentExtras.putString("statusDesc", "已取消");
                getIntent().putExtra("statusDesc", "已取消");
                if ("05".equals(status)) {
                    statusDescText.setText("描述: " + "返现失败");
                } else {
                    statusDescText.setText("描述: " + statusDesc);
                }
                // After a cancel the details link replaces the cancel action, whatever the
                // original status was.
                orderDetailsText.setVisibility(View.VISIBLE);
                cancelOrderText.setVisibility(View.GONE);
                // A non-zero value makes onResume skip the status block, which would otherwise
                // restore the cancel action for status "01".
                rotationCount = rotationCount + 2;
            } else {
                showToast(jobj.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onErrorResponse(int type, int errorCode, String message) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int type, int errorCode, String message) {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The bitmap reference and the image are dropped on stop; onResume reloads the image from
        // imageUrl, and the rotation is lost.
        if (currentBitmap != null) {
            currentBitmap = null;
            touchImageView.setImageBitmap(null);
            touchImageView.setImageResource(0);
        }
    }
}
