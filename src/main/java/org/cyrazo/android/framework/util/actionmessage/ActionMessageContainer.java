package org.cyrazo.android.framework.util.actionmessage;

/**
 * This interface applies on containers that want to provide messages
 */
public interface ActionMessageContainer {
    /**
     * Returns the id of the container's messages view
     */
    Integer getActionMessageView();

}
