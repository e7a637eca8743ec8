/*
 * Holds a traffic-light view's visibility switches for back, speed, voice, lane line, scale and
 * location, plus four padding values. It converts them to and from a compact form: a bit flag and
 * a "left|top|right|bottom" string. init decodes both forms, toViewFlag and getPaddingString
 * encode them back, and the setters change single values in between. Switches start true and
 * paddings start at 0 until init or a setter changes them.
 */
package com.baidu.navisdk.trafficlightcruise.data;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;



public class TrafficLightViewConfig {

    public static final Companion Companion = new Companion(null);
    /**
     * Each switch owns one distinct bit; init and toViewFlag must use the same bits for a flag to
     * round-trip.
     */
    private static final int FLAG_BACK = 0x01;
    private static final int FLAG_SPEED = 0x02;
    private static final int FLAG_VOICE = 0x04;
    private static final int FLAG_LANE_LINE = 0x08;
    private static final int FLAG_SCALE = 0x10;
    private static final int FLAG_LOCATION = 0x20;

    private int topPadding;
    private int bottomPadding;
    private int leftPadding;
    private int rightPadding;

    private boolean isBackVisible = true;
    private boolean isSpeedVisible = true;
    private boolean isVoiceVisible = true;
    private boolean isLaneLineVisible = true;
    private boolean isScaleVisible = true;
    private boolean isLocationVisible = true;

    /**
     * Every switch is overwritten from flag, so a clear bit hides its control despite the true
     * defaults. For example, flag 0x23 shows back, speed and location only, and bits above 0x20
     * are ignored.
     */
    public final void init(final int flag, final String paddingString) {
        this.isBackVisible = (flag & FLAG_BACK) != 0;
        this.isSpeedVisible = (flag & FLAG_SPEED) != 0;
        this.isVoiceVisible = (flag & FLAG_VOICE) != 0;
        this.isLaneLineVisible = (flag & FLAG_LANE_LINE) != 0;
        this.isScaleVisible = (flag & FLAG_SCALE) != 0;
        this.isLocationVisible = (flag & FLAG_LOCATION) != 0;
        parsePaddingValue(paddingString);
    }

    public final void parsePaddingValue(final String paddingString) {
        // Splits on every '|' with no limit, so an empty string yields one empty part and all four
        // paddings end up 0.
        List<String> parts = StringsKt.split(paddingString, new String[]{"|"}, false, 0);
        List<Integer> result = new ArrayList<>(parts.size());
        for (String element : parts) {
            // Parts that are not plain integers, including empty or space-padded ones, become 0.
            // For example, "10|x|30" gives [10, 0, 30].
            Integer s = StringsKt.toIntOrNull(element);
            result.add(s != null ? s : 0);
        }


        // getOrNull returns null past the end, so missing trailing parts leave those paddings at 0
        // and parts beyond the fourth are ignored. The left, top, right, bottom order matches
        // getPaddingString, so "8|16|8|0" round-trips.
        final Integer left = CollectionsKt.getOrNull(result, 0);
        this.leftPadding = left != null ? left : 0;

        final Integer top = CollectionsKt.getOrNull(result, 1);
        this.topPadding = top != null ? top : 0;

        final Integer right = CollectionsKt.getOrNull(result, 2);
        this.rightPadding = right != null ? right : 0;

        final Integer bottom = CollectionsKt.getOrNull(result, 3);
        this.bottomPadding = bottom != null ? bottom : 0;
    }

    /**
     * This is the inverse of init's decoding; with every switch true the result is 0x3F (63).
     */
    public final int toViewFlag() {
        int flag = 0;
        boolean isBackVisible = this.isBackVisible;
        if (isBackVisible) {
            flag |= FLAG_BACK;
        }

        boolean isSpeedVisible = this.isSpeedVisible;
        if (isSpeedVisible) {
            flag |= FLAG_SPEED;
        }

        boolean isVoiceVisible = this.isVoiceVisible;
        if (isVoiceVisible) {
            flag |= FLAG_VOICE;
        }

        boolean isLaneLineVisible = this.isLaneLineVisible;
        if (isLaneLineVisible) {
            flag |= FLAG_LANE_LINE;
        }

        boolean isScaleVisible = this.isScaleVisible;
        if (isScaleVisible) {
            flag |= FLAG_SCALE;
        }

        boolean isLocationVisible = this.isLocationVisible;
        return isLocationVisible ? flag | FLAG_LOCATION : flag;
    }

    /**
     * 返回数据格式：leftPadding|topPadding|rightPadding|bottomPadding
     *
     * @return String
     */
    public final String getPaddingString() {
        // Negative paddings print with a minus sign and parse back through toIntOrNull, so any int
        // value survives a round trip.
        int left = this.leftPadding;
        int top = this.topPadding;
        return left + "|" + top + "|" + this.rightPadding + "|" + this.bottomPadding;
    }

    public final int getLeftPadding() {
        return this.leftPadding;
    }

    public final void setLeftPadding(final int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public final int getTopPadding() {
        return this.topPadding;
    }

    public final void setTopPadding(final int topPadding) {
        this.topPadding = topPadding;
    }

    public final int getRightPadding() {
        return this.rightPadding;
    }

    public final void setRightPadding(final int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public final int getBottomPadding() {
        return this.bottomPadding;
    }

    public final void setBottomPadding(final int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public final boolean isLocationVisible() {
        return this.isLocationVisible;
    }

    public final void setLocationVisible(final boolean isLocationVisible) {
        this.isLocationVisible = isLocationVisible;
    }

    public final boolean isSpeedVisible() {
        return this.isSpeedVisible;
    }

    public final void setSpeedVisible(final boolean isSpeedVisible) {
        this.isSpeedVisible = isSpeedVisible;
    }

    public final boolean isVoiceVisible() {
        return this.isVoiceVisible;
    }

    public final void setVoiceVisible(final boolean isVoiceVisible) {
        this.isVoiceVisible = isVoiceVisible;
    }


    public final boolean isLaneLineVisible() {
        return this.isLaneLineVisible;
    }

    public final void setLaneLineVisible(final boolean isLaneLineVisible) {
        this.isLaneLineVisible = isLaneLineVisible;
    }

    public final boolean isScaleVisible() {
        return this.isScaleVisible;
    }

    public final void setScaleVisible(final boolean isScaleVisible) {
        this.isScaleVisible = isScaleVisible;
    }

    public final boolean isBackVisible() {
        return this.isBackVisible;
    }

    public final void setBackVisible(final boolean isBackVisible) {
        this.isBackVisible = isBackVisible;
    }

    /**
     * Declares no members of its own; the public constructor taking DefaultConstructorMarker
     * simply delegates to the private one, and the static Companion field holds the instance
     * created at class load.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker kxDefaultConstructorMarker) {
            this();
        }
    }
}
