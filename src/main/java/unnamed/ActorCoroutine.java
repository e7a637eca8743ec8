/*
 * Couples a coroutine with its channel: cancelParent closes the channel, and handleException
 * closes it with the exception, passing that exception to ErrorReporter only when close returns
 * false and handled is false.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ActorCoroutine<E>
        extends AbstractCoroutine<E>
        implements ActorChannel<E>{

    public ActorCoroutine(CoroutineContext context, ChannelBuilder<E> channel) {
        super(context, channel, true, true);
    }

    @Override
    public void cancelParent(Unit value) {
        SendChannel2.Defaults.close(this.getChannel(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void handleException(Throwable e, boolean handled) {
        if (!this.getChannel().close(e)) {
            if (!handled) {
                ErrorReporter.report(this.getContext(), e);
            }

        }
    }
}
