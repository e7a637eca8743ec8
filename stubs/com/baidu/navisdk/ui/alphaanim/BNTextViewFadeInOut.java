// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.alphaanim.BNTextViewFadeInOut (not served): rolls a
// list of texts through a TextView, one every interval (the real one fades between them), while the panel shows.
package com.baidu.navisdk.ui.alphaanim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BNTextViewFadeInOut {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> contents = new ArrayList<>();
    private View panel;
    private TextView textView;
    private int index;
    private long intervalMs;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textView == null || contents.isEmpty()) return;
            textView.setText(contents.get(index % contents.size()));
            index++;
            if (contents.size() > 1) handler.postDelayed(this, intervalMs);
        }
    };

    public BNTextViewFadeInOut(Context context) {
    }

    public void bindView(View panel, TextView textView, boolean animate) {
        this.panel = panel;
        this.textView = textView;
    }

    public void updateContents(List<String> texts, long intervalMs) {
        stop();
        contents.clear();
        contents.addAll(texts);
        this.intervalMs = intervalMs;
        index = 0;
        next.run();
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
