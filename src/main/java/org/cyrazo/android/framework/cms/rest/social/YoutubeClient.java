/*
 * Reads a Google account's YouTube data through one call method: the account's own channels, a
 * channel's playlists, the items of a playlist, and video searches. For each account name, a
 * YouTube service with a read-only OAuth2 credential is built once and kept in a static map, and
 * every query method takes its service from that map. Results go into the inherited cache under
 * keys made from the account name, a command constant and the arguments. The calls must run in
 * order: getPlaylists needs the channel list cached by getChannels, getPlaylistItems needs the
 * channel and playlists cached by getPlaylists, and page N of items or search results needs page
 * N-1. Errors are recorded through setConnectionError and the client is returned, except a
 * recoverable auth error, which is handed to the registered source.
 */
package org.cyrazo.android.framework.cms.rest.social;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;
import org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication.GoogleAuthenticationClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication.GoogleAuthenticationSource;
import org.cyrazo.android.framework.rest.BaseClient;

public class YoutubeClient extends BaseClient implements GoogleAuthenticationClient
{
	public static final String CHANNELS = "YoutubeMyChannels";
	public static final String CHANNEL_PLAYLISTS = "YoutubeChannelPlaylists";
	/**
	 * PLAYLIST_UPLOADS through PLAYLIST_HISTORY are also passed as the playlistId argument, where
	 * they select one of the channel's related playlists rather than a real playlist id.
	 */
	public static final String PLAYLIST_UPLOADS = "YoutubePlaylistUploads";
	public static final String PLAYLIST_LIKES = "YoutubePlaylistLikes";
	public static final String PLAYLIST_WATCHLATER = "YoutubePlaylistWatchLater";
	public static final String PLAYLIST_HISTORY = "YoutubePlaylistHistory";
	public static final String PLAYLIST_VIDEOS = "YoutubePlaylistVideo";
	public static final String SEARCH = "YoutubeSearch";

	/**
	 * The only OAuth scope requested, so the client can read data but never change it.
	 */
	public static final String YOUTUBE_SCOPE_RO = "https://www.googleapis.com/auth/youtube.readonly";

	private static YoutubeClient instance;
	/**
	 * One YouTube service per account name; once added, an entry stays for the life of the
	 * process.
	 */
	private static HashMap<String,YouTube>	youtubeByUsername = new HashMap<String, YouTube>();
	/**
	 * Receives the intent needed to recover from an auth error; it is static, so every instance
	 * uses the last source set.
	 */
	private static ClientSpecializationSource source;

	public static YoutubeClient getInstance()
	{
		if(instance == null)
		{
			instance = new YoutubeClient();
		}
		return instance;
	}

	@Override
	public void setSource(ClientSpecializationSource source)
	{
		if(source instanceof ClientSpecializationSource)
			YoutubeClient.source = source;
	}

	/**
	 * params layout: index 0 is always the account name; for CHANNEL_PLAYLISTS, 1 is the channel
	 * id; for PLAYLIST_VIDEOS, 1 is the channel id, 2 the playlist id or constant and 3 an Integer
	 * page; for SEARCH, 1 is the query and 2 an Integer page.
	 */
	@Override
	public Object call(String command, Object params, boolean forceRefresh,
					   Context context)
	{
		try
		{
			String accountName = (String)((ArrayList<Object>) params).get(0);

			YouTube youtube;

			if(!youtubeByUsername.containsKey(accountName))
			{
				List scopes = new ArrayList<String>();
				scopes.add(YoutubeClient.YOUTUBE_SCOPE_RO);

				GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, scopes);
				credential.setBackOff(new ExponentialBackOff());
				credential.setSelectedAccountName(accountName);
				// Fetching a token here makes auth failures surface before any request; because
				// the service is stored only after this succeeds, a failed account is tried again
				// on its next call.
				credential.getToken();
				youtube = new YouTube.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).setApplicationName("rootProject.ext.googleAppName").build();
				YoutubeClient.youtubeByUsername.put(accountName,youtube);
			}

