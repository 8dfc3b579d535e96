package org.cyrazo.android.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Mark model fields as printable
@Retention(RetentionPolicy.RUNTIME)
public @interface Printable {
}
