package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Filament's MaterialInstance (see {@link Engine}): its name and the parameter values
 * set on it, by parameter name.
 */
public class MaterialInstance {

    private final Material material;
    private final String name;
    private final Map<String, Object> parameters = new HashMap<>();

    public MaterialInstance(Material material, String name) {
        this.material = material;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Material getMaterial() {
        return material;
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public void setParameter(String name, int value) {
        parameters.put(name, value);
    }

    public void setParameter(String name, float value) {
        parameters.put(name, value);
    }

    public void setParameter(String name, float x, float y, float z) {
        parameters.put(name, new float[] {x, y, z});
    }

    public void setParameter(String name, float x, float y, float z, float w) {
        parameters.put(name, new float[] {x, y, z, w});
    }

    public void setParameter(String name, Texture texture, TextureSampler sampler) {
        // The sampler is dropped in this stub and only the texture is kept, whereas Filament binds
        // the texture together with that sampler.
        parameters.put(name, texture);
    }

    /** Binds a texture given by its native handle. */
    public void s(String name, long nativeTexture, TextureSampler sampler) {
        parameters.put(name, nativeTexture);
    }
}
