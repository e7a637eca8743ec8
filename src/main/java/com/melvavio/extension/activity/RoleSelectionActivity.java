/*
 * Role selection screen that picks which kind of user enters the app. UserRoleConfig decides the
 * category cards: a card is hidden when its category has no roles, selects its role directly when
 * it has one, and opens that category's role panel when it has more. The on-screen back button and
 * the system back key first return from a role panel to the category panel, then leave the screen.
 * Every choice ends in selectRole, which passes the role and this screen's launch extras to
 * RoleLoginFlow.
 */
package com.melvavio.extension.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.tools.UserRoleCategory;

import java.util.EnumSet;

import unnamed.BaseActivity;
import unnamed.RoleLoginFlow;
import unnamed.UserRoleConfig;

/**
 * 角色选择页面
 */
public class RoleSelectionActivity extends BaseActivity {

  /**
   * Only one of these three panels is visible at a time. showCategoryPanel and showCategoryRoles
   * switch between them.
   */
  public View panelRoleCategory;
  public View panelDriverRoles;
  public View panelNonDriverRoles;
  public View backButton;
  public TextView titleText;
  public TextView subtitleText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView(R.layout.activity_role_selection);
  }

  @Override
  public void initContent() {
    panelRoleCategory = findViewById(R.id.panel_role_category);
    panelDriverRoles = findViewById(R.id.panel_driver_roles);
    panelNonDriverRoles = findViewById(R.id.panel_non_driver_roles);
    backButton = findViewById(R.id.tv_role_back);
    titleText = findViewById(R.id.tv_role_selection_title);
    subtitleText = findViewById(R.id.tv_role_selection_subtitle);

    // Both category cards are set up from UserRoleConfig at startup, so their titles and click
    // actions depend on how many roles are configured.
    setupCategoryCard(R.id.card_driver_side, R.id.tv_driver_side_title,
        UserRoleCategory.DRIVER_SIDE, "司机端");
    setupCategoryCard(R.id.card_non_driver_side, R.id.tv_non_driver_side_title,
        UserRoleCategory.NON_DRIVER_SIDE, "非司机端");
    backButton.setOnClickListener(this::onBackClick);

    // 控制角色卡片的可见性
    setupRoleCard(R.id.card_driver, UserRole.DRIVER);
    setupRoleCard(R.id.card_cargo, UserRole.CARGO);
    setupRoleCard(R.id.card_forwarder, UserRole.FORWARDER);

    // 访客按钮仅在需要时显示
    View visitorActions = findViewById(R.id.visitor_actions);
    visitorActions.setVisibility(
        UserRoleConfig.isRoleActive(UserRole.GUEST) ? View.VISIBLE : View.GONE);

    // 设置点击事件
    findViewById(R.id.card_driver).setOnClickListener(this::onDriverClick);
    findViewById(R.id.card_cargo).setOnClickListener(this::onCargoClick);
    findViewById(R.id.card_forwarder).setOnClickListener(this::onForwarderClick);
    // tv_next_auth is the guest entry and selects UserRole.GUEST.
    findViewById(R.id.tv_next_auth).setOnClickListener(this::onGuestClick);
    // Always opens on the category panel, with the back button hidden.
    showCategoryPanel();
  }

  public final void setupCategoryCard(int cardId, int titleId, UserRoleCategory category,
      String defaultDisplayName) {
    View card = findViewById(cardId);
    TextView title = findViewById(titleId);
    EnumSet<UserRole> roles = UserRoleConfig.getRolesByCategory(category);
    if (roles.isEmpty()) {
      card.setVisibility(View.GONE);
    } else if (roles.size() == 1) {
      UserRole role = roles.iterator().next();
      card.setVisibility(View.VISIBLE);
      title.setText(role.getDisplayName() + "端");
      card.setOnClickListener(v -> onRoleClick(role, v));
    } else {
      card.setVisibility(View.VISIBLE);
      title.setText(defaultDisplayName);
      card.setOnClickListener(v -> onCategoryClick(category, v));
    }
  }

  /**
   * A card stays visible only when UserRoleConfig reports its role as selectable.
   */
  public final void setupRoleCard(int cardId, UserRole role) {
    View card = findViewById(cardId);
    card.setVisibility(
        UserRoleConfig.isRoleSelectable(role) ? View.VISIBLE : View.GONE);
  }

  private void onRoleClick(UserRole role, View v) {
    selectRole(role);
  }

  private void onCategoryClick(UserRoleCategory category, View v) {
    showCategoryRoles(category);
  }

  /**
   * Hides the category panel and shows the chosen category's panel, with the back button and
   * titles that match it.
   */
  public final void showCategoryRoles(UserRoleCategory category) {
    panelRoleCategory.setVisibility(View.GONE);
    panelDriverRoles.setVisibility(
        category == UserRoleCategory.DRIVER_SIDE ? View.VISIBLE : View.GONE);
    panelNonDriverRoles.setVisibility(
        category == UserRoleCategory.NON_DRIVER_SIDE ? View.VISIBLE : View.GONE);
    backButton.setVisibility(View.VISIBLE);
    titleText.setText(category == UserRoleCategory.DRIVER_SIDE
        ? "选择司机身份" : "选择非司机身份");
    subtitleText.setText("请选择本次进入易港通的具体身份");
  }

  public final void showCategoryPanel() {
    panelRoleCategory.setVisibility(View.VISIBLE);
    panelDriverRoles.setVisibility(View.GONE);
    panelNonDriverRoles.setVisibility(View.GONE);
    backButton.setVisibility(View.GONE);
    titleText.setText("选择使用端");
    subtitleText.setText("请选择本次进入易港通的用户类型");
  }

  private void onBackClick(View v) {
    showCategoryPanel();
  }

  @Override
  public void onBackPressed() {
    // The null check covers a back press that arrives before initContent has found the views. Any
    // panel other than the category panel counts as a step to go back from.
    if (panelRoleCategory != null
        && panelRoleCategory.getVisibility() != View.VISIBLE) {
      showCategoryPanel();
      return;
    }
    super.onBackPressed();
  }

  private void onDriverClick(View v) {
    selectRole(UserRole.DRIVER);
  }

  private void onCargoClick(View v) {
    selectRole(UserRole.CARGO);
  }

  private void onForwarderClick(View v) {
    selectRole(UserRole.FORWARDER);
  }

  private void onGuestClick(View v) {
    selectRole(UserRole.GUEST);
  }

  public final void selectRole(UserRole role) {
    // The extras this screen was launched with are passed on unchanged, and they may be null.
    RoleLoginFlow.switchRole(this, role, getIntent().getExtras());
  }
}
