/*
 * Decodes one QR code from a binary image into a Result2 carrying text, raw bytes, points and
 * metadata. With the PURE_BARCODE hint, extractPureBits samples the module grid straight from the
 * image's black-pixel bounds, using computeModuleSize on the top-left finder pattern. Otherwise a
 * zx detector finds the code and supplies its sampled bits and points. Both paths feed the shared
 * Decoder2, and reset does nothing.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.List;
import java.util.Map;

public class QrCodeReader implements BarcodeReader {

  public static final e62[] NO_POINTS = new e62[0];

  public final Decoder2 decoder = new Decoder2();

  @Override
  public final Result2 decode(BinaryBitmap2 image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    vw decoderResult;
    e62[] points;
    // The pure path has no located points, so it reports the empty NO_POINTS array.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      de bits = extractPureBits(image.getBlackMatrix());
      decoderResult = decoder.decode(bits, hints);
      points = NO_POINTS;
    } else {
      // The detector result gives the sampled bits through a() and the located points through b().
      ay detectorResult = new zx(image.getBlackMatrix()).e(hints);
      decoderResult = decoder.decode(detectorResult.a(), hints);
      points = detectorResult.b();
    }

    // hand the result points to the decoder's extra metadata
    if (decoderResult.c() instanceof ip1) {
      ((ip1) decoderResult.c()).a(points);
    }

    Result2 result = new Result2(decoderResult.g(), decoderResult.d(), points,
        BarcodeFormat.QR_CODE);
    List<byte[]> byteSegments = decoderResult.a();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.b();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    // Sequence and parity are stored only when h() is true.
    if (decoderResult.h()) {
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                         decoderResult.f());
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY,
                         decoderResult.e());
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Needs an image holding only the code: q() and m() give the top-left and bottom-right black
   * pixels as {x, y}, and each module is read near its centre.
   */
  public static de extractPureBits(de image)
      throws NotFoundException {

    int[] leftTopBlack = image.q();
    int[] rightBottomBlack = image.m();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    float moduleSize = computeModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];
    if (left >= right || top >= bottom) {
      throw NotFoundException.getNotFoundInstance();
    }
    // force a square region
    if (bottom - top != right - left) {
      // Forces width to equal height, e.g. top 10, bottom 110, left 10, right 105 gives right 110.
      // The method fails if that reaches the width r().
      right = left + (bottom - top);
      if (right >= image.r()) {
        throw NotFoundException.getNotFoundInstance();
      }
    }

    // The span counts both end pixels, e.g. 101 pixels at 4.04 per module rounds to 25 modules.
    int matrixWidth = Math.round((right - left + 1) / moduleSize);
    int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    if (matrixHeight != matrixWidth) {
      throw NotFoundException.getNotFoundInstance();
    }

    // sample from the middle of each module
    int nudge = (int) (moduleSize / 2.0f);
    // For example, a module size of 4.04 gives a nudge of 2.
    top += nudge;
    left += nudge;

    // Moves left back when the last column's sample would fall past right. Overshoot beyond the
    // nudge means the module size is off, so it fails.
    int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
    if (nudgedTooFarRight > 0) {
      if (nudgedTooFarRight > nudge) {
        throw NotFoundException.getNotFoundInstance();
      }
      left -= nudgedTooFarRight;
    }
    int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
    if (nudgedTooFarDown > 0) {
      if (nudgedTooFarDown > nudge) {
        throw NotFoundException.getNotFoundInstance();
      }
      top -= nudgedTooFarDown;
    }

    de bits = new de(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      // Truncates each offset to a pixel; a module bit is set where l() reports black.
      int iOffset = top + (int) (y * moduleSize);
      for (int x = 0; x < matrixWidth; x++) {
        if (image.l(left + (int) (x * moduleSize), iOffset)) {
          bits.t(x, y);
        }
      }
    }
    return bits;
  }

  // walks the diagonal from the top-left corner across five color transitions
  public static float computeModuleSize(int[] leftTopBlack, de image)
      throws NotFoundException {
    // o() serves as the height and r() as the width.
    int height = image.o();
    int width = image.r();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    boolean inBlack = true;
    int transitions = 0;
    while (x < width && y < height) {
      if (inBlack != image.l(x, y)) {
        // Starting on black, the fifth colour change is the white just past the finder pattern's
        // 1:1:3:1:1 stripes, 7 modules from the corner.
        if (++transitions == 5) {
          break;
        }
        inBlack = !inBlack;
      }
      x++;
      y++;
    }
    // Hitting an edge first means no full pattern lies on the diagonal.
    if (x == width || y == height) {
      throw NotFoundException.getNotFoundInstance();
    }
    // Example: starting at x 10 and stopping at 38 gives 28 / 7 = 4.0.
    return (x - leftTopBlack[0]) / 7.0f;
  }
}
