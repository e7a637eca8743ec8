/*
 * Connects a child job to its parent job, the job returned by getJob(). When the parent is
 * cancelled, invoke passes the cause to onCancellation, which calls the owner's parentCancelled. A
 * cancelled child's cause is forwarded upward to the parent's childCancelled.
 */
package unnamed;

public final class ChildCancelHandler extends JobCancellingNode implements ChildHandle {
    public final ChildJob owner;

    public ChildCancelHandler(ChildJob owner) {
        this.owner = owner;
    }

    @Override
    public void onCancellation(Throwable cause) {
        owner.parentCancelled(getJob());
    }

    @Override
    public Job getParent() {
        return getJob();
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return getJob().childCancelled(cause);
    }

    @Override
    public Object invoke(Object o) {
        onCancellation((Throwable) o);
        return Unit.INSTANCE;
    }
}
