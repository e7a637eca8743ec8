/*
 * Converts GoogleSignInOptions to and from a Parcel as a framed record of numbered fields.
 * writeOptions opens a header, writes fields 1 to 8 in order and closes the header with the
 * returned offset. readOptions reads field headers until the record's end position and assigns
 * each field by its id, so the order of fields in the parcel does not matter. createFromParcel and
 * newArray only delegate to readOptions and createArray.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class GoogleSignInOptionsCreator implements Parcelable.Creator {
    public GoogleSignInOptionsCreator() {
    }

    public static void writeOptions(GoogleSignInOptions options, Parcel parcel, int flags) {
        // The offset returned here must reach finishObjectHeader after the last field, so every
        // field write has to go between these two calls.
        int offset = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, options.a);
        ParcelWriter.writeTypedList(parcel, 2, options.i(), false);
        ParcelWriter.writeParcelable(parcel, 3, options.h(), flags, false);
        ParcelWriter.writeBoolean(parcel, 4, options.j());
        ParcelWriter.writeBoolean(parcel, 5, options.k());
        ParcelWriter.writeBoolean(parcel, 6, options.l());
        ParcelWriter.writeString(parcel, 7, options.D(), false);
        ParcelWriter.writeString(parcel, 8, options.E(), false);
        ParcelWriter.finishObjectHeader(parcel, offset);
    }

    public GoogleSignInOptions readOptions(Parcel parcel) {
        int end = zza.p(parcel);
        ArrayList<Scope> scopes = null;
        Account account = null;
        boolean forceCodeForRefreshToken = false;
        boolean serverAuthRequested = false;
        boolean idTokenRequested = false;
        String serverClientId = null;
        String hostedDomain = null;
        // Fields absent from the parcel keep these defaults: null for the list, the account and
        // both strings, false for the flags and 0 for the version.
        int versionCode = 0;

        while(parcel.dataPosition() < end) {
            int index = zza.o(parcel);
            // The ids match writeOptions: 1 is the version, 2 the scopes, 3 the account, 4 to 6
            // the three flags in constructor order, and 7 and 8 the two strings.
            switch (zza.r(index)) {
                case 1:
                    versionCode = zza.q(parcel, index);
                    break;
                case 2:
                    scopes = zza.m(parcel, index, Scope.CREATOR);
                    break;
                case 3:
                    account = zza.b(parcel, index, Account.CREATOR);
                    break;
                case 4:
                    idTokenRequested = zza.n(parcel, index);
                    break;
                case 5:
                    serverAuthRequested = zza.n(parcel, index);
                    break;
                case 6:
                    forceCodeForRefreshToken = zza.n(parcel, index);
                    break;
                case 7:
                    serverClientId = zza.y(parcel, index);
                    break;
                case 8:
                    hostedDomain = zza.y(parcel, index);
                    break;
                // Ids outside 1 to 8 are passed to zza.k and set no field here.
                default:
                    zza.k(parcel, index);
            }
        }

        // A position past end means the last field read ran beyond the record, so an exception is
        // thrown instead of returning options.
        if (parcel.dataPosition() != end) {
            throw new zza.zza("Overread allowed size end=" + end, parcel);
        } else {
            return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthRequested, forceCodeForRefreshToken, serverClientId, hostedDomain);
        }
    }

    public GoogleSignInOptions[] createArray(int size) {
        return new GoogleSignInOptions[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readOptions(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
