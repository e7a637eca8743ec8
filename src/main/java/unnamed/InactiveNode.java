/*
 * A job state that always reports inactive and only exposes the NodeList given at construction.
 * toString falls back to Object's default form.
 */
package unnamed;

/**
 * Inactive state that holds an underlying list.
 */
public final class InactiveNode implements ActiveJob {
    public final NodeList list;

    public InactiveNode(NodeList list) {
        this.list = list;
    }

    @Override
    public NodeList getList() {
        return list;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
