package com.google.android.filament;

import java.nio.Buffer;

/**
 * Stand-in for Filament's VertexBuffer (see {@link Engine}): its counts and the buffers set on it.
 */
public class VertexBuffer {

    public enum VertexAttribute { POSITION, TANGENTS, COLOR, UV0, UV1 }

    public enum AttributeType { FLOAT2, FLOAT3, FLOAT4 }

    private final Buffer[] buffers;
    private final int vertexCount;

    private VertexBuffer(int bufferCount, int vertexCount) {
        buffers = new Buffer[bufferCount];
        this.vertexCount = vertexCount;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public void setBufferAt(Engine engine, int bufferIndex, Buffer buffer) {
        buffers[bufferIndex] = buffer;
    }

    public static class Builder {
        private int bufferCount = 1;
        private int vertexCount;

        public Builder bufferCount(int bufferCount) {
            this.bufferCount = bufferCount;
            return this;
        }

        public Builder vertexCount(int vertexCount) {
            this.vertexCount = vertexCount;
            return this;
        }

        public Builder attribute(VertexAttribute attribute, int bufferIndex, AttributeType type,
                int byteOffset, int byteStride) {
            // The attribute layout is ignored in this stub, whereas Filament records where each
            // attribute sits in which buffer.
            return this;
        }

        public VertexBuffer build(Engine engine) {
            return new VertexBuffer(bufferCount, vertexCount);
        }
    }
}
