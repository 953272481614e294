/*
 * Provides bitwise and, or, xor and inversion helpers for byte and short values. They are marked
 * inline-only and are private, so only this class can call them. Each widens its operands to int,
 * applies the operator and casts back, keeping only the low 8 or 16 bits.
 */
package mivenia;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class MiveNiaKt {
    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte byteAnd(byte $receiver, byte other) {
        // Operands are sign-extended to int and the cast keeps the low bits: (byte)-1 & (byte)0x0F
        // gives 15.
        return (byte) ($receiver & other);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short shortAnd(short $receiver, short other) {
        return (short) ($receiver & other);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte byteInv(byte $receiver) {
        // XOR with -1 flips every bit, so 5 becomes -6 and 0 becomes -1.
        return (byte) ($receiver ^ -1);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short shortInv(short $receiver) {
        // Same flip over 16 bits: (short)0 becomes -1 and -1 becomes 0.
        return (short) ($receiver ^ -1);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte byteOr(byte $receiver, byte other) {
        // Sign extension is cut off by the cast: (byte)0x80 | (byte)1 gives -127.
        return (byte) ($receiver | other);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short shortOr(short $receiver, short other) {
        return (short) ($receiver | other);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte byteXor(byte $receiver, byte other) {
        // Example: (byte)6 ^ (byte)3 gives 5.
        return (byte) ($receiver ^ other);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short shortXor(short $receiver, short other) {
        return (short) ($receiver ^ other);
    }
}
