/*
 * Declares an empty public class with no fields or methods of its own.
 */
package org.cyrazo.android.framework.cms.model.content.eventdispatcher;

public class ContentViewChangedDispatcher{
}
