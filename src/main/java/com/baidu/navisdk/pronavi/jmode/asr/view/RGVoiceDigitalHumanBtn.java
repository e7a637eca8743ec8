/*
 * Voice button variant for a digital human, resolving webp and png icons through VoiceResManager
 * by the id that the base class stores in onStatusChange. It has no gif path, so before the button
 * has played it tries the webp. After playing, or when the webp is missing, it shows the png. The
 * background depends only on wake-up state.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.navisdk.comapi.tts.VoiceResManager;
import com.baidu.navisdk.embed.R;

public final class RGVoiceDigitalHumanBtn extends RGVoiceBaseBtn {

    public RGVoiceDigitalHumanBtn(Context context) {
        super(context);
    }

    public RGVoiceDigitalHumanBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RGVoiceDigitalHumanBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getBgRes(boolean isWakeup, boolean isLight) {
        return isWakeup ?
                R.drawable.bnav_ic_digital_human_btn_bg_wakeup : R.drawable.bnav_ic_digital_human_btn_bg_unwakeup;
    }

    @Override
    public int getLocalRes() {
        return 0;
    }

    @Override
    public String getWebpUrl(boolean isWakeup, boolean isLight) {
        String path = VoiceResManager.Companion.getInstance()
                .getDigitalHumanResPath(getMDigitalHumanId(), "search_icon_webp");
        return TextUtils.isEmpty(path) ? path : "file://" + path;
    }

    @Override
    public String getPngUrl(boolean isWakeup, boolean isLight) {
        return VoiceResManager.Companion.getInstance()
                .getDigitalHumanResPath(getMDigitalHumanId(), "search_icon_png");
    }

    @Override
    public String getGifUrl(boolean isWakeup, boolean isLight) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bnav_voice_btn_digital_human;
    }

    @Override
    public String getName() {
        return "RGVoiceDigitalHumanBtn";
    }
}
