/*
 * Tests elements of an HtmlElement tree against composable predicates and collects every match in
 * a depth-first walk. Search subclasses answer is() for a single element: Tag, Leaf and Tree check
 * the element and its descendants, while ChildOf, ParentOf, Not, And and Or combine other
 * searches. Searcher visits root, then each child subtree left to right, and keeps the child-index
 * path from root to each match.
 */
package org.cyrazo.android.framework.cms.util.html.htmlelements;

import java.util.ArrayList;
import java.util.HashMap;

public class HtmlSearch {

	public static abstract class Search {
		public abstract boolean is(HtmlElement e);
	}
	

	public static  class Tree extends Search {
		/**
		 * Space-separated segments; a segment is a tag name or a child position, optionally
		 * prefixed with "*" (may be absent) or "!" (negate).
		 */
		String[] parts = null;
		/**
		 * Cursor into parts shared by the recursive calls; each step that moves it puts it back
		 * before returning.
		 */
		int index = 0;
		
		public Tree(String treeString) {
			parts = treeString.split(" ");			
		}
		
		private boolean isIndexSegment(String s) {
			String prefix = prefixOf(s);
			String rest = stripPrefix(s, prefix);
			
			try {
				Integer i = Integer.parseInt(rest);
				return true;
			} catch(Exception ex) {
				return false;
			}			
		}
		
		private String prefixOf(String s) {
			if(s.startsWith("*")) {
				return "*";
			} else if(s.startsWith("!")) {
				return "!";
			} else {
				return "";
			}
		}
		/**
		 * Uses replace, so every copy of the prefix character is removed, not only the leading
		 * one.
		 */
		private String stripPrefix(String s, String prefix) {			
			return s.replace(prefix, "");
		}
		
		/**
		 * Matches parts[index..] against elm. A matching element that is not at the last segment
		 * succeeds only through its children, so a childless element fails there.
		 */
		private boolean matchesAt(HtmlElement elm) {
			String s = parts[index];

			String prefix = prefixOf(s);			
			String tagname = stripPrefix(s,prefix);

			boolean isSame = elm.getTag().equals(tagname);

			if(prefix.equals("!") && isSame) {
				isSame = false;
			} else if(prefix.equals("!") && !isSame) {
				isSame = true;
			} 
			
			if(isSame) {
				if(parts.length - 1 == index) {
					return true;
				}
			} else {

				// Zero-occurrence case, e.g. "div *span p" on div>p: p fails "span", so p is
				// retried against "p" and matches.
				if(prefix.equals("*")) {
					// match on 0 occurrences. ie. this tag is not in the tree
					index++;
					
					boolean rec = matchesAt(elm);					

					index--;

					return rec;
				} else {
					return false;
				}
				
			}

			// true if any child matches the rest of the tree
			boolean childrenMatches = false;
			ArrayList<HtmlElement> children = elm.getChildren();
			
			for(int i=0;i<elm.getChildrenCount();i++) {
				index++;
				String child = parts[index];
				
				// A numeric segment picks one child by position, e.g. "ul 1 li" checks only the
				// second child of ul against "li".
				if(isIndexSegment(child)) {
					index--;
					// treat this as a tag
					String prefix2 = prefixOf(child);

					// Index moved back to this element's segment, so parts[index + 1] is the
					// numeric segment and index + 2 is the segment after it.
					Integer indx = Integer.parseInt(stripPrefix(child, prefix2));
					
					// special treatment for negative selectors
					if(prefix2.equals("!") && elm.getChildrenAt(indx) != null) {
						return false;
					} else if(prefix2.equals("!") && elm.getChildrenAt(indx) == null) {
						return true;
					}
					
					if(indx < elm.getChildrenCount()) {
						HtmlElement currentChld = elm.getChildrenAt(indx);
						index += 2;
						
						boolean rec = matchesAt(currentChld);
						
						index -= 2;
						
						return rec;
					} else {
						if(prefix2.equals("*") && indx >= elm.getChildrenCount()) {
							// 0 occurences match
							return true;
						}
						return false;
					}
					
					
				}
				// Stops testing further children once one has matched the rest of the tree.
				if(!childrenMatches) {
					childrenMatches = matchesAt(elm.getChildrenAt(i));	
				}
				
				index--;
			}
			
			return childrenMatches;
		}
		
		
		/**
		 * Resets the cursor so the same Tree can be evaluated again on another element.
		 */
		public boolean is(HtmlElement elm) {
			boolean b =  matchesAt(elm);
			
			index = 0; // reset index

			return b;
		}
		
	}
	
	public static  class Tag extends Search {

		private String tag;

		public Tag(String tag) {
			super();
			this.tag = tag;
		}
		
		public boolean is(HtmlElement elm) {
			return elm.getTag().equals(tag);
		}		
	}
	
	
	public static  class Leaf extends Search {
		public boolean is(HtmlElement elm) {
			return (elm.getChildren() == null) || (elm.getChildren() != null && elm.getChildren().size() == 0);
		}		
	}

	
	public static  class ChildOf extends Search {

		Search childSearch;
		Search parentSearch;
		
		public ChildOf(Search searchChild, Search searchParent) {
			this.parentSearch = searchParent;
			this.childSearch = searchChild;		
		}
		
