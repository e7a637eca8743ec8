/*
 * Declares the getters through which callers obtain shared services, one per service type.
 */
package unnamed;

public interface ComponentProvider {
    AccountStore getAccountStore();

    NetworkClient getNetworkClient();

    BluetoothProvider getConfigProvider();

    TaskRunner getTaskRunner();

    ImageLoader getImageLoader();

    WifiSource getStorageManager();

}
