package org.cyrazo.android.framework.view.element;

/**
 * Interface definition for a callback to be invoked when a ElementView value is changed.
 */
public interface ElementViewChangeListener {
	/**
	 * Callback method to be invoked when an value in this view has been changed.
	 */
	public void onElementChange(String name, Object object, ElementView element);


}
