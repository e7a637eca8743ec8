/*
 * Home screen for the guest role, with a role-switch title bar and a link to the
 * navigation-permission screen. A RoleChecker built for the guest role is checked on each resume,
 * and the title refreshes only if the check passes.
 */
package com.melvavio.extension.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavio.nbport.R;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.ui.view.RoleSwitchTitleView;

import unnamed.BaseActivity;
import unnamed.RoleChecker;

public class GuestHomeActivity extends BaseActivity {

    public RoleChecker roleHelper;
    public RoleSwitchTitleView roleSwitchTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roleHelper = new RoleChecker(this, UserRole.GUEST);
        initView(R.layout.activity_guest_home);
    }

    @Override
    public void initContent() {
        // Pressing back on this screen exits instead of returning.
        setBackPressExit(true);
        roleSwitchTitle = this.findViewById(R.id.role_switch_title);
        roleSwitchTitle.setLightBackgroundMode(true);
        roleSwitchTitle.attach(this);
        this.findViewById(R.id.item_navigation_permission).setOnClickListener(v -> onNavPermissionClick(v));
    }

    private void onNavPermissionClick(View view) {
        startActivity(new Intent(this, GuestNavPermissionActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the check fails, onResume stops here and the title keeps its previous state.
        if (!roleHelper.check()) {
            return;
        }
        // The null check covers the case where initContent has not yet set the title view.
        if (roleSwitchTitle != null) {
            roleSwitchTitle.refresh();
        }
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
