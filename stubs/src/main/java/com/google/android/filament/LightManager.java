package com.google.android.filament;

/**
 * Stand-in for Filament's LightManager (see {@link Engine}): the Builder takes the colour,
 * intensity, direction and shadow casting of a light; nothing is lit here.
 */
public class LightManager {

    public enum Type { SUN, DIRECTIONAL, POINT, SPOT }

    public static class Builder {
        private final Type type;

        public Builder(Type type) {
            this.type = type;
        }

        public Builder color(float r, float g, float b) {
            return this;
        }

        public Builder intensity(float intensity) {
            return this;
        }

        public Builder direction(float x, float y, float z) {
            return this;
        }

        public Builder castShadows(boolean enabled) {
            return this;
        }

        public void build(Engine engine, int entity) {
        }
    }
}
