package com.google.android.filament;

import java.nio.Buffer;

/**
 * Stand-in for Filament's IndexBuffer (see {@link Engine}): its count and the buffer set on it.
 */
public class IndexBuffer {

    private final int indexCount;
    private Buffer buffer;

    private IndexBuffer(int indexCount) {
        this.indexCount = indexCount;
    }

    public int getIndexCount() {
        return indexCount;
    }

    public void setBuffer(Engine engine, Buffer buffer) {
        this.buffer = buffer;
    }

    public static class Builder {

        public enum IndexType { USHORT, UINT }

        private int indexCount;

        public Builder indexCount(int indexCount) {
            this.indexCount = indexCount;
            return this;
        }

        public Builder bufferType(IndexType type) {
            // Ignores the index type, which in Filament picks 16-bit or 32-bit indices.
            return this;
        }

        public IndexBuffer build(Engine engine) {
            return new IndexBuffer(indexCount);
        }
    }
}
