package com.google.android.filament;

/**
 * Stand-in for Filament's IndirectLight (see {@link Engine}): its textures, intensity and rotation.
 */
public class IndirectLight {

    private final Texture reflections;
    private final Texture irradiance;
    private float intensity = 30000f;
    private float rotation;

    public IndirectLight(Texture reflections, Texture irradiance) {
        this.reflections = reflections;
        this.irradiance = irradiance;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /** Sets the rotation around the vertical axis, in degrees. */
    public void u(float degrees) {
        rotation = degrees;
    }

    /** The reflections texture. */
    public Texture getReflectionsTexture() {
        return reflections;
    }

    /** The irradiance texture. */
    public Texture getIrradianceTexture() {
        return irradiance;
    }
}
