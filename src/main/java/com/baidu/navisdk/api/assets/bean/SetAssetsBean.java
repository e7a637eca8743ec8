/*
 * Value object naming a car, a used color and a style for asset requests, with structural equality
 * and hashing. The no-argument constructor and the mask constructor let callers omit fields, each
 * omitted field falling back to 0 or null.
 */
package com.baidu.navisdk.api.assets.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SetAssetsBean {
    private int carId;
    private String usedColorId;
    private String styleId;

    public final int getCarId() {
        return this.carId;
    }

    public final void setCarId(int carId) {
        this.carId = carId;
    }

    public final String getUsedColorId() {
        return this.usedColorId;
    }

    public final void setUsedColorId(String usedColorId) {
        this.usedColorId = usedColorId;
    }

    public final String getStyleId() {
        return this.styleId;
    }

    public final void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public SetAssetsBean(int carId, String usedColorId, String styleId) {
        super();
        this.carId = carId;
        this.usedColorId = usedColorId;
        this.styleId = styleId;
    }

    // 按掩码位使用默认值：carId为0，usedColorId和styleId为null
    public SetAssetsBean(int carId, String usedColorId, String styleId, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets carId, bit 2 usedColorId, bit 4 styleId; e.g. mask 6 with carId 9 keeps 9
        // and nulls both strings.
        this((mask & 1) != 0 ? 0 : carId,
                (mask & 2) != 0 ? null : usedColorId,
                (mask & 4) != 0 ? null : styleId);
    }

    public SetAssetsBean() {
        // Mask 7 sets all three bits, so the result is carId 0 with null strings whatever
        // arguments are passed.
        this(0, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SetAssetsBean)) {
            return false;
        } else {
            SetAssetsBean bean = (SetAssetsBean)other;
            // carId is compared first; the strings are then compared null-safely, so two nulls
            // count as equal.
            if (this.carId != bean.carId) {
                return false;
            } else if (!Intrinsics.areEqual(this.usedColorId, bean.usedColorId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.styleId, bean.styleId);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines fields with multiplier 31 and nulls as 0, matching equals; e.g. carId 5 with
        // both strings null gives (5*31+0)*31+0 = 4805.
        int result = Integer.hashCode(this.carId);
        result = result * 31 + (this.usedColorId == null ? 0 : this.usedColorId.hashCode());
        return result * 31 + (this.styleId == null ? 0 : this.styleId.hashCode());

    }


    @Override
    public String toString() {
        return "BNSetAssetsBean(carId=" + this.carId + ", usedColorId=" + this.usedColorId + ", styleId=" + this.styleId + ')';
    }
}
