/*
 * Runs an image captcha in a dialog that can't be cancelled. The dialog fetches a Base64 image and
 * a uuid from a fixed endpoint and shows the decoded picture. On confirm it passes the stored uuid
 * and the typed code to the callback. show() opens the dialog and starts the first load, and
 * tapping the image or the error text reloads it. Network results reach the views only through a
 * main-looper Handler. Each successful load replaces uuid, so confirm pairs the code with the last
 * image that loaded successfully.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavio.nbport.R;

import org.json.JSONObject;

public class ImageVerifyDialog {
    public interface ImageVerifyCallback {
        void onConfirm(String uuid, String imgCode);
        /**
         * The default is empty, so callers that only care about confirmation need not implement
         * it.
         */
        default void onCancel() {}
    }

    public final Context context;
    public final ImageVerifyCallback callback;
    public final String url;
    public final Dialog dialog;
    /**
     * Bound to the main looper so HTTP callbacks can post view updates onto the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public String uuid;
    public ImageView imageView;
    public TextView errorView;
    public EditText inputView;

    public ImageVerifyDialog(Context context, ImageVerifyCallback callback) {
        this.context = context;
        this.callback = callback;
        // The endpoint is the base API URL string resource followed by the verify path resource.
        url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.new_img_verify);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_img_verify);
        // Both flags force the user to leave through the cancel or confirm buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.ImgVerifyDialogAnim);
        }

        imageView = dialog.findViewById(R.id.verify_img);
        errorView = dialog.findViewById(R.id.verify_error);
        inputView = dialog.findViewById(R.id.verify_input);
        TextView btnCancel = dialog.findViewById(R.id.left_button);
        TextView btnConfirm = dialog.findViewById(R.id.right_button);

        // The image and the error text share one listener, so tapping either one reloads the
        // captcha.
        View.OnClickListener refreshListener = this::onRefreshClick;
        imageView.setOnClickListener(refreshListener);
        errorView.setOnClickListener(refreshListener);
        btnCancel.setOnClickListener(v -> onCancelClick(callback, v));
        btnConfirm.setOnClickListener(v -> onConfirmClick(context, callback, v));
    }

    private void onRefreshClick(View v) {
        errorView.setText("加载中...");
        errorView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        loadImage();
    }

    private void onCancelClick(ImageVerifyCallback callback, View v) {
        dialog.dismiss();
        if (callback != null) callback.onCancel();
    }

    private void onConfirmClick(Context context, ImageVerifyCallback callback, View v) {
        String code = inputView.getText().toString();
        // An empty entry keeps the dialog open and shows a prompt instead of calling back.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }
        dialog.dismiss();
        // uuid is still null if no image has loaded successfully yet.
        if (callback != null) callback.onConfirm(uuid, code);
    }

    public void show() {
        dialog.show();
        errorView.setText("加载中...");
        errorView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        loadImage();
    }

    public final void showError(String msg) {
        imageView.setVisibility(View.GONE); //再次显示错误时，隐藏上次的图片
        errorView.setText(msg);
        errorView.setVisibility(View.VISIBLE);
    }

    public final void loadImage() {
        HttpClient2.post(url, new JSONObject(), context, false, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject json) {
                // Only response code 0000 counts as success; any other code shows the same failure
                // message as a network error.
                if ("0000".equals(json.getString("code"))) {
                    com.alibaba.fastjson.JSONObject result = json.getJSONObject("result");
                    String img = result.getString("img");
                    uuid = result.getString("uuid");
                    // Decoding runs inside the callback itself; only the finished bitmap is handed
                    // to the main thread.
                    byte[] imgData = Base64.decode(img, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                    handler.post(() -> showBitmap(bitmap));
                } else {
                    handler.post(this::onErrorCode);
                }

            }

            private void showBitmap(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                // Clears the previous answer because it belonged to the old image.
                inputView.setText("");
            }

            @Override
            public void onFailure(Exception e) {
                handler.post(this::onRequestFailed);
            }

            private void onRequestFailed() {
                showError("获取验证码失败");
            }

            private void onErrorCode() {
                showError("获取验证码失败");
            }
        });
    }
}
