/*
 * Decodes one row of a Code 93 barcode. findStartPattern slides a six-run window along the row
 * until it matches the asterisk. decodeRow then measures each following character as six runs,
 * turns it into a bit pattern with toPattern and looks it up with patternToChar until it reaches
 * the asterisk stop. The two trailing check characters are verified by verifyChecksums and
 * stripped, and decodeExtendedCode expands the a–d shift pairs. The counters array and
 * decodeRowResult builder are instance state that every call resets and reuses rather than
 * allocating per row.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>
 * Decodes Code 93 barcodes.
 *
 */
public final class Code93Reader extends OneDimensionalReader {

  // Note that 'abcd' are dummy characters in place of control characters.
  public static final char[] ALPHABET =
      "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".toCharArray();
  /**
   * Index i holds the pattern toPattern yields for ALPHABET[i], so both arrays must keep the same
   * length and order for patternToChar's lookup to pair them.
   */
  public static final int[] CHARACTER_ENCODINGS = {
    0x114, 0x148, 0x144, 0x142, 0x128, 0x124, 0x122, 0x150, 0x112, 0x10A, // 0-9
    0x1A8, 0x1A4, 0x1A2, 0x194, 0x192, 0x18A, 0x168, 0x164, 0x162, 0x134, // A-J
    0x11A, 0x158, 0x14C, 0x146, 0x12C, 0x116, 0x1B4, 0x1B2, 0x1AC, 0x1A6, // K-T
    0x196, 0x19A, 0x16C, 0x166, 0x136, 0x13A, 0x12E, 0x1D4, 0x1D2, 0x1CA, // U-$
    0x16E, 0x176, 0x1AE, 0x126, 0x1DA, 0x1D6, 0x132, 0x15E,              // /-*
  };
  /**
   * Index 47 pairs with '*', the character used for both the start and the stop pattern.
   */
  public static final int ASTERISK_ENCODING = CHARACTER_ENCODINGS[47];

  /**
   * Collects the raw characters of one row, check characters included, before they are stripped
   * and expanded.
   */
  public final StringBuilder decodeRowResult;
  /**
   * Six run widths alternating bar, space, bar and so on; findStartPattern and decodeRow both
   * zero-fill it before use.
   */
  public final int[] counters;

  public Code93Reader() {
    decodeRowResult = new StringBuilder(20);
    counters = new int[6];
  }

