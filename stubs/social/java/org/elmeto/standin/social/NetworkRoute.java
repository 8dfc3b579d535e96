// Part of the social networks' stand-in (see NetworkSite). Routes the http(s) requests that the
// network libraries make (their OAuth, API and picture hosts) to the stand-in on 127.0.0.1, as
// http://127.0.0.1:<port>/<host><path>; requests to 127.0.0.1/localhost go out unchanged, and any
// other host is refused, so nothing leaves the machine. Installed once per JVM as java.net.URL's
// stream handler factory; the port is read from the system property on each request.
package org.elmeto.standin.social;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class NetworkRoute extends URLStreamHandler {

    static final String PORT = "org.elmeto.standin.social.port";

    /** Created before the factory is set: URLs made against these keep the JDK's own handlers. */
    private static final URL HTTP, HTTPS;
    static {
        try {
            HTTP = new URL("http://127.0.0.1/");
            HTTPS = new URL("https://127.0.0.1/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void install(int port) {
        System.setProperty(PORT, Integer.toString(port));
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? new NetworkRoute() : null);
        } catch (Error alreadySet) {
            // Set by an earlier test in this JVM (its handler reads the port property too).
        }
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return openConnection(u, null);
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
        String host = u.getHost();
        if (host.equals("127.0.0.1") || host.equals("localhost")) {
            URL target = new URL(u.getProtocol().equals("https") ? HTTPS : HTTP, u.toString());
            return proxy == null ? target.openConnection() : target.openConnection(proxy);
        } else if (System.getProperty(PORT) != null && NetworkSite.serves(host)) {
            URL target = new URL(HTTP, "http://127.0.0.1:" + System.getProperty(PORT) + "/" + host + u.getFile());
            return new RoutedConnection(u, (HttpURLConnection) target.openConnection(Proxy.NO_PROXY));
        }
        throw new IOException("No network here: " + u);
    }
}
