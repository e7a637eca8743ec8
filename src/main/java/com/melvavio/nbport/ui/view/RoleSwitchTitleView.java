package com.melvavio.nbport.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.extension.activity.RoleSelectionActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.tools.UserRole;

import unnamed.PrefsStore;

/**
 * 首页标题栏：显示当前身份，点击"切换身份"打开角色选择页。
 */
public class RoleSwitchTitleView extends LinearLayout {

    public Activity activity;
    public TextView roleNameText;
    public TextView switchText;

    public RoleSwitchTitleView(Context context) {
        this(context, null);
    }

    public RoleSwitchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_role_switch_title, this, true);
        roleNameText = findViewById(R.id.tv_role_name);
        switchText = findViewById(R.id.tv_role_switch);
        switchText.setOnClickListener(v -> openRoleSelection());
    }

    /**
     * 绑定所在页面，角色选择页由它打开。
     */
    public void attach(Activity activity) {
        this.activity = activity;
        refresh();
    }

    /**
     * 按当前保存的角色刷新显示。
     */
    public void refresh() {
        UserRole role = UserRole.fromValue(PrefsStore.getUserType(getContext()));
        roleNameText.setText(role.getDisplayName());
    }

    /**
     * 浅色背景的页面（如访客首页）用深色文字，其余用首页顶栏的文字颜色。
     */
    public void setLightBackgroundMode(boolean light) {
        int color = getResources().getColor(light ? R.color.home_text : R.color.home_top_text, null);
        roleNameText.setTextColor(color);
        switchText.setTextColor(color);
    }

    public final void openRoleSelection() {
        Context from = activity != null ? activity : getContext();
        from.startActivity(new Intent(from, RoleSelectionActivity.class));
    }
}
