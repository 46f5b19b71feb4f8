/*
 * Holds CIECAM02-style viewing conditions, with one shared DEFAULT instance computed once when the
 * class loads. The static block reads the white point, background luminance and cone matrix from
 * ViewFinder and derives the adaptation factors, luminance level and achromatic white response.
 * Each derived value is passed to the constructor, which only stores it.
 */
package color;

import common.ViewFinder;

public final class ColorAppearanceModel {

    public static final ColorAppearanceModel DEFAULT;

    public final float backgroundInduction;
    public final float achromaticResponse;
    public final float nbb;
    public final float ncb;
    public final float surroundFactor;
    public final float degreeOfAdaptation;
    public final float[] rgbFactors;
    public final float luminanceAdaptation;
    public final float flRoot;
    public final float hueAngleZ;

    // Default viewing conditions, derived from the white point and the background luminance.
    static {
        // The adapting luminance is the background Y scaled by a fixed factor and divided by 100.
        float[] whitePoint = ViewFinder.whitePoint;
        float adaptingLuminance = (float) (ViewFinder.backgroundY() * 63.66197723675813 / 100.0);
        float[][] matrix = ViewFinder.xyzToCone;

        // Matrix times white point gives the white's three cone-like responses rW, gW and bW.
        float rW = matrix[0][0] * whitePoint[0] + matrix[0][1] * whitePoint[1] + matrix[0][2] * whitePoint[2];
        float gW = matrix[1][0] * whitePoint[0] + matrix[1][1] * whitePoint[1] + matrix[1][2] * whitePoint[2];
        float bW = matrix[2][0] * whitePoint[0] + matrix[2][1] * whitePoint[1] + matrix[2][2] * whitePoint[2];

        // The comparison is between two constants, so surroundFactor is always 0.69.
        float surroundFactor = 1.0F >= 0.9 ? 0.69F : 0.655F;
        // Degree of adaptation, with a surround factor of 1.0. For adapting luminance 0,
        // exp(-42/92) is about 0.634, times 0.2778 gives 0.176, so d is about 0.824.
        float d = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        // Clamping keeps d in [0, 1] for any luminance.
        if (d > 1.0) {
            d = 1.0F;
        } else if (d < 0.0) {
            d = 0.0F;
        }

        // Each factor blends full adaptation (100 / channel white) with none (1) by d: d = 1 gives
        // 100/rW, and d = 0 gives 1.
        float[] rgbFactors = new float[]{
                100.0F / rW * d + 1.0F - d,
                100.0F / gW * d + 1.0F - d,
                100.0F / bW * d + 1.0F - d
        };

        // Luminance adaptation factor fl. For adapting luminance 1: k = 1/6, k4 is about 0.00077,
        // and fl is about 0.1 × 0.9985 × cbrt(5) + 0.00077, roughly 0.172.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float oneMinusK4 = 1.0F - k4;
        float fl = 0.1F * oneMinusK4 * oneMinusK4 * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;

        // n is the ratio of background Y to white Y. It feeds both the exponent base 1.48 +
        // sqrt(n), stored as hueAngleZ, and the 0.725 / n^0.2 induction factor.
        float backgroundInduction = ViewFinder.backgroundY() / whitePoint[1];
        double n = backgroundInduction;
        float hueAngleZ = (float) Math.sqrt(n) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(n, 0.2);

        float[] rgbA = new float[3];
        // Adapted white responses with a 0.42 power. A zero fl makes all three zero.
        rgbA[0] = (float) Math.pow(rgbFactors[0] * fl * rW / 100.0, 0.42);
        rgbA[1] = (float) Math.pow(rgbFactors[1] * fl * gW / 100.0, 0.42);
        rgbA[2] = (float) Math.pow(rgbFactors[2] * fl * bW / 100.0, 0.42);

        // Each response x is compressed as 400x / (x + 27.13), then weighted 2 : 1 : 0.05 for the
        // three channels and scaled by nbb.
        float achromaticResponse = (400.0F * rgbA[2] / (rgbA[2] + 27.13F) * 0.05F
                + (rgbA[0] * 400.0F / (rgbA[0] + 27.13F) * 2.0F + rgbA[1] * 400.0F / (rgbA[1] + 27.13F))) * nbb;

        // The same nbb value fills both the nbb and ncb fields, 1.0F fills degreeOfAdaptation, and
        // flRoot is fl to the power 0.25.
        DEFAULT = new ColorAppearanceModel(
                backgroundInduction,
                achromaticResponse,
                nbb,
                nbb,
                surroundFactor,
                1.0F,
                rgbFactors,
                fl,
                (float) Math.pow(fl, 0.25),
                hueAngleZ);
    }

    public ColorAppearanceModel(float backgroundInduction, float achromaticResponse, float nbb, float ncb,
                                float surroundFactor, float degreeOfAdaptation, float[] rgbFactors,
                                float luminanceAdaptation, float flRoot, float hueAngleZ) {
        this.backgroundInduction = backgroundInduction;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundFactor = surroundFactor;
        this.degreeOfAdaptation = degreeOfAdaptation;
        // The array reference is stored as given, so later changes to the caller's array show
        // through this instance.
        this.rgbFactors = rgbFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.flRoot = flRoot;
        this.hueAngleZ = hueAngleZ;
    }
}
