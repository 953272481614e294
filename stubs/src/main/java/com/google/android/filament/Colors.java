package com.google.android.filament;

/**
 * Stand-in for Filament's Colors: the colour of a black body at a given temperature.
 */
public final class Colors {

    private Colors() {
    }

    /**
     * Linear RGB of a black body at the given temperature in Kelvin, normalised so that the
     * largest component is 1 (Tanner Helland's fit of the Planckian locus).
     */
    public static float[] cct(float kelvin) {
        double t = kelvin / 100.0;
        double r = t <= 66 ? 255 : 329.698727446 * Math.pow(t - 60, -0.1332047592);
        double g = t <= 66 ? 99.4708025861 * Math.log(t) - 161.1195681661
                : 288.1221695283 * Math.pow(t - 60, -0.0755148492);
        double b = t >= 66 ? 255 : t <= 19 ? 0 : 138.5177312231 * Math.log(t - 10) - 305.0447927307;
        float[] rgb = {(float) clamp(r), (float) clamp(g), (float) clamp(b)};
        float max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
        for (int i = 0; i < 3; i++) {
            float c = rgb[i] / max;
            rgb[i] = (float) (c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return rgb;
    }

    private static double clamp(double value) {
        return Math.max(0, Math.min(255, value)) / 255.0;
    }
}
