/*
 * Receives a selected TransportNode with its position, and reports whether selection and
 * multi-selection are allowed.
 */
package unnamed;

public interface SelectionCallback {
    void onNodeSelected(TransportNode node, int position);
    boolean canSelect();
    boolean isMultiSelect();
}
