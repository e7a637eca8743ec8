/*
 * Contract for a voice button: expose its view, mark it as played, switch dark mode, and react to
 * wake-up status changes that may carry digital-human info.
 */
package com.baidu.navisdk.pronavi.jmode.asr.i;

import android.view.View;

import com.baidu.navisdk.pronavi.data.model.NaviDataSource;

public interface VoiceBtn {

    View getView();

    void markPlayed();

    void setDarkMode(boolean isDarkMode);

    void onStatusChange(boolean shouldWakeUp, NaviDataSource.DigitalHumanInfo params);
}
