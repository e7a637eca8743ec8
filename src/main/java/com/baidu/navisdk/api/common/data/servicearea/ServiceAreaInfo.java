/*
 * Mutable holder for one service-area entry, keeping a type code, a name, a distance and a styled
 * description that its getters return exactly as last set.
 */
package com.baidu.navisdk.api.common.data.servicearea;

import android.text.SpannableString;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceAreaInfo {
    private int type;
    /**
     * No initial value, so getDescription returns null until setDescription is called;
     * setDescription also accepts null.
     */
    private SpannableString description;
    /**
     * -1 marks a distance that has not been set yet; setDistance replaces it with no range check.
     */
    private double distance = -1;
    /**
     * Starts as an empty string and setName rejects null, so getName never returns null.
     */
    private String name = "";

    public final int getType() {
        return type;
    }

    public final void setType(final int type) {
        this.type = type;
    }

    public final void setDistance(final double v) {
        distance = v;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDescription(final SpannableString description) {
        this.description = description;
    }

    public final void setName(final String name) {
        // Throws before the assignment when name is null, so the previous name is kept.
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setValue(final int value) {

    }

    public final void setTime(final long time) {

    }

    public final void setTag(final String tag) {
        Intrinsics.checkNotNullParameter(tag, "<set-?>");

    }

    public final void setScore(final double score) {

    }

    public final String getName() {
        return name;
    }

    public final void setLevel(final int level) {

    }

    public final void setCode(final String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");

    }

    public final SpannableString getDescription() {
        return description;
    }

    public final void setCount(final int count) {

    }

    public final void setNote(final String note) {
        Intrinsics.checkNotNullParameter(note, "<set-?>");

    }

    public final void setSummary(final String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");

    }

    public final void setId(final String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");

    }

    public final void setRemainDist(final int i) {

    }

    public final void setAddDist(final int i) {

    }
}
