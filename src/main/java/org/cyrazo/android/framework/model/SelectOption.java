package org.cyrazo.android.framework.model;

import java.io.Serializable;

/**
 * One choice of a select list: the name shown and the value stored.
 */
public class SelectOption<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private T value;

    public SelectOption(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }
}
