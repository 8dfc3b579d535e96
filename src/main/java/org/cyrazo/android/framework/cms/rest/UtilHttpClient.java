/*
 * Downloads files over HTTP through one shared client that holds username and password
 * credentials. getInstance keeps a single static instance and rebuilds it when the url, username
 * or password differ from the static fields, which always describe the current instance. The
 * constructor chooses a ConnectionClient from the URI scheme and port. call dispatches on the
 * method name: DOWNLOAD_FILE returns the bytes of one URL, and DOWNLOAD_CONTENT_FILES stores each
 * content's images in the image cache. downloadFile sends a GET and uses readBytes to copy the
 * body into a byte array.
 */
package org.cyrazo.android.framework.cms.rest;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.http.ConnectionClient;
import org.cyrazo.android.framework.util.ImageCache;
import org.cyrazo.android.framework.util.Util;

public class UtilHttpClient extends BaseClient {
    private static UtilHttpClient instance;

    public static final String DOWNLOAD_CONTENT_FILES = "DownloadFiles";
    public static final String DOWNLOAD_FILE = "DownloadFile";

    /**
     * Hold the values of the current instance; getInstance compares the new arguments against them
     * to decide whether to rebuild.
     */
    public static String url, username, password;

    private ConnectionClient connection;

    /**
     * URL Tools for webfiles
     *
     * @return factory Instance
     */
    public static UtilHttpClient getInstance(String username, String password) {
        // The literal "genericUrl" parses as a URI with no scheme, so the constructor takes the
        // plain ConnectionClient(credentials) branch.
        return getInstance("genericUrl", username, password);
    }

    /**
     * Use a different url tool; replaces the current instance when url or credentials differ
     *
     * @return factory Instance
     */

    public static UtilHttpClient getInstance(String url, String username, String password) {
        // The first call stores the arguments. Later calls create a new instance only if the url,
        // username or password differs. Otherwise they return the same object.
        if (instance == null) {
            UtilHttpClient.url = url;
            UtilHttpClient.username = username;
            UtilHttpClient.password = password;
            instance = new UtilHttpClient(UtilHttpClient.url, UtilHttpClient.username, UtilHttpClient.password);
        } else {
            // For example, the same url and username with a new password replace the instance.
            // Callers still holding the old object keep using the old connection.
            if (instance != null
                    && !(UtilHttpClient.url.equals(url) && UtilHttpClient.username.equals(username) && UtilHttpClient.password
                    .equals(password))) {
                UtilHttpClient.url = url;
                UtilHttpClient.username = username;
                UtilHttpClient.password = password;
                instance = new UtilHttpClient(UtilHttpClient.url, UtilHttpClient.username, UtilHttpClient.password);
            }
        }
        return instance;
    }

    /**
     * URI.create throws IllegalArgumentException for a malformed string, before any connection is
     * built.
     */
    public UtilHttpClient(String uri, String u, String p) {
        this(URI.create(uri), u, p);
    }

    public UtilHttpClient(URI uri, String u, String p) {
        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(u, p);
        if (uri.getScheme() != null) {
            if (uri.getScheme().equals("https")) {
                if (uri.getPort() == -1) {
                    try {
                        connection = new ConnectionClient(credentials, 443);
                    } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException
                            | UnrecoverableKeyException e) {
                        connection = new ConnectionClient(credentials);
                    }
                } else {
                    try {
                        connection = new ConnectionClient(credentials, uri.getPort());
                    } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException
                            | UnrecoverableKeyException e) {
                        connection = new ConnectionClient(credentials);
                    }
                }
            } else {
                connection = new ConnectionClient(credentials);
            }
        } else {
            connection = new ConnectionClient(credentials);
        }
    }

    @Override
    public Object call(String method, Object params, boolean resume) throws Exception {
        // The three-argument form does no work and only returns this client.
        return this;
    }

    @Override
    public Object call(String method, Object params, boolean resume, Context c) {
        // params must be an ArrayList whose first element is the input: a URL string for
        // DOWNLOAD_FILE or an ArrayList of Content for DOWNLOAD_CONTENT_FILES. The casts are
        // unchecked.
        ArrayList<Object> inp = (ArrayList<Object>) params;
        if (method.equals(DOWNLOAD_FILE)) {
            String url = (String) inp.get(0);
            try {
                return downloadFile(url);
            } catch (Exception e) {
                // On any failure the error is recorded on the client, and the client itself is
                // returned instead of a byte array, so callers must check the result type.
                this.setConnectionError(e.getMessage(), Arrays.toString(e.getStackTrace()));
                return this;
            }
        } else if (method.equals(DOWNLOAD_CONTENT_FILES)) {

            ArrayList<Content> lstm = (ArrayList<Content>) inp.get(0);
            for (int i = 0; i < lstm.size(); i++) {
                ArrayList<ImageEntity> lst = lstm.get(i).getImagesToDownload();
                for (int j = 0; j < lst.size(); j++) {
                    byte[] dta = null;
                    try {
                        dta = downloadFile(lst.get(j).url);
                    } catch (Exception e1) {
                        // A failed download becomes an empty array, so an entry is still written
                        // to the cache under that name and the loop moves on to the next image.
                        dta = new byte[0];
                    }
                    ImageCache.saveToCache(c.getFilesDir(), lst.get(j).name, dta);
                    // For a ContentImage, width and height are set after each of its images, so
                    // with several images the last one's size remains.
                    if (lstm.get(i) instanceof ContentImage) {
                        int[] size = Util.Image.getSize(dta);
                        ContentImage img = (ContentImage) lstm.get(i);
                        img.setWidth(size[0]);
                        img.setHeight(size[1]);
                    }
                }
            }
            // Returns the same list it received, with the ContentImage items updated in place.
            return lstm;
        } else {
            // Any other method name returns null.
            return null;
        }
    }

    /**
     * The last request is stored in this field, and each downloadFile call overwrites it.
     */
    private HttpGet request;

    public byte[] downloadFile(String url) throws Exception {
        // new URL throws for an invalid URL string, and toURI throws for one that is not a valid
        // URI. Both exceptions propagate to the caller.
        request = new HttpGet(new URL(url).toURI());
        HttpResponse response = FirebasePerfHttpClient.execute(connection, request);
        int c = response.getStatusLine().getStatusCode();
        // Only status 200 is accepted. Any other code, for example 404, throws an exception with
        // the message "Response not 200 OK : 404".
        if (c == 200) {
            HttpEntity entity = response.getEntity();
            // BufferedHttpEntity holds the whole body in memory before it is read.
            entity = new BufferedHttpEntity(entity);

            return readBytes(entity.getContent());
        } else {
            throw new Exception("Response not 200 OK : " + Integer.toString(c));
        }

    }

    public byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        // read returns -1 at end of stream and may fill less than the buffer, so only len bytes
        // are written. For example, a 2500-byte body could arrive as 1024, 1024 and 452.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }
}
