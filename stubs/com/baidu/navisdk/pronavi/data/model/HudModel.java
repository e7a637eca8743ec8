// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.HudModel (not in the first commit):
// the head-up display's data on the guidance page: whether the HUD shows, and each update for it (the engine's
// guidance bundle: next turn and distance; whether the car is on a highway).
package com.baidu.navisdk.pronavi.data.model;

import android.os.Bundle;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;

import java.util.concurrent.atomic.AtomicBoolean;

public class HudModel extends BaseModel<PageLogic> {
    /** Whether the HUD is showing (it starts showing). */
    public final AtomicBoolean showState = new AtomicBoolean(true);
    private final MutableLiveEvent<Update> updateEvent = new MutableLiveEvent<>();

    public AtomicBoolean getShowState() {
        return showState;
    }

    public MutableLiveEvent<Update> getUpdateEvent() {
        return updateEvent;
    }

    /** One update for the HUD. */
    public static class Update {
        public boolean isHudUpdate;
        public Bundle bundle;
        public boolean isHighway;

        @Override
        public String toString() {
            return "HudUpdate(hud=" + isHudUpdate + ", highway=" + isHighway + ", " + bundle + ")";
        }
    }
}
