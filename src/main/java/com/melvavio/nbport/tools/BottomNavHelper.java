/*
 * Wires a shared bottom navigation bar inside a screen's root view. setupNavigation reads the user
 * role once, marks the current tab's icon selected, and hides the order and map items for cargo
 * users and the scan items for everyone. It then attaches click handlers. Each handler ignores a
 * click on the tab already shown and otherwise opens the role's target screen, reusing an existing
 * instance through startActivityWithFlags; scan clicks instead run the caller's Action. The host
 * entry points call setBackPressExit(true) on the host before wiring.
 */
package com.melvavio.nbport.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvavio.extension.activity.CargoHomeActivity;
import com.melvavio.extension.activity.ExtensionMessageCenterActivity;
import com.melvavio.extension.activity.ExtensionMineActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.MapNaviActivity;
import com.melvavio.nbport.ui.activity.MessageCenterActivity;
import com.melvavio.nbport.ui.activity.MineActivity;
import com.melvavio.nbport.ui.activity.OrderNewActivity;

import unnamed.PrefsStore;
import unnamed.BaseActivity;
import unnamed.BaseActivity2;

public final class BottomNavHelper {

    /**
     * Scan has no entry here, so its icon is never marked selected.
     */
    public enum Tab {
        ORDER,
        MESSAGE,
        HOME,
        MAP,
        MINE
    }

    /**
     * Callback run when a scan item is clicked; it may be null, in which case scan clicks do
     * nothing.
     */
    public interface Action {
        void run();
    }

    public static void setupNavForUeHost(BaseActivity activity, View root, Tab currentTab, Action scanAction) {
        // Set before setupNavigation, so it takes effect even when the wiring returns early on a
        // null root.
        activity.setBackPressExit(true);
        setupNavigation(activity, root, currentTab, scanAction);
    }

    public static void setupNavForYaHost(BaseActivity2 activity, View root, Tab currentTab, Action onScanClick) {
        activity.setBackPressExit(true);
        setupNavigation(activity, root, currentTab, onScanClick);
    }

    /** The other names the screens call the two host entry points by. */
    public static void bind(BaseActivity2 activity, View root, Tab currentTab, Action onScanClick) {
        setupNavForYaHost(activity, root, currentTab, onScanClick);
    }

    /**
     * Overloads are picked at compile time by the declared host type, so a BaseActivity goes
     * through the Ue path and a BaseActivity2 through the Ya path.
     */
    public static void bind(BaseActivity activity, View root, Tab currentTab, Action onScanClick) {
        setupNavForUeHost(activity, root, currentTab, onScanClick);
    }

    public static void setupNav(BaseActivity2 activity, View root, Tab currentTab, Action onScanClick) {
        setupNavForYaHost(activity, root, currentTab, onScanClick);
    }

    public static void setup(BaseActivity activity, View root, Tab currentTab, Action onScanClick) {
        setupNavForUeHost(activity, root, currentTab, onScanClick);
    }

    public static void setupNavForHost(BaseActivity activity, View root, Tab currentTab, Action onScanClick) {
        setupNavForUeHost(activity, root, currentTab, onScanClick);
    }

    public static void setupNavigation(Activity activity, View root, Tab currentTab, Action onScanClick) {
        // Without an activity or a root there is nothing to look up views in or launch from, so
        // the bar is left untouched.
        if (activity == null || root == null) {
            return;
        }

        // The role is read once here and captured by every listener, so a role change needs this
        // method to run again.
        UserRole userRole = UserRole.fromValue(PrefsStore.getUserType(activity));
        final boolean isCargo = userRole == UserRole.CARGO;

        // findViewById returns null for ids missing from the layout; every later use goes through
        // a null check, so a partial bar still works.
        View rtOrder = root.findViewById(R.id.rt_order);
        View rtMessage = root.findViewById(R.id.rt_message);
        View rtHome = root.findViewById(R.id.rt_home);
        View rtScan = root.findViewById(R.id.rt_scan);
        View rtMap = root.findViewById(R.id.rt_map);
        View rtMine = root.findViewById(R.id.rt_mine);

        ImageView orderButton = root.findViewById(R.id.order_button);
        ImageView messageButton = root.findViewById(R.id.message_button);
        ImageView homeButton = root.findViewById(R.id.home_button);
        ImageView scanButton = root.findViewById(R.id.scan_button);
        ImageView mapButton = root.findViewById(R.id.map_button);
        ImageView mineButton = root.findViewById(R.id.mine_button);

        // At most one icon is selected, the one matching currentTab; scan is always unselected.
        setNavItemSelected(orderButton, currentTab == Tab.ORDER);
        setNavItemSelected(messageButton, currentTab == Tab.MESSAGE);
        setNavItemSelected(homeButton, currentTab == Tab.HOME);
        setNavItemSelected(scanButton, false);
        setNavItemSelected(mapButton, currentTab == Tab.MAP);
        setNavItemSelected(mineButton, currentTab == Tab.MINE);

        // Order and map containers and icons are hidden for cargo users; scan is hidden for every
        // role.
        setViewVisibility(rtOrder, isCargo ? View.GONE : View.VISIBLE);
        setViewVisibility(rtScan, View.GONE);
        setViewVisibility(rtMap, isCargo ? View.GONE : View.VISIBLE);
        setViewVisibility(orderButton, isCargo ? View.GONE : View.VISIBLE);
        setViewVisibility(scanButton, View.GONE);
        setViewVisibility(mapButton, isCargo ? View.GONE : View.VISIBLE);

        if (rtOrder != null) {
            // Handlers use isCargo, currentTab and activity as they were captured at setup, not as
            // they are when clicked.
            rtOrder.setOnClickListener(v -> onOrderClick(isCargo, currentTab, activity, v));
        }
        if (rtMessage != null) {
            rtMessage.setOnClickListener(v -> onMessageTextClick(currentTab, activity, userRole, v));
        }
        if (messageButton != null) {
            messageButton.setOnClickListener(v -> onMessageButtonClick(currentTab, activity, userRole, v));
        }
        if (rtHome != null) {
            rtHome.setOnClickListener(v -> onHomeClick(currentTab, activity, userRole, v));
        }
        if (rtScan != null) {
            rtScan.setOnClickListener(v -> onScanTextClick(isCargo, onScanClick, v));
        }
        if (scanButton != null) {
            scanButton.setOnClickListener(v -> onScanButtonClick(isCargo, onScanClick, v));
        }
        if (rtMap != null) {
            rtMap.setOnClickListener(v -> onMapTextClick(isCargo, currentTab, activity, v));
        }
        if (mapButton != null) {
            mapButton.setOnClickListener(v -> onMapButtonClick(isCargo, currentTab, activity, v));
        }
        if (rtMine != null) {
            rtMine.setOnClickListener(v -> onMineClick(currentTab, activity, userRole, v));
        }
    }

