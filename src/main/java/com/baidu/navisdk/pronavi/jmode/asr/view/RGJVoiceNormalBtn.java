/*
 * Voice button variant whose only image source is an animated URL from cloud configuration, chosen
 * by wake-up state and light or dark style. The base class calls getWebpUrl while the button has
 * not played, because getGifUrl is null here. Once played, the base class uses the png path
 * instead; with getPngUrl null, that path clears the background and shows the bundled default
 * icon. A configured URL ending in .gif is swapped for a bundled drawable resource URI.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;

import kotlin.text.StringsKt;

public final class RGJVoiceNormalBtn extends RGVoiceBaseBtn {

    public RGJVoiceNormalBtn(Context context) {
        super(context);
    }

    public RGJVoiceNormalBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RGJVoiceNormalBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the dark wake-up key only when isLight is false, and falls back to the plain key when
     * that result is null or empty; the result can still be null.
     */
    private String getWakeupUrl(boolean isLight) {
        String url = null;
        if (!isLight) {
            url = CloudConfigManager.getInstance().getString("xd_wakeup_dark_url", null);
        }
        if (TextUtils.isEmpty(url)) {
            url = CloudConfigManager.getInstance().getString("xd_wakeup_url", null);
        }
        return url;
    }

    private String getUnwakeupUrl(boolean isLight) {
        String url = null;
        if (!isLight) {
            url = CloudConfigManager.getInstance().getString("xd_unwakeup_dark_url", null);
        }
        if (TextUtils.isEmpty(url)) {
            url = CloudConfigManager.getInstance().getString("xd_unwakeup_url", null);
        }
        return url;
    }

    /**
     * A zero id makes the base class's setBackgroundResource call clear the layout background.
     */
    @Override
    public int getBgRes(boolean isWakeup, boolean isLight) {
        return 0;
    }

    @Override
    public String getWebpUrl(boolean isWakeup, boolean isLight) {
        String path;
        if (isWakeup) {
            path = getWakeupUrl(isLight);
        } else {
            path = getUnwakeupUrl(isLight);
        }
        // gif urls are replaced by the bundled drawables
        if (path != null && StringsKt.endsWith(path, ".gif", false)) {
            return "res:///" + (isWakeup ?
                    (isLight ? R.drawable.bnav_ic_xiaodu_wakeup : R.drawable.bnav_ic_xiaodu_wakeup_dark) :
                    (isLight ? R.drawable.bnav_ic_xiaodu_unwakeup : R.drawable.bnav_ic_xiaodu_unwakeup_dark)
            );
        }
        return path;
    }

    @Override
    public String getPngUrl(boolean isWakeup, boolean isLight) {
        return null;
    }

    @Override
    public String getGifUrl(boolean isWakeup, boolean isLight) {
        return null;
    }

    @Override
    public int getLocalRes() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bnav_voice_btn_digital_human;
    }

    @Override
    public String getName() {
        return "RGJVoiceNormalBtn";
    }
}
