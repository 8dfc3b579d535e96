/*
 * Signs a user in to Twitter and posts status updates for signed-in accounts, all through one call
 * method that dispatches on an action string. AUTH_URL builds a scribejava OAuth 1.0a service,
 * fetches a request token and returns the authorization URL. AUTH_TOKEN trades that request token
 * and the user's verifier for an access token, then reads the screen name, id and avatar through
 * twitter4j and returns a new SocialAccount. Any other action looks up an account that was
 * registered through getInstance, builds or reuses a twitter4j connector for it, and for NEW_POST
 * publishes a status. The OAuth service, accounts and connectors are static and shared, while the
 * request token lives on the instance, so AUTH_URL must run before AUTH_TOKEN on the same
 * instance.
 */
package org.cyrazo.android.framework.cms.rest.social;

import android.util.Log;

import com.github.scribejava.apis.TwitterApi;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.oauth.OAuth10aService;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.rest.BaseClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterClient extends BaseClient
{
	public static final String AUTH_URL = "TwitterAuthUrl";
	public static final String AUTH_TOKEN = "TwitterAuthToken";
	public static final String NEW_POST ="TwitterNewPost";

	/**
	 * Lazily created singleton that every getInstance caller shares.
	 */
	private static TwitterClient instance;
	/**
	 * Accounts by username; they supply the access token and secret when a connector is built.
	 */
	private static HashMap<String, SocialAccount> accountsByUsername = new HashMap<String, SocialAccount>();
	private static OAuth10aService oauthService;
	/**
	 * Connectors by username, built in call and read by newPost.
	 */
	private static HashMap<String, Twitter> twitterByUsername = new HashMap<String, Twitter>();

	/**
	 * Request token from the last AUTH_URL call; AUTH_TOKEN exchanges it, so both calls must reach
	 * this same instance.
	 */
	private OAuth1RequestToken requestToken;

	public TwitterClient()
	{
	}

	/**
	 * The check uses reference comparison, so passing the same SocialAccount object again keeps
	 * its cached connector, while a different object with the same username replaces it.
	 */
	public static TwitterClient getInstance(SocialAccount account)
	{
		if(instance == null)
		{
			instance = new TwitterClient();
		}
		
		// A later account registered under a username replaces the earlier one, and the cached
		// connector for that username is dropped so it is rebuilt with the new token.
		if(account != null && accountsByUsername.get(account.getUsername()) != account) 
		{
			accountsByUsername.put(account.getUsername(), account);
			twitterByUsername.remove(account.getUsername());
		}
		
		return instance;
	}

	/**
	 * Returns a String URL for AUTH_URL, a SocialAccount for AUTH_TOKEN, and null after other
	 * actions; on a caught failure it returns the client itself.
	 */
	@Override
	public Object call(String action, Object params, boolean refresh)
	{
		if(action.equals(this.AUTH_URL))
		{
			try
			{
				oauthService = new ServiceBuilder("rootProject.ext.twitterApiKeyRelease")
						.apiSecret("rootProject.ext.twitterApiSecretRelease")
						.callback("http://www.social-app.example/oauth")
						.build(TwitterApi.instance());

				// Fetching the request token is a network round trip to Twitter.
				requestToken = oauthService.getRequestToken();
				return oauthService.getAuthorizationUrl(requestToken);
			}
			catch(Exception e)
			{
				Log.e("Twitter Auth Url", e.getMessage() + " " + e.getStackTrace());
				return this;
			}
		}
		else if(action.equals(this.AUTH_TOKEN))
		{
			try
			{
				// For AUTH_TOKEN, params must be an ArrayList holding the OAuth verifier at index
				// 0.
				String oauth_verifier = (String) ((ArrayList<Object>) params).get(0);
				OAuth1AccessToken token = oauthService.getAccessToken(requestToken, oauth_verifier);
				ConfigurationBuilder cb = new ConfigurationBuilder();

				cb.setDebugEnabled(true)
				  .setOAuthConsumerKey("rootProject.ext.twitterApiKeyRelease")
				  .setOAuthConsumerSecret("rootProject.ext.twitterApiSecretRelease")
				  .setOAuthAccessToken(token.getToken())
				  .setOAuthAccessTokenSecret(token.getTokenSecret());

				twitter4j.Twitter twitterConnector = new TwitterFactory(cb.build()).getInstance();

				// getScreenName and getId query Twitter with the new credentials, which confirms
				// the token works.
				String username = twitterConnector.getScreenName();
				String id = Long.toString(twitterConnector.getId());

				SocialAccount account = new SocialAccount("TWITTER", username);
				account.setToken(token.getToken());
				account.setTokenSecret(token.getTokenSecret());
				// The verifier is kept in the account's nsid field.
				account.setNsid(oauth_verifier);
				account.setId(id);
				// showUser is a further request, made only to read the profile image URL.
				account.setAvatarUrl(twitterConnector.showUser(twitterConnector.getId()).getProfileImageURL());

				return account;
			}
			catch (twitter4j.TwitterException e)
			{
				// TwitterException comes from the twitter4j lookups above; other exceptions, such
				// as a bad params cast, go to the next handler.
				Log.e("Twitter Auth Url", e.getMessage() + " " + e.getStackTrace());
				return this;
			}
			catch(Exception e)
			{
				Log.e("Twitter Auth Url", e.getMessage() + " " + e.getStackTrace());
				return this;
			}
		}
		else
		{
			// params holds the username at index 0 and, for NEW_POST, the status text at index 1.
			String username = (String)((ArrayList<Object>) params).get(0);
			// The registered account is needed only when no connector is cached for this username.
			SocialAccount account = accountsByUsername.get(username);
			
			// A connector is built once per username and reused until a new account is
			// registered for that username.
			if(!twitterByUsername.containsKey(username))
			{
				ConfigurationBuilder cb = new ConfigurationBuilder();
				cb.setDebugEnabled(true)
					.setOAuthConsumerKey("rootProject.ext.twitterApiKeyRelease")
					.setOAuthConsumerSecret("rootProject.ext.twitterApiSecretRelease")
					.setOAuthAccessToken(account.getToken())
					.setOAuthAccessTokenSecret(account.getTokenSecret());
		
				Twitter twitter = new TwitterFactory(cb.build()).getInstance();
				twitterByUsername.put(username, twitter);
			}
			try 
			{
				// NEW_POST is the only action handled here; any other action only makes sure a
				// connector exists, then returns null.
				if(action.equals(this.NEW_POST))
				{
						this.newPost(username,(String)((ArrayList<Object>) params).get(1));
				}
			}
			catch (TwitterException e) 
			{
				e.printStackTrace();
				return this;
			}
		}
		return null;
	}
	
	/**
	 * Expects a connector already cached for username, which the call path ensures before it calls
	 * this method.
	 */
	public void newPost(String username, String status) throws TwitterException
	{
		Twitter twitter = this.twitterByUsername.get(username);
		twitter.updateStatus(status);
	}

}
