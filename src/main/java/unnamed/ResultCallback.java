/*
 * Callback interface whose one method receives a LocationSupport.LocationHelper.
 */
package unnamed;

public interface ResultCallback {
    void onResult(LocationSupport.LocationHelper helper);
}
