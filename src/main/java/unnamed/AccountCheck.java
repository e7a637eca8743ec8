package unnamed;

import android.text.TextUtils;

import com.melvavio.nbport.MyApplication;

import java.util.HashMap;

/**
 * Tells whether the logged-in account may do business: an empty string when it may, else the
 * reason to show.
 */
public class AccountCheck {

    public static String getErrorMessage() {
        HashMap<String, Object> userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo.get("mobile") == null || TextUtils.isEmpty(userInfo.get("mobile").toString())) {
            return "请先登录";
        }
        if (userInfo.get("realname") == null || TextUtils.isEmpty(userInfo.get("realname").toString())) {
            return "请先完成实名认证";
        }
        return "";
    }
}
