/*
 * A settings screen that binds three switches and a radio group of five voice packs to map SDK
 * singletons. initPage loads the current SDK values into the switches and then attaches listeners
 * that write each change straight back. The radio group is preselected from the stored pack code
 * before its listener is attached, so that preselection does not start a pack switch. Picking a
 * pack asks the SDK to switch, and its callbacks update the screen on the UI thread with download
 * progress, success or failure.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.view.switchl.WiperSwitch;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.tts.OnUseVoicePackListener;
import com.map.sdk.map_lib.subscribe.tts.PlayerTextManager;

import unnamed.BaseActivity2;

public class NaviSettingActivity extends BaseActivity2 {

    /**
     * Children must sit in pack order, because selectCurrentPack treats pack code "n" as the child
     * at index n-1.
     */
    private RadioGroup radioGroup;
    /**
     * Hidden whenever a new pack is picked, shown while progress arrives, and set to the
     * completion text on success.
     */
    private TextView downloadText;

    @Override
    public void initPage() {
        //是否勿扰模式
        WiperSwitch noSound = findViewById(R.id.noSound);
        //是否显示车队
        WiperSwitch showCarAround = findViewById(R.id.showCarAround);
        //是否支持拖动
        WiperSwitch mapMove = findViewById(R.id.mapMove);
        //显示当前语音包的信息
        radioGroup = findViewById(R.id.radioGroup);
        downloadText = findViewById(R.id.downloadText);

        // 默认值设定
        noSound.setChecked(MapInit.getInstance().getSilenceMode() == 7);
        showCarAround.setChecked(MapInit.getInstance().isShowAroundTrucks());
        mapMove.setChecked(SdkFunctionImp.getInstance().getIsAllowMoveMap());

        // 开关事件设定
        noSound.setOnChangedListener((switchView, checkState) -> {
            MapInit.getInstance().setSilenceMode(checkState ? 7 : 0);
        });

        showCarAround.setOnChangedListener((switchView, checkState) -> {
            MapInit.getInstance().setShowAroundTrucks(checkState);
        });

        mapMove.setOnChangedListener((switchView, checkState) -> {
            SdkFunctionImp.getInstance().setIsAllowMoveMap(checkState);
        });

        // Must run before the listener is attached, or the initial check would request the stored
        // pack again.
        selectCurrentPack();
        radioGroup.setOnCheckedChangeListener(this::onRadioChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        setContentLayout(R.layout.activity_navi_setting);
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onServerResponse(int reqType, int code, String message) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String msg) {
        return false;
    }

    @Override
    public void onErrorResponse(int reqType, int code, String message) {

    }

    @Override
    public void onSessionExpired() {

    }

    /**
     * Maps radioButton1..5 to pack codes "1".."5". Any other id switches nothing but still hides
     * the progress text.
     */
    private void onRadioChecked(RadioGroup radioGroup, int checkedId) {
        downloadText.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.radioButton1:
                switchVoicePack("1");
                break;
            case R.id.radioButton2:
                switchVoicePack("2");
                break;
            case R.id.radioButton3:
                switchVoicePack("3");
                break;
            case R.id.radioButton4:
                switchVoicePack("4");
                break;
            case R.id.radioButton5:
                switchVoicePack("5");
                break;
        }
    }

    /**
     * Parses the stored code as a one-based child index, so "3" checks the child at index 2. A
     * null code, a non-number, or "0" or "9" (getChildAt returns null out of range, and getId then
     * throws) all fall back to radioButton1.
     */
    private void selectCurrentPack() {
        String currPack = SdkFunctionImp.getInstance().getCurrPackCode();
        if (null != currPack) {
            try {
                radioGroup.check(radioGroup.getChildAt(Integer.parseInt(currPack) - 1).getId());
            } catch (Exception e) {
                radioGroup.check(R.id.radioButton1);
            }
        } else {
            radioGroup.check(R.id.radioButton1);
        }
    }

    /**
     * Every view update from the listener is posted with runOnUiThread, so the thread the SDK
     * calls back on does not matter for the views.
     */
    private void switchVoicePack(final String voicePack) {
        SdkFunctionImp.getInstance().useVoicePack(voicePack, new OnUseVoicePackListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(() ->
                        showSwitchSuccess(voicePack)
                );

                // The spoken confirmation is queued straight from the callback, not posted to the
                // UI thread.
                PlayerTextManager.PlayerText playerText = new PlayerTextManager.PlayerText();
                playerText.setText("切换至音色" + voicePack);
                SdkFunctionImp.getInstance().playText(playerText);
            }

            @Override
            public void onFailed(String errMessage) {
                runOnUiThread(() ->
                        showSwitchFailed(voicePack)
                );
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgress(int percent) {
                runOnUiThread(() ->
                        showDownloadProgress(voicePack, percent)
                );
            }
        });
    }

    private void showSwitchFailed(String voicePack) {
        showMessage("切换至音色【" + voicePack + "】失败");
        // Re-selects the stored pack. The radio listener is detached around this re-check, so the
        // stored pack is not requested again.
        radioGroup.setOnCheckedChangeListener(null);
        selectCurrentPack();
        radioGroup.setOnCheckedChangeListener(this::onRadioChecked);
    }

    /**
     * The percent is shown as received, so 42 for pack "2" reads "…【2】：  42%".
     */
    private void showDownloadProgress(String voicePack, int percent) {
        downloadText.setVisibility(View.VISIBLE);
        downloadText.setText("正在下载语音包【" + voicePack + "】：  " + percent + "%");
    }

    private void showSwitchSuccess(String voicePack) {
        showMessage("已切换至音色【" + voicePack + "】");
        // If no progress arrived, the view was hidden in onRadioChecked and stays hidden, so this
        // text is not seen.
        downloadText.setText("下载完成");
    }

}
