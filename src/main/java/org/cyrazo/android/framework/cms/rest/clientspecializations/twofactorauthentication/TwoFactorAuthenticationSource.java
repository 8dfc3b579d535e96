/*
 * A specialization source that is notified through onTfa with a BaseClient. Interface methods are
 * implicitly public and abstract, so the abstract modifier changes nothing.
 */
package org.cyrazo.android.framework.cms.rest.clientspecializations.twofactorauthentication;

import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;
import org.cyrazo.android.framework.rest.BaseClient;

/**
 * Sources of two factor authentication are notified through onTfa
 */

public interface TwoFactorAuthenticationSource extends ClientSpecializationSource {
    /**
     * TFA is a shared identifier string available to every implementer.
     */
    public static final String TFA = "TwoFactorAuthenticationIdentifier";

    abstract void onTfa(final BaseClient client);

}
