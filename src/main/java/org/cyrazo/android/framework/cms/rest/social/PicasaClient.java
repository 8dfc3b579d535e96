/*
 * Talks to the Picasa Web Albums GData feeds for a Google account. It lists albums, lists an
 * album's photos, searches public photos and uploads JPEG images, either one at a time or taken
 * from Content items. Requests enter through call, which builds and caches an OAuth2
 * GoogleAccountCredential for the account named in the first argument and then dispatches on the
 * method name. The fetch and upload methods read that credential from the shared static map, so an
 * earlier call must have stored it for the same account. Feed reads return the Atom "entry" nodes
 * and keep them in the inherited cache under keys built from account, method and arguments.
 * Failures are recorded through the inherited error setters and reported by returning the client
 * itself.
 */
package org.cyrazo.android.framework.cms.rest.social;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaPhoto;
import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;
import org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication.GoogleAuthenticationClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication.GoogleAuthenticationSource;
import org.cyrazo.android.framework.rest.BaseClient;
import org.xml.sax.SAXException;

public class PicasaClient extends BaseClient implements GoogleAuthenticationClient {

    /**
     * Method names accepted by call; the fetch methods also append them to their cache keys.
     */
    public static final String ALBUMS= "PicasaAlbums";
    public static final String ALBUM_PHOTOS = "PicasaAlbumImages";
    public static final String IMAGE_UPLOAD = "PicasaUploadImage";
    public static final String SEARCH = "PicasaSearchImages";
    public static final String BULK_IMAGE_UPLOAD = "PicasaBulkUploadImage";

    /**
     * OAuth2 scope requested for every credential created in call.
     */
    public static final String PICASA_SCOPE = "https://picasaweb.google.com/data/";

    private static PicasaClient instance;
    /**
     * Set through setSource; call casts it to GoogleAuthenticationSource to hand over the consent
     * intent when Google asks the user to approve access.
     */
    private static ClientSpecializationSource source;
    /**
     * Credentials keyed by the account name passed as the first call argument and shared by every
     * fetch and upload method; an entry is added only after its first getToken succeeds.
     */
    private static HashMap<String, GoogleAccountCredential> credentials = new HashMap<String, GoogleAccountCredential>();

    /**
     * Lazily creates and returns the single shared client.
     */
    public static PicasaClient getInstance(){
        if (instance == null)
            instance = new PicasaClient();

        return instance;
    }

    /**
     * A null argument fails the instanceof test and leaves the current source unchanged.
     */
    @Override
    public void setSource(ClientSpecializationSource src){
        if (src instanceof ClientSpecializationSource){
            source = src;
        }
    }

    @Override
    public Object call(String method, Object args, boolean needAuthentication) throws Exception {
        return null;
    }

