package org.cyrazo.android.framework.cms.rest.clientspecializations;

/**
 * Superclass for all Exceptions connected to client specializations
 */

public class ClientException extends Exception {
}
