package org.cyrazo.android.framework.cms.model.media;

/**
 * Adds no members and only narrows AccountMedia into its own type.
 */
public abstract class GoogleMedia extends AccountMedia {

}
