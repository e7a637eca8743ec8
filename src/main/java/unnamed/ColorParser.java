/*
 * Reads a color from three or four JSON numbers, given bare or wrapped in an array, and returns it
 * as a packed ARGB int.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueParser<Integer> {
  public static final ColorParser INSTANCE = new ColorParser();

  @Override public Integer parse(JsonReader reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }
    double r = reader.nextDouble();
    double g = reader.nextDouble();
    double b = reader.nextDouble();

    double a = 1;
    if (reader.peek() == JsonReader.Token.NUMBER) {
      a = reader.nextDouble();
    }

    if (isArray) {
      reader.endArray();
    }

    // If every color channel is at most 1, the channels are taken as fractions and scaled to
    // 0–255; for example, [1, 0.5, 0] gives r 255 and g 127 after the int cast. Alpha is scaled
    // only in this case, and only when it is at most 1.
    if (r <= 1 && g <= 1 && b <= 1) {
      r *= 255f;
      g *= 255f;
      b *= 255f;
      if (a <= 1) {
        a *= 255f;
      }
    }

    return Color.argb((int) a, (int) r, (int) g, (int) b);
  }
}
