package com.google.android.filament;

import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Filament's Texture (see {@link Engine}): its size, format and a handle; no pixels
 * are kept. Builder members with short names set the width (j), height (e), levels (f) and usage
 * (i).
 */
public class Texture {

    public enum Sampler { SAMPLER_2D, SAMPLER_CUBEMAP, SAMPLER_EXTERNAL }

    public enum InternalFormat { RGB8, RGBA8, SRGB8_A8 }

    public enum Format { RGB, RGBA }

    public enum Type { UBYTE, FLOAT }

    private static final AtomicLong HANDLES = new AtomicLong();

    private final long nativeObject = HANDLES.incrementAndGet();
    private final int width;
    private final int height;
    private final Sampler sampler;
    private final InternalFormat format;
    private Stream externalStream;

    private Texture(Builder builder) {
        width = builder.width;
        height = builder.height;
        sampler = builder.sampler;
        format = builder.format;
    }

    public long getNativeObject() {
        return nativeObject;
    }

    public int getWidth(int level) {
        return width;
    }

    public int getHeight(int level) {
        return height;
    }

    public void setExternalStream(Engine engine, Stream stream) {
        externalStream = stream;
    }

    /** Fills the levels above 0 from level 0; this stand-in keeps no pixels. */
    public void generateMipmaps(Engine engine) {
    }

    /** Pixel data for an upload or a read-back, and the callback run once it is done. */
    public static class PixelBufferDescriptor {
        final ByteBuffer storage;
        private Object handler;
        private Runnable callback;

        public PixelBufferDescriptor(ByteBuffer storage, Format format, Type type) {
            this.storage = storage;
        }

        public void setCallback(Object handler, Runnable callback) {
            this.handler = handler;
            this.callback = callback;
        }

        void complete() {
            if (callback == null) {
                return;
            }
            if (handler instanceof Handler) {
                ((Handler) handler).post(callback);
            } else {
                callback.run();
            }
        }
    }

    public static class Builder {
        private int width = 1;
        private int height = 1;
        private int levels = 1;
        private int usage;
        private Sampler sampler = Sampler.SAMPLER_2D;
        private InternalFormat format = InternalFormat.RGBA8;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder levels(int levels) {
            this.levels = levels;
            return this;
        }

        /** Sets the usage flags. */
        public Builder usage(int usage) {
            this.usage = usage;
            return this;
        }

        public Builder sampler(Sampler sampler) {
            this.sampler = sampler;
            return this;
        }

        public Builder format(InternalFormat format) {
            this.format = format;
            return this;
        }

        public Texture build(Engine engine) {
            return new Texture(this);
        }
    }
}
