// Stand-in for a Joomla 3 site with the app's server-side component installed: an HTTP server on
// 127.0.0.1 that answers the component's XML-RPC calls (RemoteMethods) on the paths the app
// probes (any path with option=com_joooid, or containing /component/joooid), serves the media
// folder under /images/, the front end (front page, article view, com_users login form) and the
// administrator login and pages. Data come from stubs/joomla/seed.json and a copy of
// stubs/joomla/media/ in a temporary folder, so nothing in the repository is changed.
//
// In tests: JoomlaSite site = JoomlaSite.start(0); ... site.url() ...; site.stop(). The data
// returned by data() are live; change or read them inside synchronized (site) { ... }.
package org.elmeto.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import org.elmeto.standin.SiteData.Article;
import org.elmeto.standin.SiteData.User;
import org.elmeto.standin.XmlRpc.Fault;

public class JoomlaSite {

    /** Front end (and component) session cookie, and the administrator's one. */
    public static final String SITE_COOKIE = "c2b1d6f0a4e8f3b9d7c5a1e2f4b6d8a0";
    /**
     * This stub uses fixed cookie names. Joomla derives its session cookie names from a hash of
     * the site secret and the client, so they differ from site to site.
     */
    public static final String ADMIN_COOKIE = "7e3f9a1c5b2d8e4f6a0c3b7d9e1f5a2c";

    private static final int MAX_BODY = 32 * 1024 * 1024;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class Session {
        public final String id;
        public final boolean admin;
        public Integer userId;
        /** Name of the form token field. */
        public String token;
        public boolean expired;
        long lastAccess = System.currentTimeMillis();
        String message;

        Session(String id, boolean admin) {
            this.id = id;
            this.admin = admin;
            this.token = randomHex(16);
        }
    }

    private static class Response {
        int status = 200;
        String contentType = "text/html; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();

        void header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
        }

        Response text(int status, String type, String text) {
            this.status = status;
            this.contentType = type;
            this.body = text.getBytes(StandardCharsets.UTF_8);
            return this;
        }

