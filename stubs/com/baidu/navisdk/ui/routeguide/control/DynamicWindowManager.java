// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.DynamicWindowManager (not served):
// makes the guidance screen's dialogs and notifications by type; a notification shows if none of higher priority is
// up. It also keeps which dynamic windows may show now; a window kind can be held back by the page.
package com.baidu.navisdk.ui.routeguide.control;

import android.graphics.drawable.Drawable;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.ParkStallSubview;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class DynamicWindowManager {
    private static final DynamicWindowManager INSTANCE = new DynamicWindowManager();
    private final List<Notification> shown = new CopyOnWriteArrayList<>();
    private final Set<String> blocked = new CopyOnWriteArraySet<>();

    public static DynamicWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isAllowShow(String window) {
        return !blocked.contains(window);
    }

    public void setAllowShow(String window, boolean allow) {
        if (allow) blocked.remove(window);
        else blocked.add(window);
    }

    public ParkStallSubview obtainDialog(int type) {
        return new ParkStallSubview(type);
    }

    public Notification createNotification(int type) {
        return new Notification(type);
    }

    public Notification obtainNotification(int type) {
        return new Notification(type);
    }

    public List<Notification> getShown() {
        return shown;
    }

    /** A notification of the guidance screen (icon, title, duration). */
    public class Notification {
        private final int type;
        private int priority;
        private Drawable icon;
        private String title;
        private int duration;

        Notification(int type) {
            this.type = type;
        }

        public Notification setPriority(int priority) { this.priority = priority; return this; }
        public Notification setIcon(Drawable icon) { this.icon = icon; return this; }
        public Notification setTitle(String title) { this.title = title; return this; }
        public Notification setMainTitle(String title) { return setTitle(title); }
        public Notification setDuration(int ms) { this.duration = ms; return this; }
        public Notification setDisplayDuration(int ms) { return setDuration(ms); }
        public Notification setMinShowTime(int ms) { return this; }

        public boolean show() {
            for (Notification n : shown) {
                if (n.priority > priority) return false;
            }
            shown.add(this);
            return true;
        }

        public String getTitle() { return title; }
        public int getType() { return type; }
    }
}
