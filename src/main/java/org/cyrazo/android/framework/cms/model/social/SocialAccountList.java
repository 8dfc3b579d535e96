/*
 * Keeps an in-memory list of social accounts and filters it by type. init rebuilds the list: one
 * PICASA and one YOUTUBE entry for each Google account on the device, then the accounts that
 * SocialDbHelper reads from the database. setAccounts replaces the contents, and getAccounts
 * filters whatever the last init or setAccounts left.
 */
package org.cyrazo.android.framework.cms.model.social;

import android.accounts.Account;
import android.content.Context;

import java.sql.SQLException;
import java.util.ArrayList;

import org.cyrazo.android.framework.cms.db.SocialDbHelper;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.util.Util;

/**
 * List of accounts to connect to social networks
 */
public class SocialAccountList {

    public ArrayList<SocialAccount> entityList = new ArrayList<SocialAccount>();

    /**
     * Copies the elements into the existing list, so later adds or removes on the passed list do
     * not change entityList.
     */
    public void setAccounts(ArrayList<SocialAccount> list) {
        entityList.clear();
        entityList.addAll(list);
    }

    public ArrayList<SocialAccount> getAccounts(String type) {
        ArrayList<SocialAccount> result = new ArrayList<SocialAccount>();
        for (Entity e : entityList) {
            SocialAccount sc = (SocialAccount) e;
            // Matching uses equals, so it is exact and case-sensitive; for example "picasa"
            // matches no entry created as "PICASA".
            if (sc.getType().equals(type)) {
                result.add(sc);
            }
        }
        return result;
    }

    /**
     * init accounts with google accounts and stored accounts
     */
    public ArrayList<SocialAccount> init(Context c) {
        ArrayList<Account> google = Util.Env.getGoogleAccounts(c);
        entityList.clear();
        for (int i = 0; i < google.size(); i++) {
            // Each Google account yields two entries, so two device accounts give four entries
            // before the stored ones are appended.
            entityList.add(new SocialAccount("PICASA", google.get(i).name));
            entityList.add(new SocialAccount("YOUTUBE", google.get(i).name));
        }
        try {
            ArrayList<SocialAccount> lst = SocialDbHelper.getAccounts(c);
            entityList.addAll(lst);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns the field itself rather than a copy, so changes made by the caller alter this
        // list.
        return entityList;
    }
}
