/*
 * Writes a FavaDiagnosticsEntity into a Parcel as three numbered fields and rebuilds it again,
 * serving as the Parcelable.Creator for that type. writeToParcel puts fields 1 to 3 between a
 * begin and a finish header. parseEntity reads fields by id until the parcel position reaches the
 * end value, so both sides must keep the same id-to-field mapping.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public class FavaDiagnosticsEntityCreator
        implements Parcelable.Creator {
    public static void writeToParcel(FavaDiagnosticsEntity entity, Parcel parcel,
                                     int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, entity.a);
        ParcelWriter.writeString(parcel, 2, entity.b, false);
        ParcelWriter.writeInt(parcel, 3, entity.c);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }

    public FavaDiagnosticsEntity parseEntity(Parcel parcel) {
        int size = zza.p(parcel);
        int i = 0;
        String str = null;
        int i2 = 0;
        while (parcel.dataPosition() < size) {
            int next = zza.o(parcel);
            int fieldId = zza.r(next);
            if (fieldId == 1) {
                i = zza.q(parcel, next);
            } else if (fieldId == 2) {
                str = zza.y(parcel, next);
            } else if (fieldId != 3) {
                zza.k(parcel, next);
            } else {
                i2 = zza.q(parcel, next);
            }
        }
        // The read must end exactly at the end value; a position past it throws an exception that
        // reports that end value instead of returning an entity.
        if (parcel.dataPosition() == size) {
            return new FavaDiagnosticsEntity(i, str, i2);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(size);
        throw new zza.zza(sb.toString(), parcel);
    }

    public FavaDiagnosticsEntity[] newEntityArray(int i) {
        return new FavaDiagnosticsEntity[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseEntity(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newEntityArray(i);
    }
}
