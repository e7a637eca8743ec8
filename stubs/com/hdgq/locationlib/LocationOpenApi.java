// Stand-in for the freight-platform location SDK (com.hdgq.locationlib, not served). The real SDK authenticates the
// app with the national freight platform and reports the truck's position for each running shipping note. Here the
// running notes are kept in memory: auth answers them, start/restart add, stop/pause remove, send reports success
// for notes that are running and keeps each such report (what reached the platform: reports(); what runs:
// running()). Callbacks arrive on the main thread, as the SDK's do.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {
    /** Report interval given to a started note, as the platform does. */
    public static final long DEFAULT_INTERVAL = 60000L;

    private static final Map<String, ShippingNoteInfo> running = new LinkedHashMap<>();
    private static final List<ShippingNoteInfo> reports = new ArrayList<>();
    private static boolean authorized;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void auth(Context context, String packageName, String appKey, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(enterpriseSenderCode)) {
            main.post(() -> listener.onFailure("100001", "认证参数不完整"));
            return;
        }
        authorized = true;
        final List<ShippingNoteInfo> list;
        synchronized (running) {
            list = new ArrayList<>(running.values());
        }
        main.post(() -> listener.onSuccess(list));
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] notes, OnResultListener listener) {
        change(notes, true, listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] notes, OnResultListener listener) {
        change(notes, true, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnResultListener listener) {
        change(notes, false, listener);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] notes, OnResultListener listener) {
        change(notes, false, listener);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnSendResultListener listener) {
        if (!authorized) {
            main.post(() -> listener.onFailure("100002", "未认证", toList(notes)));
            return;
        }
        List<ShippingNoteInfo> sent = new ArrayList<>();
        List<ShippingNoteInfo> failed = new ArrayList<>();
        synchronized (running) {
            for (ShippingNoteInfo n : notes) {
                (n != null && running.containsKey(n.getShippingNoteNumber()) ? sent : failed).add(n);
            }
        }
        if (failed.isEmpty()) {
            synchronized (running) {
                reports.addAll(sent);
            }
            main.post(() -> listener.onSuccess(sent));
        } else {
            main.post(() -> listener.onFailure("100003", "运单未开始", failed));
        }
    }

    /** The position reports the platform received, oldest first. */
    public static List<ShippingNoteInfo> reports() {
        synchronized (running) {
            return new ArrayList<>(reports);
        }
    }

    /** The notes the platform runs now, in the order they were first started. */
    public static List<ShippingNoteInfo> running() {
        synchronized (running) {
            return new ArrayList<>(running.values());
        }
    }

    private static void change(ShippingNoteInfo[] notes, boolean add, OnResultListener listener) {
        if (!authorized) {
            main.post(() -> listener.onFailure("100002", "未认证"));
            return;
        }
        if (notes == null || notes.length == 0) {
            main.post(() -> listener.onFailure("100004", "运单为空"));
            return;
        }
        synchronized (running) {
            for (ShippingNoteInfo n : notes) {
                if (add) {
                    if (n.getInterval() <= 0) n.setInterval(DEFAULT_INTERVAL);
                    running.put(n.getShippingNoteNumber(), n);
                } else {
                    running.remove(n.getShippingNoteNumber());
                }
            }
        }
        final List<ShippingNoteInfo> list = toList(notes);
        main.post(() -> listener.onSuccess(list));
    }

    private static List<ShippingNoteInfo> toList(ShippingNoteInfo[] notes) {
        List<ShippingNoteInfo> list = new ArrayList<>();
        if (notes != null) for (ShippingNoteInfo n : notes) list.add(n);
        return list;
    }
}
