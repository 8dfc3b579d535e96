package org.cyrazo.android.framework.cms.rest.clientspecializations;

/**
 * An optional part of BaseClients that use client specializations
 */

public interface ClientSpecializationClient {

    /**
     * Sets the source this client uses for its specialization.
     */
    void setSource(ClientSpecializationSource source);

}
