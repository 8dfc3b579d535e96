package org.elmeto.android.map;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test host: filters as Android's Filter does, which hands performFiltering the typed text as a
 * String (constraint.toString()); Robolectric's ShadowFilter hands over the Editable itself. Runs
 * at once on the calling thread, like ShadowFilter.
 */
@Implements(Filter.class)
public class StringConstraintFilter {

    @RealObject
    private Filter realObject;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) throws Exception {
        CharSequence text = constraint == null ? null : constraint.toString();
        Object results = ReflectionHelpers.callInstanceMethod(realObject, "performFiltering",
                ClassParameter.from(CharSequence.class, text));
        ReflectionHelpers.callInstanceMethod(realObject, "publishResults",
                ClassParameter.from(CharSequence.class, text),
                ClassParameter.from(Class.forName("android.widget.Filter$FilterResults"), results));
        if (listener != null) {
            listener.onFilterComplete((Integer) ReflectionHelpers.getField(results, "count"));
        }
    }
}
