/*
 * Converts between an Int and 4 little-endian bytes at a given offset in an array.
 */
package com.netease.cc.common.tcp.socket

object TcpSocketUtil {
    @JvmStatic
    fun decode32uLsb(src: ByteArray, offset: Int): Int {
        // The 0xff masks prevent sign extension; the result is negative when the byte at offset+3
        // is 0x80 or above.
        var result = src[3 + offset].toInt() and 0xff
        result = result shl 8
        result += src[2 + offset].toInt() and 0xff
        result = result shl 8
        result += src[1 + offset].toInt() and 0xff
        result = result shl 8
        result += src[offset].toInt() and 0xff
        return result
    }

    fun encode32uLsb(dst: ByteArray, offset: Int, value: Int) {
        dst[offset] = (value and 0xff).toByte()
        dst[offset+1] = ((value shr 8) and 0xff).toByte()
        dst[offset+2] = ((value shr 16) and 0xff).toByte()
        dst[offset+3] = ((value shr 24) and 0xff).toByte()
    }
}