		public boolean is(HtmlElement elm) {

			// Root elements, which have no parent, never match.
			return childSearch.is(elm) && elm.getParent() != null && parentSearch.is(elm.getParent());
		}		
	}
	

	
	public static  class ParentOf extends Search {

		Search search;
		Search childSearch;
		
		public ParentOf(Search elmSearch, Search childSearch) {
			this.search = elmSearch;
			this.childSearch = childSearch;		
		}
		
		public boolean is(HtmlElement elm) {
			// ensures that one child matches criteria

			if(elm.getChildrenCount() == 0) {
				return false;
			}
			
			boolean childrenMatches = false;
			
			
			
			// Returns true when the element itself matches and at least one child matches; once a
			// child matches, childSearch is not called for the remaining children.
			for(int i=0;i<elm.getChildrenCount();i++) {
				HtmlElement chld = elm.getChildrenAt(i);


				if(childrenMatches || childSearch.is(chld)) {
					childrenMatches = true;
				} 
				
			}

			
			return search.is(elm) && childrenMatches;
		}		
	}

	
	public static  class Not extends Search {
		Search search;
		
		public Not(Search sub) {
			this.search = sub;
		}

		public boolean is(HtmlElement elm) {
			return !search.is(elm);
		}		
	}
	
	
	public static  class And extends Search {
		
		private Search unused;
		private Search[] searches;
		
		public And(Search ...searchArray) {
			this.searches = searchArray;
			this.unused = unused;
		}
		
		/**
		 * With no searches the result is true; after the first failure the later searches are not
		 * evaluated.
		 */
		public boolean is(HtmlElement elm) {
			boolean allIs = true;

			
			for(int i=0;i<searches.length;i++) {
				if(allIs && searches[i].is(elm)) {
					allIs = true;
				} else {
					allIs = false;
				}
			}
			
			return allIs;
		}
		
	}


	public static  class Or extends Search {
		
		private Search[] searches;
		
		public Or(Search ...searchArray) {
			this.searches = searchArray;
		}
		
		/**
		 * With no searches the result is false; after the first success the later searches are not
		 * evaluated.
		 */
		public boolean is(HtmlElement elm) {
			boolean someIs = false;

			
			for(int i=0;i<searches.length;i++) {
				if(someIs || searches[i].is(elm)) {
					someIs = true;
				} else {
					someIs = false;
				}
			}
			
			return someIs;
		}
		
	}

	

	
	public static  class Searcher {
		private ArrayList<HtmlElement> results = new ArrayList<HtmlElement>();
		/**
		 * Child indexes from root down to the element being visited; root itself adds nothing.
		 */
		private ArrayList<Integer> path = new ArrayList<Integer>();
		private HashMap<HtmlElement, ArrayList<Integer>> indexesByElement = new HashMap<HtmlElement, ArrayList<Integer>>();
		

		private HtmlElement root;
		private Search search;
		
		public Searcher(Search search, HtmlElement root) {
			super();
			this.search = search;
			this.root = root;			
		}

		public ArrayList<HtmlElement> get() {
			return results;
		}
		
		/**
		 * Stores a copy because path keeps changing as the walk continues.
		 */
		public void add(HtmlElement elm) {
			ArrayList<Integer> pathClone = new ArrayList<Integer>(path);
			indexesByElement.put(elm, pathClone);	
			
			results.add(elm);
		}
		
		/**
		 * True when the element was reached through first children only, e.g. path [0,0]; the
		 * root's empty path also gives true.
		 */
		public boolean isMostLeftPath(HtmlElement elm) {
			ArrayList<Integer> indexes = getIndexes(elm);

			for(int i = 0; i < indexes.size(); i++) {
				if(indexes.get(i) != 0) {
					return false;
				}
			}
			
			return true;
		}
		
		public void addToPath(Integer index) {
			if(index >= 0) {
				path.add(index);
			}
		}
		
		public ArrayList<Integer> getIndexes(HtmlElement elm) {
			if(indexesByElement.containsKey(elm)) {
				return indexesByElement.get(elm);
			} else {
				return null;
			}
		}
		
		public boolean isFound() {
			return results.size() > 0;
		}
		
		public int numberFound() {
			return results.size();
		}
		
		public HtmlElement getFirst() {
			if(results.size() > 0) {
				return results.get(0);
			} else {
				return null;
			}
		}
		
		public Searcher execute() {
			doExecute(search, root, -1);
			
			return this;
		}
		
		public boolean isOnLeftTree() {
			return false;
		}
		
		/**
		 * Pushes index on entry and pops it on every exit, so a node reached as root>child 1>child
		 * 0 is recorded with path [1,0].
		 */
		public void doExecute(Search search, HtmlElement elm, Integer index) {
			
			
			addToPath(index);
			
			if(search.is(elm)) {
				add(elm);
			}
			
			ArrayList<HtmlElement> children = elm.getChildren();
			
			// Pops here as well as at the end, keeping path balanced for leaf elements.
			if(children == null) {
				if(index >= 0) {
					path.remove(path.size() - 1);
				}
				return;
			}
			
			for(int i=0;i<children.size();i++) {
				doExecute(search, children.get(i), i);
			}			
			
			if(index >= 0) {
				path.remove(path.size() - 1);
			}
		}
	}

}
