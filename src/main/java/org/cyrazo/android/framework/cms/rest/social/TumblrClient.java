/*
 * Wraps the Jumblr library for Tumblr. It runs an OAuth 1.0a sign-in flow that yields a
 * SocialAccount, and serves photo-post and blog queries for accounts registered through
 * getInstance. call dispatches on a method name, and the two sign-in steps share the request token
 * and OAuth service kept on the single instance, so AUTH_URL must run before AUTH_TOKEN. Query
 * methods use a JumblrClient per username from a static map, created on demand from the registered
 * account's token pair, and keep their results in the inherited cache keyed by username, method
 * and arguments. Errors in the query methods are recorded through the inherited setter and
 * reported by returning the client itself.
 */
package org.cyrazo.android.framework.cms.rest.social;

import android.text.TextUtils;
import android.util.Log;

import com.tumblr.jumblr.JumblrClient;
import com.tumblr.jumblr.types.Blog;
import com.tumblr.jumblr.types.Post;
import com.tumblr.jumblr.types.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.TumblrApi;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.rest.BaseClient;

public class TumblrClient extends BaseClient {

    public static final String USER_BLOGS = "UserBlogs";
    public static final String USER_DASHBOARD = "UserDashboard";
    public static final String USER_FOLLOWING = "UserFollowing";
    public static final String USER_LIKES = "UserLikes";
    public static final String BLOG_SUBMISSIONS = "UserSubmissions";
    public static final String AUTH_URL = "AuthUrl";
    public static final String AUTH_TOKEN = "AuthToken";

    /**
     * Registered accounts keyed by username; getInstance replaces an entry when its token or
     * secret differs.
     */
    private static HashMap<String, SocialAccount> accounts = new HashMap<String, SocialAccount>();
    /**
     * Jumblr clients keyed by username, built lazily in call from the matching account's token
     * pair.
     */
    private static HashMap<String, JumblrClient> clients = new HashMap<String, JumblrClient>();
    private static TumblrClient instance;

    /**
     * Request token and service from the AUTH_URL step, read again by AUTH_TOKEN; a second
     * AUTH_URL before AUTH_TOKEN replaces the pending request.
     */
    private Token token;
    private OAuthService service;

    /**
     * Returns the shared instance and registers account when its username is new or its token or
     * secret changed. The old client is then removed, so the next query rebuilds it with the new
     * credentials. TextUtils.equals treats two nulls as equal, and a null account only returns the
     * instance.
     */
    public static TumblrClient getInstance(SocialAccount account){

        if (instance == null)
            instance = new TumblrClient();

        if (account!=null && (!accounts.containsKey(account.getUsername())
                || !TextUtils.equals(account.getToken(), accounts.get(account.getUsername()).getToken())
                || !TextUtils.equals(account.getTokenSecret(), accounts.get(account.getUsername()).getTokenSecret()))){
            accounts.put(account.getUsername(), account);
            clients.remove(account.getUsername());
        }

        return instance;
    }

    /**
     * needAuthentication is passed on to the query methods, where true bypasses the cache and
     * forces a fresh request. Exceptions from the two sign-in branches are not caught here.
     */
    @Override
    public Object call(String method, Object args, boolean needAuthentication){

        if (method.equals(AUTH_URL)){

            service = new ServiceBuilder()
                    .provider(TumblrApi.class)
                    .apiKey("rootProject.ext.tumblrApiKeyRelease")
                    .apiSecret("rootProject.ext.tumblrApiSecretRelease")
                    .callback("https://www.tumblr.com/connect/login_success.html")
                    .build();

            token = service.getRequestToken();
            // The user opens this URL; after approval Tumblr redirects to the callback with a
            // verifier.
            return service.getAuthorizationUrl(token);
        }
        else if (method.equals(AUTH_TOKEN)){

            // Element 0 of args is the verifier code taken from that redirect.
            ArrayList<Object> arguments = (ArrayList<Object>)args;
            Object webcode = arguments.get(0);

            Verifier v = new Verifier((String)webcode);
            Token accessToken = service.getAccessToken(token, v);

            JumblrClient client = new JumblrClient("rootProject.ext.tumblrApiKeyRelease", "rootProject.ext.tumblrApiSecretRelease");
            client.setToken(accessToken.getToken(), accessToken.getSecret());
            User user = client.user();

            // The returned account is not added to the map; the caller has to pass it to
            // getInstance before the query methods can use it.
            SocialAccount account = new SocialAccount("TUMBLR", user.getName());
            account.setToken(accessToken.getToken());
            account.setTokenSecret(accessToken.getSecret());
            return account;
        }
        else {
            try {
                // Element 0 is the username, which must have been registered through getInstance.
                ArrayList<Object> arguments = (ArrayList<Object>)args;
                String uname = (String) arguments.get(0);

                SocialAccount account = accounts.get(uname);

                if (!clients.containsKey(uname)){

                    JumblrClient client = new JumblrClient("rootProject.ext.tumblrApiKeyRelease", "rootProject.ext.tumblrApiSecretRelease", account.getToken(), account.getTokenSecret());
                    clients.put(uname, client);
                }

                if (method.equals(USER_BLOGS)){
                    return this.getUserBlogs(account.getUsername(), needAuthentication);
                }
                else if (method.equals(USER_FOLLOWING)){
                    return this.getUserFollowing(account.getUsername(), needAuthentication);
                }
                else if (method.equals(USER_LIKES)){
                    return this.getUserLikes(account.getUsername(), needAuthentication);
                }
                else if (method.equals(USER_DASHBOARD)){
                    return this.getDashBoard(account.getUsername(), (Integer) arguments.get(1), needAuthentication);
                }
                else if (method.equals(BLOG_SUBMISSIONS)){
                    return this.getBlogSubmissions(account.getUsername(), (String) arguments.get(1), (Integer) arguments.get(2), needAuthentication);
                }
                else
                    return null;
            }
            catch (Exception e){

                this.setConnectionError(e.getClass().getSimpleName(), e.getMessage(), Log.getStackTraceString(e));
                Log.e("TUMBLR CLIENT", Log.getStackTraceString(e));
                return this;
            }
        }
    }

