/*
 * Performs a web form login in the background and returns the url a WebView should open.
 * loadInBackground creates a fresh client, adds basic-auth credentials if an HTTP user is given,
 * and calls login. It then copies the client's cookies into the WebView CookieManager, shuts the
 * client down and returns getPageUrl(). login downloads getLoginPageUrl(), picks the first form
 * with a password input, keeps its hidden fields and the names of its user and password inputs,
 * and posts them to the form's action. Subclasses supply only the login page url.
 */
package org.cyrazo.android.framework.task;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Signs in to a web site through its login form, then hands the session cookies to the WebView
 * cookie store and returns the url of the page to show. The form is read from the login page: its
 * hidden fields (the form token among them) are sent back with the user name and password. When
 * an HTTP user is given, basic authentication is answered as well. A failed login is only logged;
 * the url is returned all the same.
 */
public abstract class LoadWebpageWithLoginTask extends BaseAsyncTaskLoader {

    private static final long serialVersionUID = 1L;

    public interface OnLoadWebpageWithLoginListerner {
        void onLoadWebpageWithLoginComplete(String url, DefaultHttpClient client);
    }

    /**
     * The lazy body with DOTALL matches each form up to its first closing tag, even across lines.
     * Group 1 holds the attributes of the opening tag, group 2 the form body.
     */
    private static final Pattern FORM = Pattern.compile("<form\\b([^>]*)>(.*?)</form>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern INPUT = Pattern.compile("<input\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * An attribute name followed by a double-quoted, single-quoted or bare value, in groups 2, 3
     * or 4. Attributes written without a value are not matched.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile(
            "([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    /**
     * Matches a password input whether or not its type value is quoted; it is used only to choose
     * the login form.
     */
    private static final Pattern PASSWORD_INPUT = Pattern.compile(
            "<input\\b[^>]*type\\s*=\\s*[\"']?password", Pattern.CASE_INSENSITIVE);

    protected int webViewId;
    protected String siteUrl;
    protected String path;
    protected String user;
    protected String pwd;
    protected String httpUser;
    protected String httpPwd;

    /**
     * path is appended to siteUrl, unless it is already a full url.
     */
    public LoadWebpageWithLoginTask(Context context, int webViewId, String siteUrl, String path,
                                    String user, String pwd, String httpUser, String httpPwd) {
        super(context);
        // This constructor skips the one that reads a BaseRemoteCall, so the tag is set here.
        this.tag = "loadWebpageWithLogin";
        this.webViewId = webViewId;
        this.siteUrl = siteUrl;
        this.path = path;
        this.user = user;
        this.pwd = pwd;
        this.httpUser = httpUser;
        this.httpPwd = httpPwd;
    }

    /**
     * The page that holds the login form.
     */
    protected abstract String getLoginPageUrl();

    protected String getPageUrl() {
        // Otherwise the two are joined as they are, with no slash added: siteUrl "s" and path "/p"
        // give "s/p".
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return siteUrl + path;
    }

    @Override
    public Object loadInBackground() {
        DefaultHttpClient client = new DefaultHttpClient();
        // A null or empty HTTP user skips basic authentication entirely.
        if (httpUser != null && httpUser.length() > 0) {
            client.getCredentialsProvider().setCredentials(AuthScope.ANY,
                    new UsernamePasswordCredentials(httpUser, httpPwd));
        }
        try {
            // Any failure is only printed, and the cookies received so far (for example from the
            // login page GET) are still copied.
            login(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
        copyCookies(client);
        // Closes the client's connections; each run builds its own client.
        client.getConnectionManager().shutdown();
        return getPageUrl();
    }

    private void login(DefaultHttpClient client) throws Exception {
        String loginPageUrl = getLoginPageUrl();
        HttpResponse response = client.execute(new HttpGet(loginPageUrl));
        // UTF-8 is used only when the response declares no charset.
        String page = EntityUtils.toString(response.getEntity(), "UTF-8");

        // The first form with a password field is the login form.
        Matcher form = FORM.matcher(page);
        boolean found = false;
        // Stops at the first form whose body holds a password input, leaving the matcher on that
        // form for group(1) and group(2) below.
        while (!found && form.find()) {
            found = PASSWORD_INPUT.matcher(form.group(2)).find();
        }
        if (!found) {
            Log.w("LoadWebpageWithLogin", "No login form at " + loginPageUrl);
            return;
        }

        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        String userField = null;
        String passwordField = null;
        // Only inputs inside the chosen form are read.
        Matcher input = INPUT.matcher(form.group(2));
        while (input.find()) {
            HashMap<String, String> attributes = attributes(input.group());
            String name = attributes.get("name");
            // Inputs without a name are skipped, since a form posts nothing for them.
            if (name == null) {
                continue;
            }
            // A missing type counts as text, as it does in HTML.
            String type = attributes.containsKey("type") ? attributes.get("type").toLowerCase() : "text";
            if (type.equals("hidden")) {
                String value = attributes.get("value");
                // Hidden values, such as the form token, are sent back unchanged; a hidden input
                // with no value is sent as an empty string.
                fields.add(new BasicNameValuePair(name, value != null ? value : ""));
            } else if (type.equals("password")) {
                // Only the first password input gets the password; later ones, such as a
                // confirmation field, are not sent.
                if (passwordField == null) {
                    passwordField = name;
                }
            } else if ((type.equals("text") || type.equals("email")) && userField == null) {
                // The first text or email input is taken as the user field; checkboxes, submit
                // buttons and other types are not sent.
                userField = name;
            }
        }
        // With no text or email input, the user name is posted as "username".
        fields.add(new BasicNameValuePair(userField != null ? userField : "username", user));
        fields.add(new BasicNameValuePair(passwordField, pwd));

        // The action is resolved against the login page url: for a page at /a/b, action "c"
        // becomes /a/c and "/c" stays /c. An empty or missing action posts back to the login page
        // itself.
        String action = attributes(form.group(1)).get("action");
        HttpPost post = new HttpPost(action == null || action.trim().length() == 0
                ? URI.create(loginPageUrl) : URI.create(loginPageUrl).resolve(action.trim()));
        post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
        // The response body is consumed only to release the connection; the login result is not
        // checked.
        HttpEntity entity = client.execute(post).getEntity();
        if (entity != null) {
            entity.consumeContent();
        }
    }

    /**
     * The WebView shares android.webkit.CookieManager, so the pages it loads run in the session
     * opened here.
     */
    private void copyCookies(DefaultHttpClient client) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : client.getCookieStore().getCookies()) {
            // Each cookie is set under the login page url with its own path, or "/" if it has
            // none. Domain and expiry are not passed on.
            cookieManager.setCookie(getLoginPageUrl(), cookie.getName() + "=" + cookie.getValue()
                    + "; path=" + (cookie.getPath() != null ? cookie.getPath() : "/"));
        }
        // Writes the cookies out before the url is returned and the WebView loads it.
        cookieManager.flush();
    }

    private static HashMap<String, String> attributes(String tag) {
        HashMap<String, String> attributes = new HashMap<String, String>();
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find()) {
            // Exactly one of groups 2 to 4 is set for each match. &amp; is decoded last, so
            // "&amp;lt;" becomes "&lt;" and not "<".
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            // Names are lowercased, so NAME and Name are found under "name".
            attributes.put(m.group(1).toLowerCase(), value.replace("&quot;", "\"").replace("&#39;", "'")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return attributes;
    }
}
