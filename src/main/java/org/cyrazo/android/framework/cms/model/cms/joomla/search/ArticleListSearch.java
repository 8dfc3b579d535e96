/*
 * Builds the argument list for an article list request against a Joomla site: the login of the
 * attached JoomlaUser, a fixed 0 to 50 range, a map holding only the filters that differ from
 * their defaults, and the inherited filter list. Setters fill the text, category, status, access
 * and language filters; the user must be set before getParameters is called. The object can be
 * passed through a Parcel, with the user nested inside.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.model.SearchEntity;

public class ArticleListSearch extends SearchEntity {

	/**
	 * Null means no text filter.
	 */
	public String text = null;
	/**
	 * -1 is the no-filter value for the three numeric filters below and is compared by unboxing,
	 * so none of them may be null when getParameters runs.
	 */
	public Integer category = -1;
	
	public Integer status = -1;
	public Integer access = -1;
	/**
	 * An empty string means no language filter; equals is called on it, so it must not be null
	 * when getParameters runs.
	 */
	public String language = "";
	
	protected JoomlaUser user;

	public ArticleListSearch() {
		super();
	}
	
    /**
     * Calls super() and not a Parcel constructor, so only the fields below come back, in the same
     * order writeToParcel writes them.
     */
    protected ArticleListSearch(Parcel in) {
    	super();
        this.text = in.readString();
        this.category = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.access = (Integer) in.readValue(Integer.class.getClassLoader());
        this.language = in.readString();
        this.user = in.readParcelable(JoomlaUser.class.getClassLoader());
    }
    
    public void setUser(JoomlaUser user) {
    	this.user = user;
    }
	
	/**
	 * The result has six entries: username, password, 0, 50, the filter map and the inherited
	 * filter list. For example, text news and category 3 with every other filter at its default
	 * give the map {search=news, category_id=3}.
	 */
	@Override 
	public Object getParameters() {

		ArrayList<Object> params = new ArrayList<Object>();
		// joomla user
		params.add(this.user.getJoomlaUser());
		// joomla password
		params.add(this.user.getJoomlaPwd());
		// locastart
		params.add(0);
		// locaend
		params.add(50);
		// Search filters
		HashMap<String, Object> searchFilter = new HashMap<String, Object>();
		// Each filter is added only when it differs from its no-filter value, so an all-default
		// search sends an empty map.
		if (this.text != null)
			searchFilter.put("search", this.text);
		if (this.category != -1)
			searchFilter.put("category_id", this.category);
		if (this.status != -1)
			searchFilter.put("status", this.status);
		if (this.access != -1)
			searchFilter.put("access", this.access);
		if (!this.language.equals(""))
			searchFilter.put("language", this.language);
		
		HashMap<String, String> joomlaFilterList = getFilterList();
		params.add(searchFilter);
		params.add(joomlaFilterList);
		
		
		return params;
	}
	
	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	public JoomlaUser getUser() {
		return user;
	}


	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	/**
	 * @return the access
	 */
	public Integer getAccess() {
		return access;
	}

	/**
	 * @param access the access to set
	 */
	public void setAccess(Integer access) {
		this.access = access;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}


	@Override
	public Entity deepCopy() {
		return null;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Writes nothing from SearchEntity, matching the Parcel constructor; writeValue keeps the
	 * Integers nullable and writeParcelable nests the user with its own class name.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
        dest.writeValue(this.category);
        dest.writeValue(this.status);
        dest.writeValue(this.access);
        dest.writeString(this.language);
        dest.writeParcelable(this.user, flags);
    }
	
	
    public static final Parcelable.Creator<ArticleListSearch> CREATOR = new Parcelable.Creator<ArticleListSearch>() {
        @Override
        public ArticleListSearch createFromParcel(Parcel source) {
            return new ArticleListSearch(source);
        }

        @Override
        public ArticleListSearch[] newArray(int size) {
            return new ArticleListSearch[size];
        }
    };
}
