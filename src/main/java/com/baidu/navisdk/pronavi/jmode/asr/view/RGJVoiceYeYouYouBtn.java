/*
 * Voice button variant whose images are file paths that VoiceResManager resolves from fixed keys,
 * picked by wake-up state and light or dark style. It supplies png and gif paths but no webp URL.
 * Before the button has played, the base class loads the gif when its path is non-empty; otherwise
 * it tries the webp path, which here always falls through to the png. Once played, the png is
 * used.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.navisdk.comapi.tts.VoiceResManager;
import com.baidu.navisdk.embed.R;

public final class RGJVoiceYeYouYouBtn extends RGVoiceBaseBtn {

    public RGJVoiceYeYouYouBtn(Context context) {
        super(context);
    }

    public RGJVoiceYeYouYouBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RGJVoiceYeYouYouBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A zero id clears the layout background when the base class applies it.
     */
    @Override
    public int getBgRes(boolean isWakeup, boolean isLight) {
        return 0;
    }

    @Override
    public String getWebpUrl(boolean isWakeup, boolean isLight) {
        return null;
    }

    /**
     * Tries the dark key first only when isLight is false, then the plain key if that gave null or
     * empty; for example, wake-up in dark style checks png_wakeup_dark, then png_wakeup.
     */
    @Override
    public String getPngUrl(boolean isWakeup, boolean isLight) {
        String path = null;
        if (isWakeup) {
            if (!isLight) {
                path = VoiceResManager.Companion.getInstance().getResPath("png_wakeup_dark");
            }
            if (TextUtils.isEmpty(path)) {
                path = VoiceResManager.Companion.getInstance().getResPath("png_wakeup");
            }
        } else {
            if (!isLight) {
                path = VoiceResManager.Companion.getInstance().getResPath("png_unwakeup_dark");
            }
            if (TextUtils.isEmpty(path)) {
                path = VoiceResManager.Companion.getInstance().getResPath("png_unwakeup");
            }
        }
        return path;
    }

    /**
     * Same lookup as getPngUrl over the gif keys; a null or empty result sends the base class to
     * its webp path, which ends in the png.
     */
    @Override
    public String getGifUrl(boolean isWakeup, boolean isLight) {
        String path = null;
        if (isWakeup) {
            if (!isLight) {
                path = VoiceResManager.Companion.getInstance().getResPath("gif_wakeup_dark");
            }
            if (TextUtils.isEmpty(path)) {
                path = VoiceResManager.Companion.getInstance().getResPath("gif_wakeup");
            }
        } else {
            if (!isLight) {
                path = VoiceResManager.Companion.getInstance().getResPath("gif_unwakeup_dark");
            }
            if (TextUtils.isEmpty(path)) {
                path = VoiceResManager.Companion.getInstance().getResPath("gif_unwakeup");
            }
        }
        return path;
    }

    @Override
    public int getLocalRes() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bnav_voice_btn_yeyouyou;
    }

    @Override
    public String getName() {
        return "RGJVoiceYeYouYouBtn";
    }
}
