/*
 * Static entry points that return a pay-channel or service-channel provider for a code by
 * delegating to the matching factory, or null when no context is given.
 */
package unnamed;

import android.content.Context;

// 通过这里创建通道提供者
public class ChannelFactoryHelper {

    public static PayChannelProvider createPayProvider(Context context, String code) {
        if (context == null) {
            return null;
        }
        return PayChannelFactory.create(context, code);
    }

    public static String getNone() {
        return null;
    }

    public static ChannelServiceProvider createServiceProvider(Context context, String code) {
        if (context == null) {
            return null;
        }
        return ChannelServiceFactory.create(context, code);
    }
}