    /**
     * Photo posts from the dashboard, 50 per page: page 0 gives offset 0 and page 3 gives offset
     * 150.
     */
    public List<Post> getDashBoard(String uname, Integer page, boolean needAuthentication) throws Exception{

        if (!needAuthentication && this.getCache(uname+USER_DASHBOARD+page)!=null)
            return (ArrayList<Post>) getCache(uname+USER_DASHBOARD+page);

        JumblrClient client = clients.get(uname);

        Map<String, String> options = new HashMap<String, String>();
        options.put("type", "photo");
        options.put("limit", Integer.toString(50));
        options.put("offset", Integer.toString(page*50));

        List<Post> posts = client.userDashboard(options);

        setCache(uname+USER_DASHBOARD+page, posts);
        return posts;
    }

    /**
     * User blogs are cached under the key that getBlogSubmissions also searches when looking up a
     * blog by name.
     */
    public List<Blog> getUserBlogs(String uname, boolean needAuthentication) throws Exception{

        if (!needAuthentication && this.getCache(uname+USER_BLOGS)!=null)
            return (ArrayList<Blog>) getCache(uname+USER_BLOGS);

        User user = clients.get(uname).user();
        List<Blog> blogs = user.getBlogs();

        this.setCache(uname+USER_BLOGS, blogs);
        return blogs;
    }

    public List<Post> getUserLikes(String uname, boolean needAuthentication) throws Exception{

        if (!needAuthentication && this.getCache(uname+USER_LIKES)!=null)
            return (ArrayList<Post>) getCache(uname+USER_LIKES);

        JumblrClient client = clients.get(uname);

        Map<String, String> options = new HashMap<String, String>();
        options.put("type", "photo");

        List<Post> posts = client.userLikes(options);

        this.setCache(uname+USER_LIKES, posts);
        return posts;
    }

    public List<Blog> getUserFollowing(String uname, boolean needAuthentication) throws Exception{

        if (!needAuthentication && this.getCache(uname+USER_FOLLOWING)!=null)
            return (ArrayList<Blog>) getCache(uname+USER_FOLLOWING);

        JumblrClient client = clients.get(uname);

        List<Blog> following = client.userFollowing();

        this.setCache(uname+USER_FOLLOWING, following);
        return following;
    }

    /**
     * Looks for the blog object first in the cached own blogs, then in the cached followed blogs;
     * a match in the second list replaces one found in the first. Only when neither list holds it
     * does it ask Tumblr through blogInfo. Paging works as in getDashBoard, and the cache key
     * separates blog name and page with spaces.
     */
    public List<Post> getBlogSubmissions(String uname, String blogName, Integer page, boolean needAuthentication) throws Exception{

        if (!needAuthentication && this.getCache(uname+BLOG_SUBMISSIONS+" "+blogName+" "+page)!=null)
            return (ArrayList<Post>) this.getCache(uname+BLOG_SUBMISSIONS+" "+blogName+" "+page);

        Blog blog = null;

        if (this.getCache(uname+USER_BLOGS)!=null)
            for (Blog b : (List<Blog>) getCache(uname+USER_BLOGS))
                if (b.getName().equals(blogName)){
                    blog = b;
                    break;
                }

        if (this.getCache(uname+USER_FOLLOWING)!=null)
            for (Blog b : (List<Blog>) getCache(uname+USER_FOLLOWING))
                if (b.getName().equals(blogName)){
                    blog = b;
                    break;
                }

        Map<String, String> options = new HashMap<String, String>();
        options.put("type", "photo");
        options.put("limit", Integer.toString(50));
        options.put("offset", Integer.toString(page*50));

        if (blog == null)
            blog = clients.get(uname).blogInfo(blogName);

        List<Post> posts = blog.posts(options);

        setCache(uname+BLOG_SUBMISSIONS+" "+blogName+" "+page, posts);
        return posts;
    }

}
