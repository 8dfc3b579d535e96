package org.cyrazo.android.framework.cms.rest.xmlrpc;

/**
 * Thrown by XMLRPCClient.call for transport, HTTP, parse and fault errors. The client keeps the
 * details of the error in its public fields.
 */
public class XMLRPCException extends Exception {

    private static final long serialVersionUID = 1L;

    public XMLRPCException(String message) {
        super(message);
    }

    public XMLRPCException(String message, Throwable cause) {
        super(message, cause);
    }
}
