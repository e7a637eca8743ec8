// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ugc.external.UgcPanel (not served): the panel with the
// details of a reported road event (jam, accident) in the page's container. There is no UGC server here: loadData
// hands the given details on to the data listener as they are, show makes the container visible, close hides it
// and tells the page (onClose).
package com.baidu.navisdk.ugc.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.comapi.ugc.UgcDataListener;
import com.baidu.navisdk.ugc.callback.UgcPanelCallback;

public class UgcPanel {
    private final Activity activity;
    private final ViewGroup container;
    private final UgcPanelCallback callback;
    private UgcDataListener dataListener;
    private String eventId;
    private Bundle data;
    private boolean showing;

    public UgcPanel(Activity activity, ViewGroup container, UgcPanelCallback callback) {
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    public void setDataListener(UgcDataListener listener) {
        this.dataListener = listener;
    }

    public void loadData(String eventId, Bundle bundle) {
        this.eventId = eventId;
        this.data = bundle != null ? bundle : new Bundle();
        if (dataListener != null) dataListener.onLoadDataDone(data, null);
    }

    public String getEventId() {
        return eventId;
    }

    public void show() {
        showing = true;
        if (container != null) container.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    public void close() {
        if (!showing) return;
        showing = false;
        if (container != null) container.setVisibility(View.GONE);
        if (dataListener != null) dataListener.onDataCleared(data);
        if (callback != null) callback.onClose();
    }

    public void onBackPressed() {
        if (callback == null || callback.isCancelable()) close();
    }

    /** The panel starts no activities of its own (no photo picking here). */
    public boolean canHandleRequest(int requestCode) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        showing = false;
        dataListener = null;
    }
}
