/*
 * Reads one JSON number and multiplies it by the given scale; INSTANCE is a shared instance.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatParser implements ValueParser<Float> {
  public static final FloatParser INSTANCE = new FloatParser();

  @Override public Float parse(JsonReader reader, float scale) throws IOException {
    return JsonReadUtils.readFloat(reader) * scale;
  }
}
