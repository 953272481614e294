package com.netease.epay.sdk.base.crypto;

import com.netease.epay.brick.crypto.Crypto;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import epay.relegate.RelegateManager;
import fensavia.FensaViaExceptionDetector;
import fensavia.FensaViaUnexpectedDetector;

/**
 * Chooses between the native crypto library and the Java implementations. While the native one
 * is relegated (switched off by config, or after it crashed or threw), callers take the Java path
 * and hand each result to execute, which runs the same operation natively in the background and
 * records a native failure or a different result, so that the native path stays off.
 */
public class CryptoProxy {
    private static final CryptoProxy INSTANCE = new CryptoProxy();

    private ExecutorService executor;

    private CryptoProxy() {
    }

    public static CryptoProxy getInstance() {
        return INSTANCE;
    }

    public boolean isFensaViaEnabled() {
        return !RelegateManager.INSTANCE.isRelegated();
    }

    public void execute(Object input, String method, Object result) {
        execute(input, null, method, result);
    }

    public void execute(final Object input, final String key, final String method, final Object result) {
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(() -> check(input, key, method, result));
        }
    }

    private void check(Object input, String key, String method, Object result) {
        Object nativeResult;
        try {
            if (CryptoMethod.CRYPTO_BASE64DECODE_METHOD.equals(method)) {
                nativeResult = Crypto.base64Decode((String) input);
            } else if (CryptoMethod.CRYPTO_BASE64ENCODE_METHOD.equals(method)) {
                nativeResult = Crypto.base64Encode((byte[]) input);
            } else if (CryptoMethod.CRYPTO_DECODE_METHOD.equals(method)) {
                nativeResult = Crypto.decode((byte[]) input, key);
            } else if (CryptoMethod.CRYPTO_ENCODE_METHOD.equals(method)) {
                nativeResult = Crypto.encode((String) input, key);
            } else {
                return;
            }
        } catch (Throwable t) {
            FensaViaExceptionDetector.INSTANCE.setEnabled(true);
            return;
        }
        boolean same = nativeResult instanceof byte[] && result instanceof byte[]
                ? Arrays.equals((byte[]) nativeResult, (byte[]) result)
                : nativeResult == null ? result == null : nativeResult.equals(result);
        if (!same) {
            FensaViaUnexpectedDetector.INSTANCE.setEnabled(true);
        }
    }

    /**
     * Drops the checks not yet run; a later execute starts a new worker.
     */
    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
