/*
 * Recognizes a trust-anchor failure in HTTP errors. Once one has been seen, it gives an OkHttp
 * client builder an SSL socket factory that first trusts a certificate bundled in the app's assets
 * and then falls back to the system trust store. checkCertificateError sets the static flag that
 * applyTrustedCertificates reads, so the builder is changed only when such an error was reported
 * before the builder is configured. In the shown code the flag is only ever set, never cleared.
 */
package com.netease.cc.common.okhttp.utils;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * SSL Certificate Helper
 */
public class CertificateHelper {

    private static final String TAG = "SsqHelper";

    private static final String CERT_FILE_NAME = "cc163com.cer";
    private static final String KEYSTORE_FILE_NAME = "keystore.pfx";
    private static final String KEYSTORE_ALIAS = "cc163com";
    /**
     * Latched flag: checkCertificateError reassigns it only while it is false, so after the first
     * match it stays true for the life of the process.
     */
    private static boolean certificateError;

    /**
     * Matches only HttpException messages that contain the trust-anchor text; a null message or
     * another exception type leaves the result false. Once the flag is true, every later call
     * returns true without looking at ex, and the warning is logged only on the first match.
     */
    public static boolean checkCertificateError(Exception ex, String url) {
        if (ex instanceof HttpException && ((HttpException) ex).getMessage() != null && !certificateError) {
            certificateError = ((HttpException) ex).getMessage()
                    .contains("Trust anchor for certification path not found.");
            if (certificateError) {
                Logger.wFormat(TAG, "checkIfNeedHandleCertification url:%s,  message:%s", url, ex.getMessage());
                Logger.w(TAG, "证书有问题： " + "http://km.example/wiki/item/44984");
            }
        }
        return certificateError;
    }

    /**
     * Any failure while reading the assets or building the SSL context is logged and swallowed.
     * Because sslSocketFactory is the last call in the try block, the builder is then left
     * untouched.
     */
    public static void applyTrustedCertificates(OkHttpClient.Builder builder) {
        //需要解决自定义证书
        if (!certificateError) {
            return;
        }
        Logger.i(TAG, "handleCertificationOnOlderDevices");
        try {
            Certificate certificate = loadCertificate();
            KeyStore keyStore = loadKeyStore(certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // This factory trusts whatever the keystore holds: the entries of the bundled PKCS12
            // file plus the asset certificate added by loadKeyStore.
            trustManagerFactory.init(keyStore);

            // 基于内置证书的信任管理器
            final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TrustManagerFactory systemTrustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore makes the factory use the platform's default trust store.
            systemTrustManagerFactory.init((KeyStore) null);
            final X509TrustManager systemTrustManager =
                    (X509TrustManager) systemTrustManagerFactory.getTrustManagers()[0];
            TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    try {
                        defaultTrustManager.checkClientTrusted(chain, authType);
                    } catch (CertificateException ex) {
                        Logger.wError(TAG, "checkClientTrusted exception", ex);
                    }
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType)
                        throws CertificateException {
                    try {
                        defaultTrustManager.checkServerTrusted(chain, authType);
                    } catch (CertificateException ex) {
                        Logger.wError(TAG, "checkServerTrusted exception", ex);
                        // 内置证书校验失败时交给系统校验，仍失败则拒绝连接
                        systemTrustManager.checkServerTrusted(chain, authType);
                    }
                }

                // Accepted issuers come from the bundled keystore only, not from the system store.
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers(); //将默认的实现传递回去
                }
            }};
            // 创建自定义SslsocketFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so no client certificate is offered during the
            // handshake.
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // OkHttp takes the trust manager together with the factory; it is the same composite
            // instance the SSL context was initialized with.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
        } catch (Exception ex) {
            Logger.wError(TAG, "handleCertificationOnOlderDevices exception", ex);
        } finally {
            Logger.i(TAG, "handleCertificationOnOlderDevices done");
        }
    }

    private static void showCertificateToast() {
        ToastUtil.show(AppContext2.getApplication(), "【证书】出问题 ==> Trust anchor for certification path not found.",
                Toast.LENGTH_LONG);
    }

    /**
     * The stream is closed in finally even when parsing throws. The cast used for logging holds
     * because the factory is X.509.
     */
    private static Certificate loadCertificate() throws CertificateException, IOException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream inputStream = new BufferedInputStream(openAsset(CERT_FILE_NAME));
        try {
            Certificate certificate = certificateFactory.generateCertificate(inputStream);
            Logger.i("certificate", ((X509Certificate) certificate).getSubjectDN().toString());
            Logger.i(TAG, "loadCertificate done");
            return certificate;
        } finally {
            inputStream.close();
        }
    }

    /**
     * Loads the PKCS12 asset with no password, then stores the asset certificate under
     * KEYSTORE_ALIAS. The result lives only in memory, and the asset file itself is not changed.
     */
    private static KeyStore loadKeyStore(@NonNull Certificate certificate) throws KeyStoreException, IOException,
            CertificateException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream inputStream = openAsset(KEYSTORE_FILE_NAME);
        try {
            keyStore.load(inputStream, null);
        } finally {
            inputStream.close();
        }
        keyStore.setCertificateEntry(KEYSTORE_ALIAS, certificate);
        Logger.i(TAG, "loadKeystore done");
        return keyStore;
    }

    /**
     * Callers own the returned stream and must close it.
     */
    private static InputStream openAsset(String filePath) throws IOException {
        return AppContext2.getApplication().getAssets().open(filePath);
    }

}
