package org.cyrazo.android.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Base of all model objects. It is Parcelable but holds no parcelled state of its own, so
 * writeToParcel writes nothing and the Parcel constructor reads nothing. Subclasses that can be
 * copied override deepCopy.
 */
public class Entity implements Parcelable {

    /**
     * The list this entity is shown in, where subclasses look up their parent entries by id. It
     * is not parcelled.
     */
    protected ArrayList<? extends Entity> parent;

    public Entity() {
    }

    protected Entity(Parcel in) {
    }

    public void setParent(ArrayList<? extends Entity> parent) {
        this.parent = parent;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Entity deepCopy() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
