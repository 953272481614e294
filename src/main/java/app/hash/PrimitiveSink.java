package app.hash;

import com.google.common.annotations.Beta;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * An object which can receive a stream of primitive values.
 */
@Beta
public interface PrimitiveSink {

    /**
     * Puts a byte into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putByte(byte b);

    /**
     * Puts a byte array into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putBytes(byte[] bytes);

    /**
     * Puts part of a byte array into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putBytesRange(byte[] bytes, int off, int len);

    /**
     * Puts the bytes of a byte buffer into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putBuffer(ByteBuffer b);

    /**
     * Puts a short into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putShort(short s);

    /**
     * Puts an int into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putInt(int i);

    /**
     * Puts a long into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putLong(long l);

    /**
     * Puts a {@code float} into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putFloat(float f);

    /**
     * Puts a {@code double} into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putDouble(double d);

    /**
     * Puts a boolean into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putBoolean(boolean b);

    /**
     * Puts a char into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putChar(char c);

    /**
     * Puts a string into this sink using the given charset.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putStringCharset(CharSequence charSequence, Charset charset);

    /**
     * Puts a string into this sink.
     */
    @CanIgnoreReturnValue
    PrimitiveSink putString(CharSequence charSequence);
}
