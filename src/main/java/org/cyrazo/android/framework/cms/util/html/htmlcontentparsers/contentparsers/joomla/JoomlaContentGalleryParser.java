/*
 * Recognizes a div whose class contains joooid_gallery_div and whose children are all image items,
 * and turns it into a ContentGallery. isHtmlElement checks the shape through three nested tests
 * (item div holding one a, which holds one img). getContent then walks the same children, building
 * one ImageEntity per item from the img src and reading the column count from each item's class.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla;

import android.content.Context;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentGalleryParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;
import org.xml.sax.Attributes;

public class JoomlaContentGalleryParser implements ContentGalleryParser{
	

	private Context context;

	@Override
	public void setContext(Context context) {
		this.context = context;				
	}
	
	private boolean isImageElement(HtmlElement e){
		if (e.getTag().equals("img")) return true;
		else return false;
	}
	
	private boolean isLinkedImageElement(HtmlElement e){
		if (e.getTag().equals("a") && (e.getChildrenCount() == 1)){
			return isImageElement(e.getChildren().get(0));
		}
		return false;
	}
	
	/**
	 * An item must be exactly div > a > img, each level with a single child, so a bare img inside
	 * the div or any extra child rejects the item.
	 */
	private boolean isGalleryItemElement(HtmlElement e){
		if (e.getTag().equals("div") && (e.getChildrenCount() == 1)){
			return isLinkedImageElement(e.getChildren().get(0));
		}
		else return false;
	}

	@Override
	public boolean isHtmlElement(HtmlElement e) {
		Attributes attrs = e.getAttributes();
		String cssClass = attrs.getValue("class");
		
		// An element without a class attribute is never a gallery. A gallery div with no children
		// passes, because the loop finds nothing to reject.
		if (cssClass != null){
			if (e.getTag().equals("div") && (cssClass.contains("joooid_gallery_div"))) {
				ArrayList<HtmlElement> childs = e.getChildren();
				for (int i=0; i<childs.size(); i++)
					if (!isGalleryItemElement(childs.get(i))) return false;
				return true;
			}
		}
		return false;
	}

	/**
	 * The name is the text after the last slash, so "images/a/b.jpg" gives "b.jpg", and a src
	 * without a slash is used whole; a missing src attribute throws here.
	 */
	private ImageEntity createImageEntity(HtmlElement img){
		ImageEntity ie = new ImageEntity();
		Attributes attrs = img.getAttributes();
		String src = attrs.getValue("src");
		ie.url = src;
		// image name from url
		src = src.substring(src.lastIndexOf("/")+1);
		ie.name = src;
		return ie;
	}
	
	/**
	 * Steps from the item div to its a, then down to the img it wraps.
	 */
	private ImageEntity parseImageEntity(HtmlElement div){
		// moving to <img> element (it can be nested in <a> )
		HtmlElement img = div.getChildren().get(0);
		if (isLinkedImageElement(img)) img = img.getChildren().get(0);
		return createImageEntity(img);
	}
	
	/**
	 * Defaults to 2 when there is no class or no joooid_img_ number; the class "item joooid_img_3
	 * big" gives 3.
	 */
	private int parseColumnCount(HtmlElement div){
		Integer columnCount = 2;
		Attributes attrs = div.getAttributes();
		String cssClass = attrs.getValue("class");
		if (cssClass == null) return columnCount;
		Pattern p = Pattern.compile(".*?joooid_img_(\\d+)\\s*.*");
		Matcher m = p.matcher(cssClass);
		if (m.find()){
			columnCount = new Integer(m.group(1));
		}
		return columnCount;
	}
	
	@Override
	public Content getContent(HtmlElement e) {
		ContentGallery content = new ContentGallery();
		
		Attributes attrs = e.getAttributes();
		String cssClass = attrs.getValue("class");		
		// Relies on isHtmlElement having accepted e, so the class attribute is present here.
		if (e.getTag().equals("div") && (cssClass.contains("joooid_gallery_div"))){
			for (int i=0; i<e.getChildrenCount(); i++){
				HtmlElement div = e.getChildren().get(i);	
				content.addImage(parseImageEntity(div));
				// Every item overwrites the column count, so the last item's class decides it.
				content.setNumCols(parseColumnCount(div));
								
			}
		}				
		
		return content;
	}

	@Override
	public HtmlElement getCurrentHtmlElement() { return null; }
	

}
