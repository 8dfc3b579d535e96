// Stand-in for the social networks' servers (Facebook Graph, Twitter, Tumblr, Flickr, Instagram,
// YouTube, Picasa), which can't be reached from here. An HTTP server on 127.0.0.1 answers the few
// requests that the network libraries make for the app: the OAuth steps (request token, the
// sign-in page, which at once sends the browser on to the app's callback with a verifier, access
// token), the signed-in user, albums/playlists, photos or videos, search, and a post, from the
// seed in stubs/social/seed.json: searches return the seed's items that match, lists come in the
// pages asked for. NetworkRoute sends the libraries' hosts here. Every picture is one small PNG.
// Nothing is checked (signatures, tokens): sign-in services are not rebuilt.
//
// In tests: NetworkSite net = NetworkSite.start(); ... net.posts ...; net.stop().
package org.elmeto.standin.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class NetworkSite {

    static final String[] HOSTS = {"api.twitter.com", "www.tumblr.com", "api.tumblr.com", "api.instagram.com",
            "www.flickr.com", "api.flickr.com", "www.googleapis.com", "picasaweb.google.com", "graph.facebook.com",
            "pictures.example"};

    /** Whether requests for this host come here. */
    public static boolean serves(String host) {
        for (String h : HOSTS) {
            if (h.equals(host)) {
                return true;
            }
        }
        return host.endsWith(".staticflickr.com") || host.endsWith(".static.flickr.com");
    }

    private final HttpServer server;
    public final JsonObject seed;
    /** Every request answered, as "METHOD host/path?query". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The posts made through the networks (network, text). */
    public final List<String[]> posts = Collections.synchronizedList(new ArrayList<String[]>());
    private final Map<String, String> callbacks = new HashMap<>();
    private byte[] png;

    private NetworkSite() throws IOException {
        String dir = System.getProperty("social.seed", "stubs/social/seed.json");
        seed = expand(new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dir)), StandardCharsets.UTF_8))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
    }

    /** The seed with each {"count": n, "each": item} of a list written out as n items, "#" in the item numbered 1 to n. */
    static JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                o.add(kv.getKey(), expand(kv.getValue()));
            }
            return o;
        }
        if (!e.isJsonArray()) {
            return e;
        }
        JsonArray a = new JsonArray();
        for (JsonElement item : e.getAsJsonArray()) {
            if (item.isJsonObject() && item.getAsJsonObject().has("each")) {
                for (int i = 1; i <= item.getAsJsonObject().get("count").getAsInt(); i++) {
                    a.add(new JsonParser().parse(item.getAsJsonObject().get("each").toString().replace("#", String.valueOf(i))));
                }
            } else {
                a.add(expand(item));
            }
        }
        return a;
    }

    public static NetworkSite start() throws IOException {
        NetworkSite site = new NetworkSite();
        NetworkRoute.install(site.port());
        return site;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty(NetworkRoute.PORT);
        server.stop(0);
    }

    /** A picture URL as the stand-in serves it. */
    static String picture(String name) {
        return "https://pictures.example/" + name + ".png";
    }

    /**
     * Stands in for the browser of a sign-in WebView (Robolectric's WebView loads nothing): loads
     * the page the view was last sent to from the stand-in, follows redirects, and hands each
     * address to the view's WebViewClient as a WebView would (shouldOverrideUrlLoading before it
     * is loaded, onPageFinished after). Where the app reads a page through a JavaScript interface,
     * the code the page shows is handed to it as its script would. An address that no stand-in
     * serves cannot be loaded, and the browsing stops there. Returns the addresses visited.
     */
    public List<String> browse(android.webkit.WebView view) throws Exception {
        org.robolectric.shadows.ShadowWebView shadow = org.robolectric.Shadows.shadowOf(view);
        android.webkit.WebViewClient client = shadow.getWebViewClient();
        List<String> visited = new ArrayList<>();
        String url = shadow.getLastLoadedUrl();
        for (int hops = 0; url != null && hops < 10; hops++) {
            visited.add(url);
            if (hops > 0 && client.shouldOverrideUrlLoading(view, url)) {
                break;
            }
            java.net.URL u = new java.net.URL(url);
            if (!serves(u.getHost())) {
                break;
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) u.openConnection();
            c.setInstanceFollowRedirects(false);
            String next = c.getHeaderField("Location");
            String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (next == null) {
                client.onPageFinished(view, url);
                Object script = shadow.getJavascriptInterface("HTMLOUT");
                java.util.regex.Matcher code = java.util.regex.Pattern.compile("class=\"auth-shortcode\">([^<]*)<").matcher(page);
                if (script != null && code.find()) {
                    java.lang.reflect.Method show = script.getClass().getMethod("showHTML", String.class);
                    show.setAccessible(true);
                    show.invoke(script, code.group(1));
                }
            }
            url = next;
        }
        return visited;
    }

    /**
     * Stands in for Facebook's login screen (FacebookActivity, which would need the Facebook app,
     * a browser or a loaded WebView): answers the login request the SDK started with the result
     * that screen returns after the seed's user signs in, an access token for the permissions
     * asked. The SDK then reads the user's profile from the stand-in's Graph API.
     */
    public android.content.Intent facebookSignIn(android.content.Intent loginRequest) throws Exception {
        android.os.Parcelable request = loginRequest.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        java.util.Set<?> permissions = (java.util.Set<?>) getDeclared(request.getClass(), "getPermissions").invoke(request);
        java.util.List<String> granted = new ArrayList<>();
        for (Object p : permissions) {
            granted.add(p.toString());
        }
        com.facebook.AccessToken token = new com.facebook.AccessToken("at-facebook", com.facebook.FacebookSdk.getApplicationId(),
                seed.getAsJsonObject("facebook").get("id").getAsString(), granted, null, com.facebook.AccessTokenSource.WEB_VIEW,
                new java.util.Date(System.currentTimeMillis() + 3600_000L), new java.util.Date(), new java.util.Date(System.currentTimeMillis() + 3600_000L));
        java.lang.reflect.Method create = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), com.facebook.AccessToken.class);
        create.setAccessible(true);
        return new android.content.Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) create.invoke(null, request, token));
    }

    /** The access token the Facebook SDK keeps after the seed's user signed in. */
    public com.facebook.AccessToken facebookToken() {
        return new com.facebook.AccessToken("at-facebook", com.facebook.FacebookSdk.getApplicationId(),
                seed.getAsJsonObject("facebook").get("id").getAsString(), java.util.Arrays.asList("public_profile", "user_photos"), null,
                com.facebook.AccessTokenSource.WEB_VIEW, new java.util.Date(System.currentTimeMillis() + 3600_000L), new java.util.Date(),
                new java.util.Date(System.currentTimeMillis() + 3600_000L));
    }

    private static java.lang.reflect.Method getDeclared(Class<?> type, String name) throws Exception {
        java.lang.reflect.Method m = type.getDeclaredMethod(name);
        m.setAccessible(true);
        return m;
    }

    // ---------------------------------------------------------------- plumbing

    static class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        String location;

        Reply text(String t, String s) {
            type = t;
            body = s.getBytes(StandardCharsets.UTF_8);
            return this;
        }
    }

    static class Req {
        String method, host, path;
        Map<String, String> params = new HashMap<>();
        String authorization;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = new Req();
        try {
            String full = ex.getRequestURI().getRawPath();
            int slash = full.indexOf('/', 1);
            req.method = ex.getRequestMethod();
            req.host = slash < 0 ? full.substring(1) : full.substring(1, slash);
            req.path = slash < 0 ? "/" : URLDecoder.decode(full.substring(slash), "UTF-8").replaceAll("//+", "/");
            parse(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex);
            if (body.length > 0 && "gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) { // the Facebook SDK's posts
                body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), req.params);
            }
            req.authorization = ex.getRequestHeaders().getFirst("Authorization");
            requests.add(req.method + " " + req.host + req.path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
            synchronized (this) {
                reply = answer(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply();
            reply.status = 500;
            reply.text("text/plain", String.valueOf(e));
        }
        if (reply == null) {
            System.err.println("NetworkSite: no answer for " + req.method + " " + req.host + req.path + " " + req.params);
            reply = new Reply();
            reply.status = 404;
            reply.text("application/json", "{\"error\":\"not found\"}");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            ex.getResponseHeaders().set("Location", reply.location);
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = ex.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A parameter of the OAuth 1 Authorization header (or of the request). */
    private static String oauth(Req req, String name) throws IOException {
        if (req.params.containsKey(name)) {
            return req.params.get(name);
        }
        if (req.authorization != null) {
            for (String part : req.authorization.replaceFirst("^OAuth ", "").split(",")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return URLDecoder.decode(kv[1].replace("\"", ""), "UTF-8");
                }
            }
        }
        return null;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply json(Object o) {
        return new Reply().text("application/json; charset=utf-8", o.toString());
    }

    static Reply form(String s) {
        return new Reply().text("application/x-www-form-urlencoded", s);
    }

    static Reply redirect(String to) {
        Reply r = new Reply();
        r.status = 302;
        r.location = to;
        r.type = "text/html";
        return r;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- the networks

    private Reply answer(Req req) throws IOException {
        if (req.host.equals("pictures.example") || serves(req.host) && req.host.contains("static")
                || (req.host.equals("graph.facebook.com") && req.path.endsWith("/picture"))
                || (req.host.equals("www.flickr.com") && req.path.equals("/images/buddyicon.jpg"))) {
            Reply r = new Reply();
            r.type = "image/png";
            r.body = png;
            return r;
        }
        if (req.path.matches(".*/oauth/(request_token|authorize|access_token)") || req.path.startsWith("/oauth/")) {
            return oauthStep(req);
        }
        switch (req.host) {
            case "api.twitter.com": return Networks.twitter(this, req);
            case "api.tumblr.com": return Networks.tumblr(this, req);
            case "api.instagram.com": return Networks.instagram(this, req);
            case "api.flickr.com": return Networks.flickr(this, req);
            case "www.flickr.com": return Networks.flickrPage(this, req);
            case "www.tumblr.com": return new Reply().text("text/html", "<html><body>Signed in.</body></html>");
            case "www.googleapis.com": return Networks.youtube(this, req);
            case "picasaweb.google.com": return Networks.picasa(this, req);
            case "graph.facebook.com": return Networks.facebook(this, req);
            default: return null;
        }
    }

    /**
     * The OAuth 1 steps of Twitter, Tumblr and Flickr, and Instagram's OAuth 2 sign-in page. The
     * sign-in page sends the browser on to the callback the app gave with the request token (or
     * the redirect_uri), adding the verifier; Flickr's, called without a callback ("oob"), shows
     * its code on a page as Flickr does.
     */
    private Reply oauthStep(Req req) throws IOException {
        String network = req.host.replaceFirst("^(api|www)\\.", "").replaceFirst("\\..*", "");
        String path = req.path.replaceFirst("/$", "");
        String step = path.substring(path.lastIndexOf('/') + 1);
        if (network.equals("instagram")) {
            if (step.equals("authorize")) {
                return redirect(req.params.get("redirect_uri") + "?code=code-instagram");
            }
            JsonObject user = seed.getAsJsonObject("instagram");
            return json(obj("access_token", "at-instagram", "user", obj("id", user.get("id").getAsString(),
                    "username", user.get("username").getAsString(), "full_name", user.get("full_name").getAsString())));
        }
        switch (step) {
            case "request_token":
                callbacks.put(network, oauth(req, "oauth_callback"));
                return form("oauth_token=rt-" + network + "&oauth_token_secret=rs-" + network + "&oauth_callback_confirmed=true");
            case "authorize":
                String callback = callbacks.get(network);
                if (callback == null || callback.equals("oob")) {
                    return redirect("https://www.flickr.com/services/oauth/authorize.gne");
                }
                return redirect(callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + enc(req.params.get("oauth_token"))
                        + "&oauth_verifier=vf-" + network);
            default:
                String extra = "";
                if (network.equals("twitter")) {
                    JsonObject u = seed.getAsJsonObject("twitter");
                    extra = "&user_id=" + u.get("id").getAsString() + "&screen_name=" + u.get("screen_name").getAsString();
                } else if (network.equals("flickr")) {
                    JsonObject u = seed.getAsJsonObject("flickr");
                    extra = "&user_nsid=" + enc(u.get("nsid").getAsString()) + "&username=" + u.get("username").getAsString()
                            + "&fullname=" + enc(u.get("realname").getAsString());
                }
                return form("oauth_token=at-" + network + "&oauth_token_secret=as-" + network + extra);
        }
    }
}