  @Override
  public Result2 decodeRow(int rowNumber, BitRow row, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {

    int[] start = findStartPattern(row);
    // Skips the white gap after the start pattern so the first character is measured from a bar.
    int nextStart = row.getNextSet(start[1]);
    int end = row.getSize();

    int[] theCounters = counters;
    Arrays.fill(theCounters, 0);
    StringBuilder result = decodeRowResult;
    result.setLength(0);
    do {
      recordPattern(row, nextStart, theCounters);
      int pattern = toPattern(theCounters);
      if (pattern < 0) {
        throw NotFoundException.getNotFoundInstance();
      }
      char decodedChar = patternToChar(pattern);
      result.append(decodedChar);
      int nextStartOld = nextStart;
      // Advances past the six runs just measured, then past the gap to the next bar.
      for (int counter : theCounters) {
        nextStart += counter;
      }
      nextStart = row.getNextSet(nextStart);
      if (decodedChar == '*') {
        // The stop asterisk is a delimiter, not text.
        result.deleteCharAt(result.length() - 1);

        int lastPatternSize = 0;
        for (int counter : theCounters) {
          lastPatternSize += counter;
        }

        // Should be at least one more black module
        if (nextStart == end || !row.get(nextStart)) {
          throw NotFoundException.getNotFoundInstance();
        }

        if (result.length() < 2) {
          // false positive -- need at least 2 checksum digits
          throw NotFoundException.getNotFoundInstance();
        }

        // Checks run on the text with both check characters still attached; they are removed only
        // afterwards.
        verifyChecksums(result);
        // Remove checksum digits
        result.setLength(result.length() - 2);

        String resultString = decodeExtendedCode(result);

        // left is the midpoint of the start pattern; right is the middle of the stop character,
        // its first pixel plus half its width.
        float left = (start[1] + start[0]) / 2.0f;
        float right = nextStartOld + lastPatternSize / 2.0f;

        return new Result2(resultString,
            null, // no natural byte representation for these barcodes
            new BarcodePoint[]{
                new BarcodePoint(left, rowNumber),
                new BarcodePoint(right, rowNumber),
            },
            BarcodeFormat.CODE_93);
      }
    } while (true);
  }

  public final int[] findStartPattern(BitRow row) throws NotFoundException {
    int end = row.getSize();
    int rowOffset = row.getNextSet(0);

    Arrays.fill(counters, 0);
    boolean isWhite = false;
    int patternLength = counters.length;

    int counterPosition = 0;
    int patternStart = rowOffset;
    // Runs are counted alternately as bar and space from the first bar. When a run ends with all
    // six slots full, the window is tested against the asterisk; otherwise the oldest bar–space
    // pair is dropped, patternStart moves past it and the window slides by two runs.
    for (int x = rowOffset; x < end; x++) {
      if (row.get(x) ^ isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          if (toPattern(counters) == ASTERISK_ENCODING) {
            // Returns the first pixel of the start pattern and the first pixel after it.
            return new int[]{patternStart, x};
          }
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, patternLength - 2);
          counters[patternLength - 2] = 0;
          counters[patternLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public static int toPattern(int[] counters) {
    int max = counters.length;
    int sum = 0;
    for (int counter : counters) {
      sum += counter;
    }
    int pattern = 0;
    for (int i = 0; i < max; i++) {
      // Each run is scaled to a nine-module width and rounded, and any run outside 1..4 rejects
      // the character. For {2,2,2,2,2,2} the sum is 12 and each run scales to round(1.5) = 2,
      // giving bits 110011001100: twelve bits, which no table entry matches.
      int scaled = Math.round(counters[i] * 9.0f / sum);
      if (scaled < 1 || scaled > 4) {
        return -1;
      }
      // Even indices are bars and append 1 bits; odd indices are spaces and shift in 0 bits.
      if ((i & 0x01) == 0) {
        for (int j = 0; j < scaled; j++) {
          pattern = (pattern << 1) | 0x01;
        }
      } else {
        pattern <<= scaled;
      }
    }
    return pattern;
  }

  public static char patternToChar(int pattern) throws NotFoundException {
    // Linear search; a pattern with no entry throws NotFoundException.
    for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
      if (CHARACTER_ENCODINGS[i] == pattern) {
        return ALPHABET[i];
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public static String decodeExtendedCode(CharSequence extendedCode) throws FormatException {
    int length = extendedCode.length();
    StringBuilder decodedCode = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      char c = extendedCode.charAt(i);
      switch (c) {
        case 'a':
        case 'b':
        case 'c':
        case 'd':
          if (i + 1 >= length) {
            // a,b,c,d cannot be the last char -> format error
            throw FormatException.getFormatInstance();
          }
          char next = extendedCode.charAt(i+1);
          // Each shift letter plus the next character yields one character: 'a' then 'M' gives 'M'
          // - 64 = 13, 'c' then 'A' gives '!' (65 - 32), and 'd' then 'A' gives 'a'. i++ then
          // skips the consumed second character.
          switch (c) {
            case 'a':
              if (next >= 'A' && next <= 'Z') {
                c = (char) (next - 64);
              } else {
                throw FormatException.getFormatInstance();
              }
              break;
            case 'b':
              if (next >= 'A' && next <= 'E') {
                c = (char) (next - 38);
              } else if (next >= 'F' && next <= 'J') {
                c = (char) (next - 11);
              } else if (next >= 'K' && next <= 'O') {
                c = (char) (next + 16);
              } else if (next >= 'P' && next <= 'T') {
                c = (char) (next + 43);
              } else if (next == 'U') {
                c = '\0';
              } else if (next == 'V') {
                c = '@';
              } else if (next == 'W') {
                c = '`';
              } else if (next >= 'X' && next <= 'Z') {
                c = (char) 127;
              } else {
                throw FormatException.getFormatInstance();
              }
              break;
            case 'c':
              if (next >= 'A' && next <= 'O') {
                c = (char) (next - 32);
              } else if (next == 'Z') {
                c = ':';
              } else {
                throw FormatException.getFormatInstance();
              }
              break;
            case 'd':
              if (next >= 'A' && next <= 'Z') {
                c = (char) (next + 32);
              } else {
                throw FormatException.getFormatInstance();
              }
              break;
          }
          i++;
          break;
      }
      decodedCode.append(c);
    }
    return decodedCode.toString();
  }

  public static void verifyChecksums(CharSequence rawCode) throws ChecksumException {
    int length = rawCode.length();
    // The first check character covers all data with weights cycling 1..20. The second covers the
    // data plus the first check character with weights cycling 1..15.
    checkOneChecksum(rawCode, length - 2, 20);
    checkOneChecksum(rawCode, length - 1, 15);
  }

  public static void checkOneChecksum(CharSequence rawCode, int checkPosition, int weightMax)
      throws ChecksumException {
    int weight = 1;
    int total = 0;
    // Weight 1 falls on the character nearest the check and rises leftward, wrapping to 1 after
    // weightMax. For data "A" (index 10) the first check is ALPHABET[10] = 'A'. Over "AA" the
    // second is 1*10 + 2*10 = 30, ALPHABET[30] = 'U', so "AAU" passes.
    for (int i = checkPosition - 1; i >= 0; i--) {
      total += weight * "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(rawCode.charAt(i));
      weight++;
      if (weight > weightMax) {
        weight = 1;
      }
    }
    if (rawCode.charAt(checkPosition) != ALPHABET[total % 47]) {
      throw ChecksumException.getChecksumInstance();
    }
  }

}