    /**
     * Expects args to be an ArrayList whose element 0 is the account name, followed by values for
     * the chosen method: the album feed URL for album photos, the query and page for search, the
     * album URL and file path for a single upload, or the Content list, user name and album id for
     * a bulk upload. Returns the method's result, null for an unknown method, the
     * UserRecoverableAuthException when the user must grant access, or this client after recording
     * any other error.
     */
    @Override
    public Object call(String method, Object args, boolean hasFailed, Context cntxt) {

        try {

            ArrayList<Object> arguments = (ArrayList<Object>) args;
            String token = (String) arguments.get(0);

            // Calling getToken here forces the OAuth exchange up front, so missing consent
            // surfaces as UserRecoverableAuthException before any request is made.
            if (!credentials.containsKey(token)){

                List<String> scope = new ArrayList<String>();
                scope.add(PICASA_SCOPE);
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                        cntxt, scope);
                credential.setBackOff(new ExponentialBackOff());
                credential.setSelectedAccountName(token);
                credential.getToken();
                credentials.put(token, credential);
            }

            if (method.equals(ALBUMS)){

                return this.getAlbums(token, hasFailed);
            }
            else if (method.equals(ALBUM_PHOTOS)){
                return this.getAlbumPhotos(token, (String) arguments.get(1), hasFailed);
            }
            else if (method.equals(SEARCH)){
                return this.search(token, (String) arguments.get(1), (Integer) arguments.get(2), hasFailed);
            }
            else if (method.equals(IMAGE_UPLOAD)){
                return this.upload(token, (String) arguments.get(1), (String) arguments.get(2));
            }
            else if (method.equals(BULK_IMAGE_UPLOAD)){
                return this.bulkUpload(token, (List<Content>)arguments.get(1), (String) arguments.get(2), (String) arguments.get(3), cntxt);
            }
            else
                return null;
        }
        catch (UserRecoverableAuthException e){

            ((GoogleAuthenticationSource)source).onGoogleAuthentication(e.getIntent());
            // The source already has the consent intent; returning the exception lets the caller
            // tell this case apart from ordinary failures and retry once the user approves.
            return e;
        } catch (GoogleAuthException e){

            // Other Google auth failures are stored as application errors, while the I/O and XML
            // failures below are stored as connection errors.
            setApplicationError("GoogleAuthException", "There was a service error: " + e.getMessage()+" : "+Log.getStackTraceString(e));
            Log.e("PICASA CLIENT", e.getMessage().toString());
            return this;
        } catch (IOException e){

            setConnectionError("IOException", e.getMessage(), Log.getStackTraceString(e));
            Log.e("PICASA CLIENT", e.getMessage().toString());
            return this;
        } catch (ParserConfigurationException e){

            setConnectionError("ParserConfigurationException", e.getMessage(), Log.getStackTraceString(e));
            Log.e("PICASA CLIENT", e.getMessage().toString());
            return this;
        } catch (SAXException e) {

            setConnectionError("SAXException", e.getMessage(), Log.getStackTraceString(e));
            Log.e("PICASA CLIENT", e.getMessage().toString());
            return this;
        } catch (Exception e){

            setConnectionError(e.getClass().getSimpleName(), e.getMessage(), Log.getStackTraceString(e));
            Log.e("PICASA CLIENT", String.valueOf(e.getMessage()));
            return this;
        }
    }

    /**
     * Fetches the album feed of the account the credential belongs to (the "default" user), unless
     * hasFailed is false and a cached list exists. userId must already have a credential in the
     * map, which call ensures. A non-200 response returns null and leaves the cache untouched, so
     * the next call tries again.
     */
    public NodeList getAlbums(String userId, boolean hasFailed) throws Exception {

        if (!hasFailed && this.getCache(userId+ALBUMS)!=null)
            return  (NodeList) this.getCache(userId+ALBUMS);

        GoogleAccountCredential credential = credentials.get(userId);
        URL url = new URL( "https://picasaweb.google.com/data/feed/api/user/default" );

        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.addRequestProperty("X-GData-Client", "rootProject.ext.googleAppName");
        connection.setRequestProperty("GData-Version", "2");
        connection.setRequestProperty("Authorization", "OAuth " + credential.getToken());

        // getResponseCode sends the request; the later status checks reuse the same response.
        this.log("Response" + connection.getResponseCode() + " (" + connection.getResponseMessage() + ")");

        if (connection.getResponseCode() == 200) {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(connection.getInputStream());
            // Each Atom entry element in the feed becomes one node of the returned list.
            NodeList nl = doc.getDocumentElement().getElementsByTagName("entry");

            this.setCache(userId+ALBUMS, nl);
            return nl;
        }
        else {
            return null;
        }
    }

    /**
     * Same flow as getAlbums, but it requests the feed at albumUrl as given and caches per URL, so
     * two albums of one account never share a cached list.
     */
    public NodeList getAlbumPhotos(String userId, String albumUrl, boolean hasFailed) throws Exception {

        if (!hasFailed && this.getCache(userId+ALBUM_PHOTOS+albumUrl)!=null)
            return  (NodeList) this.getCache(userId+ALBUM_PHOTOS+albumUrl);

        GoogleAccountCredential credential = credentials.get(userId);
        URL url = new URL(albumUrl);

        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.addRequestProperty("X-GData-Client", "rootProject.ext.googleAppName");
        connection.setRequestProperty("GData-Version", "2");
        connection.setRequestProperty("Authorization", "OAuth " + credential.getToken());

        this.log("Response" + connection.getResponseCode() + " (" + connection.getResponseMessage() + ")");

        if (connection.getResponseCode() == 200) {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(connection.getInputStream());
            NodeList nl = doc.getDocumentElement().getElementsByTagName("entry");

            this.setCache(userId+ALBUM_PHOTOS+albumUrl, nl);
            return nl;
        }
        else {
            return  null;
        }
    }

    /**
     * Searches all public photos for arg, 50 results per page, with page multiplied into
     * start-index: page 0 gives start-index 0 and page 2 gives 100. The cache key joins account,
     * method name, query and page, so a search for cats on page 2 is stored under the account name
     * followed by PicasaSearchImagescats-2.
     */
    public NodeList search(String userId, String arg, int page, boolean hasFailed) throws Exception{

        if (!hasFailed && this.getCache(userId+SEARCH+arg+"-"+page)!=null)
            return  (NodeList) this.getCache(userId+SEARCH+arg+"-"+page);

        GoogleAccountCredential credential = credentials.get(userId);
        // URLEncoder turns spaces into '+' and escapes reserved characters, so any query text
        // forms a single parameter value.
        String urlString = "https://picasaweb.google.com/data/feed/api/all?kind=photo&q="+URLEncoder.encode(arg, "UTF-8")+"&max-results=50&start-index="+(page*50);
        URL url = new URL(urlString);

        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.addRequestProperty("X-GData-Client", "rootProject.ext.googleAppName");
        connection.setRequestProperty("GData-Version", "2");
        connection.setRequestProperty("Authorization", "OAuth " + credential.getToken());
        Log.e("Response PICASA", connection.getResponseCode() + " (" + connection.getResponseMessage() + ")");

        if (connection.getResponseCode() == 200) {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(connection.getInputStream());
            NodeList nl = doc.getDocumentElement().getElementsByTagName("entry");

            this.setCache(userId+SEARCH+arg+"-"+page, nl);
            return nl;
        }
        else {
            return null;
        }
    }

    /**
     * Uploads every image that each Content item lists for upload, one request at a time, in list
     * order. Each ImageEntity receives the resource URL of its uploaded photo, and the item is
     * then told the new URL together with the image's index j. An exception stops the loop and
     * leaves the images before it already updated; an empty string is returned when all uploads
     * finish.
     */
    public Object bulkUpload(String userId, List<Content> items, String userName, String albumId, Context cntxt) throws Exception{

        for (int i=0; i<items.size(); i++){

            ArrayList<ImageEntity> photos = items.get(i).getImagesToUplaod();

            for (int j=0; j<photos.size(); j++){

                ByteArrayInputStream bais = new ByteArrayInputStream(photos.get(j).data);
                // uploadBytes keeps only the text after the last slash of this URL, so the request
                // goes to album albumId under the path of userId, not userName.
                BaseMedia picasaImage = (BaseMedia) this.uploadBytes(userId, "https://picasaweb.google.com/data/feed/api/user/"+userName+"/albumid/"+albumId, bais, "sugo", "moltosugo", photos.get(j).data.length);
                photos.get(j).url = picasaImage.resourceUrl;
                items.get(i).updateImageUrl(photos.get(j),j);
            }
        }

        return "";
    }

    /**
     * Uploads one file, using its name as title and its absolute path as summary; the stream is
     * closed in finally even when the upload throws.
     */
    public Object upload(String userId, String url, String filePath) throws Exception{

        File mediaFile = new File(filePath);
        InputStream mediaStream = new FileInputStream(mediaFile);

        try {
            return this.uploadBytes(userId, url, mediaStream, mediaFile.getName(), mediaFile.getAbsolutePath(), mediaFile.length());
        } finally {
            mediaStream.close();
        }

    }

    /**
     * Posts one JPEG as a multipart/related Atom request. The album id is the last path segment of
     * photo_url (".../albumid/42" gives "42"), and userId forms the user part of the path. On 201
     * Created it parses the returned entry into a PicasaPhoto. On any other status it records the
     * status, logs the error body and returns this client. The input stream is closed here on both
     * paths.
     */
    public Object uploadBytes(String userId, String photo_url, InputStream bytes, String title, String description, long bytesLength) throws Exception{

        GoogleAccountCredential credential = credentials.get(userId);
        String url = "https://picasaweb.google.com/data/feed/api/user/"+userId+"/albumid/"+photo_url.substring(photo_url.lastIndexOf("/")+1);

        URL feedUrl = new URL( url );
        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(feedUrl.openConnection());

        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        // A chunk length of 0 lets HttpURLConnection pick its default chunk size, so the body is
        // streamed rather than held in memory.
        urlConnection.setChunkedStreamingMode(0);
        urlConnection.setRequestMethod("POST");

        final String boundary = "END_OF_PART";

        // The first part carries the Atom metadata, with title and summary HTML-escaped; the
        // second part's header announces the image bytes that follow it.
        String header = "Media multipart posting" + "\r\n" +
                "--" + boundary + "\r\n" +
                "Content-Type: application/atom+xml" + "\r\n\r\n" +
                "<entry xmlns='http://www.w3.org/2005/Atom'>"
                + "<title>" + TextUtils.htmlEncode(title) + "</title>"
                + "<summary>" + TextUtils.htmlEncode(description) + "</summary>"
                + "<category scheme=\"http://schemas.google.com/g/2005#kind\"" + " term=\"http://schemas.google.com/photos/2007#photo\"/>"
                + "</entry>" + "\r\n" + "--" + boundary + "\r\n" + "Content-Type: image/jpeg" + "\r\n\r\n";

        final String footer = "\r\n" + "--" + boundary + "--";
        // Sum of the multipart framing and the image length, sent as Content-Length.
        long contentLength = header.length() + footer.length() + bytesLength;

        urlConnection.addRequestProperty("X-GData-Client", "rootProject.ext.googleAppName");
        urlConnection.setRequestProperty("GData-Version", "2");
        urlConnection.setRequestProperty("Authorization", "OAuth " + credential.getToken());
        urlConnection.setRequestProperty("Content-Type", "multipart/related;boundary=" + boundary);
        urlConnection.setRequestProperty("Content-Length", Long.toString(contentLength));
        urlConnection.setRequestProperty("MIME-version", "1.0");

        DataOutputStream writer = new DataOutputStream(urlConnection.getOutputStream());
        writer.writeBytes(header);

        // copy the photo to the request in chunks of at most 1024 bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        // read returns -1 at end of stream; a short read writes only the bytes actually read.
        int length = bytes.read(buffer, 0, bufferSize);

        while (length != -1){

            writer.write(buffer, 0, length);
            length = bytes.read(buffer, 0, bufferSize);
        }

        writer.writeBytes(footer);
        bytes.close();

        writer.flush();
        writer.close();

        int responseCode = urlConnection.getResponseCode();
        String responseMessage = "";

        if (responseCode == HttpURLConnection.HTTP_CREATED) {

            InputStream in = urlConnection.getInputStream();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(in);
            Element mediaGroup = (Element) doc.getDocumentElement().getElementsByTagName("media:group").item(0);

            // Each lookup takes the first matching element in document order; if an element is
            // absent, item(0) is null and the line throws, which call reports as a connection
            // error.
            String albumID = doc.getDocumentElement().getElementsByTagName("id").item(0).getFirstChild().getNodeValue();
            String albumTitle = doc.getDocumentElement().getElementsByTagName("title").item(0).getFirstChild().getNodeValue();

            String resUrl = ((Element) doc.getDocumentElement().getElementsByTagName("media:content").item(0)).getAttribute("url");
            String thumbUrl = ((Element) doc.getDocumentElement().getElementsByTagName("media:thumbnail").item(0)).getAttribute("url");
            // gphoto:size is parsed as a number; a non-numeric value throws NumberFormatException,
            // which call also catches.
            Long size = Long.parseLong(doc.getDocumentElement().getElementsByTagName("gphoto:size").item(0).getFirstChild().getNodeValue());

            PicasaPhoto newImage = new PicasaPhoto(albumID, albumTitle, size, thumbUrl, resUrl, null);
            in.close();
            urlConnection.disconnect();

            return newImage;
        }
        else {
            // Non-201 responses fill the inherited error fields, for example errorDetail "403
            // Forbidden".
            responseMessage = Integer.toString(responseCode) + " " + urlConnection.getResponseMessage();
            errorDetail = responseMessage;
            errorCode = "HTTP CODE ERROR";

            InputStream inStream = urlConnection.getErrorStream();
            int c;
            String res = "";

            // Reads the error body to its end, turning each byte into one character, only to log
            // it.
            while((c = inStream.read()) != -1)
                res += Character.toString((char) c);

            inStream.close();
            urlConnection.disconnect();
            Log.e("Response", res);
            return this;
        }
    }

}
