// Part of the social networks' stand-in (see NetworkSite): Google's token service, which the
// Play services on a device provide and Robolectric has not. A Robolectric shadow of
// GoogleAuthUtil that gives every device account a token at once, as the service does once the
// user has allowed the app. Tests that browse YouTube or Picasa name it in @Config(shadows=...).
package org.elmeto.standin.social;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleAuthUtil.class)
public class GoogleTokenService {

    @Implementation
    public static String getToken(Context context, String accountName, String scope) {
        return "at-google-" + accountName;
    }
}
