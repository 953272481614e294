package app.hash;

import com.google.common.annotations.Beta;
import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * A {@link PrimitiveSink} that computes a {@link HashCode} from the data put into it.
 */
@Beta
@CanIgnoreReturnValue
public interface Hasher extends PrimitiveSink {

    /**
     * Puts an object into this hasher using the given funnel and returns this hasher.
     */
    <T> Hasher putObject(T instance, Funnel<? super T> funnel);

    /**
     * @deprecated The hash of the provided data is returned by {@link #hash}.
     */
    @Override
    @Deprecated
    int hashCode();

    /**
     * Returns the hash code of the data that have been provided to this hasher.
     */
    HashCode hash();

    /**
     * Each put override narrows the return to Hasher, so puts can chain straight into hash(). The
     * type-level CanIgnoreReturnValue lets callers drop that returned value.
     */
    @Override
    Hasher putByte(byte b);

    @Override
    Hasher putBytes(byte[] bytes);

    @Override
    Hasher putBytesRange(byte[] bytes, int off, int len);

    @Override
    Hasher putBoolean(boolean b);

    @Override
    Hasher putDouble(double d);

    @Override
    Hasher putFloat(float f);

    @Override
    Hasher putInt(int i);

    @Override
    Hasher putLong(long l);

    @Override
    Hasher putShort(short s);

    @Override
    Hasher putChar(char c);

    @Override
    Hasher putBuffer(ByteBuffer b);

    /**
     * Takes no charset; use putStringCharset to give one explicitly.
     */
    @Override
    Hasher putString(CharSequence charSequence);

    @Override
    Hasher putStringCharset(CharSequence charSequence, Charset charset);
}
