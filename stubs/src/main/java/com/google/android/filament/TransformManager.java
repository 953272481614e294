package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Filament's TransformManager (see {@link Engine}): the local transform of each
 * entity, a column-major 4x4 matrix. Any entity gets an instance (its id) on request.
 */
public class TransformManager {

    private final Map<Integer, float[]> transforms = new HashMap<>();

    public int getInstance(int entity) {
        return entity;
    }

    public void setTransform(int instance, float[] localTransform) {
        transforms.put(instance, localTransform.clone());
    }

    public float[] getTransform(int instance, float[] out) {
        float[] transform = transforms.get(instance);
        float[] result = out != null ? out : new float[16];
        if (transform == null) {
            for (int i = 0; i < 16; i++) {
                result[i] = i % 5 == 0 ? 1f : 0f;
            }
        } else {
            System.arraycopy(transform, 0, result, 0, 16);
        }
        return result;
    }

    void remove(int entity) {
        transforms.remove(entity);
    }
}
