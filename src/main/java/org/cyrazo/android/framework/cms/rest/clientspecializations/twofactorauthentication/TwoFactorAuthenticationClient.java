/*
 * Extends ClientSpecializationClient with a getter for the TwoFactorAuthenticationSource and a
 * setter that passes the client a two-factor token string. setSource is redeclared with a final
 * parameter, which does not change the contract for implementers.
 */
package org.cyrazo.android.framework.cms.rest.clientspecializations.twofactorauthentication;

import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;

/**
 * Specializations of TwoFactorAuthenticationClient take care of initiating two-factor-authentication, and reading the result.
 */

public interface TwoFactorAuthenticationClient extends ClientSpecializationClient {

    void setSource(final ClientSpecializationSource source);

    TwoFactorAuthenticationSource getTwoFactorAuthenticationSource();

    public void setTwoFactorAuthenticationToken(String s);
}
