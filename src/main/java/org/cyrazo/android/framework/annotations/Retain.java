package org.cyrazo.android.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Marks variables wanted/needed to keep value on instance state change.
@Retention(RetentionPolicy.RUNTIME)
public @interface Retain {
}
