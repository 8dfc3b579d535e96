// Part of the social networks' stand-in (see NetworkRoute): the connection a library gets for a
// network address, which talks to the stand-in over plain http. It keeps the address the library
// asked for, is an HttpsURLConnection as an https address gives, and leaves out the chunked
// streaming that Android allows on a GET but the JDK's own connection refuses.
package org.elmeto.standin.social;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

class RoutedConnection extends HttpsURLConnection {

    private final HttpURLConnection c;

    RoutedConnection(URL asked, HttpURLConnection target) {
        super(asked);
        c = target;
    }

    @Override public void connect() throws IOException { c.connect(); }
    @Override public void disconnect() { c.disconnect(); }
    @Override public boolean usingProxy() { return false; }
    @Override public InputStream getInputStream() throws IOException { return c.getInputStream(); }
    @Override public OutputStream getOutputStream() throws IOException { return c.getOutputStream(); }
    @Override public InputStream getErrorStream() { return c.getErrorStream(); }
    @Override public int getResponseCode() throws IOException { return c.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return c.getResponseMessage(); }
    @Override public String getHeaderField(String name) { return c.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return c.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return c.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return c.getHeaderFields(); }
    @Override public void setRequestMethod(String method) throws ProtocolException { c.setRequestMethod(method); }
    @Override public String getRequestMethod() { return c.getRequestMethod(); }
    @Override public void setRequestProperty(String key, String value) { c.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { c.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return c.getRequestProperty(key); }
    @Override public Map<String, List<String>> getRequestProperties() { return c.getRequestProperties(); }
    @Override public void setDoOutput(boolean v) { c.setDoOutput(v); }
    @Override public boolean getDoOutput() { return c.getDoOutput(); }
    @Override public void setDoInput(boolean v) { c.setDoInput(v); }
    @Override public boolean getDoInput() { return c.getDoInput(); }
    @Override public void setUseCaches(boolean v) { c.setUseCaches(v); }
    @Override public boolean getUseCaches() { return c.getUseCaches(); }
    @Override public void setConnectTimeout(int t) { c.setConnectTimeout(t); }
    @Override public int getConnectTimeout() { return c.getConnectTimeout(); }
    @Override public void setReadTimeout(int t) { c.setReadTimeout(t); }
    @Override public int getReadTimeout() { return c.getReadTimeout(); }
    @Override public void setInstanceFollowRedirects(boolean v) { c.setInstanceFollowRedirects(v); }
    @Override public boolean getInstanceFollowRedirects() { return c.getInstanceFollowRedirects(); }
    @Override public void setFixedLengthStreamingMode(int n) { c.setFixedLengthStreamingMode(n); }
    @Override public void setFixedLengthStreamingMode(long n) { c.setFixedLengthStreamingMode(n); }
    @Override public void setChunkedStreamingMode(int n) { }
    @Override public void setIfModifiedSince(long v) { c.setIfModifiedSince(v); }
    /**
     * A fixed name stands where a real HttpsURLConnection reports the suite its TLS handshake
     * chose; no handshake takes place here.
     */
    @Override public String getCipherSuite() { return "TLS_STAND_IN"; }
    @Override public Certificate[] getLocalCertificates() { return null; }
    /**
     * An empty array comes back even before connecting, where a real HttpsURLConnection returns
     * the server's certificate chain and throws if not yet connected.
     */
    @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return new Certificate[0]; }
}
