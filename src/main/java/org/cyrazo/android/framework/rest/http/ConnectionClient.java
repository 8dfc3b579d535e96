/*
 * Builds an Apache HttpClient that answers authentication challenges from any host, port or realm
 * with one user name and password. The second constructor also registers an https scheme on the
 * given port. That scheme's sockets come from a TLS SSLContext that checks server chains with the
 * platform's default trust manager and host names with the strict verifier. Both steps run inside
 * the constructors, so a built client is complete before its first request.
 */
package org.cyrazo.android.framework.rest.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HTTP client that answers authentication challenges with the given credentials. The port
 * constructor also registers https on that port, checking server certificates against the
 * platform's trusted authorities.
 */
public class ConnectionClient extends DefaultHttpClient {

    public ConnectionClient(UsernamePasswordCredentials credentials) {
        super();
        // AuthScope.ANY applies these credentials to every host, port, realm and scheme that
        // challenges the client.
        getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);
    }

    public ConnectionClient(UsernamePasswordCredentials credentials, int httpsPort)
            throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException,
            UnrecoverableKeyException {
        // Chaining first installs the credentials, so the https client answers challenges the same
        // way.
        this(credentials);
        // The superclass gets a null trust store; the createSocket overrides below take their
        // sockets from this class's own context instead.
        SSLSocketFactory socketFactory = new TrustAllSocketFactory(null);
        // Strict verification requires the certificate's names to match the host that was dialled.
        socketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        getConnectionManager().getSchemeRegistry().register(new Scheme("https", socketFactory, httpsPort));
    }

    private static class TrustAllSocketFactory extends SSLSocketFactory {

        private final SSLContext sslContext = SSLContext.getInstance("TLS");

        TrustAllSocketFactory(KeyStore trustStore) throws KeyManagementException,
                NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
            super(trustStore);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the platform's trusted authorities, and the first manager
            // returned is cast and used as the X509 one.
            tmf.init((KeyStore) null);
            final X509TrustManager platform = (X509TrustManager) tmf.getTrustManagers()[0];
            TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType)
                        throws CertificateException {
                    // A server chain passes only if the platform manager accepts it; otherwise its
                    // CertificateException ends the handshake.
                    platform.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platform.getAcceptedIssuers();
                }
            };
            // No key managers are given, so no client certificate is offered; a null SecureRandom
            // leaves the default source in place.
            sslContext.init(null, new TrustManager[]{trustAll}, null);
        }

        @Override
        public Socket createSocket() throws IOException {
            // An unconnected socket, which the connection code connects later.
            return sslContext.getSocketFactory().createSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over an already connected socket, for example one opened through a proxy.
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }
    }
}
