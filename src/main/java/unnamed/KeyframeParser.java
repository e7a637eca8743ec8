/*
 * Reads a property's "k" value from JSON into keyframes, then links neighbours so each keyframe
 * ends where the next one starts. A string in place of the object produces a warning and an empty
 * list, and other keys are skipped.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {

    /**
     * Lookup with a single name, so selectName returns 0 only for "k".
     */
    public static JsonReader.Options kKeySelector = JsonReader.Options.of("k");

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, CompositionLogger compositionLogger,
                                                       float scale, ValueParser<T> valueParser, boolean fd)
            throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        // A bare string here is treated as an expression and is not parsed.
        if (reader.peek() == JsonReader.Token.STRING) {
            compositionLogger.addWarning(
                    "Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(kKeySelector)) {
                case 0:
                    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                        reader.beginArray();
                        // Peeks at the first element: a number means the whole array is one static
                        // value, anything else means an array of keyframe objects parsed with the
                        // flag true.
                        if (reader.peek() == JsonReader.Token.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeValueParser.parse(reader, compositionLogger, scale,
                                    valueParser, false, fd));
                        } else {
                            while (reader.hasNext()) {
                                keyframes.add(KeyframeValueParser.parse(reader, compositionLogger, scale,
                                        valueParser, true, fd));
                            }
                        }
                        reader.endArray();
                    } else {
                        // A non-array value is parsed as a single keyframe.
                        keyframes.add(KeyframeValueParser.parse(reader, compositionLogger, scale,
                                valueParser, false, fd));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        linkKeyframes(keyframes);

        return keyframes;
    }

    @SuppressWarnings("WeakerAccess")
    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();
        int i = 0;
        while (i < size - 1) {
            // Traverse forward setting the next keyframe's start as the previous' end.
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> nextKeyframe = keyframes.get(i + 0x1);
            keyframe.endFrame = nextKeyframe.startFrame;
            // Only a missing end value is filled from the next keyframe's start, and path
            // keyframes then rebuild their path.
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).createPath();
                }
            }
            i++;
        }
        if (size == 0) {
            return;
        }
        Keyframe<T> lastKeyframe = keyframes.get(size - 0x1);
        // A trailing keyframe lacking a start or end value is removed unless it is the only one.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null)
                && keyframes.size() > 0x1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
