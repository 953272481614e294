/*
 * SSLSocketFactory that wraps the platform's TLS socket factory. The constructor looks up an X509
 * trust manager over the system key store and builds a TLS context on it. Every createSocket
 * variant passes the new socket through enableTls before returning it. trustManager is public, so
 * a caller can pair it with this factory.
 */
package netsupport;

import android.app.Application;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets of the SDK's client with TLS 1.2 switched on (old devices have it off by default),
 * trusting the system's certificates.
 */
public class SslSocketFactory extends SSLSocketFactory {

    public final X509TrustManager trustManager;
    private final SSLSocketFactory delegate;

    public SslSocketFactory() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the system's default trust store.
            tmf.init((KeyStore) null);
            X509TrustManager tm = null;
            // When several X509 trust managers come back, the loop keeps the last one it sees.
            for (TrustManager m : tmf.getTrustManagers()) {
                if (m instanceof X509TrustManager) {
                    tm = (X509TrustManager) m;
                }
            }
            trustManager = tm;
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{tm}, null);
            delegate = context.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure, such as a missing algorithm, surfaces as IllegalStateException,
            // so construction either finishes with both fields set or throws.
            throw new IllegalStateException("No TLS", e);
        }
    }

    /** Before Android 5 the provider comes with the app; the system one is used alike. */
    public SslSocketFactory(Application application) {
        // The application argument is not used; construction is the same as the no-argument form.
        this();
    }

    private Socket enableTls(Socket socket) {
        // Other sockets pass through unchanged; an SSL socket gets every protocol it supports
        // enabled, which includes TLS 1.2 where the platform supports it.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(((SSLSocket) socket).getSupportedProtocols());
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
