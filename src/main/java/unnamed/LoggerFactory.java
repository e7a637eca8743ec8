package unnamed;

/**
 * Hands out the app's Logger for a class. Logger's calls are static, so every class shares one.
 */
public class LoggerFactory {

    public static final Logger LOGGER = new Logger();

    public static Logger getLogger(Class<?> cls) {
        return LOGGER;
    }
}
