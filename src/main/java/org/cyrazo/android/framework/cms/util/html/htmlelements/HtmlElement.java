package org.cyrazo.android.framework.cms.util.html.htmlelements;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Node of a parsed HTML tree. Text nodes have the tag "_text" and carry their text in content. The
 * children list stays null until the first addChild.
 */
public class HtmlElement  {
	private String tag;
	private Attributes attributes;
	private String content;
	private ArrayList<HtmlElement> children;
	private HtmlElement parent;
	
	public HtmlElement getParent() {
		return parent;
	}

	public void setParent(HtmlElement parent) {
		this.parent = parent;
	}

	/**
	 * Gets an attribute set that is always empty: length 0 and null for every value. So getValue
	 * lookups give null and toString writes no attributes.
	 */
	public HtmlElement(String tag) {
		
		// this class is never supposed to be used without the attributes. This constructor is here just to help sub classes
		Attributes nullAtts = new Attributes() {
			@Override
			public int getLength() {				
				return 0;
			}
			@Override
			public String getURI(int i) {		
				return null;
			}
			@Override
			public String getLocalName(int i) {
				return null;
			}
			@Override
			public String getQName(int i) {
				return null;
			}
			@Override
			public String getType(int i) {						
				return null;
			}
			@Override
			public String getType(String s) {
				return null;
			}
			@Override
			public String getType(String tag, String s1) {
				return null;
			}
			@Override
			public int getIndex(String s) {
				return -1;
			}
			@Override
			public int getIndex(String s, String s1) {
				return -1;
			}
			@Override
			public String getValue(int i) {
				return null;
			}
			@Override
			public String getValue(String s) {
				return null;
			}
			@Override
			public String getValue(String tag, String s1) {
				return null;
			}			
		};

		setFields(tag, nullAtts);
	}
	
	public HtmlElement(String tag, Attributes attributes) {
		setFields(tag, attributes);
	}
	
	private void setFields(String tag, Attributes attributes) {
		this.tag = tag;
		this.attributes = attributes;
	}



	public Attributes getAttributes() {
		return attributes;
	}

	public void setAttributes(Attributes attributes) {
		this.attributes = attributes;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * The first call replaces a null content, so no "null" text is prepended.
	 */
	public void addContent(String content) {
		if(this.content == null) {
			setContent(content);
		} else {
			setContent(getContent() + content);
		}
	}

	
	public int getChildrenCount() {
		if(children != null) {
			return children.size();
		}
		
		return 0;
	}
	
	public ArrayList<HtmlElement> getChildren() {
		return children;
	}
	
	public void setChildren(ArrayList<HtmlElement> children) {
		this.children = children;
	}

	
	/**
	 * Gives null when there are no children or the index is past the end. A negative index still
	 * reaches ArrayList.get and throws.
	 */
	public HtmlElement getChildrenAt(int index) {
		
		if(children == null) {
			return null;
		}
		
		if(index < children.size()) {
			return children.get(index);
		} else {
			return null;
		}
	}

	
	/**
	 * Requires children to be non-null; addChild creates the list. If the index is the end of the
	 * list and the new element and the current last child are both "_text", the text is appended
	 * to that last child. The merged element is not stored but still gets this node as parent.
	 */
	public void addChildAtPosition(HtmlElement element, int index) {
		// if the last element is plain text (eg with tag="_text") and the element being added is text tag text add the text to the last element instead of making a new element
		if(index == children.size() && children.size() > 0 && (children.get(children.size() - 1).getTag().equals("_text") && element.getTag().equals("_text"))) {
			children.get(children.size() - 1).addContent(element.getContent());
		} else {
			children.add(index, element);
		}		
		element.setParent(this);
	}
	
	public void addChild(HtmlElement element) {
		if(children == null) {
			children = new ArrayList<HtmlElement>(); 
		}

		addChildAtPosition(element, children.size());
	}
	
	/**
	 * Matches the reference by identity, not equals, and appends at the end when it is not a
	 * child. Requires children to be non-null.
	 */
	public void addChildBefore(HtmlElement element, HtmlElement referenceChild) {
		for(int i=0;i<children.size();i++) {
			if(children.get(i) == referenceChild) {
				addChildAtPosition(element, i);
				return;
			}
		}

		// if not found
		addChildAtPosition(element, children.size());		
	}
	
	public void addChildAfter(HtmlElement element, HtmlElement referenceChild) {
		for(int i=0;i<children.size();i++) {
			if(children.get(i) == referenceChild) {
				children.add(i + 1, element);
				element.setParent(this);
				return;
			}
		}

		// if not found, add it last
		addChildAtPosition(element, children.size());		
	}
	
	
	/**
	 * Text nodes return their content as is, possibly null. Elements return the open tag,
	 * children, content and close tag, each on its own line. One replaceAll pass collapses double
	 * newlines, so three newlines in a row become two.
	 */
	@Override
	public String toString() {
		
		
		String res = "";
		
		
		if(tag.equals("_text")) {
			res = content;
		} else {
		
			res = "<" + tag;
			
			for(int i=0;i<attributes.getLength();i++) {
				res += " " + attributes.getLocalName(i) + "= \"" + attributes.getValue(i) + "\"";
			}
			res += ">\n";
			
			

			if(children != null) {
				for(int i=0;i<children.size();i++) {
					
					res += children.get(i).toString() + "\n";
				}
			}

			// Side effect: a null content is stored as "", so later addContent appends to "".
			if(content == null) {
				content = "";
			}
			
			res += content + "\n";
			
			res += "</" + tag + ">";		
			res = res.replaceAll("\\n\\n", "\n");
		}
		return res;
	}

	/**
	 * Needs both a parent and a grandparent, otherwise nothing happens. The element is inserted
	 * before its parent first and removed by its old index afterwards. Inserting into the
	 * grandparent leaves the parent's list and index i unchanged.
	 */
	public static void moveBeforeParent(HtmlElement element) {
		HtmlElement p = element.getParent();
		HtmlElement pp = p != null ? p.getParent() : null;

		if(p == null || pp == null) {
			return;
		}
		
		// loop through all parents children
		for(int i=0;i<p.getChildrenCount();i++) {
			if(p.getChildrenAt(i) == element) {
				// move it before
				pp.addChildBefore(element, p);
				
				// remove it from prev. parent
				p.getChildren().remove(i);
				break;
			}
		}
	}
	
	/**
	 * Moves every child except the first to follow the element as siblings. Going from the last
	 * child down keeps the order: children a, b, c leave a in place and give element, b, c. It
	 * also keeps the lower indexes valid while removing. Requires the element to have a non-null
	 * children list.
	 */
	public static void moveOtherChildrenToParent(HtmlElement element) {
		HtmlElement parent = element.getParent();
		if(parent == null) {
			return;
		}
		for(int i = element.getChildren().size()-1; i>0;i--) {
			parent.addChildAfter(element.getChildren().get(i), element);		
			element.getChildren().remove(i);
		}
	}
	
}
