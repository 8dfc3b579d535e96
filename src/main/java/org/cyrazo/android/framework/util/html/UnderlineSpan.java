/*
 * Subclasses the platform underline span, adding only a no-argument constructor and a Parcel
 * constructor.
 */
package org.cyrazo.android.framework.util.html;

import android.os.Parcel;

public class UnderlineSpan extends android.text.style.UnderlineSpan {

    public UnderlineSpan() {

    }

    public UnderlineSpan(Parcel src) {
        super(src);
    }
}
