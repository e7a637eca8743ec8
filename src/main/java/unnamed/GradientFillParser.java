/*
 * Reads one gradient-fill object from a streaming JSON reader into a GradientFill, matching each
 * key against a fixed table and leaving unset fields at their defaults.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class GradientFillParser {
  /**
   * A matched key returns its position in this list, which is the case number in the switch below;
   * for example "t" gives 3.
   */
  public static final JsonReader.a GRADIENT_FILL_KEYS = JsonReader.a.a("nm", "g", "o", "t", "s", "e", "r", "hd");
  public static final JsonReader.a PROPERTY_KEYS = JsonReader.a.a("p", "k");

  public static GradientFill parse(JsonReader reader, CompositionLogger composition) throws IOException {
    String name = null;
    AnimatableIntegerValue color = null;
    AnimatableGradientColorValue opacity = null;
    GradientType gradientType = null;
    AnimatablePointValue startPoint = null;
    AnimatablePointValue endPoint = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;

    while (reader.i()) {
      switch (reader.I(GRADIENT_FILL_KEYS)) {
        case 0:
          name = reader.v();
          break;
        case 1:
          // Stays -1 when "k" comes before "p" in the nested object, because the count is passed
          // on as it stands at that moment.
          int points = -1;
          reader.d();
          while (reader.i()) {
            switch (reader.I(PROPERTY_KEYS)) {
              case 0:
                points = reader.l();
                break;
              case 1:
                opacity = AnimatableValueParser.parseGradientColor(reader, composition, points);
                break;
              default:
                reader.Q();
                reader.R();
            }
          }
          reader.f();
          break;
        case 2:
          color = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 3:
          // Any value other than 1, such as 0 or 2, gives a radial gradient.
          gradientType = reader.l() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 5:
          endPoint = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 6:
          // Only 1 gives winding and any other number gives even-odd, while a missing key keeps
          // the winding default.
          fillType = reader.l() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.j();
          break;
        default:
          reader.Q();
          reader.R();
      }
    }

    // Without an "o" key, a single keyframe holding 100 is used.
    if (color == null) {
      color = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
    }

    return new GradientFill(name, gradientType, fillType, opacity, color, startPoint, endPoint, null, null, hidden);
  }
}
