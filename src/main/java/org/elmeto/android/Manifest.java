/*
 * Holds the app's custom permission name as a single string constant.
 */
package org.elmeto.android;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "org.elmeto.android.permission.MAPS_RECEIVE";
    }
}
