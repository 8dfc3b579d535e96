/*
 * Builds a new list of two social dialog options, FACEBOOK then TWITTER, each with 0 as its second
 * value and its own drawable icon.
 */
package org.cyrazo.android.framework.cms.model.social;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.OptionItem;

/**
 * List available social dialog items
 */
public class SocialOptionItems {
    public static ArrayList<OptionItem> getSocialDialogItems(Context c) {
        ArrayList<OptionItem> lst = new ArrayList<OptionItem>();
        lst.add(new OptionItem("FACEBOOK", 0, R.drawable.social_facebook));
        lst.add(new OptionItem("TWITTER", 0, R.drawable.social_twitter));
        return lst;
    }
}
