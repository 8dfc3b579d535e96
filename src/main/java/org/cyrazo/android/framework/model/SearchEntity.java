/*
 * Parcelable entity carrying one filter key and a sort order, which getFilterList returns as a
 * single-entry map.
 */
package org.cyrazo.android.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class SearchEntity extends Entity
        implements Parcelable
{
    String filter;
    /**
     * This default applies only to the no-argument constructor; an instance read from a parcel
     * takes whatever order was written, null included.
     */
    String order = "asc";

    public static final Parcelable.Creator<SearchEntity> CREATOR = new Parcelable.Creator<SearchEntity>() {
        public SearchEntity createFromParcel(Parcel in) {
            return new SearchEntity(in);
        }

        public SearchEntity[] newArray(int size) {
            return new SearchEntity[size];
        }
    };

    public SearchEntity() {}

    /**
     * Reads fields in the exact order writeToParcel writes them: the parent's fields, then filter,
     * then order; changing one side without the other misreads every later field.
     */
    protected SearchEntity(Parcel parcel) {
        super(parcel);
        this.filter = parcel.readString();
        this.order = parcel.readString();
    }

    public Object getParameters() {
        return null;
    }

    /**
     * Builds a new map on each call with one entry, filter to order; an unset filter becomes a
     * null key, which HashMap accepts.
     */
    public HashMap<String, String> getFilterList() {
        HashMap<String, String> filters = new HashMap<String, String>();
        filters.put(filter, order);
        return filters;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(filter);
        parcel.writeString(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
