package org.cyrazo.android.framework.cms.model.media;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.social.SocialAccount;

/**
 * A local root node listing one child per social account of its network. It is not an
 * AccountMedia: the root itself belongs to no account.
 */
public abstract class AccountRootMedia extends BaseMedia {

    public ArrayList<SocialAccount> socialAccounts = new ArrayList<SocialAccount>();

    public ArrayList<SocialAccount> getSocialAccounts() {
        return socialAccounts;
    }
}
