package org.cyrazo.android.framework.cms.util;

/**
 * Supplies a report about the current user and site that is appended to the details of client
 * errors.
 */
public interface UserErrorBuilder {

    String getReport();
}
