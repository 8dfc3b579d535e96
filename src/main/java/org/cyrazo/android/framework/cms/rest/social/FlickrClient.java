/*
 * Gives access to a user's Flickr photo sets, set photos and text search through the framework's
 * call, after an OAuth 1 sign-in. AUTH_URL creates a Flickr object and a request token in instance
 * fields and returns the URL the user approves. AUTH_TOKEN must follow on the same instance,
 * trading that token and the verifier for a SocialAccount. The other methods look up an account
 * registered through getInstance, put its credentials on the library's RequestContext, and reuse
 * one Flickr object per username from a static map. Results are cached per user, set or search
 * term, and page.
 */
package org.cyrazo.android.framework.cms.rest.social;

import android.text.TextUtils;
import android.util.Log;

import com.flickr4java.flickr.Flickr;
import com.flickr4java.flickr.FlickrException;
import com.flickr4java.flickr.REST;
import com.flickr4java.flickr.RequestContext;
import com.flickr4java.flickr.auth.Auth;
import com.flickr4java.flickr.auth.AuthInterface;
import com.flickr4java.flickr.auth.Permission;
import com.flickr4java.flickr.people.User;
import com.flickr4java.flickr.photos.PhotoList;
import com.flickr4java.flickr.photos.SearchParameters;
import com.flickr4java.flickr.photosets.Photoset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.model.OAuth1Token;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.rest.BaseClient;

public class FlickrClient extends BaseClient {

    public static final String AUTH_URL = "FlickrAuthUrl";
    public static final String AUTH_TOKEN = "FlickrAuthToken";

    /**
     * These name operations for call and also form the middle of the cache keys built by the fetch
     * methods.
     */
    public static final String PHOTO_SETS = "FlickrPhotoSets";
    public static final String SET_PHOTOS = "FlickrSetPhotos";
    public static final String SEARCH = "FlickrSearch";

    private static FlickrClient instance;
    /**
     * These maps are static, so they are shared by every caller of getInstance. accounts is filled
     * by getInstance, and flickrClients gets one Flickr object per username, created lazily in
     * call.
     */
    private static HashMap<String, SocialAccount> accounts = new HashMap<>();
    private static HashMap<String, Flickr> flickrClients = new HashMap<>();

    /**
     * Creates the shared instance lazily. An account with a new token replaces the one held for its username.
     */
    public static FlickrClient getInstance(SocialAccount account) {
        if(instance == null) instance = new FlickrClient();

        if(account != null && (!accounts.containsKey(account.getUsername())
                || !TextUtils.equals(account.getToken(), accounts.get(account.getUsername()).getToken())))
        {
            accounts.put(account.getUsername(), account);
        }

        return instance;
    }

    /**
     * AUTH_URL sets both fields and AUTH_TOKEN reads them, so the two steps must run in that
     * order. A second AUTH_URL replaces both, which voids the earlier request token.
     */
    private OAuth1RequestToken requestToken;
    private Flickr flickr;

    @Override
    public Object call(final String METHOD, final Object params, boolean refresh) {
        if (METHOD.equals(AUTH_URL)) {
            flickr = new Flickr("rootProject.ext.flickeApiKeyRelease", "rootProject.ext.flickrApiSecretRelease", new REST());
            AuthInterface authInterface = flickr.getAuthInterface();
            requestToken = authInterface.getRequestToken();
            return authInterface.getAuthorizationUrl(requestToken, Permission.READ);
        } else if (METHOD.equals(AUTH_TOKEN)) {
            // The first parameter is the verifier the user got after approving the authorization
            // URL; it is later stored as the account's nsid.
            String verifierString = ((ArrayList<String>)params).get(0);
            {
                try {
                    AuthInterface authInterface = flickr.getAuthInterface();
                    // Exchanges the request token and verifier for an access token. checkToken
                    // then returns the Auth whose user, token and secret fill the account.
                    OAuth1Token accessToken = authInterface.getAccessToken(requestToken, verifierString);
                    Auth auth = authInterface.checkToken(accessToken);

                    User flickrUser = auth.getUser();
                    SocialAccount account = new SocialAccount("FLICKR",auth.getUser().getUsername());

                    account.setToken(auth.getToken());
                    account.setTokenSecret(auth.getTokenSecret());
                    account.setNsid(verifierString);
                    account.setId(flickrUser.getId());
                    account.setRealname(flickrUser.getRealName());

                    // The avatar address is built from the icon farm, server and user id only when
                    // farm and server are both positive. Otherwise the library's secure buddy icon
                    // URL is used.
                    if (flickrUser.getIconFarm()>0 && flickrUser.getIconServer()>0) {
                        account.setAvatarUrl("http://farm" + flickrUser.getIconFarm() + ".staticflickr.com/" + flickrUser.getIconServer() + "/buddyicons/" + flickrUser.getId() + ".jpg");
                    } else {
                        account.setAvatarUrl(auth.getUser().getSecureBuddyIconUrl());
                    }

                    // The account is returned but not stored, so data calls find it only after it
                    // has been passed to getInstance.
                    return account;
                } catch (FlickrException e) {
                    e.printStackTrace();
                    setApplicationError("FlickrException","There was a service error: "+e.getErrorCode()+" - "+e.getErrorMessage());
                }
            }

            // Reached when the token exchange or check throws FlickrException; the error is set on this.
            return this;
        }

        else {

            // Data calls expect the account username at index 0. SET_PHOTOS adds a set id and
            // SEARCH a search text at index 1, and both add an Integer page at index 2.
            ArrayList<Object> paramsList = (ArrayList<Object>) params;
            String socialAccountUsername = (String) paramsList.get(0);
            SocialAccount socialAccount = accounts.get(socialAccountUsername);

            RequestContext requestContext = RequestContext.getRequestContext();

            Auth flickrAuth = new Auth();
            flickrAuth.setPermission(Permission.READ);
            flickrAuth.setToken(socialAccount.getToken());
            flickrAuth.setTokenSecret(socialAccount.getTokenSecret());

            // The account's token and secret go onto the RequestContext as a read Auth before any
            // request, so the calls below run with this account's credentials.
            requestContext.setAuth(flickrAuth);

            // One Flickr object per username is created on first use and then kept. The debug
            // flags are static, so they apply to every Flickr object.
            if (!flickrClients.containsKey(socialAccountUsername)) {
                Flickr client = new Flickr("rootProject.ext.flickeApiKeyRelease", "rootProject.ext.flickrApiSecretRelease", new REST());

                Flickr.debugRequest = false;
                Flickr.debugStream = false;

                flickrClients.put(socialAccountUsername, client);
            }

            try {

                if (METHOD.equals(PHOTO_SETS)) {
                    return getPhotoSets(socialAccount.getUsername(), socialAccount.getId(),
                            refresh);
                }

                else if (METHOD.equals(SET_PHOTOS)) {

                    String photoSetId = (String) paramsList.get(1);
                    return getSetPhotos(socialAccount.getUsername(), photoSetId, (Integer) paramsList.get(2), refresh);
                }

                else if (METHOD.equals(SEARCH)) {
                    String tag = (String) paramsList.get(1);
                    Integer page = (Integer) paramsList.get(2);
                    return searchPhotos(socialAccount.getUsername(), tag, page, refresh);
                }

                else return null;

            } catch (FlickrException exception) {
                // A service error becomes an application error with Flickr's code and message. Any
                // other exception, such as a bad cast or a missing account, becomes a connection
                // error with its class name, message and stack trace. Both paths return this.
                setApplicationError("FlickrException","There was a service error: "+exception.getErrorCode()+" - "+exception.getErrorMessage());
                Log.e("FLICKR CLIENT", Log.getStackTraceString(exception));
                return this;
            } catch (Exception exception) {
                setConnectionError(exception.getClass().getSimpleName(),exception.getMessage(),Log.getStackTraceString(exception));
                Log.e("FLICKR CLIENT", Log.getStackTraceString(exception));
                return this;
            }
        }
    }

