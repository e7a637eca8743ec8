/*
 * Writes and reads an AuthAccountResult as a sequence of numbered fields: ids 1 and 2 hold ints
 * and id 3 holds a Parcelable, read back as an Intent. The Parcelable.Creator methods just
 * delegate to readFromParcel and createArray.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.signin.internal.AuthAccountResult;

public class AuthAccountResultCreator implements Parcelable.Creator {
    /**
     * The position returned by beginObjectHeader must be passed to finishObjectHeader after the
     * last field.
     */
    public static void writeToParcel(AuthAccountResult authAccountResult, Parcel parcel, int i) {
        int i2 = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, authAccountResult.a);
        ParcelWriter.writeInt(parcel, 2, authAccountResult.h());
        ParcelWriter.writeParcelable(parcel, 3, authAccountResult.i(), i, false);
        ParcelWriter.finishObjectHeader(parcel, i2);
    }

    public AuthAccountResult readFromParcel(Parcel parcel) {
        int p = zza.p(parcel);
        int i = 0;
        Intent intent = null;
        int i2 = 0;
        // Fields may come in any order; ids other than 1 to 3 go to zza.k, and ids never seen keep
        // their 0 or null defaults.
        while (parcel.dataPosition() < p) {
            int o = zza.o(parcel);
            int r = zza.r(o);
            if (r == 1) {
                i2 = zza.q(parcel, o);
            } else if (r == 2) {
                i = zza.q(parcel, o);
            } else if (r != 3) {
                zza.k(parcel, o);
            } else {
                intent = zza.b(parcel, o, Intent.CREATOR);
            }
        }
        // Reading must end exactly at p; any other position throws with the overread message.
        if (parcel.dataPosition() == p) {
            return new AuthAccountResult(i2, i, intent);
        }
        throw new zza.zza_2(
                new StringBuilder(37).append("Overread allowed size end=").append(p).toString(), parcel);
    }

    public AuthAccountResult[] createArray(int i) {
        return new AuthAccountResult[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
