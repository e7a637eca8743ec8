/*
 * Fixed profile with default spacing 10, and width 156 for inputs up to 8, 155 above.
 */
package unnamed;

public final class FontMetricsProfile extends MetricsBase {

    @Override
    public int getDefaultSpacing() {
        return 10;
    }

    @Override
    public int widthFor(int p) {
        return p<=8 ? 156 : 155;
    }

    public FontMetricsProfile() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }
}
