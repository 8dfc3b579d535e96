/*
 * Converts responses from the device media store, Picasa XML feeds, Facebook Graph JSON, YouTube,
 * Flickr, Instagram, Tumblr, Joomla and local files into BaseMedia items that can be browsed like
 * folders. getMediaList picks a branch from the container type of the response: a Cursor, a
 * NodeList, a JSONArray, or any other List. It builds one item per entry, mostly by delegating to
 * getMedia. Depending on the parent's type, and for paged parents on its current page, it then
 * puts a ".." entry with the up-folder icon at index 0. getMedia decides from the runtime type of
 * a single element, and for XML and JSON elements also from the parent's type, because the same
 * element shape describes both albums and photos.
 */
package org.cyrazo.android.framework.cms.model.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.facebook.AccessToken;
import com.flickr4java.flickr.photos.Photo;
import com.flickr4java.flickr.photosets.Photoset;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.tumblr.jumblr.types.Blog;
import com.tumblr.jumblr.types.PhotoPost;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jinstagram.entity.users.feed.MediaFeedData;
import org.jinstagram.entity.users.feed.UserFeedData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JMedia;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.facebook.FacebookAccount;
import org.cyrazo.android.framework.cms.model.media.facebook.FacebookAlbum;
import org.cyrazo.android.framework.cms.model.media.facebook.FacebookPhoto;
import org.cyrazo.android.framework.cms.model.media.flickr.FlickrAccount;
import org.cyrazo.android.framework.cms.model.media.flickr.FlickrPhoto;
import org.cyrazo.android.framework.cms.model.media.flickr.FlickrSet;
import org.cyrazo.android.framework.cms.model.media.instagram.InstagramAccount;
import org.cyrazo.android.framework.cms.model.media.instagram.InstagramPhoto;
import org.cyrazo.android.framework.cms.model.media.instagram.InstagramUser;
import org.cyrazo.android.framework.cms.model.media.joomla.JoomlaAccount;
import org.cyrazo.android.framework.cms.model.media.joomla.JoomlaFile;
import org.cyrazo.android.framework.cms.model.media.joomla.JoomlaFolder;
import org.cyrazo.android.framework.cms.model.media.mediastore.StoreFolder;
import org.cyrazo.android.framework.cms.model.media.mediastore.StorePhoto;
import org.cyrazo.android.framework.cms.model.media.mediastore.StoreRoot;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaAccount;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaAlbum;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaPhoto;
import org.cyrazo.android.framework.cms.model.media.sd.SDFile;
import org.cyrazo.android.framework.cms.model.media.sd.SDFolder;
import org.cyrazo.android.framework.cms.model.media.tumblr.TumblrAccount;
import org.cyrazo.android.framework.cms.model.media.tumblr.TumblrBlog;
import org.cyrazo.android.framework.cms.model.media.tumblr.TumblrPhoto;
import org.cyrazo.android.framework.cms.model.media.tumblr.TumblrPlaylist;
import org.cyrazo.android.framework.cms.model.media.youtube.YoutubeAccount;
import org.cyrazo.android.framework.cms.model.media.youtube.YoutubeChannel;
import org.cyrazo.android.framework.cms.model.media.youtube.YoutubePlaylist;
import org.cyrazo.android.framework.cms.model.media.youtube.YoutubeVideo;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.util.MediaStoreUtil;

/**
 * Has only static members; the one piece of shared state is the context field, which every
 * getMediaList call rewrites.
 */
public class MediaFactory {
    /**
     * Overwritten on every getMediaList call, so it holds the application context from the most
     * recent call.
     */
    public static Context context;

