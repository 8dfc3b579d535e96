/*
 * Write-only contract for a user's display name, email address and image URL.
 */
package org.cyrazo.android.framework.model;

public interface ApplicationUser {
    void setDisplayName(String displayName);
    void setEmail(String email);
    void setImage(String imageUrl);
}
