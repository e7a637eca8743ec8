/*
 * Encodes a string as an Aztec barcode and scales its module matrix into a bitmap of the requested
 * size. encode reads the charset, error-correction percentage and layer count from the hints map.
 * When a hint is absent it uses ISO-8859-1, 33 and 0 instead. It passes these to encodeAztec,
 * which rejects any other format, encodes the string's bytes and hands the code to scaleToSize.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements BarcodeWriter {
  public static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
    Charset charset = null;
    int eccPercent = 33;
    int layers = 0;

    if (hints != null) {
      String setting1 = (String) hints.get(EncodeHintType.CHARACTER_SET);
      if (setting1 != null) {
        charset = Charset.forName(setting1);
      }

      Number setting2 = (Number) hints.get(EncodeHintType.ERROR_CORRECTION);
      if (setting2 != null) {
        eccPercent = setting2.intValue();
      }

      Number setting3 = (Number) hints.get(EncodeHintType.AZTEC_LAYERS);
      if (setting3 != null) {
        layers = setting3.intValue();
      }
    }

    return encodeAztec(contents, format, width, height, charset == null ? DEFAULT_CHARSET : charset, eccPercent, layers);
  }

  public static BitMatrix encodeAztec(String contents, BarcodeFormat format, int width, int height, Charset charset,
                                      int eccPercent, int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    AztecCode code = AztecEncoder.encode(contents.getBytes(charset), eccPercent, layers);
    return scaleToSize(code, width, height);
  }

  public static BitMatrix scaleToSize(AztecCode code, int width, int height) {
    BitMatrix input = code.getMatrix();
    if(input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.r();
    int inputHeight = input.o();
    int maxWidth = Math.max(width, inputWidth);
    int maxHeight = Math.max(height, inputHeight);
    
    // Uses the largest whole-number module size that fits both ways. For example, a 23x23 code in
    // a 100x80 request gives min(100/23, 80/23) = min(4, 3) = 3. maxWidth and maxHeight are never
    // below the code size, so a too-small request yields an unscaled code.
    int scale = Math.min(maxWidth / inputWidth, maxHeight / inputHeight);
    // Centres the scaled code. In the example above, left = (100 - 69) / 2 = 15 and top = (80 -
    // 69) / 2 = 5, and odd leftover pixels go to the right and bottom.
    int left = (maxWidth - inputWidth * scale) / 2;
    int top = (maxHeight - inputHeight * scale) / 2;
    BitMatrix output = new BitMatrix(maxWidth, maxHeight);

    for (int inputY = 0, outputY = top; inputY < inputHeight; inputY++, outputY += scale) {
      for (int inputX = 0, outputX = left; inputX < inputWidth; inputX++, outputX += scale) {
        if (input.get(inputX, inputY)) {
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }
    return output;
  }
}
