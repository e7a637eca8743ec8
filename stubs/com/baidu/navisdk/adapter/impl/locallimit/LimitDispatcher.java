// Stand-in for the Baidu navigation SDK's driving-restriction hub (com.baidu.navisdk.adapter.impl.locallimit.
// LimitDispatcher): passes the entry the user picked (with its event code) to the registered receivers.
package com.baidu.navisdk.adapter.impl.locallimit;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LimitDispatcher {
    private static final LimitDispatcher INSTANCE = new LimitDispatcher();
    private final CopyOnWriteArrayList<Receiver> receivers = new CopyOnWriteArrayList<>();

    public interface Receiver {
        void onDispatch(int code, Object data);
    }

    private LimitDispatcher() { }

    public static LimitDispatcher getInstance() {
        return INSTANCE;
    }

    public void addReceiver(Receiver r) {
        if (r != null && !receivers.contains(r)) receivers.add(r);
    }

    public void removeReceiver(Receiver r) {
        receivers.remove(r);
    }

    public void dispatch(int code, Object data) {
        for (Receiver r : receivers) r.onDispatch(code, data);
    }
}
