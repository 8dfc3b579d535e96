// Part of the social networks' stand-in (see NetworkSite). The app downloads a picture dropped into
// an article with its own Apache HTTP client (through FirebasePerfHttpClient), which opens sockets
// itself and so is not routed by NetworkRoute. This Robolectric shadow sends those requests for the
// networks' hosts to the stand-in on 127.0.0.1 and runs any other request unchanged. Tests name it
// in @Config(shadows=..., instrumentedPackages="com.google.firebase.perf").
package org.elmeto.standin.social;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebasePerfHttpClient.class)
public class PictureRoute {

    @Implementation
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        URI u = request.getURI();
        if (System.getProperty(NetworkRoute.PORT) != null && NetworkSite.serves(u.getHost())) {
            return client.execute(new HttpGet("http://127.0.0.1:" + System.getProperty(NetworkRoute.PORT) + "/" + u.getHost() + u.getRawPath()
                    + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery())));
        }
        return client.execute(request);
    }
}
