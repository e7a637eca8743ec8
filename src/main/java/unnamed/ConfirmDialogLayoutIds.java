/*
 * Holds a single compile-time integer constant named dialogLayoutId.
 */
package unnamed;

public final class ConfirmDialogLayoutIds {

    public static final int dialogLayoutId = 2130969877;
}
