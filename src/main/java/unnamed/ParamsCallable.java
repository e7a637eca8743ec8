/*
 * A Callable that runs ParamsProvider.buildParams later with a provider, context and map fixed at
 * construction, so the work can be handed to an executor. call returns the built String and lets
 * any exception from buildParams propagate.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ParamsCallable implements Callable {
    public final ParamsProvider provider;
    public final Context context;
    public final HashMap params;

    public ParamsCallable(ParamsProvider provider, Context context, HashMap params) {
        this.provider = provider;
        this.context = context;
        this.params = params;
    }

    public String compute() throws Exception {
        return ParamsProvider.buildParams(provider, context, params);
    }

    @Override
    public Object call() throws Exception {
        return compute();
    }
}
