package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;

/**
 * The first-launch privacy consent: the policy summary, links to the privacy policy and the service
 * agreement, and disagree / agree buttons.
 */
public class PrivacyDialog extends BaseDialog {
    public final Activity activity;
    public final TextView disagreeButton;
    public final TextView agreeButton;

    public PrivacyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        disagreeButton = findViewById(R.id.privacy_disagree);
        agreeButton = findViewById(R.id.privacy_agree);
        findViewById(R.id.privacy_link).setOnClickListener(v -> openPage(R.string.privacyUrl, "隐私政策"));
        findViewById(R.id.service_link).setOnClickListener(v -> openPage(R.string.serviceUrl, "服务协议"));
    }

    public final void openPage(int urlRes, String title) {
        Intent intent = new Intent(activity, CustomWebViewActivity.class);
        intent.putExtra("h5Url", activity.getString(urlRes));
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public void setOnAgreeClickListener(View.OnClickListener listener) {
        agreeButton.setOnClickListener(listener);
    }

    public void setOnDisagreeClickListener(View.OnClickListener listener) {
        disagreeButton.setOnClickListener(listener);
    }
}
