/*
 * Serves Facebook Graph data through the framework's generic call. call reads a list of strings,
 * picks the operation by its constant and passes the values to getAlbums, getAlbumPhotos or
 * shareLink, each of which sends one blocking request with the current access token. Album and
 * photo lists are cached through BaseClient by username and constant, and a cached list is reused
 * unless refresh is set. Failures caught in call come back as the client itself instead of data.
 */
package org.cyrazo.android.framework.cms.rest.social;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.rest.BaseClient;

public class FacebookClient extends BaseClient
{

    public static final String ALBUMS = "FacebookAlbums";
    public static final String ALBUM_PHOTOS = "FacebookAlbumImages";
    public static final String SHARE_LINK = "FacebookShareLink";

    public static final String ERROR_CODE_TOKEN_EXPIRED = "2500";
    public static final String ERROR_CODE_STREAM_PERMISSION = "100";

    private static FacebookClient instance;
    private static HashMap<String, SocialAccount> accounts = new HashMap<>();

    public static FacebookClient getInstance(SocialAccount account) {
        if(instance == null) instance = new FacebookClient();

        // The first account stored for a username stays; a later account with the same username is
        // not stored.
        if(account != null && !accounts.containsKey(account.getUsername()))
        {
            accounts.put(account.getUsername(), account);
        }

        return instance;
    }

    @Override
    public Object call(final String METHOD, final Object params, boolean refresh) {

        try {

            // This cast is unchecked, so a non-list, or a list too short for the chosen operation,
            // throws here or in get, and the catch below handles it.
            ArrayList<String> paramList = (ArrayList<String>) params;

            if (METHOD.equals(ALBUMS)) {
                String username = paramList.get(0);
                return getAlbums(username, refresh);
            }

            else if (METHOD.equals(ALBUM_PHOTOS)) {
                String username = paramList.get(0);
                String albumId = paramList.get(1);
                return getAlbumPhotos(username, albumId, refresh);

            }

            else if (METHOD.equals(SHARE_LINK)) {
                String username = paramList.get(0);
                // SocialShareActivity passes (username, title, message, link, image).
                String caption = paramList.get(1);
                String message = paramList.get(2);
                String url = paramList.get(3);
                String imageUrl = paramList.get(4);

                // Index 1 goes to caption and index 2 to message, because shareLink takes message
                // before caption.
                return shareLink(username, message,caption,url,imageUrl);

            }

            else
                return null;
        } catch(Exception e) {
            return this;
        }
    }

    /**
     * Key example: username "user1" gives "user1FacebookAlbums". The username only forms the cache
     * key; the request always asks /me/albums for the current token.
     */
    public JSONArray getAlbums(String username, boolean refresh) throws Exception {

        //Check cache
        if(refresh || getCache(username + ALBUMS) == null) {

            try {
                final GraphRequest request = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/albums");
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,count,cover_photo");
                request.setParameters(parameters);
                GraphResponse response = request.executeAndWait();

                // Records the Graph error code and both messages, then throws a plain Exception.
                // That exception is not a JSONException, so it passes the catch below and reaches
                // the catch in call.
                if(response.getError() != null) {
                    FacebookRequestError fbError = response.getError();
                    setConnectionError(fbError.getErrorCode()+"",fbError.getErrorMessage()+" "+fbError.getErrorRecoveryMessage());
                    throw new Exception();
                }

                // A missing "data" array throws JSONException, which ends in a null result that
                // call returns as is.
                JSONArray albums = response.getJSONObject().getJSONArray("data");

                //SET CACHE
                setCache(username + ALBUMS, albums);

                return albums;
            } catch(JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else
            return (JSONArray) getCache(username + ALBUMS);
    }

    /**
     * Key example: user "user1" and album "42" give "user1FacebookAlbumImages42". No Graph error
     * is checked here, so any failure, JSON errors included, propagates to call and yields the
     * client.
     */
    public JSONArray getAlbumPhotos(String username, String albumId, boolean refresh) throws Exception {

        //Check cache
        if(refresh || getCache(username + ALBUM_PHOTOS + albumId) == null) {

            final GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/"+albumId+"/photos");
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,message,url");
            request.setParameters(parameters);

            GraphResponse response = request.executeAndWait();

            JSONArray photos = response.getJSONObject().getJSONArray("data");

            //SET CACHE
            setCache(username + ALBUM_PHOTOS+albumId, photos);

            return photos;
        }
        return (JSONArray) getCache(username + ALBUM_PHOTOS+albumId);
    }

    public Object shareLink(String username, String message, String caption, String url, String imageUrl) throws Exception {

        Bundle parameters = new Bundle();
        parameters.putString("message", message);
        parameters.putString("name", caption);
        parameters.putString("link", url);
        parameters.putString("picture", imageUrl);

        final GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/feed",
                parameters,
                HttpMethod.POST);

        GraphResponse response = request.executeAndWait();

        // Only HTTP status 200 counts as success and returns Boolean true. Any other status
        // records the status and the Graph error code and returns the client itself.
        if(response.getConnection().getResponseCode()==200) //Success
            return true;

        else {
            setConnectionError(response.getConnection().getResponseCode()+"",response.getError().getErrorCode()+"");
            return this;
        }
    }


}
