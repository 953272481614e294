package com.google.android.filament;

/**
 * Stand-in for Filament's Skybox (see {@link Engine}): its texture.
 */
public class Skybox {

    private final Texture texture;

    public Skybox(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return texture;
    }
}
