/*
 * Declares an empty public interface with no methods to implement.
 */
package org.cyrazo.android.framework.cms.model.content.eventdispatcher;

public interface ContentChangedDispatch {
}
