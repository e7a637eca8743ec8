/*
 * Computes viewing-condition factors from a white point, an adapting luminance, a background
 * lightness, a surround ratio and a discounting flag, and keeps them in final fields.
 * fromWhitePoint does all the arithmetic and passes the results to the constructor, which only
 * stores them. DEFAULT is built at class load with background lightness 50, surround 2.0 and no
 * discounting.
 */
package unnamed;

public final class AppearanceModel {

  public static final AppearanceModel DEFAULT =
      fromWhitePoint(ColorUtils.WHITE_POINT, ((float) (63.66197723675813 * ColorUtils.yFromLstar(50.0f) / 100.0)), 50.0f, 2.0f, false);

  // Derived from input viewing conditions

  public final float backgroundRatio; // Ratio of the background luminance to the white point luminance.
  public final float brightness; // Achromatic response of the white point.
  public final float nbb; // Background induction factor
  public final float ncb; // Chromatic induction factor
  public final float impact; // Constant depending on surround conditions
  public final float surround; // Constant depending on surround conditions
  public final float[] rgbWhite; // Per-channel adaptation factors of the white point.
  public final float fl; // Luminance-level adaptation factor
  public final float flRoot; // Fourth root of fl
  public final float z; // Function of the background ratio.

  public AppearanceModel(float backgroundRatio,
      float brightness,
      float nbb,
      float ncb,
      float impact,
      float surround,
      float[] rgbWhite,
      float fl,
      float flRoot,
      float z) {
    this.backgroundRatio = backgroundRatio;
    this.brightness = brightness;
    this.nbb = nbb;
    this.ncb = ncb;
    this.impact = impact;
    this.surround = surround;
    this.rgbWhite = rgbWhite;
    this.fl = fl;
    this.flRoot = flRoot;
    this.z = z;
  }

  public static AppearanceModel fromWhitePoint(float[] xyzWhite,
      float adaptingLuminance,
      float backgroundLuminance,
      float surroundRatio,
      boolean discountingIlluminant) {
    float[][] mcat = ColorUtils.CAT_MATRIX;
    float resultX = xyzWhite[0] * mcat[0][0] + xyzWhite[1] * mcat[0][1] + xyzWhite[2] * mcat[0][2];
    float resultY = xyzWhite[0] * mcat[1][0] + xyzWhite[1] * mcat[1][1] + xyzWhite[2] * mcat[1][2];
    float resultZ = xyzWhite[0] * mcat[2][0] + xyzWhite[1] * mcat[2][1] + xyzWhite[2] * mcat[2][2];

    // Example: surroundRatio 2.0 gives f = 1.0, which is at least 0.9, so response is lerp(0.59f,
    // 0.69f, 1.0f); surroundRatio 0.0 gives f = 0.8 and lerp(0.525f, 0.59f, 0.0f).
    float f = 0.8f + (surroundRatio / 10.0f);
    float response = (f >= 0.9)
        ? ColorUtils.lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f)
        : ColorUtils.lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);

    // With discountingIlluminant the factor is 1; otherwise it is computed from f and the adapting
    // luminance and then clamped to [0, 1].
    float dFactor = discountingIlluminant ? 1.0f : f * (1.0f - ((1.0f / 3.6f) *
        (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)));
    if (dFactor > 1.0) {
      dFactor = 1.0f;
    } else if (dFactor < 0.0) {
      dFactor = 0.0f;
    }

    // dFactor blends between full adaptation (100 divided by the channel value, at dFactor 1) and
    // none (1.0, at dFactor 0).
    float rgbWhite0 = (100.0f / resultX * dFactor) + 1.0f - dFactor;
    float rgbWhite1 = (100.0f / resultY * dFactor) + 1.0f - dFactor;
    float rgbWhite2 = (100.0f / resultZ * dFactor) + 1.0f - dFactor;
    float[] rgbWhite = new float[]{rgbWhite0, rgbWhite1, rgbWhite2};

    // Example: adaptingLuminance 0 gives k = 1, k4 = 1 and k4F = 0, so fl = 0 and the stored
    // flRoot is 0 as well.
    float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
    float k4 = k * k * k * k;
    float k4F = 1.0f - k4;
    float fl =
        k4 * adaptingLuminance
            + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);

    // n is the background luminance relative to the white's Y; with n = 1, z = 2.48 and nbb = ncb
    // = 0.725.
    float n = ColorUtils.yFromLstar(backgroundLuminance) / xyzWhite[1];
    float z = 1.48f + (float) Math.sqrt(n);
    float nbb = 0.725f / (float) Math.pow(n, 0.2);
    float ncb = nbb;

    float[] rgbWhitePrime =
        new float[]{
            (float) Math.pow(fl * rgbWhite0 * resultX / 100.0, 0.42),
            (float) Math.pow(fl * rgbWhite1 * resultY / 100.0, 0.42),
            (float) Math.pow(fl * rgbWhite2 * resultZ / 100.0, 0.42)
        };
    // For p >= 0 each factor 400p / (p + 27.13) stays in [0, 400).
    float[] rgbWhiteFactors =
        new float[]{
            (400.0f * rgbWhitePrime[0]) / (rgbWhitePrime[0] + 27.13f),
            (400.0f * rgbWhitePrime[1]) / (rgbWhitePrime[1] + 27.13f),
            (400.0f * rgbWhitePrime[2]) / (rgbWhitePrime[2] + 27.13f)
        };
    float achromaticResponse =
        nbb * (2.0f * rgbWhiteFactors[0] + rgbWhiteFactors[1] + 0.05f * rgbWhiteFactors[2]);

    // The constructor's positional order maps n to backgroundRatio, the achromatic response to
    // brightness, response to impact and f to surround.
    return new AppearanceModel(n,
        achromaticResponse,
        nbb,
        ncb,
        response,
        f,
        rgbWhite,
        fl,
        (float) Math.pow(fl, 0.25),
        z);
  }

  public float getBrightness() {
    return brightness;
  }

  public float getImpact() {
    return impact;
  }

  public float getFl() {
    return fl;
  }

  public float getFlRoot() {
    return flRoot;
  }

  public float getBackgroundRatio() {
    return backgroundRatio;
  }

  public float getNbb() {
    return nbb;
  }

  public float getSurround() {
    return surround;
  }

  public float getNcb() {
    return ncb;
  }

  /**
   * Returns the stored array itself, so a caller writing into it changes this model.
   */
  public float[] getRgbWhite() {
    return rgbWhite;
  }

  public float getZ() {
    return z;
  }
}
