/*
 * Holds one row of a list dialog: its display name, an int value and an icon resource id. There
 * are no setters, so a row never changes after construction.
 */
package org.cyrazo.android.framework.model;

import java.io.Serializable;

/**
 * A row of a list dialog: name, value and icon resource.
 */
public class OptionItem implements Serializable {

    /**
     * Fixed, so rows serialized earlier stay readable as long as the three fields keep their names
     * and types.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private int value;
    private int icon;

    public OptionItem(String name, int value, int icon) {
        this.name = name;
        this.value = value;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getIcon() {
        return icon;
    }
}