    public static void onOrderClick(boolean isCargo, Tab currentTab, Activity activity, View v) {
        // Cargo users never open the order screen from here, and a click on the current tab does
        // nothing.
        if (isCargo || currentTab == Tab.ORDER) {
            return;
        }
        startActivity(activity, OrderNewActivity.class);
    }

    public static void onMessageTextClick(Tab currentTab, Activity activity, UserRole userRole, View v) {
        if (currentTab == Tab.MESSAGE) {
            return;
        }
        Bundle bundle = new Bundle();
        // Both message items send the extra "type" = "tz" and pick the message center class from
        // the role.
        bundle.putString("type", "tz");
        startActivityWithFlags(activity, getMessageCenterClass(userRole), bundle);
    }

    public static void onMessageButtonClick(Tab currentTab, Activity activity, UserRole userRole, View v) {
        if (currentTab == Tab.MESSAGE) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "tz");
        startActivityWithFlags(activity, getMessageCenterClass(userRole), bundle);
    }

    public static void onHomeClick(Tab currentTab, Activity activity, UserRole userRole, View v) {
        if (currentTab == Tab.HOME) {
            return;
        }
        startActivity(activity, getHomeClass(userRole));
    }

    public static void onScanTextClick(boolean isCargo, Action onScanClick, View v) {
        // Runs the caller's action only for non-cargo users with a non-null action; nothing is
        // launched here.
        if (!isCargo && onScanClick != null) {
            onScanClick.run();
        }
    }

    public static void onScanButtonClick(boolean isCargo, Action onScanClick, View v) {
        if (!isCargo && onScanClick != null) {
            onScanClick.run();
        }
    }

    public static void onMapTextClick(boolean isCargo, Tab currentTab, Activity activity, View v) {
        // Same guard as the order item: clicks from cargo users and clicks on the current map tab
        // are ignored.
        if (isCargo || currentTab == Tab.MAP) {
            return;
        }
        startActivity(activity, MapNaviActivity.class);
    }

    public static void onMapButtonClick(boolean isCargo, Tab currentTab, Activity activity, View v) {
        if (isCargo || currentTab == Tab.MAP) {
            return;
        }
        startActivity(activity, MapNaviActivity.class);
    }

    public static void onMineClick(Tab currentTab, Activity activity, UserRole userRole, View v) {
        if (currentTab == Tab.MINE) {
            return;
        }
        startActivity(activity, getMineClass(userRole));
    }

    /**
     * Only CARGO maps to the cargo screen; any other value, null included, falls back to
     * DriverHomeActivity.
     */
    public static Class<?> getHomeClass(UserRole role) {
        if (role == UserRole.CARGO) {
            return CargoHomeActivity.class;
        }
        return DriverHomeActivity.class;
    }

    public static Class<?> getMessageCenterClass(UserRole role) {
        if (role == UserRole.CARGO) {
            return ExtensionMessageCenterActivity.class;
        }
        return MessageCenterActivity.class;
    }

    /**
     * Same rule as getHomeClass: CARGO picks the extension screen and anything else picks the
     * default one.
     */
    public static Class<?> getMineClass(UserRole role) {
        if (role == UserRole.CARGO) {
            return ExtensionMineActivity.class;
        }
        return MineActivity.class;
    }

    public static void startActivity(Activity from, Class<?> toClass) {
        // A null bundle adds no extras.
        startActivityWithFlags(from, toClass, null);
    }

    public static void startActivityWithFlags(Activity from, Class<?> toClass, Bundle bundle) {
        Intent intent = new Intent(from, toClass);
        // REORDER_TO_FRONT brings an existing instance of the target to the top of the task
        // instead of stacking a new copy, so switching tabs does not grow the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
        // Called right after startActivity so the switch happens without the default transition
        // animation.
        from.overridePendingTransition(0, 0);
    }

    /**
     * Null-tolerant helpers: a missing view is skipped rather than throwing.
     */
    public static void setNavItemSelected(ImageView button, boolean selected) {
        if (button != null) {
            button.setSelected(selected);
        }
    }

    public static void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }
}
