/*
 * Abstract media type that adds a public SocialAccount field, with a getter and setter, to
 * everything BaseMedia holds.
 */
package org.cyrazo.android.framework.cms.model.media;

import org.cyrazo.android.framework.cms.model.social.SocialAccount;

public abstract class AccountMedia extends BaseMedia {

    public SocialAccount account;

    public SocialAccount getAccount() {
        return account;
    }

    public void setAccount(SocialAccount account) {
        this.account = account;
    }
}
