/*
 * Claims the html and body wrappers so that they produce no content, because getContent always
 * returns null. For html it also stores the first child in currentElement, but
 * getCurrentHtmlElement returns null.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla;

import android.content.Context;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.NullContentParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public class JoomlaNullContentParser implements NullContentParser{

	HtmlElement currentElement;
	
	@Override
	public void setContext(Context context) {}

	@Override
	public boolean isHtmlElement(HtmlElement e) {
		
		if ("html".equals(e.getTag())){
			currentElement = e.getChildren().get(0);
			return true;
		}
			
		
		if ("body".equals(e.getTag()))
			return true;
		else return false;
	}

	@Override
	public Content getContent(HtmlElement e) {
		return null;
	}

	@Override
	public HtmlElement getCurrentHtmlElement() { return null; }

}
