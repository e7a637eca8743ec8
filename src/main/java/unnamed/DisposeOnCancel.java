/*
 * On cancellation calls dispose on the held gz; invoke casts its argument to Throwable, forwards
 * it to onCancel and returns fs2.a.
 */
package unnamed;

public final class DisposeOnCancel extends CancelHandler2 {
    public final gz disposable;

    public DisposeOnCancel(gz disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onCancel(Throwable cause) {
        disposable.dispose();
    }

    @Override
    public Object invoke(Object cause) {
        onCancel((Throwable) cause);
        return fs2.a;
    }
}
