// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.context.ContextFactory: makes the SDK context of an
// Android context.
package com.baidu.navisdk.context;

import android.content.Context;

public final class ContextFactory {
    private ContextFactory() { }

    public static BNContext create(Context context) {
        return new BNContext(context);
    }
}
