/*
 * Finds a youtube marker, {JoooidContent "type": "youtube" ...}, in an element's text or in a p's
 * first child, moves the text around it into separate _text siblings, and parses the marker's JSON
 * into a ContentYoutube. isHtmlElement must run first, because it rewrites the element's content
 * to only the marker, which getContent later parses. A new text node created for the text before
 * the marker is stored as currentElement.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentYoutubeParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public class JoomlaContentYoutubeParser implements ContentYoutubeParser{
	
	Context context;
	/**
	 * Reset to null at the start of each isHtmlElement call and set only when text before the
	 * marker gets its own node.
	 */
	HtmlElement currentElement;
	
	@Override
	public void setContext(Context context) { this.context = context;}
	
	private boolean handleYoutubeElement(HtmlElement e){
		// REMOVE all siblings if current element cotaining joooid map tag if there are some siblings
		// ADD all siblings as next sibling after current element (we do restore original structure)
		HtmlElement parent = e.getParent();
		if (parent.getTag().equals("p") && (parent.getChildren().size() >1) && (e.getContent()!=null) && (e.getContent().contains("{JoooidContent \"type\" : \"map\""))){
			
			HtmlElement parentsParent = parent.getParent();
			int index = parent.getChildren().size()-1;
			for (; index >= 0; index--){
				HtmlElement siblingElement = parent.getChildren().get(index);
				if (siblingElement != e){
					parentsParent.addChildAfter(parent.getChildren().get(index), parent);
					parent.getChildren().remove(index);
				}
			}
			currentElement = null;	
			return true;
		}
		
		
		
		// The marker must appear exactly as written, with no space before the colon. The regex
		// splits content at the first "{JoooidContent " and the next closing brace: 'Intro
		// {JoooidContent "type": "youtube", "id": "x"} Outro' gives before "Intro", tag data
		// '"type": "youtube", "id": "x"' and after "Outro".
		if ((e.getContent()!=null) && (e.getContent().contains("{JoooidContent \"type\": \"youtube\""))){
			
			Pattern p = Pattern.compile("(.*?)\\{JoooidContent\\s(.*?)\\}(.*)");
			Matcher m = p.matcher(e.getContent());

			if (m.find()){
				m.group(0);
				String before = m.group(1).trim();
	
				
				// Trimmed text before the marker becomes a new _text node placed ahead of e; blank
				// text adds no node.
				if (!before.equals("")){
					// handling data BEFORE our tag - we should add NEW text node || !we do NOT allow other tags
					HtmlElement parentElement = e.getParent();
					HtmlElement textElement = new HtmlElement("_text");
					textElement.setContent(before);
					parentElement.addChildBefore(textElement, e);
					currentElement = textElement;
				}
				
				// handling our tag - we should add this to youtube element
				String tagData = m.group(2).trim();
				// From here e holds only the rebuilt marker, which parseYoutubeContent reads.
				e.setContent("{JoooidContent "+tagData+"}");				
				
				
				String after = m.group(3).trim();
				if (!after.equals("")){
					// handling data AFTER our tag - we should add NEW text node
					HtmlElement parentElement = e.getParent();
					HtmlElement textElement = new HtmlElement("_text");
					textElement.setContent(after);
					parentElement.addChildAfter(textElement, e);
				}
			}
			
			// Returns true whenever the marker is present, even if no closing brace lets the
			// pattern match, in which case the content stays unchanged.
			return true;
		}
		else return false;
		
	}
	
	
	@Override
	public boolean isHtmlElement(HtmlElement e) {
		currentElement = null;
		
		if (e.getTag().equals("p") && (e.getChildren()!=null))
			return handleYoutubeElement(e.getChildren().get(0));
		else return handleYoutubeElement(e);
	}
	
	
	private ContentYoutube parseYoutubeContent(HtmlElement e){
		
		ContentYoutube youtube = new ContentYoutube();
			
		String json = e.getContent();
		// Dropping the word JoooidContent leaves '{ "type": "youtube", ... }' as a JSON object.
		// Each of id, width, height, align, allowFullscreen, theme and autoplay is required, so
		// any missing or ill-typed key makes the method return null.
		json = json.replace("JoooidContent", "");
		try{
			JSONObject jObject = new JSONObject(json);
			
			String videoId = jObject.getString("id");
			Integer width = jObject.getInt("width");
			Integer height = jObject.getInt("height");
			String align = jObject.getString("align");
			// allowFullscreen and autoplay count only when their string form is exactly "true".
			boolean fullScreen = jObject.getString("allowFullscreen").equals("true");
			Integer theme;
			// The theme "light" gives 1, and any other value gives 0.
			if (jObject.getString("theme").equals("light"))
				theme = new Integer("1");
			else theme = new Integer("0");
			boolean autoPlay = jObject.getString("autoplay").equals("true");

			youtube.setVideoId(videoId);
			youtube.setWidth(width);
			youtube.setHeight(height);
			youtube.setAlign(align);
			youtube.setFullScreen(fullScreen);
			youtube.setTheme(theme);
			youtube.setAutoPlay(autoPlay);
			
		}
		catch(JSONException ex){	return null;	}
		return youtube;
	}
	
	@Override
	public Content getContent(HtmlElement e) {
		
		// A p with a single _text child is parsed through that child without checking for the
		// marker; any other element must carry the marker itself, or the result is null.
		if (e.getTag().equals("p") && (e.getChildren()!=null) && (e.getChildren().size()==1) && (e.getChildren().get(0).getTag().equals("_text")))
			return parseYoutubeContent(e.getChildren().get(0));
		else if ((e.getContent()!=null) && (e.getContent().contains("{JoooidContent \"type\": \"youtube\"")))
			return parseYoutubeContent(e);
		else return null;
	}

	@Override
	public HtmlElement getCurrentHtmlElement() {
		return null;
	}


}
