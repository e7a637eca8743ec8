/*
 * Mutable holder for a label, flag, int array and status, each set without checks.
 */
package unnamed;

public final class ValueHolder2 {
    public String label;
    public boolean enabled;
    public int[] values;
    public int status;

    public void setLabel(String l) {
        label = l;
    }

    public void setEnabled(boolean e) {
        enabled = e;
    }

    public void setValues(int[] v) {
        // Stores the caller's array itself, so later changes to it show through here.
        values = v;
    }

    public void setStatus(int s) {
        status = s;
    }
}
