/*
 * Inflates an on-screen debug panel into a root view and fills it from a static action registry.
 * show returns early unless LogUtil logging is on, the root is non-null and the panel stub is
 * found. It then inflates the stub, registers the layer-switch action, binds the registry to a
 * RecyclerView through DebugActionAdapter, and wires a button that shows and hides the panel. The
 * registry is static, so it is shared across every call and every root view.
 */
package com.baidu.navisdk.pronavi.smallscreen.debug;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.ui.routeguide.RouteGuideCenter;
import com.baidu.navisdk.ui.routeguide.utils.DebugActionAdapter;
import com.baidu.navisdk.ui.routeguide.utils.DebugActionRegistry;
import com.baidu.navisdk.ui.routeguide.utils.DebugAction;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.LogUtil;

public class SmallScreenDebugGate {
    public static final boolean loggable = LogUtil.LOGGABLE;


    private static final DebugActionRegistry.ActionMap<String, DebugAction> actions = new DebugActionRegistry.ActionMap<>();

    public static void show(Activity context, ViewGroup rootView, int... debug) {
        if (!loggable) {
            return;
        }
        if (rootView == null) {
            return;
        }
        // ViewStub removes itself from its parent on inflate, so a later call on the same root
        // normally finds null here and adds no second panel.
        ViewStub stub = rootView.findViewById(R.id.small_screen_debug_layout);
        if (stub == null) {
            LogModule module = LogModule.PRO_NAV;
            if (module.isDebugEnabled()) {
                module.debug("RGSSDebugGate", "debug: stub == null");
            }
            return;
        }
        // An inflate failure is printed and ends setup before any listener is attached.
        try {
            stub.inflate();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        Button debugBtn = rootView.findViewById(R.id.debug_gate_btn);
        ViewGroup debugLayout = rootView.findViewById(R.id.debug_gate_layout);
        // Registered before the adapter is built, so the layer-switch action is in the map the
        // list shows.
        SmallScreenDebugGate.registerLayerSwitchAction(context, rootView, debug);
        RecyclerView recyclerView = rootView.findViewById(R.id.debug_recyclerview);
        DebugActionAdapter adapter = new DebugActionAdapter(actions);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // The clicked position is turned into a key through the adapter's key list, and the key
        // then selects the action to run.
        adapter.setOnItemClickListener((view, position) -> {
            String key = adapter.getKeys().get(position);
            DebugAction debugAction = adapter.getActions().get(key);
            debugAction.execute();
        });
        debugBtn.setOnClickListener((v) -> {

            // Only GONE expands the panel; VISIBLE or INVISIBLE both collapse it to GONE and
            // restore the short label.
            if (debugLayout.getVisibility() == View.GONE) {
                debugLayout.setVisibility(View.VISIBLE);
                debugBtn.setText("Debug收起");
            } else {
                debugLayout.setVisibility(View.GONE);
                debugBtn.setText("Debug");
            }

        });
        // With option 3, or with 0, which matches every option, the open_the_door view is shown.
        // The loggable check is always true at this point, because show returned earlier
        // otherwise.
        if (SmallScreenDebugGate.containsOption(debug, 3)) {
            TextView view = rootView.findViewById(R.id.open_the_door);
            view.setVisibility(loggable ? View.VISIBLE : View.GONE);
            view.setOnClickListener((v) -> {
            });
        }
    }

    private static void registerLayerSwitchAction(Context context, ViewGroup rootView, int[] debug) {
        actions.put("大小屏上层UI切换", new DebugAction() {
            @Override
            public void execute() {
                RouteGuideCenter.getInstance().getUiController().switchUpperUi();
            }
        });
    }

    // A flag of 0 matches every option set
    private static boolean containsOption(int[] options, int flag) {
        if (flag == 0) {
            return true;
        }
        // Otherwise the array is scanned for an exact match. For example, options {0} with flag 3
        // gives false, and an empty array gives false for any non-zero flag.
        for (int option : options) {
            if (option == flag) {
                return true;
            }
        }
        return false;
    }

}
