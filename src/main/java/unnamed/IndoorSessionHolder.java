/*
 * Keeps one shared IndoorLocationService in a volatile static field. start creates and launches it
 * only when none exists, so later start calls ignore their arguments; stop and destroy act only on
 * an existing instance.
 */
package unnamed;

public class IndoorSessionHolder {
    public static volatile IndoorLocationService instance;

    public static void stop() {
        if (instance != null) {
            instance.launch();
        }
    }

    public static void start(boolean fallback, ListenerConfig cfg) {

        if (instance == null) {
            instance = new IndoorLocationService(fallback, cfg);
            instance.launch();
        }

    }

    public static void destroy() {
        if (instance != null) {
            instance.release();
        }
    }


}
