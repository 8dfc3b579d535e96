/*
 * Turns an img, an a wrapping a single img, or a p holding such an element into a ContentImage
 * with link, alignment and size. When a p starts with an img but has more children, isHtmlElement
 * moves every child after the first out to follow the p, so the p keeps only the image, and
 * records the p as the current element. getContent then reads text-align from the p, link data
 * from an a, and src, alt and size values from the img style, and clears the current element
 * before returning.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentImageParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;
import org.xml.sax.Attributes;

public class JoomlaContentImageParser implements ContentImageParser {

	Context context;
	/**
	 * Holds the p last recorded by isHtmlElement or getContent and is returned by
	 * getCurrentHtmlElement; getContent resets it to null before returning.
	 */
	HtmlElement currentElement = null;

	@Override
	public void setContext(Context context) {
		this.context = context;	
	}
	
	/**
	 * Only tags are compared; a link qualifies only with exactly one child, and that child must be
	 * an img.
	 */
	private boolean isImageOrLinkedImage(HtmlElement e){
		
		if (e.getTag().equals("a") && (e.getChildrenCount() == 1)){
			HtmlElement ei = e.getChildren().get(0);
			if (ei.getTag().equals("img"))  return true;
			else return false;
		}
		
		if (e.getTag().equals("img")) return true;
		else return false;
	}
	
	@Override
	public boolean isHtmlElement(HtmlElement e) {
		
		if (e.getTag().equals("p") && (e.getChildrenCount() > 1)){
			HtmlElement el = e.getChildren().get(0);
			if (el.getTag().equals("img")){
				HtmlElement parentElement = e.getParent();
				// Walking backward from the last child down to index 1 and inserting each right
				// after the p keeps the original order: [img, t1, t2] gives p, t1, t2, and the img
				// stays at index 0.
				for (int i=e.getChildren().size()-1; i>0; i--){
					parentElement.addChildAfter(e.getChildren().get(i), e);
					e.getChildren().remove(i);
				}
				currentElement = e;
				return true;
			}
		}
		
		// A p with one child qualifies only if that child is an img or an a wrapping one img;
		// other tags are judged by themselves.
		if (e.getTag().equals("p")){

			if ((e.getChildren()!= null) && (e.getChildren().size()==1)){
				HtmlElement el = e.getChildren().get(0);
				if (isImageOrLinkedImage(el)) return isImageOrLinkedImage(el);
				else return false;
			}
			else return false;
		}
		else return isImageOrLinkedImage(e);
	}

	@Override
	public Content getContent(HtmlElement e) {
		ContentImage cont = new ContentImage();

		if (e.getTag().equals("p")){
			String style = e.getAttributes().getValue("style");		
			
				// Only the p's style is searched for text-align; an a or img style does not set
				// the alignment.
				if (style!=null){
				Pattern p = Pattern.compile("text-align *: *(right|left|center)", Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(style);
				if (m.find()) cont.setAlign(m.group(1));
			}
			// The p is recorded again unless its single child is an img; in every case parsing
			// continues with its first child.
			if ((e.getChildren().size()!=1) || (!e.getChildren().get(0).getTag().equals("img")))
				currentElement = e;
			e = e.getChildren().get(0);
		}
		
		if (e.getTag().equals("a")){
			Attributes attrs = e.getAttributes();
			String link = attrs.getValue("href");
			String target = attrs.getValue("target");
			String title = attrs.getValue("title");

			// Link fields are set only for a non-empty href; the filename is the text after its
			// last slash, and only a target of _blank, compared case-insensitively, opens a new
			// window.
			if ((link != null) && (!link.equals(""))){
				cont.setLinkUrl(link);
				cont.setFilename(link.substring(link.lastIndexOf("/")+1));
				if ((target !=null) && (target.equalsIgnoreCase("_blank"))) cont.setLinkNewWindow(true);
				else cont.setLinkNewWindow(false);
				if (title != null) cont.setTitle(title);
			}
			e = e.getChildren().get(0);
		}

		if (e.getTag().equals("img")){
			Attributes attrs = e.getAttributes();
			// Falls back to center when the p style gave no alignment.
			if ((cont.getAlign()==null)||(cont.getAlign().equals(""))) cont.setAlign("center");
			String url = attrs.getValue("src");
			String altText = attrs.getValue("alt");
			
			// For style "max-width: 300px" this yields maxw 300, maxh 0 and wper 0, because the
			// percentage pattern needs a % sign.
			int maxw = parseMaxWidth(attrs.getValue("style"));
			int maxh = parseMaxHeight(attrs.getValue("style"));
			int wper = parseWidthPercent(attrs.getValue("style"));

			if (url!=null) cont.setImageUrl(url);
			if (altText!=null) cont.setAlt(altText);
			if (maxw!=0) cont.setWidth(maxw);
			if (maxh!=0) cont.setHeight(maxh);
			
			// Both branches put the percentage into width and height, replacing any px values set
			// above; for example, "width: 50%" gives 50 for each, and 100 also sets fill width.
			if (wper!=0){
				if (wper == 100) {
					cont.setFillWidth(true);
					cont.setWidth(wper);
					cont.setHeight(wper);
				}
				else {
					cont.setWidth(wper);
					cont.setHeight(wper);
				}
			}
		}
		currentElement = null;
		return cont;
	}

	/**
	 * Only max-width in px counts: "width: 200px" gives 0 because the pattern needs the renamed
	 * "maxwidth".
	 */
	private int parseMaxWidth(String style){
		if (style == null) return 0;
		style = style.replace("max-width", "maxwidth").trim();
		Pattern p = Pattern.compile(".*?maxwidth *: *(\\d+) *px");
		Matcher m = p.matcher(style);
		if (m.find()) return Integer.parseInt(m.group(1));
		return 0;
	}
	
	private int parseMaxHeight(String style){
		if (style == null) return 0;
		style = style.replace("max-width", "maxwidth").trim();
		style = style.replace("max-height", "maxheight").trim();
		Pattern p = Pattern.compile(".*?maxheight *: *(\\d+) *px");
		Matcher m = p.matcher(style);
		if (m.find()) return Integer.parseInt(m.group(1));
		return 0;		
	}
	
	/**
	 * A missing style returns 100, so an img without a style fills the width, while a style with
	 * no percentage returns 0. "max-width: 80%" still gives 80, since "maxwidth" contains "width".
	 */
	private int parseWidthPercent(String style){
		if (style == null) return 100;
		style = style.replace("max-width", "maxwidth").trim();
		Pattern p = Pattern.compile(".*?width *: *(\\d+) *%");
		Matcher m = p.matcher(style);
		if (m.find()) return Integer.parseInt(m.group(1));
		return 0;
	}

	@Override
	public HtmlElement getCurrentHtmlElement() {
		return currentElement;
	}

}
