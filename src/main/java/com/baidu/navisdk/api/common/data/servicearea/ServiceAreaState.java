/*
 * Holds current, start and end indexes, a total count, a state code and a set of string items.
 * Every field is volatile, so a write on one thread is seen by later reads on another, but no
 * group of fields is updated together atomically.
 */
package com.baidu.navisdk.api.common.data.servicearea;

import androidx.collection.ArraySet;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceAreaState {
    private volatile int currentIndex;
    private volatile int totalCount;
    private volatile int startIndex;
    private volatile int endIndex;
    private volatile int state;

    /**
     * Never null: the constructor creates an empty set and setItems rejects null.
     */
    private volatile ArraySet<String> items;

    public final void setItems(final ArraySet<String> s8) {
        Intrinsics.checkNotNullParameter(s8, "<set-?>");
        // Stores the caller's set itself, so later changes the caller makes to it show up here.
        items = s8;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final ArraySet<String> getItems() {
        // Returns the live set; volatile covers only this reference, not changes made inside the
        // set.
        return items;
    }

    public final int getState() {
        return state;
    }

    public final void setCurrentIndex(final int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public final void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setStartIndex(final int startIndex) {
        this.startIndex = startIndex;
    }

    public final void setEndIndex(final int endIndex) {
        this.endIndex = endIndex;
    }

    public final void setState(final int state) {
        this.state = state;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    public ServiceAreaState() {
        items = new ArraySet<>();
    }
}
