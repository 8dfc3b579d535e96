package org.cyrazo.android.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// String to identify & find viewHolders/layouts etc.
@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
    /**
     * Required, since it has no default, and readable at runtime because retention is RUNTIME.
     */
    String tag();
}
