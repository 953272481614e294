package com.google.android.filament;

/**
 * Stand-in for Filament's LightManager (see {@link Engine}). Builder members with short names set
 * the colour (d), intensity (g), direction (e) and shadow casting (c); nothing is lit here.
 */
public class LightManager {

    public enum Type { SUN, DIRECTIONAL, POINT, SPOT }

    public static class Builder {
        private final Type type;

        public Builder(Type type) {
            this.type = type;
        }

        public Builder d(float r, float g, float b) {
            return this;
        }

        public Builder g(float intensity) {
            return this;
        }

        public Builder e(float x, float y, float z) {
            return this;
        }

        public Builder c(boolean enabled) {
            return this;
        }

        public void build(Engine engine, int entity) {
        }
    }
}
