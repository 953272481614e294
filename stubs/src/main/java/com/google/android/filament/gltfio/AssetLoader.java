package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;
import com.google.android.filament.EntityManager;

import java.nio.Buffer;

/**
 * Stand-in for Filament's glTF AssetLoader (the renderer is not rebuilt here): makes an asset for
 * any non-empty GLB (a) or glTF (b) buffer, and null for an empty one.
 */
public class AssetLoader {

    private final Engine engine;

    public AssetLoader(Engine engine, MaterialProvider provider, EntityManager entities) {
        this.engine = engine;
    }

    public FilamentAsset a(Buffer buffer) {
        return buffer == null || !buffer.hasRemaining() ? null : new FilamentAsset(buffer);
    }

    public FilamentAsset b(Buffer buffer) {
        return a(buffer);
    }

    public void destroyAsset(FilamentAsset asset) {
        engine.destroyEntity(asset.getRoot());
        EntityManager.get().destroy(asset.getRoot());
    }

    /** Destroys the loader. */
    public void destroy() {
    }
}
