/*
 * Reads Instagram media and follow lists for signed-in users through the framework's call.
 * AUTH_URL builds a static OAuth service and returns its authorization URL. AUTH_TOKEN, which must
 * come after it, trades the verifier for a token and builds a SocialAccount from the current
 * user's profile. Data methods look up the account registered by getInstance, build or reuse one
 * Instagram client per username from its token, and page through feeds by caching each feed with
 * its pagination under the username and method constant. getInstance drops a user's client when
 * the token changes, so the next data call rebuilds it.
 */
package org.cyrazo.android.framework.cms.rest.social;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jinstagram.Instagram;
import org.jinstagram.auth.InstagramAuthService;
import org.jinstagram.auth.exceptions.OAuthException;
import org.jinstagram.auth.model.Token;
import org.jinstagram.auth.model.Verifier;
import org.jinstagram.auth.oauth.InstagramService;
import org.jinstagram.entity.tags.TagMediaFeed;
import org.jinstagram.entity.users.basicinfo.UserInfo;
import org.jinstagram.entity.users.feed.MediaFeed;
import org.jinstagram.entity.users.feed.MediaFeedData;
import org.jinstagram.entity.users.feed.UserFeed;
import org.jinstagram.entity.users.feed.UserFeedData;
import org.jinstagram.exceptions.InstagramException;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.rest.BaseClient;

public class InstagramClient extends BaseClient {

    /**
     * These name operations for call; the four data constants also form the cache keys of their
     * methods.
     */
    public static final String AUTH_URL = "AuthUrl";
    public static final String AUTH_TOKEN = "AuthToken";

    public static final String USER_RECENT_MEDIA = "InstagramRecentMedia";
    public static final String USER_LIKED_MEDIA = "InstagramLikedMedia";
    public static final String USER_FOLLOWING = "InstagramUserFollowing";
    public static final String SEARCH = "InstagramSearch";

    private static InstagramClient instance;
    /**
     * These statics are shared by every caller: accounts and clients keyed by username, and
     * service, which holds the OAuth service built by AUTH_URL for the next AUTH_TOKEN.
     */
    private static HashMap<String, SocialAccount> accounts = new HashMap<>();
    private static HashMap<String, Instagram> instagramClients = new HashMap<>();
    private static InstagramService service;

    /**
     * Creates the shared instance lazily. An account with a new token replaces the one held for its username.
     */
    public static InstagramClient getInstance(SocialAccount account) {
        if(instance == null) instance = new InstagramClient();

        if(account != null) {
            if(!accounts.containsKey(account.getUsername())
                    || !TextUtils.equals(account.getToken(), accounts.get(account.getUsername()).getToken())) {
                accounts.put(account.getUsername(), account);
                // The old client was built with the previous token, so it is removed, and the next
                // data call builds one from the new account.
                instagramClients.remove(account.getUsername());
            }
        }

        return instance;
    }

    @Override
    public Object call(final String method, final Object params, boolean refresh) {

        if (method.equals(AUTH_URL)) {

            // The service is kept in the static field because AUTH_TOKEN must use the same service
            // to exchange the verifier.
            service = new InstagramAuthService()
                    .apiKey("rootProject.ext.instagramApiKeyRelease")
                    .apiSecret("rootProject.ext.instagramApiSecretRelease")
                    .callback("http://www.social-app.example/oauth")
                    .scope("public_content follower_list")
                    .build();

            return service.getAuthorizationUrl();
        }

        else if (method.equals(AUTH_TOKEN)) {
            String verifierString = ((ArrayList<String>)params).get(0);

            try {
                Verifier verifier = new Verifier(verifierString);
                // A temporary client built from the new token reads the current user's profile to
                // fill the account. The verifier is stored as nsid, and the account is returned
                // without being registered, so it must go through getInstance before any data
                // call.
                Token accessToken = service.getAccessToken(verifier);

                Instagram client = new Instagram(accessToken);
                UserInfo user = client.getCurrentUserInfo();

                SocialAccount account = new SocialAccount("INSTAGRAM",user.getData().getUsername());
                account.setId(user.getData().getId());
                account.setRealname(user.getData().getFullName());
                account.setNsid(verifierString);
                account.setToken(accessToken.getToken());
                account.setTokenSecret(accessToken.getSecret());
                account.setAvatarUrl(user.getData().getProfilePicture());

                return account;

            } catch (OAuthException e) {
                // On OAuth or Instagram errors this logs, sets the error and falls through to return this.
                log(e.toString());
                setApplicationError("OAuthException", String.valueOf(e.getMessage()));
            } catch (InstagramException e) {
                log(e.toString());
                setApplicationError("InstagramException", String.valueOf(e.getMessage()));
            }
        }

        else {

            // Index 0 is the username key into accounts. USER_RECENT_MEDIA, USER_LIKED_MEDIA and
            // SEARCH read the page at index 2, while USER_FOLLOWING reads it at index 1. SEARCH
            // also reads the tag at index 1.
            ArrayList<Object> methodParams = (ArrayList<Object>) params;

            String userId = (String) methodParams.get(0);
            SocialAccount account = accounts.get(userId);

            if (!instagramClients.containsKey(userId)) {

                // The client is built from the stored token and secret, with an empty raw
                // response. It is built once per username and kept until getInstance removes it.
                Token token = new Token(account.getToken(), account.getTokenSecret(), "");
                Instagram client = new Instagram(token);
                instagramClients.put(userId, client);
            }

            try {

                if (method.equals(USER_RECENT_MEDIA)) {
                    Integer page = (Integer)methodParams.get(2);
                    return getUserRecentMedia(account.getUsername(), page, refresh);
                }

                else if (method.equals(USER_LIKED_MEDIA)) {
                    Integer page = (Integer)methodParams.get(2);
                    return getUserLikedMedia(account.getUsername(), page, refresh);
                }

                else if (method.equals(USER_FOLLOWING)) {
                    Integer page = (Integer)methodParams.get(1);
                    return getUserFollowing(account.getUsername(), page, refresh);
                }

                else if (method.equals(SEARCH)) {
                    String tag = (String)methodParams.get(1);
                    Integer page = (Integer)methodParams.get(2);
                    return search(account.getUsername(), tag, page, refresh);
                }

                else return null;

            } catch (InstagramException exception) {
                // A service error becomes an application error with its cause and message. Any
                // other exception, such as a missing account or a bad cast, becomes a connection
                // error with its class name, message and stack trace. Both paths return this.
                setApplicationError("InstagramException","There was a service error: "+exception.getCause()+" - "+exception.getMessage());
                Log.e("INSTAGRAM CLIENT", Log.getStackTraceString(exception));
                return this;
            } catch (Exception exception) {
                setConnectionError(exception.getClass().getSimpleName(),exception.getMessage(),Log.getStackTraceString(exception));
                Log.e("INSTAGRAM CLIENT", Log.getStackTraceString(exception));
                return this;
            }
        }
        // Reached only when the AUTH_TOKEN exchange fails; the error is set on this.
        return this;
    }