			if(command.equals(YoutubeClient.CHANNELS))
			{
				return this.getChannels(accountName,forceRefresh);
			}
			else if(command.equals(YoutubeClient.CHANNEL_PLAYLISTS))
			{
				return this.getPlaylists(accountName,(String)((ArrayList<Object>) params).get(1),forceRefresh);
			}
			else if(command.equals(YoutubeClient.PLAYLIST_VIDEOS))
			{
				return this.getPlaylistItems(accountName,(String)((ArrayList<Object>) params).get(1), (String)((ArrayList<Object>) params).get(2), (Integer)((ArrayList<Object>) params).get(3), forceRefresh);
			}
			else if(command.equals(YoutubeClient.SEARCH))
			{
				return this.search(accountName,(String)((ArrayList<Object>) params).get(1),(Integer)((ArrayList<Object>) params).get(2), forceRefresh);
			}
		}
		catch (GoogleJsonResponseException e)
		{
			// Uses the message from Google's error details when they are present, otherwise the
			// HTTP status message.
			this.setConnectionError(Integer.toString(e.getStatusCode()),
					"There was a service error: " + e.getStatusCode() + " : "
							+ (e.getDetails() != null ? e.getDetails().getMessage() : e.getStatusMessage()));
			Log.e("YOUTUBE CLIENT", e.toString());
			return this;
		}
		catch (IOException e)
		{
			this.setConnectionError("IOException",e.getMessage(), e.toString());
			Log.e("YOUTUBE CLIENT", Log.getStackTraceString(e));
			return this;
		}
		catch (UserRecoverableAuthException e)
		{
			((GoogleAuthenticationSource)source).onGoogleAuthentication(e.getIntent());
			// The exception itself is returned, not this, so the caller can tell that the user
			// must grant access; the source must implement GoogleAuthenticationSource to receive
			// the intent.
			return e;
		}
		catch (GoogleAuthException e)
		{
			this.setConnectionError("GoogleAuthException", e.getMessage(), e.toString());
			Log.e("AUTH EXCEPTION",e.toString());
			return this;
		}
		catch (Exception e)
		{
			this.setConnectionError(e.getClass().getSimpleName(), e.getMessage(), e.toString());
			Log.e("YOUTUBE CLIENT", e.toString());
			return this;
		}		
		// Reached only when the command matches none of the handled constants.
		return null;
	}

	/**
	 * Caches under account name plus CHANNELS; for account "a" the key is "aYoutubeMyChannels",
	 * and getPlaylists reads the list from there.
	 */
	public List<Channel> getChannels(String accountName, boolean forceRefresh)  throws IOException
	{
		if(!forceRefresh && this.getCache(accountName+YoutubeClient.CHANNELS) != null)
		{
			return (List<Channel>) this.getCache(accountName+YoutubeClient.CHANNELS);
		}

		YouTube.Channels.List channelsList = YoutubeClient.youtubeByUsername.get(accountName).channels().list("id,snippet,contentDetails");
		// setMine limits the list to channels owned by the signed-in account.
		channelsList.setMine(true);
		channelsList.setKey("rootProject.ext.bloggerApiKeyRelease");
		ChannelListResponse channelListResponse = channelsList.execute();

		List<Channel> channels = channelListResponse.getItems();
		this.setCache(accountName+YoutubeClient.CHANNELS, channels);

		return channels;	
	}

	public List<Playlist> getPlaylists(String accountName, String channelId, boolean forceRefresh) 
			throws IOException 
	{
		if(!forceRefresh && this.getCache(accountName+YoutubeClient.CHANNEL_PLAYLISTS+channelId) != null)
		{
			return (List<Playlist>) this.getCache(accountName+YoutubeClient.CHANNEL_PLAYLISTS+channelId);
		}
		// Reads the list that getChannels cached and finds the requested channel by id.
		List<Channel> channels = (List<Channel>) this.getCache(accountName + YoutubeClient.CHANNELS);
		Channel currentChannel = null;
		for(Channel channel : channels)
		{
			if(channelId.equals(channel.getId()))
			{
				currentChannel = channel;
				break;
			}
		}

		YouTube.Playlists.List channelsListByIdRequest = YoutubeClient.youtubeByUsername.get(accountName).playlists().list("id,snippet");
		channelsListByIdRequest.setChannelId(currentChannel.getId());
		channelsListByIdRequest.setKey("rootProject.ext.bloggerApiKeyRelease");

		PlaylistListResponse playlists = channelsListByIdRequest.execute();
		List<Playlist> items = playlists.getItems();

		// Caches the matched channel on its own under account plus CHANNELS plus id, where
		// getPlaylistItems looks for its related playlists.
		this.setCache(accountName + YoutubeClient.CHANNELS + currentChannel.getId(), currentChannel);
		this.setCache(accountName+YoutubeClient.CHANNEL_PLAYLISTS+channelId, items);

		return items;
	}
	
	/**
	 * Caches the whole response rather than only the items, because the next page needs its
	 * nextPageToken. For account "a", channel "c", playlist "p" and page 2, the key is
	 * "aYoutubePlaylistVideoc-p-2".
	 */
	public List<PlaylistItem> getPlaylistItems(String accountName, String channelId, String playlistId, int page,boolean forceRefresh) throws IOException
	{
		if(!forceRefresh && this.getCache(accountName + YoutubeClient.PLAYLIST_VIDEOS + channelId + "-" + playlistId  + "-" + page) != null)
		{
			return ((PlaylistItemListResponse)this.getCache(accountName + YoutubeClient.PLAYLIST_VIDEOS + channelId  + "-" + playlistId + "-" + page)).getItems();
		}
		String playlistKey = "";

		YouTube youtube = YoutubeClient.youtubeByUsername.get(accountName);
		Channel currentChannel = (Channel) this.getCache(accountName + YoutubeClient.CHANNELS + channelId);
		PlaylistItemListResponse response;

		// The four constants resolve to the channel's related playlist ids, taken from the
		// contentDetails that getChannels requested.
		if(playlistId.equals(PLAYLIST_UPLOADS))
		{
			playlistKey = currentChannel.getContentDetails().getRelatedPlaylists().getUploads();
		}
		else if(playlistId.equals(PLAYLIST_LIKES))
		{
			playlistKey = currentChannel.getContentDetails().getRelatedPlaylists().getLikes();
		}
		else if(playlistId.equals(PLAYLIST_HISTORY))
		{
			playlistKey = currentChannel.getContentDetails().getRelatedPlaylists().getWatchHistory();
		}
		else if(playlistId.equals(PLAYLIST_WATCHLATER))
		{
			playlistKey = currentChannel.getContentDetails().getRelatedPlaylists().getWatchLater();
		}
		else
		{
			List<Playlist> playLists = (List<Playlist>) this.getCache(accountName + YoutubeClient.CHANNEL_PLAYLISTS + channelId);

			// If no cached playlist has the requested id, the first playlist of the channel is
			// used.
			Playlist currentPlaylist = playLists.get(0);
			for(Playlist playlist : playLists)
			{
				if(playlistId.equals(playlist.getId()))
				{
					currentPlaylist = playlist;
					break;
				}
			}
			playlistKey = currentPlaylist.getId();
		}
		
		PlaylistItemListResponse lastResponse;
		YouTube.PlaylistItems.List playlistItemRequest = youtube.playlistItems().list("id,contentDetails,snippet");
		playlistItemRequest.setPlaylistId(playlistKey);
		// The field mask keeps the response small but keeps nextPageToken, which paging depends
		// on.
		playlistItemRequest.setFields("items(contentDetails/videoId,snippet/title,snippet/publishedAt,snippet/thumbnails/default/url,snippet/thumbnails/high/url), nextPageToken, pageInfo");
		// Asks for up to 50 items per page.
		playlistItemRequest.setMaxResults(50L);
		playlistItemRequest.setKey("rootProject.ext.bloggerApiKeyRelease");
		
		if(page == 0)
		{
			response = playlistItemRequest.execute();
			this.setCache(accountName + YoutubeClient.PLAYLIST_VIDEOS + channelId  + "-" + playlistId +  "-" + page, response);
		}
		else
		{
			// later pages continue from the cached response of the previous page
			lastResponse = (PlaylistItemListResponse) this.getCache(accountName + YoutubeClient.PLAYLIST_VIDEOS + channelId  + "-" + playlistId + "-" + (page-1));
			// Without a next-page token the playlist is exhausted: nothing is requested or cached,
			// and the method returns null.
			if(lastResponse.getNextPageToken() != null)
			{
				playlistItemRequest.setPageToken(lastResponse.getNextPageToken());
				response = playlistItemRequest.execute();
				this.setCache(accountName + YoutubeClient.PLAYLIST_VIDEOS + channelId  + "-" + playlistId  + "-" + page, response);
			}
			else
			{
				response = null;
			}
			
		}
		if(response != null)
		{
			return response.getItems();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Uses the same paging scheme as getPlaylistItems, restricted to videos, keyed by query and
	 * page; for account "a", query "cats" and page 1, the key is "aYoutubeSearchcats-1".
	 */
	public List<SearchResult> search(String accountName, String query, int page, boolean forceRefresh) throws IOException
	{
		if(!forceRefresh && this.getCache(accountName + YoutubeClient.SEARCH + query + "-" + page) != null)
		{
			return ((SearchListResponse)this.getCache(accountName + YoutubeClient.SEARCH + query + "-" + page)).getItems();
		}

		YouTube.Search.List searchItemRequest = YoutubeClient.youtubeByUsername.get(accountName).search().list("id,snippet");

		searchItemRequest.setMaxResults(50L);
		searchItemRequest.setFields("items(id/kind,id/videoId,snippet/title,snippet/thumbnails/default/url,snippet/thumbnails/high/url),nextPageToken");
		searchItemRequest.setQ(query);
		searchItemRequest.setType("video");

		if(page == 0)
		{
			SearchListResponse searchListResponse = searchItemRequest.execute();
			List<SearchResult> searchResultList = searchListResponse.getItems();
			this.setCache(accountName + YoutubeClient.SEARCH + query + "-" + page, searchListResponse);
			return searchResultList;
		}
		else {
			// Page N continues from the cached response for page N-1, so pages must be requested
			// in order from 0.
			SearchListResponse lastResponse = (SearchListResponse) this.getCache(accountName + YoutubeClient.SEARCH + query + "-" + (page - 1));
			if (lastResponse.getNextPageToken() != null)
			{
				searchItemRequest.setPageToken(lastResponse.getNextPageToken());
				SearchListResponse searchListResponse = searchItemRequest.execute();
				List<SearchResult> searchResultList = searchListResponse.getItems();
				this.setCache(accountName + YoutubeClient.SEARCH + query + "-" + page, searchListResponse);
				return searchResultList;
			}
			else
			{
				// Null marks the end of the results, because the previous page had no next-page
				// token.
				return null;
			}
		}
	}

	/**
	 * This overload has no Context and does nothing but return null; the four-argument call does
	 * the work.
	 */
	@Override
	public Object call(String action, Object params, boolean forceRefresh) throws Exception
	{
		return null;
	}
}
