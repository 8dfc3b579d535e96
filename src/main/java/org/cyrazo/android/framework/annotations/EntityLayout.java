package org.cyrazo.android.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Specify android layout for entity models
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityLayout {
    /**
     * Required, since it has no default; so is type.
     */
    String name();

    // Type of the layout used
    String type();

}
