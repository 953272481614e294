package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;

import java.nio.Buffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Filament's glTF ResourceLoader (the renderer is not rebuilt here): keeps the
 * resource data it is given; a load begun with b finishes at once (progress 1).
 */
public class ResourceLoader {

    private final Map<String, Buffer> resources = new HashMap<>();
    private float progress = 1f;

    public ResourceLoader(Engine engine, boolean normalizeSkinningWeights, boolean recomputeBoundingBoxes) {
    }

    public ResourceLoader addResourceData(String uri, Buffer buffer) {
        resources.put(uri, buffer);
        return this;
    }

    /** Begins loading the resources of the asset. */
    public boolean asyncBeginLoad(FilamentAsset asset) {
        progress = 1f;
        return true;
    }

    public float asyncGetLoadProgress() {
        return progress;
    }

    /** Advances a load. */
    public void asyncUpdateLoad() {
    }

    /** Cancels a load. */
    public void asyncCancelLoad() {
        progress = 1f;
    }

    /** Drops the resource data. */
    public void evictResourceData() {
        resources.clear();
    }

    /** Destroys the loader. */
    public void destroy() {
        resources.clear();
    }
}
