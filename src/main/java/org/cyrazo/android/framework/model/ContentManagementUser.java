/*
 * Parcelable contract exposing a URL, a username and a password.
 */
package org.cyrazo.android.framework.model;

import android.os.Parcelable;

public interface ContentManagementUser extends Parcelable {
    public String getUrl();
    public String getUsername();
    public String getPassword();
}
