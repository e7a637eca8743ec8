/*
 * Exposes a Google Play services Status for any result type that implements it.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface PendingStatus {
    Status getStatus();
}
