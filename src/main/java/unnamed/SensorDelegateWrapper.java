/*
 * Acts as a singleton AccountStore that forwards each query to the object returned by delegate(),
 * cast to AccountStore. getDelegateObject names the target, which loadAccountStore takes from
 * HttpManager. Every override other than getDelegateObject returns the target's answer unchanged,
 * so this class keeps no account state of its own.
 */
package unnamed;

public class SensorDelegateWrapper extends DelegateProxy implements AccountStore {


    public SensorDelegateWrapper() {
        super();
    }

    public static SensorDelegateWrapper getInstance() {
        // INSTANCE is declared at the end of the class, but static fields are set during class
        // initialization, before any call can reach this method.
        return INSTANCE;
    }

    @Override
    public boolean isLoggedIn() {
        // The cast fails with ClassCastException if the target is not an AccountStore, here and in
        // each forwarding method below.
        return ((AccountStore) delegate()).isLoggedIn();
    }

    @Override
    public boolean isActive() {
        return ((AccountStore) delegate()).isActive();
    }

    @Override
    public boolean isReady() {
        return ((AccountStore) delegate()).isReady();
    }

    @Override
    public boolean checkAccess(AccessTarget target, ListenerConfig config) {
        return ((AccountStore) delegate()).checkAccess(target, config);
    }

    @Override
    public boolean isValid() {
        return ((AccountStore) delegate()).isValid();
    }

    @Override
    public boolean isSyncing() {
        return ((AccountStore) delegate()).isSyncing();
    }

    @Override
    public boolean isBound() {
        return ((AccountStore) delegate()).isBound();
    }

    @Override
    public boolean isOnline() {
        return ((AccountStore) delegate()).isOnline();
    }

    @Override
    public boolean isConnected() {
        return ((AccountStore) delegate()).isConnected();
    }

    @Override
    public Object getDelegateObject() {
        return loadAccountStore();
    }

    @Override
    public boolean isLocationDim() {
        return ((AccountStore) delegate()).isLocationDim();
    }

    @Override
    public boolean isAuthorized() {
        return ((AccountStore) delegate()).isAuthorized();
    }

    public AccountStore loadAccountStore() {
        return HttpManager.getInstance().getAccountStore();
    }

    @Override
    public boolean canAccess(AccessTarget target) {
        return ((AccountStore) delegate()).canAccess(target);
    }

    @Override
    public int getState() {
        return ((AccountStore) delegate()).getState();
    }

    public static final SensorDelegateWrapper INSTANCE = new SensorDelegateWrapper();

}
