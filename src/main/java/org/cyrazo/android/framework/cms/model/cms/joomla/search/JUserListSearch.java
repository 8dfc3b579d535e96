/*
 * Builds the argument list for a Joomla user list request: the login of the attached JoomlaUser, a
 * fixed 0 to 50 range, a filter map and the inherited filter list. The setters for block and
 * active turn null into -1 and setGroups turns null into an empty string, and getParameters
 * repeats that normalisation on the fields before building the map. The user must be set before
 * getParameters runs, and the object can travel through a Parcel.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.model.SearchEntity;

public class JUserListSearch extends SearchEntity {

	protected String text = null;
	/**
	 * -1 means no block filter; the value is sent under the key state.
	 */
	protected Integer block = -1;
	protected String groups = "";
	protected Integer active = -1;
	protected String language = "";
	
	protected JoomlaUser user;

	public JUserListSearch() {
		super();
	}
	
    /**
     * Restores text, block, groups, active, language and the user in the same order writeToParcel
     * writes them.
     */
    protected JUserListSearch(Parcel in) {
    	super();
        this.text = in.readString();
        this.block = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groups = in.readString();
        this.active = (Integer) in.readValue(Integer.class.getClassLoader());
        this.language = in.readString();
        this.user = in.readParcelable(JoomlaUser.class.getClassLoader());
    }
    
    public void setUser(JoomlaUser user) {
    	this.user = user;
    }
	
    /**
     * Null becomes an empty string, which getParameters treats as no group filter.
     */
    public void setGroups(String value) {
    	if (value == null)
    		value = "";
    	this.groups = value;
    }
    
	/**
	 * @return the active
	 */
	public Integer getActive() {
		return active;
	}

	/**
	 * @param value the active to set
	 */
	public void setActive(Integer value) {
		if (value == null)
			value = -1;
		this.active = value;
	}

	/**
	 * Returns username, password, 0, 50, the filter map and the inherited filter list. With every
	 * field at its default the map is {search=} with an empty text, because text is never null
	 * once the step below has run.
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
		
		// Replaces nulls on the object itself before any comparison, so the unboxing and equals
		// calls below are never made on null and later reads see the normalised values.
		if (this.text == null)
			this.text = "";
		if (this.block == null)
			this.block = -1;
		if (this.groups == null)
			this.groups = "";
		if (this.active == null)
			this.active = -1;
			
		if (this.text != null)
			searchFilter.put("search", this.text);
		// Block is sent as state and groups as group_id; for example block 1 and groups 2 give
		// {search=, state=1, group_id=2}.
		if (this.block != -1)
			searchFilter.put("state", this.block);
		if (!this.groups.equals(""))
			searchFilter.put("group_id", this.groups);
		if (this.active != -1)
			searchFilter.put("active", this.active);
		
		HashMap<String, String> joomlaFilterList = getFilterList();
		params.add(searchFilter);
		params.add(joomlaFilterList);
		
		
		return params;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getGroups() {
		return groups;
	}

	public void setStatus(String groups) {
		this.groups = groups;
	}

	public JoomlaUser getUser() {
		return user;
	}


	/**
	 * @return the block
	 */
	public Integer getBlock() {
		return block;
	}

	/**
	 * @param value the block to set
	 */
	public void setBlock(Integer value) {
		if (value == null)
			value = -1;
		this.block = value;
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
	 * Writes the fields in the order the Parcel constructor reads them, with no SearchEntity part.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
        dest.writeValue(this.block);
        dest.writeString(this.groups);
        dest.writeValue(this.active);
        dest.writeString(this.language);
        dest.writeParcelable(this.user, flags);
    }
	
	
    public static final Parcelable.Creator<JUserListSearch> CREATOR = new Parcelable.Creator<JUserListSearch>() {
        @Override
        public JUserListSearch createFromParcel(Parcel source) {
            return new JUserListSearch(source);
        }

        @Override
        public JUserListSearch[] newArray(int size) {
            return new JUserListSearch[size];
        }
    };

	
}
