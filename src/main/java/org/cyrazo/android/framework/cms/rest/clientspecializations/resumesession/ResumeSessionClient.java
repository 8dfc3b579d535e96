/*
 * A client specialization that supplies the BaseRemoteCall used to resume a session and the
 * ResumeSessionSource to notify, along with the RESUMESESSION name constant.
 */
package org.cyrazo.android.framework.cms.rest.clientspecializations.resumesession;

import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;

public interface ResumeSessionClient extends ClientSpecializationClient {
    public static final String RESUMESESSION = "_framework__resumeSession";

    public BaseRemoteCall getResumeSessionCall();

    public ResumeSessionSource getResumeSessionSource();
}
