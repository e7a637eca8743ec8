/*
 * Static entry points that pass the scope, context, start mode and block straight to vg.
 * launch$default also forwards the mask and marker. Neither method adds logic of its own.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineLaunchKt {
    public static is0 launch$default(gs scope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, vf0 block, int mask, Object marker) {
        return vg.b(scope, coroutineContext, coroutineStart, block, mask, marker);
    }

    public static final is0 launch(gs scope, CoroutineContext coroutineContext, CoroutineStart coroutineStart,
            vf0<? super gs, ? super nr<? super fs2>, ? extends Object> block) {
        return vg.a(scope, coroutineContext, coroutineStart, block);
    }
}
