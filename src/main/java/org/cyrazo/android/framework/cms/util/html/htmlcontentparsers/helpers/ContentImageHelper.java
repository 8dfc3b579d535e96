package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.helpers;

import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla.ContentHtmlTagHelper;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;
import org.xml.sax.Attributes;

public class ContentImageHelper {

	/**
	 * Copies src, alt, width, height and percentage width onto the image. A missing attribute
	 * (null, or a parsed size of 0) leaves the image's current value untouched.
	 */
	public static void setImageAttributesFromElement(ContentImage contentImage, HtmlElement elm) {
		
		
		Attributes atts = elm.getAttributes();		
		
		// One generally uses the src attribute to provide the URL to an image file. If more than one img specifies the same currentUrl, 
		// they could read the same image from the cache and render much faster. One optionally uses the longdesc and alt attributes to give a long and short description of the image. For legends and captions, one uses the caption element.

		String url = atts.getValue("src");
		String alt = atts.getValue("alt");
		int width = ContentHtmlTagHelper.getWidth(atts);
		int height = ContentHtmlTagHelper.getHeight(atts);
		int percent = ContentHtmlTagHelper.getPercentageWidth(atts);
				
		
		if(url != null) {
			contentImage.setImageUrl(url);
		}
		
		if(alt != null) {
			contentImage.setAlt(alt);
		}
		
		// A parsed width of 0 counts as absent, so an explicit width="0" is never applied.
		if(width != 0) {
			contentImage.setWidth(width);
		}
		
		if(height != 0) {
			contentImage.setHeight(height);
		}
		
		if(percent != 0) {
			// Exactly 100 percent means fill the width. Any other percentage overwrites the width
			// set above with the bare number, e.g. width="50%" gives width 50.
			if(percent == 100) {
				contentImage.setFillWidth(true);
			} else {
				contentImage.setWidth(percent);
			}
		}
	}
	
	/**
	 * Align is only set when the image has none yet. The float style wins unless it equals the
	 * align attribute or is "center".
	 */
	public static void setLinkAttributesFromElement(ContentImage contentImage, HtmlElement elm) {
		Attributes atts = elm.getAttributes();		
		
		
		String alignByStyle = ContentHtmlTagHelper.getAlignByFloat(atts);
		
		
		// if no align has been set yet, look at the "align" attribute
		if(contentImage.getAlign() == null) {
			String alignByAlign = ContentHtmlTagHelper.getAlign(atts);
			
			
			// if the float style agrees with the align attribute or is "center", use the align attribute; otherwise use the value gotten from style
			if(alignByStyle.equals(alignByAlign) || alignByStyle.equals("center")) {
				contentImage.setAlign(alignByAlign);
			} else {
				contentImage.setAlign(alignByStyle);
			}
		
		}
		
		
		String linkUrl = atts.getValue("href");
		String newWindow = atts.getValue("target");
		String title = atts.getValue("title");

		// An empty href counts as no link. Target and title are only applied together with a link.
		if(linkUrl != null && !linkUrl.equals("")) {
			contentImage.setLinkUrl(linkUrl);
		
			// Only "_blank" in all lower or all upper case opens a new window, so "_Blank" gives
			// false.
			if(newWindow != null && (newWindow.equals("_blank") || newWindow.equals("_BLANK"))) {
	        	contentImage.setLinkNewWindow(true);
	        } else {
				contentImage.setLinkNewWindow(false);
	        }
		
			if(title != null) {
				contentImage.setTitle(title);
			}
		
		} 

	}
}
