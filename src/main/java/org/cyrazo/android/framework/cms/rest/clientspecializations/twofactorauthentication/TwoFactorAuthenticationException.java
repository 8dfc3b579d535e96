/*
 * A ClientException subtype for two-factor authentication errors that adds no members.
 */
package org.cyrazo.android.framework.cms.rest.clientspecializations.twofactorauthentication;

import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientException;

public class TwoFactorAuthenticationException extends ClientException {
}
