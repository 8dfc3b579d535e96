/*
 * Accepts an element as text unless its subtree has an img sitting directly in a p, and wraps the
 * element's string form in a ContentText. html and body never yield content, and the inline
 * formatting tags always do.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla;

import android.content.Context;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentTextParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public class JoomlaContentTextParser implements ContentTextParser{
	
	
	@Override
	public void setContext(Context context) {}	
	
	@Override
	public boolean isHtmlElement(HtmlElement e) {
		
		// An img directly inside a p is left to the image parser, and the recursion makes it
		// reject every ancestor too.
		if (e.getTag().equals("img") && e.getParent().getTag().equals("p")) return false;
		
		if (e.getChildren()!= null){
			
			for (int i=0; i<e.getChildren().size(); i++)
				if (!isHtmlElement(e.getChildren().get(i))) return false;
		}
		return true;
	}

	@Override
	public Content getContent(HtmlElement e) {
		if (e.getTag().equals("html") || (e.getTag().equals("body"))) return null;
		
		String text = e.toString();
		ContentText cont = new ContentText();
		cont.setText(text);
		
		if (e.getTag().equals("i")||e.getTag().equals("b")||e.getTag().equals("strong")||
			e.getTag().equals("i")||e.getTag().equals("u")||e.getTag().equals("em")||
			e.getTag().equals("del"))
			return cont;

		
		
		
		// Otherwise returns null when the element has no content of its own and either has a null
		// children list or exactly one child with empty content.
		if ((e.getContent()!=null && !e.getContent().equals("")) || !((e.getChildrenCount()==1) && (e.getChildren().get(0) instanceof HtmlElement) && (e.getChildren().get(0).getContent().equals("")) || (e.getChildren()==null)))
			return cont;
		else return null;	
	}

	@Override
	public HtmlElement getCurrentHtmlElement() { return null; }
	


}
