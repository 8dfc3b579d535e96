/*
 * A specialization source with a single callback, onResumeSession, which receives a BaseClient.
 */
package org.cyrazo.android.framework.cms.rest.clientspecializations.resumesession;

import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;
import org.cyrazo.android.framework.rest.BaseClient;

public interface ResumeSessionSource extends ClientSpecializationSource {
    public abstract void onResumeSession(final BaseClient client);

}
