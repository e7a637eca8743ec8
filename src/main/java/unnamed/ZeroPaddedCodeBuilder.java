/*
 * appendPaddedCode asks the source for a value from field and length, and lets the subclass write
 * a prefix from that value. It then writes computeSuffixValue of that value with leading zeros.
 */
package unnamed;

/**
 * 前缀+补零至至少六位的数字格式输出编码。
 */
public abstract class ZeroPaddedCodeBuilder extends CodeFormatter {
    public ZeroPaddedCodeBuilder(final be source) {
        super(source);
    }

    public abstract int computeSuffixValue(final int value);

    public abstract void appendPrefix(final StringBuilder codeText, final int value);

    public final void appendPaddedCode(final StringBuilder codeText, final int field, final int length) {
        final int value = getSource().computeValue(field, length);
        appendPrefix(codeText, value);
        final int suffixValue = computeSuffixValue(value);
        // Each of the five bases from 100000 down to 10 that the suffix is below adds one zero.
        // For example, 42 gives "000042", 0 gives "000000", and values of six or more digits get
        // no padding.
        int base = 100000;
        for (int i = 0; i < 5; i++) {
            if (suffixValue / base == 0) {
                codeText.append('0');
            }
            base /= 10;
        }
        codeText.append(suffixValue);
    }
}
