package org.cyrazo.android.framework.rest;

import java.io.Serializable;

/**
 * One request for a BaseAsyncTaskLoader: the client, the command with its parameters, the tag the
 * result is delivered under and, optionally, the texts of the progress dialog. The parameters
 * object is handed to the client as it is, so a client may change it.
 */
public class BaseRemoteCall implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only ever kept in memory (loader arguments, the application), never written out.
     */
    private transient BaseClient client;
    private String tag;
    private String method;
    private boolean refresh;
    private Object params;
    private boolean showDialog;
    private String title;
    private String content;
    private boolean dontSetAsLast;
    private String ref;

    public BaseRemoteCall(BaseClient client, String tag, String method, boolean refresh, Object params) {
        this.client = client;
        this.tag = tag;
        this.method = method;
        this.refresh = refresh;
        this.params = params;
    }

    /**
     * A progress dialog with title and content is shown while the call runs.
     */
    public BaseRemoteCall(BaseClient client, String title, String content, String tag, String method,
                          boolean refresh, Object params) {
        this(client, tag, method, refresh, params);
        this.title = title;
        this.content = content;
        this.showDialog = true;
    }

    public BaseClient getClient() {
        return client;
    }

    public String getTag() {
        return tag;
    }

    public String getMethod() {
        return method;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public Object getParams() {
        return params;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isDontSetAsLast() {
        return dontSetAsLast;
    }

    public void setDontSetAsLast(boolean dontSetAsLast) {
        this.dontSetAsLast = dontSetAsLast;
    }

    /**
     * Tag of the fragment that receives the result; null sends it to the activity.
     */
    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
