package org.cyrazo.android.framework.rest;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Base of every remote client. A call that fails stores its error here and returns the client
 * itself, which the activities take as the error holder. Results can be kept in a cache that
 * belongs to this client instance.
 */
public abstract class BaseClient {

    public static boolean isDebug = false;

    protected String errorCode;
    protected String errorMessage;
    protected String errorDetail;
    protected int errorType;

    private final HashMap<String, Object> cache = new HashMap<String, Object>();

    public abstract Object call(String method, Object params, boolean refresh) throws Exception;

    /**
     * The loaders always call this form. Clients that need no Context keep the default, which
     * drops it.
     */
    public Object call(String method, Object params, boolean refresh, Context context) throws Exception {
        return call(method, params, refresh);
    }

    public Object getCache(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    public void setCache(String key, Object value) {
        synchronized (cache) {
            cache.put(key, value);
        }
    }

    /**
     * Removes every entry whose key starts with prefix.
     */
    public void deleteCacheGroup(String prefix) {
        synchronized (cache) {
            Iterator<String> keys = cache.keySet().iterator();
            while (keys.hasNext()) {
                if (keys.next().startsWith(prefix)) {
                    keys.remove();
                }
            }
        }
    }

    public void log(String msg) {
        if (isDebug) {
            Log.d(getClass().getSimpleName(), msg);
        }
    }

    public void setConnectionError(String code, String message) {
        setConnectionError(code, message, null);
    }

    public void setConnectionError(String code, String message, String detail) {
        errorType = 1;
        errorCode = code;
        errorMessage = message;
        errorDetail = detail;
    }

    public void setApplicationError(String code, String message) {
        errorType = 2;
        errorCode = code;
        errorMessage = message;
        errorDetail = null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getErrorType() {
        return errorType;
    }
}