    //Cache key = userName + PHOTO_SETS

    ArrayList<Photoset> getPhotoSets(String userName, String nsid, boolean refresh) throws FlickrException {

        // The photo sets of the account's nsid are fetched with the per-user client, copied from
        // the iterator into an ArrayList and cached. getSetPhotos later reads that cached list.
        if(refresh || getCache(userName + PHOTO_SETS) == null) {

            Flickr client = flickrClients.get(userName);
            Iterator<Photoset> ip = client.getPhotosetsInterface().getList(nsid).getPhotosets().iterator();
            ArrayList<Photoset> photoSets = new ArrayList<>();

            while(ip.hasNext()) {
                photoSets.add(ip.next());
            }

            //SET CACHE
            setCache(userName + PHOTO_SETS, photoSets);

            log(photoSets.toString());
            return photoSets;

        } else
            return (ArrayList<Photoset>) getCache(userName + PHOTO_SETS);
    }

    //Cache key = userName + SET_PHOTOS + setId + "-" + page

    PhotoList getSetPhotos(String userName, String idString, int page, boolean refresh) throws FlickrException{

        // Key example: user "user1", set "42" and page 2 give "user1FlickrSetPhotos42-2". The key
        // keeps the requested id even when the first set is used instead.
        if(refresh || getCache(userName + SET_PHOTOS + idString+"-"+page) == null) {

            Flickr client = flickrClients.get(userName);
            // This needs the set list cached by getPhotoSets for the same user; the requested id
            // is matched against it.
            ArrayList<Photoset> photoSets = (ArrayList<Photoset>) getCache(userName + PHOTO_SETS);

            Photoset set = photoSets.get(0); // defaults to the first set if no id matches

            for (Photoset s : photoSets)
            {
                if (idString.equals(s.getId())) {
                    set = s;
                    break;
                }
            }

            // Fetches the given page, with at most 50 photos.
            PhotoList photos = client.getPhotosetsInterface().getPhotos(set.getId(), 50, page);

            //SET CACHE
            setCache(userName + SET_PHOTOS + idString+"-"+page, photos);

            return photos;

        } else
            return (PhotoList) getCache(userName + SET_PHOTOS + idString+"-"+page);

    }

    //Cache key = userName + SEARCH + searchTerms + "-" + page

    PhotoList searchPhotos(String userName, String searchTerms, int page, boolean refresh) throws FlickrException {

        // Free-text search with 50 results a page. For example, "cats", page 1, for user "user1"
        // is cached as "user1FlickrSearchcats-1".
        if(refresh || getCache(userName + SEARCH + searchTerms+"-"+page) == null) {

            Flickr client = flickrClients.get(userName);

            SearchParameters searchParameters = new SearchParameters();
            searchParameters.setText(searchTerms);
            PhotoList results = client.getPhotosInterface().search(searchParameters, 50, page);

            //SET CACHE
            setCache(userName + SEARCH + searchTerms+"-"+page, results);

            return results;

        } else
            return (PhotoList) getCache(userName + SEARCH + searchTerms+"-"+page);
    }
}
