// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.newguide.settings.NewGuideSettings (not served):
// the guidance settings panel of the bottom bar (a settings button in the root view) and its states.
package com.baidu.navisdk.module.newguide.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class NewGuideSettings {
    private final View settingView;
    private boolean shown;
    private boolean traffic;
    private boolean navigationMode;
    private boolean portrait = true;

    public NewGuideSettings(Context context, Object uiContext, View rootView, ViewGroup panelContainer, Object owner) {
        settingView = new ImageView(context);
    }

    public View getSettingView() { return settingView; }
    public void show() { shown = true; }
    public void dismiss() { shown = false; }
    public boolean isShown() { return shown; }
    public void refresh() { }
    public void release() { shown = false; }
    public void updateTraffic(boolean on) { traffic = on; }
    public void enterNavigationMode() { navigationMode = true; }
    public void exitNavigationMode() { navigationMode = false; }
    public void updateOrientation(boolean portrait) { this.portrait = portrait; }
}
