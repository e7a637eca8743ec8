/*
 * Parses the yard-info response and, on success, shows a full-width bottom dialog with three map
 * choices and a cancel view. The addressFlag field decides how the choices are wired. Y, in any
 * case, makes each choice geocode yardAddress; any other value makes each choice use the longitude
 * and latitude in the data. Each choice listener reaches back through this task to the
 * YardInfoListener for the context and the request body.
 */
package unnamed;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationDialogTask implements Runnable {

    public final YardInfoListener listener;
    public final String response;

    public NavigationDialogTask(YardInfoListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        // In debug mode the response is decrypted with CipherUtils before parsing; otherwise it is
        // parsed as received.
        String result;
        if (AppConfig.debugMode) {
            result = CipherUtils.decrypt(response);
        } else {
            result = response;
        }

        try {
            JSONObject obj = new JSONObject(result);
            // A W10001 or C10007 code from the DateUtils2 lookup ends handling with no toast and
            // no dialog.
            String errorNo = DateUtils2.getString((DateUtils2.unwrap(obj)), "errorNo");
            if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                return;
            }
            String errorNo1 = obj.getString("errorNo");
            if ("000000".equals(errorNo1)) {
                String data = obj.getString("data");
                JSONObject dataJson = new JSONObject(data);
                // Without addressFlag, no dialog is created and only a toast is shown.
                if (!dataJson.has("addressFlag")) {
                    ToastUtils3.show(listener.context, "地址标记获取失败!");
                    return;
                }
                String addressFlag = dataJson.getString("addressFlag");
                final Dialog dialog;
                final TextView choose_gaode, choose_baidu, choose_tengxun, tv_cancel;
                dialog = new Dialog(listener.context, R.style.BottomDialogStyle);
                View root = View.inflate(
                        listener.context, R.layout.dialog_choose_navi, null);
                dialog.setContentView(root);
                dialog.setCanceledOnTouchOutside(true);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow
                        .getAttributes();
                // The width is the default display width of the context cast to BaseActivity2. The
                // dialog therefore spans the screen and sits at the bottom, with the height of its
                // content.
                lp.width = ((BaseActivity2) listener.context)
                        .getWindowManager().getDefaultDisplay()
                        .getWidth();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);

                choose_gaode = root.findViewById(R.id.go_gaode);
                choose_baidu = root.findViewById(R.id.go_baidu);
                choose_tengxun = root.findViewById(R.id.go_tengxun);
                tv_cancel = root.findViewById(R.id.tv_cancel);

                // 根据返回的地址，进行导航操作
                if (addressFlag.equalsIgnoreCase("Y")) {//如果地址匹配为Y，则直接用匹配后的地址进行导航
                    // When yardAddress is missing or empty, a toast appears, but the dialog is
                    // still shown below with only the cancel view given a listener.
                    if (dataJson.has("yardAddress") && dataJson.get("yardAddress") != null
                            && StringUtils2.isNotEmpty(dataJson.getString("yardAddress"))) {
                        String address = dataJson.getString("yardAddress");
                        choose_gaode.setOnClickListener(new ChooseGaodeListener(this, address));
                        choose_baidu.setOnClickListener(new ChooseBaiduListener(this, address));
                        choose_tengxun.setOnClickListener(new ChooseTencentListener(this, address));
                    } else {
                        ToastUtils3.show(listener.context, "堆场地址获取失败");
                    }
                } else {//堆场地址匹配无结果。则使用堆场经纬度进行导航
                    // Both strings go through Double.valueOf. A non-numeric value throws
                    // NumberFormatException and a missing key throws JSONException; each is caught
                    // below, so no dialog is shown.
                    Double lon = Double.valueOf(dataJson.getString("longitude"));
                    Double lat = Double.valueOf(dataJson.getString("latitude"));
                    choose_gaode.setOnClickListener(new ChooseGaodeByCoordListener(this, lon, lat));
                    choose_baidu.setOnClickListener(new ChooseBaiduByCoordListener(this, lon, lat));
                    choose_tengxun.setOnClickListener(new ChooseTencentByCoordListener(this, lon, lat));
                }

                dialog.show();
                // Cancel is wired after show. Tapping outside the dialog also closes it, because
                // of setCanceledOnTouchOutside.
                tv_cancel.setOnClickListener(new DismissDialogListener(this,dialog));
            } else {
                String errorMg = obj.getString("errorMsg");
                ToastUtils3.show(listener.context, errorMg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
