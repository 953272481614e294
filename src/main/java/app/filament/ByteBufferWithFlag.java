package app.filament;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Container combining a ByteBuffer with a boolean flag.
 */
public class ByteBufferWithFlag {
    
    /**
     * The byte buffer containing data
     */
    @NonNull
    private final ByteBuffer buffer;
    
    /**
     * Flag stored together with the buffer
     */
    private final boolean ready;
    
    /**
     * Constructor for ByteBufferWithFlag.
     *
     * @param buffer The byte buffer
     * @param ready  The flag stored with the buffer
     */
    public ByteBufferWithFlag(@NonNull ByteBuffer buffer, boolean ready) {
        // The buffer is stored by reference, not copied, so later writes or position changes by
        // the caller show through getBuffer.
        this.buffer = buffer;
        this.ready = ready;
    }
    
    /**
     * Get the byte buffer.
     *
     * @return The byte buffer
     */
    @NonNull
    public ByteBuffer getBuffer() {
        return buffer;
    }
    
    /**
     * Get the flag stored with the buffer.
     *
     * @return the flag
     */
    public boolean isReady() {
        // The flag is fixed at construction and cannot change afterwards.
        return ready;
    }
}
