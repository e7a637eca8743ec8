/*
 * Decides whether a range of characters reads right-to-left. A Heuristic scan returns one of three
 * state codes. BaseHeuristic validates the range, runs the scan, and falls back to defaultIsRtl
 * when the scan returns unknown or when no scan is configured. ConstantHeuristic supplies a fixed
 * fallback, and LocaleHeuristic derives its fallback from the default locale. The public constants
 * at the end combine a scan with a fallback.
 */
package unnamed;

import java.util.Locale;

/**
 * Several heuristics for figuring out the directionality of a block of text.
 */
public final class TextDirectionHeuristics {

    /**
     * RTL is 0 and LTR is 1, so these codes must match the switch cases in decide and in both
     * scanners.
     */
    private static final int STATE_RTL = 0;
    private static final int STATE_LTR = 1;
    private static final int STATE_UNKNOWN = 2;

    /**
     * Only the strong L, R and AL classes are decisive here; embedding and override marks count as
     * unknown.
     */
    public static int isRtlText(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return STATE_LTR;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return STATE_RTL;
            default:
                return STATE_UNKNOWN;
        }
    }

    /**
     * Unlike isRtlText, embedding and override formatting marks also count as decisive.
     */
    public static int isRtlTextOrFormat(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return STATE_LTR;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return STATE_RTL;
            default:
                return STATE_UNKNOWN;
        }
    }

    public interface Heuristic {
        int scan(CharSequence text, int start, int length);
    }

    public abstract static class BaseHeuristic implements TextDirectionHeuristic {
        public final Heuristic heuristic;

        public BaseHeuristic(Heuristic heuristic) {
            this.heuristic = heuristic;
        }

        @Override
        public boolean isRtl(CharSequence cs, int start, int count) {
            // Writing the test as a subtraction avoids the overflow that start + count could
            // cause. For example, length 5 with start 3 and count 3 gives 2 < 3 and throws.
            if (cs == null || start < 0 || count < 0 || cs.length() - count < start) {
                throw new IllegalArgumentException();
            }
            // A null heuristic skips scanning entirely, which is what makes the LTR, RTL and
            // LOCALE constants ignore the text.
            return (heuristic == null) ? defaultIsRtl() : decide(cs, start, count);
        }

        /**
         * Assumes heuristic is non-null; isRtl guarantees this, but a direct call with a null
         * heuristic throws NullPointerException.
         */
        public final boolean decide(CharSequence cs, int start, int count) {
            final int result = heuristic.scan(cs, start, count);
            switch (result) {
                case STATE_RTL:
                    return true;
                case STATE_LTR:
                    return false;
                default:
                    return defaultIsRtl();
            }
        }

        public abstract boolean defaultIsRtl();
    }

    public static class ConstantHeuristic extends BaseHeuristic {

        /**
         * Answer used whenever the scan is unknown or absent.
         */
        public final boolean rtl;

        public ConstantHeuristic(Heuristic heuristic, boolean rtl) {
            super(heuristic);
            this.rtl = rtl;
        }

        @Override
        public boolean defaultIsRtl() {
            return rtl;
        }
    }

    public static class FirstStrongHeuristic implements Heuristic {

        public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        @Override
        public int scan(CharSequence cs, int start, int count) {
            int state = STATE_UNKNOWN;
            final int limit = start + count;
            // The loop stops at the first decisive character; in "12 ab" the digits and space are
            // unknown, so 'a' decides LTR.
            for (int i = start; i < limit && state == STATE_UNKNOWN; ++i) {
                state = isRtlTextOrFormat(Character.getDirectionality(cs.charAt(i)));
            }
            return state;
        }
    }

    public static class AnyStrongHeuristic implements Heuristic {

        public static final AnyStrongHeuristic ANY_RTL_INSTANCE = new AnyStrongHeuristic(true);

        public final boolean rtl;

        public AnyStrongHeuristic (boolean rtl) {
            this.rtl = rtl;
        }

        @Override
        public int scan(CharSequence cs, int start, int count) {
            // Records that a strong character of the direction not being sought was seen.
            boolean haveUnlookedFor = false;
            final int limit = start + count;
            // With rtl true, the first RTL character returns at once. If the text holds only LTR
            // characters, the result is LTR, so "abc" gives LTR; text with no strong characters
            // gives unknown.
            for (int i = start; i < limit; ++i) {
                switch (TextDirectionHeuristics.isRtlText(Character.getDirectionality(cs.charAt(i)))) {
                    case STATE_RTL:
                        if (rtl) {
                            return STATE_RTL;
                        } else {
                            haveUnlookedFor = true;
                            break;
                        }
                    case STATE_LTR:
                        if (rtl) {
                            haveUnlookedFor = true;
                            break;
                        } else {
                            return STATE_LTR;
                        }
                }
            }
            // only the opposite direction was found
            return haveUnlookedFor ? (rtl ? STATE_LTR : STATE_RTL) : STATE_UNKNOWN;
        }
    }

    public static class LocaleHeuristic extends BaseHeuristic {

        public static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        public LocaleHeuristic() {
            // With no scanner, isRtl never reads the text and always answers from the locale.
            super(null);
        }

        @Override
        public boolean defaultIsRtl() {
            // The locale is read on every call, so a change of default locale takes effect
            // immediately.
            return LayoutDirectionUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }
    }

    public static final TextDirectionHeuristic LTR = new ConstantHeuristic(null, false);
    public static final TextDirectionHeuristic RTL = new ConstantHeuristic(null, true);
    /**
     * Uses the first strong or formatting character, falling back to LTR (or RTL in the next
     * constant) when none is found.
     */
    public static final TextDirectionHeuristic FIRST_STRONG_LTR = new ConstantHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final TextDirectionHeuristic FIRST_STRONG_RTL = new ConstantHeuristic(FirstStrongHeuristic.INSTANCE, true);
    /**
     * Reports RTL if any RTL character is present, LTR if only LTR characters are present, and
     * falls back to LTR for text with no strong characters.
     */
    public static final TextDirectionHeuristic ANY_RTL_LTR = new ConstantHeuristic(AnyStrongHeuristic.ANY_RTL_INSTANCE, false);
    public static final TextDirectionHeuristic LOCALE = LocaleHeuristic.INSTANCE;
}
