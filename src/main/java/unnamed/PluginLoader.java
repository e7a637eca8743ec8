/*
 * Creates plugin objects from descriptions kept in CloudPlugin. loadPlugin reads the JSON entry
 * stored under a key built from the plugin type and name, and accepts it only when its "t" field
 * equals the requested name. It then hands the parsed PluginInfo to instantiate, which resolves a
 * class and creates an instance of it. Every failure is logged and yields null, so callers must
 * handle null.
 */
package unnamed;

import org.json.JSONObject;

public class PluginLoader<T> {
    public String pluginType;

    public PluginLoader(String pluginType) {
        this.pluginType = pluginType;
    }

    public T loadPlugin(String name) {
        try {
            // For type "feed" and name "main" the key is "list_feed_main"; a missing entry yields
            // an empty JSON object.
            JSONObject plugin = CloudPlugin.getInstance().optJsonObject("list_" + pluginType + "_" + name, new JSONObject());
            if (plugin.optString("t", "").equals(name)) {
                return instantiate(PluginInfo.fromJson(plugin));
            }
        } catch (Throwable e) {
            LOG.e("PluginLoader", e);
        }
        return null;
    }

    public final T instantiate(PluginInfo plugin) {
        try {
            Class<?> dispatcherClass = PluginClassResolver.resolveClass(plugin);
            if (dispatcherClass != null) {
                // newInstance calls the no-argument constructor; the cast to T is not checked at
                // run time.
                Object dispatcher = dispatcherClass.newInstance();
                if (dispatcher != null) {
                    LOG.info("PluginLoader", "loader class " + dispatcher.getClass().getName());
                    return (T) dispatcher;
                }
            } else {
                LOG.info("PluginLoader", "loader class fail:" + plugin.name);
            }
        } catch (Throwable e) {
            LOG.e("PluginLoader", e);
        }
        return null;
    }
}
