package org.cyrazo.android.framework.task;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.io.Serializable;

import org.cyrazo.android.framework.rest.BaseRemoteCall;

/**
 * Runs a BaseRemoteCall off the main thread. The result is whatever the client returns (the
 * client itself when the call failed); an exception is returned, not thrown. ref names the
 * fragment the result is meant for and tag the task, both taken from the call.
 */
public class BaseAsyncTaskLoader extends AsyncTaskLoader<Object> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String ref;
    public String tag;

    private transient BaseRemoteCall remoteCall;

    public BaseAsyncTaskLoader(Context context, BaseRemoteCall remoteCall) {
        super(context);
        this.remoteCall = remoteCall;
        this.ref = remoteCall.getRef();
        this.tag = remoteCall.getTag();
    }

    /**
     * For subclasses that do their own work in loadInBackground.
     */
    protected BaseAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        try {
            return remoteCall.getClient().call(remoteCall.getMethod(), remoteCall.getParams(),
                    remoteCall.isRefresh(), getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return e;
        }
    }
}
