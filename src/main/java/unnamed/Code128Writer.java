/*
 * Encodes text as a Code 128 barcode module pattern. encodeContents validates the text, then walks
 * it, choosing between code sets B (100) and C (99) with startsWithDigits. It collects pattern
 * rows from Code128Patterns, adds the weighted check symbol and the stop pattern, and flattens all
 * widths into a boolean array. encode accepts only CODE_128 and hands that case to the superclass.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class Code128Writer extends OneDimensionalWriter {
    /**
     * Tells whether the transitionTo characters starting at index text are all digits; character
     * 241 also passes but widens the window by one. With a count of 4, "1234" gives true and "123"
     * gives false, because the window runs past the end.
     */
    public static boolean startsWithDigits(CharSequence csq, int text, int transitionTo) {
        int limit = text + transitionTo;
        int length = csq.length();
        int start = text;
        while (start < limit && start < length) {
            char charAt = csq.charAt(start);
            if (charAt < '0' || charAt > '9') {
                if (charAt != 241) {
                    return false;
                }
                limit++;
            }
            start++;
        }
        return limit <= length;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format == BarcodeFormat.CODE_128) {
            return super.encode(contents, format, width, height, hints);
        }
        throw new IllegalArgumentException("Can only encode CODE_128, but got " + format);
    }

    @Override
    public boolean[] encodeContents(String contents) {
        int length = contents.length();
        // Accepted input is 1 to 80 characters, each either printable ASCII 32 to 126 or one of
        // the escape characters 241 to 244.
        if (length < 1 || length > 80) {
            throw new IllegalArgumentException("Contents length should be between 1 and 80 characters, but got " + length);
        }
        for (int i = 0; i < length; i++) {
            char charAt = contents.charAt(i);
            if ((charAt < ' ' || charAt > '~') && charAt != 241 && charAt != 242 && charAt != 243 && charAt != 244) {
                throw new IllegalArgumentException("Bad character in input: " + charAt);
            }
        }
        Collection<int[]> patterns = new ArrayList<>();
        int checkSum = 0;
        int checkWeight = 1;
        int codeSet = 0;
        int position = 0;
        while (position < length) {
            // Staying in set C needs only two more digits, but entering C from B or at the start
            // needs four.
            int newCodeSet = startsWithDigits(contents, position, codeSet == 99 ? 2 : 4) ? 99 : 100;
            int patternIndex;
            if (newCodeSet == codeSet) {
                switch (contents.charAt(position)) {
                    case 241:
                        patternIndex = 102;
                        break;
                    case 242:
                        patternIndex = 97;
                        break;
                    case 243:
                        patternIndex = 96;
                        break;
                    case 244:
                        patternIndex = 100;
                        break;
                    default:
                        if (codeSet == 100) {
                            patternIndex = contents.charAt(position) - ' ';
                        } else {
                            // Set C packs two digits into one symbol, so position advances twice;
                            // "12" becomes index 12.
                            patternIndex = Integer.parseInt(contents.substring(position, position + 2));
                            position++;
                        }
                }
                position++;
            } else {
                if (codeSet == 0) {
                    // start code B (104) or start code C (105)
                    patternIndex = newCodeSet == 100 ? 104 : 105;
                } else {
                    // A set switch emits the target set's code, 99 or 100, without consuming
                    // input.
                    patternIndex = newCodeSet;
                }
                codeSet = newCodeSet;
            }
            patterns.add(Code128Patterns.patterns[patternIndex]);
            checkSum += patternIndex * checkWeight;
            // The weight stays 1 through the start symbol and the first data symbol. Example "AB":
            // 104*1 + 33*1 + 34*2 = 205, and 205 % 103 = 102 is the check symbol.
            if (position != 0) {
                checkWeight++;
            }
        }
        // check symbol, then stop pattern
        patterns.add(Code128Patterns.patterns[checkSum % 103]);
        patterns.add(Code128Patterns.patterns[106]);

        int codeWidth = 0;
        for (int[] pattern : patterns) {
            for (int width : pattern) {
                codeWidth += width;
            }
        }
        boolean[] result = new boolean[codeWidth];
        int pos = 0;
        for (int[] pattern : patterns) {
            // Bars start as true, and each call moves pos forward by the value it returns.
            pos += appendPattern(result, pos, pattern, true);
        }
        return result;
    }
}