    // *********** API execution methods ***********

    public List<MediaFeedData> getUserRecentMedia(String username, Integer page, boolean refresh) throws InstagramException {

        // refresh is ignored and the feed is always fetched. Page 0 is the feed's first page; a
        // later page follows the pagination of the feed cached by the page before it, and null,
        // when there is no next page, ends the scrolling.
        Instagram client = instagramClients.get(username);

        // This lookup runs before the page test but is used only when page > 0. So page 0 must
        // have been fetched first for this username, or the dereference throws.
        MediaFeed last = (MediaFeed) getCache(username + USER_RECENT_MEDIA);
        if (page > 0 && !last.getPagination().hasNextPage()) return null;
        MediaFeed mediaFeed = page == 0 ? client.getUserRecentMedia() : client.getRecentMediaNextPage(last.getPagination());

        List<MediaFeedData> media = mediaFeed.getData();

        // Stores the last fetched feed, including its pagination, under username plus constant. The
        // data list goes under the same key plus "-" and the page, e.g. "user1InstagramRecentMedia-0".
        setCache(username + USER_RECENT_MEDIA, mediaFeed);
        setCache(username + USER_RECENT_MEDIA+"-"+page, media);

        return media;
    }

    /**
     * Pages the liked feed the same way getUserRecentMedia pages recent media: page 0 starts the
     * feed and refresh is not read. For example, page 1 for "user1" is cached as
     * "user1InstagramLikedMedia-1".
     */
    public List<MediaFeedData> getUserLikedMedia(String username, Integer page, boolean refresh) throws InstagramException {

        Instagram client = instagramClients.get(username);

        MediaFeed last = (MediaFeed) getCache(username + USER_LIKED_MEDIA);
        if (page > 0 && !last.getPagination().hasNextPage()) return null;
        MediaFeed mediaFeed = page == 0 ? client.getUserLikedMediaFeed() : client.getRecentMediaNextPage(last.getPagination());

        List<MediaFeedData> media = mediaFeed.getData();

        setCache(username + USER_LIKED_MEDIA, mediaFeed);
        setCache(username + USER_LIKED_MEDIA+"-"+page, media);

        return media;
    }

    public List<UserFeedData> getUserFollowing(String username, Integer page, boolean refresh) throws InstagramException {

        Instagram client = instagramClients.get(username);

        // The follow list is fetched for the id stored on the account. Later pages use the follow
        // list's own next-page call on the cached UserFeed's pagination.
        String followedId = accounts.get(username).getId();
        UserFeed last = (UserFeed) getCache(username + USER_FOLLOWING);
        if (page > 0 && !last.getPagination().hasNextPage()) return null;
        UserFeed userFeed = page == 0 ? client.getUserFollowList(followedId) : client.getUserFollowListNextPage(last.getPagination());

        List<UserFeedData> users = userFeed.getUserList();

        setCache(username + USER_FOLLOWING, userFeed);
        setCache(username + USER_FOLLOWING+"-"+page, users);

        return users;
    }

    /**
     * Unlike the feed methods, this reads refresh. Unless refresh is true, it first returns a list
     * found under username, SEARCH, term, "-" and page.
     */
    public List<MediaFeedData> search(String username, String search, Integer page, boolean refresh) throws InstagramException  {

        Instagram client = instagramClients.get(username);

        //check cache
        if (refresh == false && getCache(username + SEARCH + search+"-"+page) != null) {

            return (List<MediaFeedData>) getCache(username + SEARCH + search+"-"+page);

        } else {
            //if page = 0, search and save in general storage
            if (page == 0) {
                // Page 0 fetches recent media for the tag and keeps the whole tag feed under
                // username plus SEARCH. Later pages read that feed's pagination, so page 0 must be
                // searched first.
                TagMediaFeed tagFeed = client.getRecentMediaTags(search);
                List<MediaFeedData> media = tagFeed.getData();

                setCache(username + SEARCH, tagFeed);
                setCache(username + SEARCH + "-" + page, media);

                return media;
            } else { //use nextPage from last search
                MediaFeed mediaFeed = client.getRecentMediaNextPage(((TagMediaFeed) getCache(username + SEARCH)).getPagination());

                List<MediaFeedData> media = mediaFeed.getData();

                setCache(username + SEARCH + "-" + page, media);

                return media;
            }
        }
    }
}
