package org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication;

import android.content.Intent;

import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;

/**
 * Sources that receive the result of google-authentication through onGoogleAuthentication
 */

public interface GoogleAuthenticationSource extends ClientSpecializationSource {
    /**
     * The result arrives as an Android Intent, which this source reads.
     */
    void onGoogleAuthentication(Intent intent);
}
