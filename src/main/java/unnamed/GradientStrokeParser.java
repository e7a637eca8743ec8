/*
 * Reads one gradient stroke from Lottie JSON into com.airbnb.lottie.model.content.a. The loop asks
 * jsonReader.I for the position of each key in NAMES and fills the matching local, so the switch
 * cases follow that array's order, 0 for "nm" through 11 for "d", and keys may come in any order.
 * The "g" object and the "d" array hold their own keys, matched against COUNT_NAMES and
 * COLOR_NAMES. Values never read stay null, except f, which stays 0, z, which stays false, and the
 * "o" value, which is filled in after the loop.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GradientStrokeParser {
    public static JsonReader.a NAMES = JsonReader.a.a("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    public static final JsonReader.a COUNT_NAMES = JsonReader.a.a("p", "k");
    public static final JsonReader.a COLOR_NAMES = JsonReader.a.a("n", "v");

    public static com.airbnb.lottie.model.content.a parse(JsonReader jsonReader, yy0 lottieComposition) throws IOException {
        ShapeStroke.LineCapType lineCapType;
        GradientType gradientType;
        ShapeStroke.LineJoinType lineJoinType;
        x4 animatableFloatValue;
        ArrayList arrayList = new ArrayList();
        String str = null;
        z4 animatableIntegerValue = null;
        GradientType gradientType3 = null;
        y4 gradientColor = null;
        c5 animatablePointValue = null;
        c5 animatablePointValue2 = null;
        x4 animatableFloatValue2 = null;
        ShapeStroke.LineCapType lineCapType2 = null;
        ShapeStroke.LineJoinType lineJoinType2 = null;
        x4 animatableFloatValue3 = null;
        boolean z = false;
        float f = 0.0f;
        while (jsonReader.i()) {
            switch (jsonReader.I(NAMES)) {
                case 0:
                    str = jsonReader.v();
                    break;
                case 1:
                    jsonReader.d();
                    // The "p" count is passed to m5.g together with the "k" value, so i is still
                    // -1 when "k" comes before "p" or "p" is absent.
                    int i = -1;
                    while (jsonReader.i()) {
                        int countIndex = jsonReader.I(COUNT_NAMES);
                        if (countIndex != 0) {
                            if (countIndex != 1) {
                                jsonReader.Q();
                                jsonReader.R();
                            } else {
                                gradientColor = m5.g(jsonReader, lottieComposition, i);
                            }
                        } else {
                            i = jsonReader.l();
                        }
                    }
                    jsonReader.f();
                    break;
                case 2:
                    animatableIntegerValue = m5.h(jsonReader, lottieComposition);
                    break;
                case 3:
                    // Only 1 gives LINEAR; 2, 0 or any other integer gives RADIAL.
                    gradientType3 = jsonReader.l() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    animatablePointValue = m5.i(jsonReader, lottieComposition);
                    break;
                case 5:
                    animatablePointValue2 = m5.i(jsonReader, lottieComposition);
                    break;
                case 6:
                    animatableFloatValue2 = m5.e(jsonReader, lottieComposition);
                    break;
                case 7:
                    // The number is 1-based: 1 selects the first LineCapType constant, 2 the
                    // second; the join type below is read the same way.
                    lineCapType2 = ShapeStroke.LineCapType.values()[jsonReader.l() - 1];
                    break;
                case 8:
                    lineJoinType2 = ShapeStroke.LineJoinType.values()[jsonReader.l() - 1];
                    break;
                case 9:
                    // Read as a double and narrowed to float.
                    f = (float) jsonReader.k();
                    break;
                case 10:
                    z = jsonReader.j();
                    break;
                case 11:
                    jsonReader.b();
                    while (jsonReader.i()) {
                        jsonReader.d();
                        String str2 = null;
                        x4 animatableFloatValue4 = null;
                        while (jsonReader.i()) {
                            int colorIndex = jsonReader.I(COLOR_NAMES);
                            if (colorIndex != 0) {
                                if (colorIndex != 1) {
                                    jsonReader.Q();
                                    jsonReader.R();
                                } else {
                                    animatableFloatValue4 = m5.e(jsonReader, lottieComposition);
                                }
                            } else {
                                str2 = jsonReader.v();
                            }
                        }
                        jsonReader.f();
                        // An entry named "o" replaces animatableFloatValue3, so the last one wins;
                        // "d" and "g" entries are appended in array order and also call
                        // lottieComposition.t(true); any other name is dropped.
                        if (str2.equals("o")) {
                            animatableFloatValue3 = animatableFloatValue4;
                        } else if (str2.equals("d") || str2.equals("g")) {
                            lottieComposition.t(true);
                            arrayList.add(animatableFloatValue4);
                        }
                    }
                    jsonReader.e();
                    // a single dash value is used for both dash and gap
                    if (arrayList.size() != 1) {
                        break;
                    } else {
                        // For example a lone entry of 4 becomes the list [4, 4]; an empty list, or
                        // one with two or more entries, is left as read.
                        arrayList.add(arrayList.get(0));
                        break;
                    }
                default:
                    jsonReader.Q();
                    jsonReader.R();
                    break;
            }
        }
        // Both branches copy the same four locals; they differ only in that a missing "o" key gets
        // a z4 built here from a single iu0 holding 100.
        if (animatableIntegerValue == null) {
            gradientType = gradientType3;
            lineJoinType = lineJoinType2;
            animatableFloatValue = animatableFloatValue2;
            lineCapType = lineCapType2;
            // opacity defaults to 100
            animatableIntegerValue = new z4(Collections.singletonList(new iu0<>(Integer.valueOf(100))));
        } else {
            lineCapType = lineCapType2;
            gradientType = gradientType3;
            lineJoinType = lineJoinType2;
            animatableFloatValue = animatableFloatValue2;
        }
        // The list carries only the "d" and "g" entries; the "o" entry travels separately as
        // animatableFloatValue3.
        return new com.airbnb.lottie.model.content.a(str, gradientType, gradientColor, animatableIntegerValue, animatablePointValue, animatablePointValue2, animatableFloatValue, lineCapType, lineJoinType, f, arrayList, animatableFloatValue3, z);
    }
}
