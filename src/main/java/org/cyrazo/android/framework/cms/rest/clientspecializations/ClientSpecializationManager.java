/*
 * Declares ClientSpecializationManager as a class with no members.
 */
package org.cyrazo.android.framework.cms.rest.clientspecializations;

public class ClientSpecializationManager {
}