    /**
     * Returns a new list on every call, and a null resp gives an empty list. Items come from
     * getMedia, so an entry can be null when getMedia does not recognise an element. The unchecked
     * suppression covers the raw List cast in the last branch.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getMediaList(Context context, Object resp, BaseMedia parent) {
        // Keeps the application context rather than the one passed in, so the static field never
        // points at a shorter-lived context such as an activity; a null argument sets the field to
        // null.
        MediaFactory.context = context != null ? context.getApplicationContext() : null;
        if (resp instanceof Cursor) {
            Cursor cur = (Cursor) resp;
            ArrayList<BaseMedia> photos = new ArrayList<BaseMedia>();
            // An empty cursor skips both branches, so the result is an empty list with no ".."
            // entry.
            if (cur.moveToFirst()) {
                int colId, colDisplayName, colDateCreated, colPath;
                // Under a StoreRoot parent each cursor row is an image bucket, which is turned
                // into a folder; under any other parent each row is one image inside the current
                // folder.
                if (parent instanceof StoreRoot) {
                    // getColumnIndex returns -1 for a missing column instead of throwing, unlike
                    // the getColumnIndexOrThrow calls in the image branch.
                    colId = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    colDisplayName = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    colDateCreated = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    colPath = cur.getColumnIndex(MediaStore.Images.Media.DATA);

                    do {
                        String idStr = cur.getString(colId);
                        String folderName = cur.getString(colDisplayName);
                        String photoDesc = cur.getString(colDateCreated);

                        // Makes one extra lookup per bucket row. The returned map must hold an
                        // Integer under "number" and a String under "thumbId", because both values
                        // are cast and the count is unboxed.
                        HashMap<String,Object> folderInfo = MediaStoreUtil.getStoreFolderInfo(context, idStr);
                        Integer photoCount = (Integer)folderInfo.get("number");
                        String thumbnail = (String)folderInfo.get("thumbId");

                        StoreFolder f = new StoreFolder(idStr, folderName, photoCount.intValue(), thumbnail, parent);
                        photos.add(f);
                    } while (cur.moveToNext());
                } else {
                    // The image branch always starts with a ".." folder whose id is "root", so the
                    // list has one more entry than the number of images that have thumbnails.
                    String folderTitle = "..";
                    String[] thumbColumns = {MediaStore.Images.Thumbnails._ID,
                            MediaStore.Images.Thumbnails.DATA};
                    colId = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    colDisplayName = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    StoreFolder root = new StoreFolder("root", folderTitle, 0, null, parent);
                    root.setIcon(R.drawable.file_folder_up);
                    photos.add(root);
                    do {
                        int photoId = cur.getInt(colId);
                        String title2 = cur.getString(colDisplayName);
                        // Builds the thumbnail selection from the image id in quotes; image 42,
                        // for example, gives the clause image_id = '42'.
                        String thumbSel = MediaStore.Images.Thumbnails.IMAGE_ID + " = '" + photoId + "'";
                        // Get thumbnails Cursor.
                        Cursor thumbCur = context.getContentResolver().query(
                                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                thumbColumns, thumbSel, null, null);

                        // Get thumbnail id.
                        if (thumbCur.moveToFirst()) {
                            // An image with no thumbnail row adds nothing, so images without
                            // thumbnails never reach the list.
                            int thumbId = thumbCur.getInt(thumbCur.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
                            // The image id is passed twice, with the thumbnail id between them,
                            // and the cast means this branch expects its parent to be a
                            // StoreFolder.
                            photos.add(new StorePhoto(Integer.toString(photoId), title2, Integer.toString(thumbId), Integer.toString(photoId), (StoreFolder)parent));
                        }
                        // Only the cursor opened for each row is closed here; the cursor passed in
                        // as resp stays open.
                        thumbCur.close();
                    } while (cur.moveToNext());
                }

            }
            return photos;
        } else if (resp instanceof NodeList) {
            ArrayList<BaseMedia> result = new ArrayList<BaseMedia>();
            // A PicasaAccount parent means the nodes are album entries; any other parent means
            // they are photo entries of one album.
            if (parent instanceof PicasaAccount) {
                NodeList folderList = (NodeList) resp;
                for (int i = 0; i < folderList.getLength(); i++) {
                    // Each node is cast to Element, so the list is expected to hold only element
                    // nodes; getMedia then reads the fields that match the parent's type.
                    result.add(getMedia((Element) folderList.item(i), parent));
                }
                PicasaAlbum upFolder = new PicasaAlbum(null, "..", 0, null, parent);
                upFolder.icon = R.drawable.file_folder_up;
                // The ".." album is inserted after the loop, at index 0, so it comes first and the
                // parsed albums shift down by one.
                result.add(0, upFolder);

            } else {
                NodeList folderList = (NodeList) resp;
                for (int i = 0; i < folderList.getLength(); i++) {
                    result.add(getMedia((Element) folderList.item(i), parent));
                }
                PicasaPhoto upPhoto = new PicasaPhoto(null, "..", 0L, null, null, parent);
                // The up entry is a PicasaPhoto marked as a directory, so it can sit in a photo
                // list and still act as a folder.
                upPhoto.isDir = true;
                upPhoto.icon = R.drawable.file_folder_up;
                result.add(0, upPhoto);
            }


            return result;
        } else if (resp instanceof JSONArray) {
            JSONArray folderArray = (JSONArray) resp;
            ArrayList<BaseMedia> results = new ArrayList<BaseMedia>();
            // The try block wraps the whole loop, so a failing index stops parsing at that point.
            // Items parsed before it are kept, and the up entry below is still added.
            try {
                for (int j = 0; j < folderArray.length(); j++) {
                    results.add((getMedia(folderArray.getJSONObject(j), parent)));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only FacebookAccount and FacebookAlbum parents get a ".." entry; a JSONArray under
            // any other parent is returned without one.
            if (parent instanceof FacebookAccount) {
                FacebookAlbum upFolder = new FacebookAlbum(null, "..", 0, null, parent);
                upFolder.isDir = true;
                upFolder.icon = R.drawable.file_folder_up;
                results.add(0, upFolder);

            } else if (parent instanceof FacebookAlbum) {

                FacebookPhoto upPhoto = new FacebookPhoto(null, "..", null, null, parent);
                upPhoto.isDir = true;
                upPhoto.icon = R.drawable.file_folder_up;
                results.add(0, upPhoto);
            }
            return results;
        } else {

            List objList = (List) resp;
            ArrayList<BaseMedia> results = new ArrayList<BaseMedia>();
            // A null resp passes the cast above, because casting null always succeeds, and ends up
            // here as an empty list.
            if (resp == null) {
                return results;
            }
            // Each element goes through getMedia, so the element's type, not the parent, decides
            // which kind of item is built.
            for (Object obj : objList) {
                results.add(getMedia(obj, parent));
            }
            // Under a channel, four fixed playlists with constant ids are appended after the
            // parsed ones, and then ".." goes to the front. The result reads: "..", the channel's
            // playlists, uploads, likes, history, watch later. Their titles come from string
            // resources through the context argument, so that argument must not be null here.
            if (parent instanceof YoutubeChannel) {
                YoutubePlaylist upPhoto = new YoutubePlaylist("YoutubePlaylistUploads", context.getString(R.string.social_youtube_uploads), 0, null, parent);
                upPhoto.setIcon(R.drawable.ic_file_upload);

                YoutubePlaylist upPhoto1 = new YoutubePlaylist("YoutubePlaylistLikes", context.getString(R.string.social_youtube_likes), 0, null, parent);
                upPhoto1.setIcon(R.drawable.ic_thumb_up);

                YoutubePlaylist upPhoto2 = new YoutubePlaylist("YoutubePlaylistHistory", context.getString(R.string.social_youtube_history), 0, null, parent);
                upPhoto2.setIcon(R.drawable.ic_list);

                YoutubePlaylist upPhoto3 = new YoutubePlaylist("YoutubePlaylistWatchLater", context.getString(R.string.social_youtube_watch_later), 0, null, parent);
                upPhoto3.setIcon(R.drawable.ic_visibility);

                results.add(upPhoto);
                results.add(upPhoto1);
                results.add(upPhoto2);
                results.add(upPhoto3);

                YoutubePlaylist upPhoto4 = new YoutubePlaylist(null, "..", 0, null, parent);
                upPhoto4.isDir = true;
                upPhoto4.icon = R.drawable.file_folder_up;
                results.add(0, upPhoto4);
            }
            // Under an account the items are channels, and the up entry is a YoutubeChannel so
            // that it matches them.
            if (parent instanceof YoutubeAccount) {
                YoutubeChannel upPhoto = new YoutubeChannel(null, "..", 0, null, parent);
                upPhoto.isDir = true;
                upPhoto.icon = R.drawable.file_folder_up;
                results.add(0, upPhoto);
            }
            // The page check adds ".." only on page 0, so a later page of the same playlist comes
            // without its own up entry.
            if (parent instanceof YoutubePlaylist && parent.getCurrentPage() == 0) {
                YoutubeVideo upPhoto = new YoutubeVideo(null, "..", null, null, parent);
                upPhoto.isDir = true;
                upPhoto.icon = R.drawable.file_folder_up;
                results.add(0, upPhoto);
            }
            // Flickr accounts list photosets, so their up entry is a FlickrSet; the set level
            // below adds its up entry only on page 0, in the same way as YouTube playlists.
            if (parent instanceof FlickrAccount) {
                FlickrSet upPhoto = new FlickrSet(null, "..", 0, null, parent);
                upPhoto.isDir = true;
                upPhoto.icon = R.drawable.file_folder_up;
                results.add(0, upPhoto);
            }
            if (parent instanceof FlickrSet && parent.getCurrentPage() == 0) {
                FlickrPhoto upPhoto = new FlickrPhoto(null, "..", null, null, parent);
                upPhoto.isDir = true;
                upPhoto.icon = R.drawable.file_folder_up;
                results.add(0, upPhoto);
            }
            if ((parent instanceof TumblrPlaylist || parent instanceof TumblrBlog ) && parent.getCurrentPage() == 0) {
                FlickrPhoto upPhoto = new FlickrPhoto(null, "..", null, null, parent);
                upPhoto.isDir = true;
                upPhoto.icon = R.drawable.file_folder_up;
                results.add(0, upPhoto);
            }
            return results;
        }
    }

    /**
     * Returns null when no branch matches, when a SocialAccount has a type outside the six listed,
     * and when reading a JSONObject throws. Elements from Element and JSONObject responses are
     * read differently depending on the parent's type.
     */
    public static BaseMedia getMedia(Object resp, BaseMedia parent) {
        String type;
        if (resp instanceof File) {
            File folder = (File) resp;
            // A path that does not exist is not a directory either, so it becomes an SDFile.
            if (folder.isDirectory())
                return new SDFolder(folder, parent);
            else
                return new SDFile(folder, parent);
        } else if (resp instanceof Photoset) {
            Photoset flickrSet = (Photoset) resp;
            // The set's thumbnail is the thumbnail URL of its primary photo.
            return new FlickrSet(flickrSet.getId(), flickrSet.getTitle(), flickrSet.getPhotoCount(), flickrSet.getPrimaryPhoto().getThumbnailUrl(), parent);
        } else if (resp instanceof Photo) {
            Photo flickrSet = (Photo) resp;
            return new FlickrPhoto(flickrSet.getId(), flickrSet.getTitle(), flickrSet.getMediumUrl(), flickrSet.getThumbnailUrl(), parent);
        } else if (resp instanceof MediaFeedData) {
            MediaFeedData data = (MediaFeedData) resp;
            return new InstagramPhoto(data.getId(), data.getCaption().getText(), data.getImages().getThumbnail().getImageUrl(), data.getImages().getStandardResolution().getImageUrl(), parent);
        } else if (resp instanceof UserFeedData) {
            UserFeedData data = (UserFeedData) resp;
            return new InstagramUser(data.getId(), data.getUserName(), data.getProfilePictureUrl(), parent);
        } else if (resp instanceof JoomlaUser) {
            JoomlaUser user = (JoomlaUser) resp;
            // The e-mail is passed first, and the display name joins the Joomla user name and the
            // cleaned site URL with "@".
            return new JoomlaAccount(user.getEmail(), user.getJoomlaUser() + "@" + user.getCleanUrl(), user, parent);
        } else if (resp instanceof JMedia) {
            JMedia media = (JMedia) resp;
            // Directories carry only a name and a URL; files also carry their size.
            if (media.isDir())
                return new JoomlaFolder(media.getName(), media.getResourceUrl(), parent);
            return new JoomlaFile(media.getName(), media.getSize(), media.getResourceUrl(), parent);
        } else if (resp instanceof SocialAccount) {
            SocialAccount account = (SocialAccount) resp;
            type = account.getType();
            // A switch on a String throws NullPointerException when the type is null. Any other
            // unlisted value breaks out of the switch and reaches the final return null.
            switch (type) {
                case "FLICKR":
                    return new FlickrAccount(account, parent);
                case "FACEBOOK":
                    return new FacebookAccount(account, parent);
                case "INSTAGRAM":
                    return new InstagramAccount(account, parent);
                case "TUMBLR":
                    return new TumblrAccount(account, parent);
                case "YOUTUBE":
                    return new YoutubeAccount(account, parent);
                case "PICASA":
                    return new PicasaAccount(account, parent);
                default:
                    break;
            }

        } else if (resp instanceof Element) {

            // Albums are read from id, title, gphoto:numphotos and media:group; photos, below, use
            // gphoto:id, title, gphoto:size, content and media:group.
            if (parent instanceof PicasaAccount) {
                Element folder = (Element) resp;
                Element folderId = (Element) folder.getElementsByTagName("id").item(0);
                Element folderName = (Element) folder.getElementsByTagName("title").item(0);
                Element folderItems = (Element) folder.getElementsByTagName("gphoto:numphotos").item(0);
                Element folderGroup = (Element) folder.getElementsByTagName("media:group").item(0);
                NodeList nListThumbnails = folderGroup.getChildNodes();
                String thumbnailLink = null;
                // Every media:thumbnail child overwrites thumbnailLink, so the last one in the
                // group is the one kept.
                for (int i = 0; i < nListThumbnails.getLength(); i++) {
                    Element tb = (Element) nListThumbnails.item(i);
                    if (tb.getTagName().equals("media:thumbnail")) {
                        Log.v("thumb", "" + tb.getAttribute("url").toString());
                        thumbnailLink = tb.getAttribute("url").toString();
                    }
                }
                // Each occurrence of "/entry" in the id text is replaced with "/feed/api", and the
                // album keeps this rewritten string as its id.
                String url = (folderId.getChildNodes().item(0).getNodeValue()).replace("/entry", "/feed/api");

                // The photo count text is parsed as an int; text that is not a number throws
                // NumberFormatException.
                return new PicasaAlbum(url, folderName.getChildNodes().item(0).getNodeValue(), Integer.parseInt(folderItems.getChildNodes().item(0).getNodeValue()), thumbnailLink, parent);
            } else {
                Element photo = (Element) resp;
                Element photoId = (Element) photo.getElementsByTagName("gphoto:id").item(0);
                Element photoName = (Element) photo.getElementsByTagName("title").item(0);
                Element photoSize = (Element) photo.getElementsByTagName("gphoto:size").item(0);
                Element photoContentNode = (Element) photo.getElementsByTagName("content").item(0);
                // With no content element the photo keeps an empty source string instead of null.
                String content = "";
                if (photoContentNode != null) {
                    content = photoContentNode.getAttribute("src");
                }
                Element photoGroup = (Element) photo.getElementsByTagName("media:group").item(0);
                NodeList nListThumbnails = photoGroup.getChildNodes();
                String thumbnailLink = null;
                for (int i = 0; i < nListThumbnails.getLength(); i++) {
                    Element tb = (Element) nListThumbnails.item(i);
                    if (tb == null)
                        continue;
                    if (tb.getTagName().equals("media:thumbnail")) {
                        thumbnailLink = tb.getAttribute("url").toString();
                    }
                }

                // The size text is parsed as a long and passed together with the content source
                // and the last thumbnail URL found.
                return new PicasaPhoto(photoId.getChildNodes().item(0).getNodeValue(), photoName.getChildNodes().item(0).getNodeValue(),
                        Long.parseLong(photoSize.getChildNodes().item(0).getNodeValue()), content, thumbnailLink, parent);
            }


        } else if (resp instanceof Channel) {
            Channel channel = (Channel) resp;
            return new YoutubeChannel(channel.getId(), channel.getSnippet().getTitle(), channel.size(), channel.getSnippet().getThumbnails().getDefault().getUrl(), parent);
        } else if (resp instanceof Playlist) {
            Playlist playlist = (Playlist) resp;
            return new YoutubePlaylist(playlist.getId(), playlist.getSnippet().getTitle(), playlist.size(), playlist.getSnippet().getThumbnails().getDefault().getUrl(), parent);
        } else if (resp instanceof PlaylistItem) {
            PlaylistItem video = (PlaylistItem) resp;
            // A video titled exactly "Private video" gets no thumbnail URLs, and " (Private
            // Video)" is appended to its title.
            if (video.getSnippet().getTitle().equals("Private video")) {
                return new YoutubeVideo(video.getContentDetails().getVideoId(),
                        video.getSnippet().getTitle() + " (Private Video)", null, null, parent);
            } else {
                // Thumbnail details can be missing; when they or their default entry are absent,
                // both URLs passed to the video are null.
                ThumbnailDetails thumbnailDetail = video.getSnippet().getThumbnails();
                return new YoutubeVideo(video.getContentDetails().getVideoId(),
                        video.getSnippet().getTitle(), (thumbnailDetail != null && thumbnailDetail.getDefault() != null) ? thumbnailDetail.getDefault().getUrl() : null,
                        (thumbnailDetail != null && thumbnailDetail.getDefault() != null) ? thumbnailDetail.getHigh().getUrl() : null, parent);
            }

        } else if (resp instanceof SearchResult) {
            SearchResult result = (SearchResult) resp;
            // Search results carry the video id inside their id object; the default and high
            // thumbnails become the two image URLs.
            return new YoutubeVideo(result.getId().getVideoId(), result.getSnippet().getTitle(),
                    result.getSnippet().getThumbnails().getDefault().getUrl(),
                    result.getSnippet().getThumbnails().getHigh().getUrl(), parent);
        } else if (resp instanceof JSONObject) {
            JSONObject obj = (JSONObject) resp;
            try {
                // Under a FacebookAccount the object is an album and its picture is built from the
                // cover photo's id. Otherwise it is a photo whose id also serves as its title,
                // with a 200-pixel-wide thumbnail URL and a 1000-pixel-wide full URL. Each URL
                // ends with the current access token.
                if (parent instanceof FacebookAccount) {
                    JSONObject cover = obj.getJSONObject("cover_photo");
                    return new FacebookAlbum(obj.getString("id"), obj.getString("name"), obj.getInt("count"), "https://graph.facebook.com/" + cover.getString("id") + "/picture?type=album&access_token=" + AccessToken.getCurrentAccessToken().getToken(), parent);
                } else {
                    return new FacebookPhoto(obj.getString("id"), obj.getString("id"), "https://graph.facebook.com/" + obj.getString("id") + "/picture?width=200&access_token=" + AccessToken.getCurrentAccessToken().getToken(), "https://graph.facebook.com/" + obj.getString("id") + "/picture?width=1000&access_token=" + AccessToken.getCurrentAccessToken().getToken(), parent);
                }
            } catch (JSONException e) {
                // A missing key or a wrong value type lands here, and the method goes on to return
                // null.
                e.printStackTrace();
            }
        } else if (resp instanceof MediaFeedData) {
            MediaFeedData data = (MediaFeedData) resp;
            return new InstagramPhoto(data.getId(), data.getCaption().getText(), data.getImages().getThumbnail().getImageUrl(), data.getImages().getStandardResolution().getImageUrl(), parent);
        } else if (resp instanceof UserFeedData) {
            UserFeedData data = (UserFeedData) resp;
            return new InstagramUser(data.getId(), data.getUserName(), data.getProfilePictureUrl(), parent);
        } else if (resp instanceof PhotoPost) {
            PhotoPost data = (PhotoPost) resp;
            // Only the first photo of the post is used: size index 2 is the thumbnail URL and
            // index 0 the full URL, so a photo with fewer than three sizes throws
            // IndexOutOfBoundsException.
            return new TumblrPhoto(data.getId().toString(), data.getCaption(), data.getPhotos().get(0).getSizes().get(2).getUrl(), data.getPhotos().get(0).getSizes().get(0).getUrl(), parent);
        } else if (resp instanceof Blog) {
            Blog data = (Blog) resp;
            // The blog name is its id and its title is the display name. The post count goes
            // through intValue and is boxed as a Long, and no thumbnail is set.
            return new TumblrBlog(data.getName(), data.getTitle(), new Long(data.getPostCount().intValue()), null, parent);
        }
        // This is also where a SocialAccount of unknown type and a JSONObject that failed to parse
        // end up.
        return null;
    }
}
