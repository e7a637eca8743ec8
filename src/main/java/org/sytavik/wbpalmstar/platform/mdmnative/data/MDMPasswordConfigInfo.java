/*
 * Holds an MDM password policy read from a property-list dictionary and passes it between Android
 * components as a Parcelable. fromDictionary fills the fields from the dictionary keys, and
 * writeToParcel writes them as ten ints. CREATOR builds instances back from a parcel. A field
 * whose key is missing in the dictionary keeps its initial value.
 */
package org.sytavik.wbpalmstar.platform.mdmnative.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dd.plist.NSDictionary;

import unnamed.PasswordConfigInfoCreator;

public class MDMPasswordConfigInfo implements Parcelable {

    /**
     * Each policy field starts at -1, so a reader can tell "key absent from the dictionary" from a
     * real value such as 0.
     */
    public int allowSimple = -1;
    public int forcePin = -1;
    public int maxFailedAttempts = -1;
    public int maxGracePeriod = -1;
    public int maxInactivity = -1;
    public int maxPinAgeInDays = -1;
    /**
     * Unlike the other fields, this starts at 0, so an absent key reads the same as an explicit
     * zero.
     */
    public int minComplexChars;
    public int minLength = -1;
    public int pinHistory = -1;
    public int requireAlphanumeric = -1;

    public static final Parcelable.Creator CREATOR = new PasswordConfigInfoCreator();

    /**
     * Boolean keys become 1 when their string form equals "true" exactly (case-sensitive) and 0
     * otherwise, so "TRUE" gives 0. Integer keys go through Integer.parseInt, which throws
     * NumberFormatException on a non-numeric value such as "abc". A null dictionary throws
     * NullPointerException at the first containsKey.
     */
    public static MDMPasswordConfigInfo fromDictionary(NSDictionary nsDictionary) {
        MDMPasswordConfigInfo passwordConfigInfo = new MDMPasswordConfigInfo();

        // The dictionary spells some keys with capitals, as "forcePIN" and "maxPINAgeInDays".
        // Renaming these strings to match the field names would stop those values from being read.
        if (nsDictionary.containsKey("forcePIN")) {
            String forcePinStr = nsDictionary.get("forcePIN").toString();
            if (forcePinStr.equals("true")) {
                passwordConfigInfo.forcePin = 1;
            } else {
                passwordConfigInfo.forcePin = 0;
            }

        }
        if (nsDictionary.containsKey("allowSimple")) {
            String allowSimpleStr = nsDictionary.get("allowSimple").toString();
            if (allowSimpleStr.equals("true")) {
                passwordConfigInfo.allowSimple = 1;
            } else {
                passwordConfigInfo.allowSimple = 0;
            }

        }
        if (nsDictionary.containsKey("requireAlphanumeric")) {
            String requireAlphanumericStr = nsDictionary.get("requireAlphanumeric")
                    .toString();
            if (requireAlphanumericStr.equals("true")) {
                passwordConfigInfo.requireAlphanumeric = 1;
            } else {
                passwordConfigInfo.requireAlphanumeric = 0;
            }
        }
        if (nsDictionary.containsKey("minLength")) {
            passwordConfigInfo.minLength = Integer.parseInt(nsDictionary.get(
                    "minLength").toString());
        }
        if (nsDictionary.containsKey("minComplexChars")) {
            passwordConfigInfo.minComplexChars = Integer.parseInt(nsDictionary
                    .get("minComplexChars").toString());
        }
        if (nsDictionary.containsKey("maxPINAgeInDays")) {
            passwordConfigInfo.maxPinAgeInDays = Integer.parseInt(nsDictionary
                    .get("maxPINAgeInDays").toString());
        }
        if (nsDictionary.containsKey("maxInactivity")) {
            passwordConfigInfo.maxInactivity = Integer.parseInt(nsDictionary
                    .get("maxInactivity").toString());
        }
        if (nsDictionary.containsKey("maxGracePeriod")) {
            passwordConfigInfo.maxGracePeriod = Integer.parseInt(nsDictionary
                    .get("maxGracePeriod").toString());
        }
        if (nsDictionary.containsKey("maxFailedAttempts")) {
            passwordConfigInfo.maxFailedAttempts = Integer.parseInt(nsDictionary
                    .get("maxFailedAttempts").toString());
        }
        if (nsDictionary.containsKey("pinHistory")) {
            passwordConfigInfo.pinHistory = Integer.parseInt(nsDictionary.get(
                    "pinHistory").toString());
        }

        return passwordConfigInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A reader of this parcel must read the ints back in this exact order: forcePin,
        // requireAlphanumeric, allowSimple, minLength, minComplexChars, maxPinAgeInDays,
        // maxInactivity, maxGracePeriod, maxFailedAttempts, pinHistory. This order differs from
        // the order the fields are declared in.
        dest.writeInt(forcePin);
        dest.writeInt(requireAlphanumeric);
        dest.writeInt(allowSimple);
        dest.writeInt(minLength);
        dest.writeInt(minComplexChars);
        dest.writeInt(maxPinAgeInDays);
        dest.writeInt(maxInactivity);
        dest.writeInt(maxGracePeriod);
        dest.writeInt(maxFailedAttempts);
        dest.writeInt(pinHistory);
    }
}
