package com.google.android.filament.utils;

import com.google.android.filament.Engine;
import com.google.android.filament.IndirectLight;
import com.google.android.filament.Skybox;
import com.google.android.filament.Texture;

import java.nio.Buffer;

/**
 * Stand-in for Filament's KTX loader (the renderer is not rebuilt here): makes the light or skybox
 * with an empty cubemap texture instead of decoding the KTX data.
 */
public final class KtxLoader {

    private KtxLoader() {
    }

    public static IndirectLight createIndirectLight(Engine engine, Buffer buffer) {
        return new IndirectLight(cubemap(engine), null);
    }

    public static Skybox createSkybox(Engine engine, Buffer buffer) {
        return new Skybox(cubemap(engine));
    }

    private static Texture cubemap(Engine engine) {
        return new Texture.Builder().sampler(Texture.Sampler.SAMPLER_CUBEMAP).build(engine);
    }
}
