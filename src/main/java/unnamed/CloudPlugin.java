/*
 * Plugin that passes "sp_plugin_cloud" to its base class and is reached through one shared
 * instance held by a nested holder class.
 */
package unnamed;

/**
 * 云插件实现
 */
public class CloudPlugin extends BasePlugin {

    public CloudPlugin() {
        super("sp_plugin_cloud");
    }
    @Override
    public void onInit() {
    }
    @Override
    public BaseDispatcher<LabeledCommand> createRequest(LabeledCommand command, ListenerConfig config) {
        return null;
    }

    /**
     * Returns the instance built when the holder class is first initialized, so creation happens
     * once per class loader.
     */
    public static CloudPlugin getInstance() {
        return SingletonHolder.get();
    }
    public static class SingletonHolder {
        public static final CloudPlugin INSTANCE = new CloudPlugin();
        public static CloudPlugin get() {
            return INSTANCE;
        }
    }
}