        Response redirect(String location) {
            status = 303;
            header("Location", location);
            return this;
        }
    }

    private final SiteData data;
    private final Path mediaRoot;
    private final RemoteMethods methods;
    private final FrontEnd frontEnd;
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private HttpServer server;
    private ExecutorService executor;
    private boolean componentInstalled = true;
    private String basicUser;
    private String basicPassword;

    private JoomlaSite(SiteData data, Path mediaRoot) {
        this.data = data;
        this.mediaRoot = mediaRoot;
        this.methods = new RemoteMethods(this, data, mediaRoot);
        this.frontEnd = new FrontEnd(data);
        if (data.httpAuth != null && data.httpAuth.user != null) {
            basicUser = data.httpAuth.user;
            basicPassword = data.httpAuth.password;
        }
    }

    /**
     * Starts on 127.0.0.1 (port 0 = any free port) with the seed and media folder named by the
     * system properties joomla.seed and joomla.media (default stubs/joomla/seed.json and
     * stubs/joomla/media, relative to the working directory).
     */
    public static JoomlaSite start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("joomla.seed", "stubs/joomla/seed.json")),
                Paths.get(System.getProperty("joomla.media", "stubs/joomla/media")));
    }

    public static JoomlaSite start(int port, Path seed, Path media) throws IOException {
        SiteData data = SiteData.load(seed);
        Path root = Files.createTempDirectory("joomla-media");
        if (Files.isDirectory(media)) {
            try (Stream<Path> files = Files.walk(media)) {
                for (Path source : (Iterable<Path>) files::iterator) {
                    Path target = root.resolve(media.relativize(source).toString());
                    if (Files.isDirectory(source)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(source, target);
                    }
                }
            }
        }
        JoomlaSite site = new JoomlaSite(data, root.toRealPath());
        site.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        site.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "joomla-site");
            t.setDaemon(true);
            return t;
        });
        site.server.setExecutor(site.executor);
        site.server.createContext("/", site::handle);
        site.server.start();
        return site;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(mediaRoot)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            // the temporary folder is left behind
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    // ----- state for tests -----

    /** The live site data; lock this site around use. */
    public SiteData data() {
        return data;
    }

    /** The working copy of the media folder (served under /images/). */
    public Path mediaRoot() {
        return mediaRoot;
    }

    /** Requires HTTP basic authentication on every request; a null user turns it off. */
    public synchronized void setBasicAuth(String user, String password) {
        basicUser = user;
        basicPassword = password;
    }

    /** Turns two-factor authentication on for the user with this code; null turns it off. */
    public synchronized void setTwoFactor(String username, String code) {
        User user = data.user(username);
        if (user == null) {
            throw new IllegalArgumentException("No user " + username);
        }
        user.twoFactorCode = code;
    }

    /** Every open session (front end, component, administrator) is expired. */
    public synchronized void expireSessions() {
        for (Session s : sessions.values()) {
            s.expired = true;
        }
    }

    /** When false, the component paths answer 404. */
    public synchronized void setComponentInstalled(boolean installed) {
        componentInstalled = installed;
    }

    /** The version getUserInfo reports (the app proceeds only with "3.0.0"). */
    public synchronized void setComponentVersion(String version) {
        data.componentVersion = version;
    }

    /** When false, the tag methods answer fault 1 and getUserInfo reports tags "false". */
    public synchronized void setTagsSupported(boolean supported) {
        data.tagsSupported = supported;
    }

    /** The session a cookie value names, or null. */
    public synchronized Session session(String id) {
        return sessions.get(id);
    }

    /** Guests, logged-in front end users, logged-in administrators (live sessions). */
    synchronized int[] sessionCounts() {
        int guests = 0;
        Set<Integer> site = new HashSet<Integer>();
        Set<Integer> admin = new HashSet<Integer>();
        for (Session s : sessions.values()) {
            if (s.expired || timedOut(s)) {
                continue;
            }
            if (s.userId == null) {
                guests += s.admin ? 0 : 1;
            } else {
                (s.admin ? admin : site).add(s.userId);
            }
        }
        return new int[] {guests, site.size(), admin.size()};
    }

    // ----- sessions -----

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    private boolean timedOut(Session s) {
        return System.currentTimeMillis() - s.lastAccess > data.configInt("lifetime", 15) * 60000L;
    }

    /** The cookie's session, expired ones included (flagged), or null. */
    private Session lookup(Map<String, String> cookies, boolean admin) {
        Session s = sessions.get(cookies.get(admin ? ADMIN_COOKIE : SITE_COOKIE));
        if (s == null || s.admin != admin) {
            return null;
        }
        if (!s.expired && timedOut(s)) {
            s.expired = true;
        }
        if (!s.expired) {
            s.lastAccess = System.currentTimeMillis();
        }
        return s;
    }

    private Session newSession(boolean admin, Response response) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session old = it.next();
            if (old.expired && System.currentTimeMillis() - old.lastAccess > 24 * 3600000L) {
                it.remove();
            }
        }
        Session s = new Session(randomHex(16), admin);
        sessions.put(s.id, s);
        response.header("Set-Cookie", (admin ? ADMIN_COOKIE : SITE_COOKIE) + "=" + s.id + "; path=/; HttpOnly");
        return s;
    }

    /** The live session of the cookie, or a new one. */
    private Session liveSession(Map<String, String> cookies, boolean admin, Response response) {
        Session s = lookup(cookies, admin);
        return s != null && !s.expired ? s : newSession(admin, response);
    }

    private User userOf(Session s) {
        User user = s != null && !s.expired && s.userId != null ? data.user(s.userId) : null;
        return user != null && user.block == 0 ? user : null;
    }

    // ----- HTTP -----

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            byte[] body = readBody(exchange);
            if (body == null) {
                response = new Response().text(413, "text/plain", "Request too large");
            } else {
                synchronized (this) {
                    response = route(exchange, body);
                }
            }
        } catch (Exception e) {
            response = new Response().text(500, "text/plain; charset=utf-8", "Internal server error: " + e);
        }
        try {
            for (Map.Entry<String, List<String>> header : response.headers.entrySet()) {
                for (String value : header.getValue()) {
                    exchange.getResponseHeaders().add(header.getKey(), value);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
            if (!head && response.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (out.size() + n > MAX_BODY) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "";
            values.putIfAbsent(key, value);
        }
        return values;
    }

    private static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> cookies = new HashMap<String, String>();
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.putIfAbsent(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }
        return cookies;
    }

    private boolean authorised(HttpExchange exchange) {
        if (basicUser == null) {
            return true;
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        try {
            String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return credentials.equals(basicUser + ":" + (basicPassword != null ? basicPassword : ""));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean isComponentPath(String path, Map<String, String> query) {
        return "com_joooid".equals(query.get("option")) || path.matches(".*/component/joooid(/.*)?");
    }

    private Response route(HttpExchange exchange, byte[] body) {
        Response response = new Response();
        if (!authorised(exchange)) {
            response.header("WWW-Authenticate", "Basic realm=\"Restricted area\"");
            return response.text(401, "text/html; charset=utf-8", frontEnd.errorPage(401, "Unauthorized"));
        }
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        Map<String, String> query = form(uri.getRawQuery());
        String method = exchange.getRequestMethod();
        Map<String, String> cookies = cookies(exchange);

        if (isComponentPath(path, query)) {
            if (!componentInstalled) {
                return response.text(404, "text/html; charset=utf-8", frontEnd.errorPage(404, "Component not found"));
            }
            if (!method.equals("POST")) {
                return response.text(405, "text/plain; charset=utf-8", "XML-RPC server accepts POST requests only.");
            }
            return xmlRpc(body, cookies, response);
        }
        String media = "/" + data.imagePath + "/";
        if (path.startsWith(media)) {
            return mediaFile(path.substring(media.length()), response);
        }
        Map<String, String> params = new LinkedHashMap<String, String>(query);
        if (method.equals("POST")) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
        }
        if (path.equals("/administrator") || path.startsWith("/administrator/")) {
            return administrator(method, params, cookies, response);
        }
        // This stub does not parse path segments after /index.php/, and only query and form
        // parameters choose the page. Joomla's router reads those SEF segments.
        if (path.equals("/") || path.equals("/index.php") || path.startsWith("/index.php/")) {
            return siteFront(method, params, cookies, response);
        }
        return response.text(404, "text/html; charset=utf-8", frontEnd.errorPage(404, "Page not found"));
    }

    private Response xmlRpc(byte[] body, Map<String, String> cookies, Response response) {
        Session[] current = {lookup(cookies, false)};
        RemoteMethods.Request request = new RemoteMethods.Request() {
            @Override
            public Session session() {
                return current[0];
            }

            @Override
            public void login(User user) {
                if (current[0] != null) {
                    sessions.remove(current[0].id);
                }
                current[0] = newSession(false, response);
                current[0].userId = user.id;
            }
        };
        String reply;
        try {
            XmlRpc.MethodCall call = XmlRpc.parse(body);
            reply = XmlRpc.response(methods.call(request, call.method, call.params));
        } catch (Fault fault) {
            reply = XmlRpc.fault(fault.code, fault.getMessage());
        }
        return response.text(200, "text/xml; charset=utf-8", reply);
    }

    private Response mediaFile(String relative, Response response) {
        Path file = mediaRoot.resolve(URLDecoder.decode(relative, StandardCharsets.UTF_8)).normalize();
        if (!file.startsWith(mediaRoot) || !Files.isRegularFile(file)) {
            return response.text(404, "text/html; charset=utf-8", frontEnd.errorPage(404, "File not found"));
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        Map<String, String> types = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg",
                "gif", "image/gif", "svg", "image/svg+xml", "txt", "text/plain; charset=utf-8",
                "pdf", "application/pdf", "html", "text/html; charset=utf-8");
        try {
            response.body = Files.readAllBytes(file);
        } catch (IOException e) {
            return response.text(500, "text/plain", "The file could not be read.");
        }
        response.contentType = types.getOrDefault(ext, "application/octet-stream");
        return response;
    }

    /** A local return address from the base64 "return" field, else the front page. */
    private static String returnUrl(String encoded, String fallback) {
        try {
            String url = new String(Base64.getDecoder().decode(encoded == null ? "" : encoded), StandardCharsets.UTF_8);
            if (url.startsWith("index.php")) {
                return "/" + url;
            }
            if (url.startsWith("/") && !url.startsWith("//")) {
                return url;
            }
        } catch (IllegalArgumentException e) {
            // not base64
        }
        return fallback;
    }

    /** The password, block and two-factor checks of a form login; null or the error message. */
    private String checkLogin(User user, String password, String secretKey) {
        // This stub compares the submitted password with the stored value as plain text. Joomla
        // checks it against a stored password hash.
        if (user == null || !password.equals(user.password)) {
            return "Username and password do not match or you do not have an account yet.";
        }
        if (user.block != 0 || !(user.activation == null || user.activation.isEmpty() || user.activation.equals("0"))) {
            return "Login denied! Your account has either been blocked or you have not activated it yet.";
        }
        // The secret key here is the fixed string set through setTwoFactor, compared after
        // trimming. Joomla's two-factor plugins check a one-time code that changes over time.
        if (user.twoFactorCode != null && !user.twoFactorCode.equals(secretKey == null ? "" : secretKey.trim())) {
            return "The two factor authentication Secret Key is invalid.";
        }
        return null;
    }

    private Response siteFront(String method, Map<String, String> params, Map<String, String> cookies,
                               Response response) {
        String option = params.getOrDefault("option", "");
        String task = params.getOrDefault("task", "");
        String view = params.getOrDefault("view", "");
        Session session = liveSession(cookies, false, response);
        User viewer = userOf(session);
        String message = session.message;
        session.message = null;

        if (method.equals("POST") && (task.equals("user.login") || task.equals("user.logout"))) {
            if (!"1".equals(params.get(session.token))) {
                return response.text(403, "text/html; charset=utf-8", frontEnd.errorPage(403,
                        "The most recent request was denied because it contained an invalid security token. "
                                + "Please refresh the page and try again."));
            }
            if (task.equals("user.logout")) {
                sessions.remove(session.id);
                newSession(false, response).message = "You have been logged out.";
                return response.redirect("/index.php");
            }
            User user = data.user(params.getOrDefault("username", ""));
            // This stub ignores the remember field and never sets a persistent login cookie.
            // Joomla's remember-me plugin sets one.
            String error = checkLogin(user, params.getOrDefault("password", ""), params.get("secretkey"));
            if (error != null) {
                session.message = error;
                return response.redirect("/index.php?option=com_users&view=login");
            }
            sessions.remove(session.id);
            newSession(false, response).userId = user.id;
            user.lastvisitDate = SiteData.now();
            return response.redirect(returnUrl(params.get("return"), "/index.php"));
        }

        // Any logged-in user gets past the offline check here, and the form login above does not
        // look at the offline setting. Joomla shows the offline page to every user who lacks the
        // core.login.offline permission.
        if (data.configInt("offline", 0) == 1 && viewer == null) {
            return response.text(503, "text/html; charset=utf-8", frontEnd.offlinePage(session.token, message));
        }
        if (option.equals("com_users") && (view.equals("login") || view.isEmpty())) {
            return response.text(200, "text/html; charset=utf-8",
                    frontEnd.loginPage(session.token, viewer, message, "index.php"));
        }
        if (option.equals("com_content") && view.equals("article")) {
            Article a;
            try {
                a = data.article(Integer.parseInt(params.getOrDefault("id", "").split(":")[0]));
            } catch (NumberFormatException e) {
                a = null;
            }
            boolean editor = a != null && viewer != null && (data.can(viewer, 2)
                    || (data.can(viewer, 4) && a.created_by == viewer.id));
            // This stub does not check the publish_up and publish_down dates. Joomla's article
            // view applies them to users who cannot edit articles.
            if (a == null || (a.state != 1 && a.state != 2 && !editor)) {
                return response.text(404, "text/html; charset=utf-8", frontEnd.errorPage(404, "Article not found"));
            }
            if (!data.authorisedLevels(viewer).contains(a.access) && !editor) {
                return response.text(403, "text/html; charset=utf-8",
                        frontEnd.errorPage(403, "You are not authorised to view this resource."));
            }
            a.hits++;
            return response.text(200, "text/html; charset=utf-8", frontEnd.articlePage(a, viewer));
        }
        if (option.isEmpty() || (option.equals("com_content") && (view.equals("featured") || view.isEmpty()))) {
            return response.text(200, "text/html; charset=utf-8", frontEnd.frontPage(viewer, message));
        }
        return response.text(404, "text/html; charset=utf-8", frontEnd.errorPage(404, "Component not found"));
    }

    private Response administrator(String method, Map<String, String> params, Map<String, String> cookies,
                                   Response response) {
        Session session = liveSession(cookies, true, response);
        User viewer = userOf(session);
        String message = session.message;
        session.message = null;
        String task = params.getOrDefault("task", "");

        if (method.equals("POST") && (task.equals("login") || task.equals("logout"))) {
            if (!"1".equals(params.get(session.token))) {
                return response.text(403, "text/html; charset=utf-8", frontEnd.errorPage(403,
                        "The most recent request was denied because it contained an invalid security token. "
                                + "Please refresh the page and try again."));
            }
            if (task.equals("logout")) {
                sessions.remove(session.id);
                newSession(true, response);
                return response.redirect("/administrator/index.php");
            }
            User user = data.user(params.getOrDefault("username", ""));
            String error = checkLogin(user, params.getOrDefault("passwd", ""), params.get("secretkey"));
            if (error == null && !data.canManage(user)) {
                error = "You do not have access to the administrator section of this site.";
            }
            if (error != null) {
                session.message = error;
                return response.redirect("/administrator/index.php");
            }
            sessions.remove(session.id);
            newSession(true, response).userId = user.id;
            user.lastvisitDate = SiteData.now();
            return response.redirect(returnUrl(params.get("return"), "/administrator/index.php")
                    .replaceFirst("^/index\\.php", "/administrator/index.php"));
        }
        if (viewer == null) {
            return response.text(200, "text/html; charset=utf-8", frontEnd.adminLoginPage(session.token, message));
        }
        return response.text(200, "text/html; charset=utf-8",
                frontEnd.adminPage(session.token, viewer, params.get("option"), message));
    }

    // ----- command line -----

    /** Port from the first argument, else the system property joomla.port (default 0). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("joomla.port", 0);
        JoomlaSite site = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(site::stop));
        System.out.println("Site stand-in listening on " + site.url());
        System.out.println("XML-RPC endpoint: " + site.url() + "/index.php?option=com_joooid");
        new CountDownLatch(1).await();
    }
}
