// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.asr.viewmodel.SpeechPanelState (not
// served): what the voice panel shows: its type (text, mini text, two-line suggestion, a played view, empty), the
// texts, their colour, the hint, the action and whether the icon and animation show.
package com.baidu.navisdk.ui.routeguide.asr.viewmodel;

import android.view.View;

public class SpeechPanelState {
    public enum Type {
        EMPTY, NORMAL_TEXT, MINI_TEXT, TWO_LINE_RECOMMEND, PLAY_WITH_VIEW
    }

    public enum Action {
        NONE, REJECT
    }

    private final Type type;
    private String text = "";
    private String subText = "";
    private int textColor;
    private String hint;
    private Action action = Action.NONE;
    private boolean showIcon;
    private boolean showAnimation;
    private View playView;

    public SpeechPanelState(Type type) {
        this.type = type;
    }

    public Type getType() { return type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getSubText() { return subText; }
    public void setSubText(String subText) { this.subText = subText; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public Action getAction() { return action; }
    public void setAction(Action action) { this.action = action; }
    public boolean isShowIcon() { return showIcon; }
    public void setShowIcon(boolean show) { showIcon = show; }
    public boolean isShowAnimation() { return showAnimation; }
    public void setShowAnimation(boolean show) { showAnimation = show; }
    public View getPlayView() { return playView; }
    public void setPlayView(View view) { playView = view; }
}
