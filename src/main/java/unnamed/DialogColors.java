/*
 * Holds two int constants, each assigned once in the static initializer.
 */
package unnamed;

public final class DialogColors {
    public static final int colorPrimary;
    public static final int colorSecondary;

    static {
        colorPrimary = 2131099846;
        colorSecondary = 2131099847;
    }
}
