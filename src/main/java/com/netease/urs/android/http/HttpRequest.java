/*
 * Base request that turns a URL, an HTTP method and message headers into a configured
 * HttpURLConnection. Subclasses supply getMethod and may override getEntity to send a body, which
 * flush writes to a stream the caller provides. getHttpConnection opens an http or https
 * connection, applies HttpConfig, copies headers, may print them, and keeps the connection in
 * conn, which printHeaders reads. The nested TlsSocketFactory wraps a TLS context's factory and
 * limits each socket it creates to TLSv1.1 and TLSv1.2.
 */
package com.netease.urs.android.http;

import com.netease.urs.android.http.message.AbstractHttpMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public abstract class HttpRequest extends AbstractHttpMessage implements HttpUriRequestCore {

	/**
	 * Stays null after the no-arg constructor until setURL is called; getHttpConnection rejects
	 * null.
	 */
	public URL url;
	/**
	 * Works together with HttpConfig.isPrintHeaders: headers print only when both are true.
	 */
	public boolean printHeaders = true;// 打印headers
	/**
	 * Set by getHttpConnection; printHeaders dereferences it, so it must not run before a
	 * connection exists.
	 */
	public HttpURLConnection conn;

	public HttpRequest() {
		super();
	}

	/**
	 * 以此建立url
	 */
	public HttpRequest(final String url) throws MalformedURLException {
		super();
		this.url = new URL(url);
	}

	/**
	 * 建立url
	 */
	public HttpRequest(final URL url) {
		super();
		this.url = url;
	}

	@Override
	public abstract HttpMethod getMethod();

	/**
	 * 设置url
	 */
	public void setURL(final URL url) {
		this.url = url;
	}

	/**
	 * The base returns null, so flush writes nothing; subclasses with a body override this.
	 */
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String toString() {
		// Produces "[" + method + "]" + url, with a null url shown as "null".
		return (new StringBuilder()).append('[').append(getMethod()).append(']').append(url).toString();
	}

	/**
	 * No-op: requests cannot be aborted, and isAborted is always false.
	 */
	@Override
	public void abort() throws UnsupportedOperationException {
	}

	@Override
	public boolean isAborted() {
		return false;
	}

	@Override
	public URL getURL() {
		return url;
	}

	public void flush(final OutputStream out) throws IOException {
		// getEntity is called twice here, so an override should return the same entity each time.
		if (getEntity() != null) {
			getEntity().writeTo(out);
		}
	}

	// Adds all headers in list
	public void addHeaders(final List<Header> headers) {
		// A null list is ignored; each element goes through addHeader one at a time.
		if (headers != null) {
			for (final Header header : headers) {
				addHeader(header);
			}
		}
	}

	@Override
	public HttpURLConnection getHttpConnection(final HttpConfig conf) throws IOException {
		if (url == null) {
			throw new HttpUrlException("url is empty");
		}

		// A null config falls back to a default HttpConfig, so applyHttpConfig always gets a
		// non-null one from this path.
		final HttpConfig config = conf != null ? conf : (new HttpConfig());

		String protocol = null;
		try {
			// toURI throws for URLs that are not valid URIs (for example, ones with unescaped
			// spaces), which is rewrapped as HttpUrlException.
			protocol = url.toURI().getScheme();
		} catch (final URISyntaxException e) {
			throw new HttpUrlException("url is invalid:" + url, e);
		}

		// Scheme matching ignores case; any scheme other than http or https, such as ftp, is
		// rejected. openConnection does not connect, so the method and properties can still be
		// set.
		if ("https".equalsIgnoreCase(protocol)) {
			conn = (HttpsURLConnection) url.openConnection();
		} else if ("http".equalsIgnoreCase(protocol)) {
			conn = (HttpURLConnection) url.openConnection();
		} else {
			throw new UnsupportedOperationException("Unsupported http scheme:" + url);
		}

		conn.setRequestMethod(getMethod().name);

		// Config is applied before headers. A message header named Connection therefore replaces
		// the keep-alive value, because setRequestProperty overwrites.
		applyHttpConfig(conn, config);

		final List<Header> headers = getAllHeaders();
		if (headers != null) {
			for (final Header h : headers) {
				conn.setRequestProperty(h.getName(), h.getValue());
			}
		}

		// 打印头
		if (config.isPrintHeaders()) {
			// Runs after headers are set and before connecting; getRequestProperties throws
			// IllegalStateException once connected.
			printHeaders();
		}

		return conn;
	}


	/**
	 * 应用配置
	 */
    public void applyHttpConfig(final HttpURLConnection conn, final HttpConfig config) {
        // Leaves the connection untouched; getHttpConnection never passes null here.
        if (config == null) {
            return ;
        }

        // 是否自动跳转
        boolean followRedirects = config.isFollowRedirects();
        // This setter applies to this connection only.
        conn.setInstanceFollowRedirects(followRedirects);

        // 连接超时设置
        int connectTimeout = config.getConnectTimeout();
        // HttpURLConnection takes milliseconds here, with 0 meaning no timeout and a negative
        // value rejected with IllegalArgumentException.
        conn.setConnectTimeout(connectTimeout);

        // 读超时设置
        int readTimeout = config.getReadTimeout();
        conn.setReadTimeout(readTimeout);

        // 设置缓存
        conn.setUseCaches(config.isUseCaches());

        // SSL配置
        if (conn instanceof HttpsURLConnection) {
            // Https支持
            HttpsURLConnection sConn = (HttpsURLConnection)conn;
            // 证书设置
            try {
                TrustManager tm = config.getTrustManager();
                // With no TrustManager the connection keeps its default socket factory and
                // platform certificate checks.
                if (tm == null) {
                    // 系统自行校验证书
                } else {
                    // 如果设置了TrustManager则使用该TrustManager
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Null key managers and random source mean platform defaults and no client
                    // certificate.
                    sslContext.init(null, new TrustManager[]{tm}, null);
                    sConn.setSSLSocketFactory(sslContext.getSocketFactory());
                }
            } catch (NoSuchAlgorithmException e) {
                // The checked exceptions are wrapped, so callers see HttpRequestException instead.
                throw new HttpRequestException(e);
            } catch (KeyManagementException e) {
                throw new HttpRequestException(e);
            }

            // 主机名校验
            final SslHostnameChecker hostnameVerifier = config.getHostnameChecker();
            // 需要支持主机名校验
            if (hostnameVerifier != null) {
                // The current verifier is captured before it is replaced, so the checker can
                // delegate to or combine with it.
                final HostnameVerifier existing =
                    ((HttpsURLConnection)conn).getHostnameVerifier();
                // 将系统已有的HostnameVerifier与传入的校验器一并交给校验器处理
                ((HttpsURLConnection)conn).setHostnameVerifier(
                        new HostnameVerifier() {

                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                // The checker's answer alone decides the result; the captured
                                // verifier matters only if the checker consults it.
                                return hostnameVerifier.verify(existing, hostname, session);
                            }
                        });
            }
        }

        if (config.isKeepAlive()) {
            // addRequestProperty appends instead of replacing any existing Connection value.
            conn.addRequestProperty("Connection", "keep-alive");
        }
    }

	/**
	 * 打印头信息
	 */
	public void printHeaders() {
		if (!printHeaders) {
			return;
		}

		final Map<String, List<String>> headers = conn.getRequestProperties();

		if (headers == null) {
			System.out.println("No Request Headers");
		} else {
			final Set<Map.Entry<String, List<String>>> entrys = headers.entrySet();
			final StringBuilder sb = new StringBuilder();

			for (final Map.Entry<String, List<String>> entry : entrys) {
				sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue())
						.append("\n");
			}
			System.out.println(sb.toString());
		}
	}

	/**
	 * 启用头打印
	 */
	public HttpRequest enableHeaderPrint() {
		// Returns this for chaining; nothing in this class turns the flag off again.
		this.printHeaders = true;
		return this;
	}


	/**
	 * 仅启用TLSv1.1和TLSv1.2协议的SSLSocketFactory
	 */
	public class TlsSocketFactory extends SSLSocketFactory {
		/**
		 * Every socket and cipher-suite call forwards here.
		 */
		public javax.net.ssl.SSLSocketFactory delegate;

		/**
		 * Null arguments select the platform defaults. As an inner class, it needs an enclosing
		 * HttpRequest instance to be created.
		 */
		public TlsSocketFactory(final KeyManager km[], final TrustManager tm[], final SecureRandom rand) throws KeyManagementException, NoSuchAlgorithmException {
			final javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
			context.init(km, tm, rand);
			delegate = context.getSocketFactory();
		}

		private Socket enableTlsProtocols(final Socket res) {
			// Non-SSL sockets and null are returned unchanged; setEnabledProtocols throws
			// IllegalArgumentException if the platform lacks either protocol.
			if (res != null && res instanceof javax.net.ssl.SSLSocket) {
				final String[] protocols = new String[] { "TLSv1.1", "TLSv1.2" };
				((javax.net.ssl.SSLSocket) res).setEnabledProtocols(protocols);
			}
			return res;
		}

		@Override
		public Socket createSocket(final String host, final int port) throws IOException, UnknownHostException {
			// Each createSocket overload follows the same pattern: delegate, then restrict
			// protocols.
			final Socket res = delegate.createSocket(host, port);
			return enableTlsProtocols(res);
		}

		@Override
		public Socket createSocket(final String host, final int port, final InetAddress localAddress, final int localPort) throws IOException,
				UnknownHostException {
			final Socket res = delegate.createSocket(host, port, localAddress, localPort);
			return enableTlsProtocols(res);
		}

		@Override
		public Socket createSocket(final InetAddress host, final int port) throws IOException {
			final Socket res = delegate.createSocket(host, port);
			return enableTlsProtocols(res);
		}

		@Override
		public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
			final Socket res = delegate.createSocket(address, port, localAddress, localPort);
			return enableTlsProtocols(res);
		}

		@Override
		public Socket createSocket(final Socket s, final String host, final int port, final boolean autoClose) throws IOException {
			// Layers TLS over an already connected socket, closing it with the result when
			// autoClose is true.
			final Socket res = delegate.createSocket(s, host, port, autoClose);
			return enableTlsProtocols(res);
		}

		@Override
		public String[] getDefaultCipherSuites() {
			// Cipher suites are passed through unchanged; only protocol versions are restricted.
			return delegate.getDefaultCipherSuites();
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return delegate.getSupportedCipherSuites();
		}
	}
}
