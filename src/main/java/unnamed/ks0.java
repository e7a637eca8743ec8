/*
 * A job that attaches to a parent when built and records whether any ancestor reports getFlag
 * true; isTerminal is always true.
 */
package unnamed;

public class ks0 extends os0 implements zo {
    public final boolean flag;

    public ks0(CoroutineJob job) {
        super(true);
        attachParent(job);
        // Evaluated after attachParent, because the walk starts from the parent handle.
        this.flag = hasAncestorFlag();
    }

    // walks up the parent chain until an ancestor reports the flag
    public final boolean hasAncestorFlag() {
        // Climbs only through ChildCancelHandler handles; any other handle or a null owner ends
        // with false. A parent reporting false under a grandparent reporting true gives true.
        ParentHandle handle = getParentHandle();
        OwnedNode parent = handle instanceof ChildCancelHandler ? (ChildCancelHandler) handle : null;
        os0 job = parent == null ? null : parent.getOwner();
        if (job == null) return false;
        while (true) {
            if (job.getFlag()) return true;
            handle = job.getParentHandle();
            parent = handle instanceof ChildCancelHandler ? (ChildCancelHandler) handle : null;
            job = parent == null ? null : parent.getOwner();
            if (job == null) return false;
        }
    }

    @Override
    public boolean getFlag() {
        return flag;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }
}
