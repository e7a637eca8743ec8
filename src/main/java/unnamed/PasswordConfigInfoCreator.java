package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.sytavik.wbpalmstar.platform.mdmnative.data.MDMPasswordConfigInfo;

/**
 * Reads an MDMPasswordConfigInfo back from a parcel, in the order writeToParcel wrote it.
 */
public class PasswordConfigInfoCreator implements Parcelable.Creator<MDMPasswordConfigInfo> {

    @Override
    public MDMPasswordConfigInfo createFromParcel(Parcel in) {
        MDMPasswordConfigInfo info = new MDMPasswordConfigInfo();
        info.forcePin = in.readInt();
        info.requireAlphanumeric = in.readInt();
        info.allowSimple = in.readInt();
        info.minLength = in.readInt();
        info.minComplexChars = in.readInt();
        info.maxPinAgeInDays = in.readInt();
        info.maxInactivity = in.readInt();
        info.maxGracePeriod = in.readInt();
        info.maxFailedAttempts = in.readInt();
        info.pinHistory = in.readInt();
        return info;
    }

    @Override
    public MDMPasswordConfigInfo[] newArray(int size) {
        return new MDMPasswordConfigInfo[size];
    }
}
