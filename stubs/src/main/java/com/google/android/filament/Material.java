package com.google.android.filament;

import java.nio.Buffer;

/**
 * Stand-in for Filament's Material (see {@link Engine}): the compiled package it was built from,
 * and the instances made from it.
 */
public class Material {

    private final Buffer payload;
    private final MaterialInstance defaultInstance;

    private Material(Buffer payload) {
        this.payload = payload;
        defaultInstance = new MaterialInstance(this, "default");
    }

    public MaterialInstance getDefaultInstance() {
        return defaultInstance;
    }

    public MaterialInstance createInstance(String name) {
        return new MaterialInstance(this, name);
    }

    /** Creates an instance with no name. */
    public MaterialInstance createInstance() {
        return new MaterialInstance(this, "");
    }

    public static class Builder {
        private Buffer payload;

        public Builder payload(Buffer buffer, int size) {
            payload = buffer;
            return this;
        }

        public Material build(Engine engine) {
            return new Material(payload);
        }
    }
}
