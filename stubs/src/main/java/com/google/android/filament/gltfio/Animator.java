package com.google.android.filament.gltfio;

/**
 * Stand-in for Filament's glTF Animator (the renderer is not rebuilt here): the animations of an
 * asset, by name and duration in seconds, and the time last applied to each.
 */
public class Animator {

    private final String[] names;
    private final float[] durations;
    private final float[] applied;

    Animator(String[] names, float[] durations) {
        this.names = names;
        this.durations = durations;
        applied = new float[names.length];
    }

    public int getAnimationCount() {
        return names.length;
    }

    public String getAnimationName(int index) {
        return names[index];
    }

    public float getAnimationDuration(int index) {
        return durations[index];
    }

    public void applyAnimation(int index, float time) {
        applied[index] = time;
    }

    /** Updates the bone matrices after the animations were applied. */
    public void updateBoneMatrices() {
    }
}
