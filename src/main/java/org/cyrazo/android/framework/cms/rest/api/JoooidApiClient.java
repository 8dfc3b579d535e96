/*
 * Lazily creates a single BaseClient and defines method-name constants for it. getInstance logs
 * and returns null if construction throws. call has an empty "userInfo" case and falls through to
 * return null, so every method name currently yields null.
 */
package org.cyrazo.android.framework.cms.rest.api;

import android.util.Log;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;

import org.cyrazo.android.framework.rest.BaseClient;

public class JoooidApiClient extends BaseClient {
    public static final String ADD_PRODUCT = "addProduct";
    public static final String ADD_SUBSCRIPTION = "addSubscription";
    public static final String USER_INFO = "userInfo";
    public static final String SET_CHECK = "setCheck";
    /**
     * SERVER_TIME holds the same string as USER_INFO, so the two cannot be told apart by value.
     */
    public static final String SERVER_TIME = "userInfo";

    private static JoooidApiClient instance;
    private static final JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();

    public static JoooidApiClient getInstance() {
        if (instance == null) {
            try {
                instance = new JoooidApiClient();
            } catch (Exception e) {
                Log.e("ERROR CRED", e.getMessage());
                // instance stays null here, so the next getInstance call tries construction again.
                return null;
            }
        }
        return instance;
    }

    @Override
    public Object call(String method, Object params, boolean resume) throws Exception {
        switch (method) {
            case("userInfo"): {

            }
        }
        return null;
    }
}
