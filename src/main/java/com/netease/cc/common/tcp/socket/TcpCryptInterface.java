/*
 * Thin Java bridge to the native tcpcrypt library, loaded once when the class is initialized. Each
 * public wrapper calls its native counterpart and logs any Throwable instead of propagating it.
 * Because a load failure is only logged, calls after a failed load end up as logged errors from
 * the wrappers.
 */
package com.netease.cc.common.tcp.socket;

import com.netease.cc.common.log.Logger;

public class TcpCryptInterface {

    public static final String TAG = "NativeTcp";

    static {
        try {
            System.loadLibrary("tcpcrypt");
        } catch (Throwable t) {
            Logger.error(TAG, "System.loadLibrary tcpcrypt error %s", t);
        }
    }

    public static native void nativeReset();

    public static void reset() {
        try {
            nativeReset();
        } catch (Throwable t) {
            Logger.error(TAG, "TcpCryptInterface reset error %s", t);
        }
    }

    /**
     * The key array, its length and the socket object are passed to native code unchanged.
     */
    public static native void nativeInitKey(byte[] key, int keyLen, Object tcpSocket);

    public static void initKey(byte[] key, int keyLen, Object tcpSocket) {
        try {
            nativeInitKey(key, keyLen, tcpSocket);
        } catch (Throwable t) {
            Logger.error(TAG, "TcpCryptInterface initKey error %s", t);
        }
    }

    public static native void nativeCrypt(boolean decodeOrEncode, int packetLen, int startOffset);

    /**
     * No buffer is passed here; packetLen and startOffset are the only data arguments, and
     * decodeOrEncode selects the direction.
     */
    public static void crypt(boolean decodeOrEncode, int packetLen, int startOffset) {
        try {
            nativeCrypt(decodeOrEncode, packetLen, startOffset);
        } catch (Throwable t) {
            Logger.error(TAG, "TcpCryptInterface crypt error %s", t);
        }

    }
}
