package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

public class ContentHtmlTagHelper {
	
	/**
	 * Reads horizontal alignment from an inline CSS float and defaults to "center". The align
	 * attribute is read only when there is no style attribute at all, so a style without a float
	 * still gives "center".
	 */
	public static String getAlignByFloat(Attributes attr){
		String align = "center";
		String style = attr.getValue("style");
		if (style!=null){
			Pattern p = Pattern.compile("float *: *(right|left|center)", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(style);				
			if (m.find()) align = m.group(1);	
		}
		else{
			style = attr.getValue("align");
			if ((style!=null) && (style!="")){
				align = style;
			}
		}
		return align;
	}
	
	public static String getAlign(Attributes attr){
		String align = "center";
		String style = attr.getValue("style");
		if (style!=null){
			// The match ignores case and returns the value as written, so "TEXT-ALIGN: Right"
			// gives "Right".
			Pattern p = Pattern.compile("text-align *: *(right|left|center)", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(style);				
			if (m.find()) align = m.group(1);
			
		}
		else{
			style = attr.getValue("align");
			if ((style!=null) && (style!="")){
				align = style;
			}
		}
		
		return align;
	}
	
	
	public static int getWidth(Attributes attr){
		int width = 0;
		
		// first we parse styles
		String style = attr.getValue("style");
		
		// possible related styles are: "width", "max-width", "min-width"
		if ((style!=null) && (style!="")){
			// Renaming max-width lets one pattern accept both "width" and "maxwidth". The first
			// match in the string wins, so "max-width: 300px; width: 200px" gives 300. Only a
			// whole-number px value is captured; "50%" or "auto" is skipped.
			style = style.replace("max-width", "maxwidth").trim();
			Pattern p = Pattern.compile(".*?(?:max)*width *: *(\\d+) *px");
			Matcher m = p.matcher(style);
			if (m.find()) width = Integer.parseInt(m.group(1));
		}
		
		// if width is not found in styles, try to parse width attribute
		if (width == 0){
			String w = attr.getValue("width");
			if ((w!=null)&&(w!="")){
				// A percentage is not a pixel size, so it reports 0 here; getPercentageWidth reads
				// it instead.
				if (w.contains("%")) return 0;
				else width = Integer.parseInt(w);
			}
		}
		return width;
	}
	
	public static int getHeight(Attributes attr){
		int height = 0;
		
		// first we parse styles
		String style = attr.getValue("style");
		
		// possible related styles are: "height", "max-height", "min-height"
		if ((style!=null) && (style!="")){
			style = style.replace("max-height", "maxheight").trim();
			Pattern p = Pattern.compile(".*?(?:max)*height *: *(\\d+) *px");
			Matcher m = p.matcher(style);
			if (m.find()) height = Integer.parseInt(m.group(1));
		}
		
		// if height is not found in styles, try to parse height attribute
		if (height == 0){
			String h = attr.getValue("height");
			if ((h!=null)&&(h!="")&&(!h.contains("%"))) height = Integer.parseInt(h);
		}
		return height;
	}
	
	
	/**
	 * Returns the integer percent from a style like "width: 50%" or from a width attribute like
	 * "50%", and 0 when neither is given.
	 */
	public static int getPercentageWidth(Attributes attr){
		int width = 0;
		
		// first we parse styles
		String style = attr.getValue("style");
		
		// percentage width given in styles, e.g. "width: 50%"
		if ((style!=null) && (style!="")){
			Pattern p = Pattern.compile(".*?width *: *(\\d+) *%");
			Matcher m = p.matcher(style);
			if (m.find()) width = Integer.parseInt(m.group(1));
		}
		
		// if width is not found in styles, try to parse width attribute
		if (width == 0){
			String h = attr.getValue("width");
			if ((h!=null)&&(h!="")&&(h.contains("%"))){
				h = h.replace("%", "");
				width = Integer.parseInt(h);
			}
		}
		
		return width;
	}	

}
