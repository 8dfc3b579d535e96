package org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication;

import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;

/**
 * Specializations of GoogleAuthenticationClient take care of initiating google-authentication, and reading the result
 */

public interface GoogleAuthenticationClient extends ClientSpecializationClient {
    /**
     * Redeclares the inherited method with the same signature. The type accepts any
     * ClientSpecializationSource.
     */
    public void setSource(final ClientSpecializationSource source);
}
