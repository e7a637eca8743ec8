/*
 * Shows a list of notices in a dialog that closes itself after a countdown. The constructor fills
 * the list and starts a CountDownTimer. The timer rewrites the close label every second and, on
 * finishing, calls the listener and then dismisses. onCreate sizes the window and later caps the
 * list height, and detaching from the window cancels the timer. The back key is swallowed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TicketNotice;

import java.util.ArrayList;
import java.util.List;

public class AutoCloseNoticeDialog extends BaseDialog {


    public RecyclerView recyclerView;
    public TextView autoCloseText;
    public NoticeAdapter adapter;
    public Context context;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 检查是否按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键，不执行默认操作
            return true;
        }
        // 其他按键交给父类处理
        return super.onKeyDown(keyCode, event);
    }
    //创建定时器
    public CountDownTimer countDownTimer = null;

    /**
     * Callback that the timer's onFinish runs just before the dialog dismisses itself.
     */
    public interface DismissListener {
        void onCountdownFinished();
    }

    /**
     * Optional: onFinish checks for null, so leaving it unset is allowed, and it can be set any
     * time before the countdown ends.
     */
    public DismissListener listener;

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * @param activity  当前运行的activity
     * @param notices   通知列表
     * @param cutDownTime  倒计时（秒）
     */
    public AutoCloseNoticeDialog(Context activity, List<TicketNotice> notices, final int cutDownTime) {
        super(activity);
        // The owner is set only for an Activity context; onCreate reads it to decide on
        // fullscreen, and a null owner counts as not fullscreen.
        if (activity instanceof Activity) {
            setOwnerActivity((Activity) activity);
        }
        setContentView(R.layout.dialog_navi_notice_countdown);
        context = activity;
        recyclerView = findViewById(R.id.rv_custom_dialog_content);
        autoCloseText = findViewById(R.id.custom_dialog_auto_close);
        // A null list becomes an empty one, so the adapter always gets a list.
        if (notices == null) {
            notices = new ArrayList<>();
        }
        // Non-positive seconds fall back to 3; for example, 0 or -5 gives a 3-second countdown.
        final int cutDownTimes = cutDownTime > 0 ? cutDownTime:3;
        //设置适配器
        adapter = new NoticeAdapter(activity,notices);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter.notifyDataSetChanged();
        autoCloseText.setText("点击关闭（" + cutDownTimes + "）");
        // Total time is seconds*1000+200 ms with 1 s ticks; the extra 200 ms lets integer division
        // show the full count first, e.g. for 3 s the ticks see about 3200, 2200 and 1200 ms and
        // show 3, 2, 1.
        countDownTimer = new CountDownTimer(cutDownTimes * 1000 + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                autoCloseText.setText("点击关闭（" + millisUntilFinished / 1000 + "）");
            }
            @Override
            public void onFinish() {
                // The listener runs before dismiss, so it sees the dialog still showing.
                if (AutoCloseNoticeDialog.this.listener != null) {
                    AutoCloseNoticeDialog.this.listener.onCountdownFinished();
                }
                AutoCloseNoticeDialog.this.dismiss();
            }
        };
        // The countdown starts at construction, not at show(), so it runs even before the dialog
        // is shown.
        countDownTimer.start();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = this.getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 如果 dialog 覆盖的 activity 是个全屏的,则 dialog 也设置全屏,
        if (isFullScreen(getOwnerActivity()))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(wlp);
        // Runs 1 s later so the list has a measured height to read; the height is capped at screen
        // height minus 500 px, e.g. 1900 px on a 2400 px screen, and a shorter list keeps its own
        // height.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int newHeiht = recyclerView.getHeight();
                int maxheight = context.getResources().getDisplayMetrics().heightPixels - 500;
                int finalheight = Math.min(newHeiht, maxheight);
                ViewGroup.LayoutParams reinfoParams = recyclerView.getLayoutParams();
                reinfoParams.height = finalheight;
                recyclerView.setLayoutParams(reinfoParams);
            }
        }, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops a later onFinish from calling the listener and dismissing a dialog
        // already detached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * True only when the activity's window flags contain FLAG_FULLSCREEN.
     */
    public final boolean isFullScreen(Activity activity) {
        if (activity == null)
            return false;
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        return (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
