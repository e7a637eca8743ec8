package unnamed;

/**
 * Makes sure the app-wide controller exists before a request shows its loading dialog. Safe to
 * call any number of times.
 */
public final class AppInitializer {

    public static void init() {
        AppController.getInstance();
    }

    public static void initialize() {
        init();
    }
}
