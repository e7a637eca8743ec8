/*
 * CodeFormatter variant that ignores firstValue, always appends the fixed prefix (3103) and uses
 * the suffix length itself as the suffix value.
 */
package unnamed;

public final class FixedCodeFormatter extends CodeFormatter {
    public FixedCodeFormatter(DecoderInput input) {
        super(input);
    }

    @Override
    public void appendPrefix(StringBuilder builder, int firstValue) {
        builder.append("(3103)");
    }

    @Override
    public int computeSuffixValue(int suffixLength) {
        return suffixLength;
    }
}
