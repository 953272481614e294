package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;

/**
 * Stand-in for Filament's glTF material provider (the renderer is not rebuilt here).
 */
public class MaterialProvider {

    private final Engine engine;

    public MaterialProvider(Engine engine) {
        this.engine = engine;
    }
}
