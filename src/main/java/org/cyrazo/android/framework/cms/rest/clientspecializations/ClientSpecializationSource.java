package org.cyrazo.android.framework.cms.rest.clientspecializations;

/**
 * Marker interface for sources of client specializations
 */


public interface ClientSpecializationSource {

}
