/*
 * Builds the argument list for a draft list request: the login of the attached JoomlaUser, a fixed
 * 0 to 50 range, a map with just the text, users and status filters that are set, and the
 * inherited filter list. The user must be assigned through setUser before getParameters runs. The
 * fields can be sent through a Parcel in a fixed order.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.model.SearchEntity;

public class DraftListSearch extends SearchEntity {

	public String text = null;
	/**
	 * An empty string means no users filter; a null value would be added as a filter because the
	 * check below compares the literal to it.
	 */
	public String users = "";
	/**
	 * -1 means no status filter; it is unboxed for the comparison, so it must not be null.
	 */
	public Integer status = -1;
	
	protected JoomlaUser user;

	public DraftListSearch() {
		super();
	}
	
	
    /**
     * Reads text, users, status and the nested user in the order writeToParcel writes them.
     */
    protected DraftListSearch(Parcel in) {
    	super();
        this.text = in.readString();
        this.users = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.user = in.readParcelable(JoomlaUser.class.getClassLoader());
    }
    
    public void setUser(JoomlaUser user) {
    	this.user = user;
    }
	
	/**
	 * Returns username, password, 0, 50, the filter map and the inherited filter list. With text
	 * null, users 5 and status 1 the map is {users=5, status=1}.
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
		if (this.text != null)
			searchFilter.put("search", this.text);
		if (!"".equals(this.users))
			searchFilter.put("users", this.users);
		if (this.status != -1)
			searchFilter.put("status", this.status);
		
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

	public JoomlaUser getUser() {
		return user;
	}


	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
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
	 * Field order here must stay the same as in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
        dest.writeString(this.users);
        dest.writeValue(this.status);
        dest.writeParcelable(this.user, flags);
    }
	
	
    public static final Parcelable.Creator<DraftListSearch> CREATOR = new Parcelable.Creator<DraftListSearch>() {
        @Override
        public DraftListSearch createFromParcel(Parcel source) {
            return new DraftListSearch(source);
        }

        @Override
        public DraftListSearch[] newArray(int size) {
            return new DraftListSearch[size];
        }
    };
}
