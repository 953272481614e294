package com.google.android.filament;

/**
 * Stand-in for Filament's Stream (see {@link Engine}): the external source (a SurfaceTexture or a
 * Surface) whose frames would feed a texture.
 */
public class Stream {

    private final Object source;

    private Stream(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public static class Builder {
        private Object source;

        public Builder stream(Object source) {
            this.source = source;
            return this;
        }

        public Stream build(Engine engine) {
            return new Stream(source);
        }
    }
}
