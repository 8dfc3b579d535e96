/*
 * Holds one social-network account both as an ORMLite table row and as an Android Parcelable, with
 * a copy constructor behind deepCopy. writeToParcel writes the Entity part and then each field,
 * and the protected Parcel constructor reads them back in that same order. CREATOR sends
 * unparceling to that constructor. getDrawable and isGoogleAccount work from the type string
 * alone.
 */
package org.cyrazo.android.framework.cms.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.model.Entity;

/**
 * An account on a social network. type is one of FLICKR, FACEBOOK, INSTAGRAM, TUMBLR, TWITTER,
 * YOUTUBE, PICASA (or ADD for the "add account" entry). Only the non-Google accounts are stored;
 * the Google ones are built from the device accounts.
 */
@DatabaseTable
public class SocialAccount extends Entity implements Parcelable {

    /**
     * ORMLite fills this with the generated key; the copy constructor and the Parcel both carry it
     * over, so a copy still points at the same row.
     */
    @DatabaseField(generatedId = true)
    public Integer table_id;
    /**
     * Compared exactly and case-sensitively by getDrawable and isGoogleAccount; any other value
     * gives icon 0 and a non-Google account.
     */
    @DatabaseField
    public String type;
    @DatabaseField
    public String id;
    @DatabaseField
    public String username;
    @DatabaseField
    public String realname;
    @DatabaseField
    public String nsid;
    @DatabaseField
    public String token;
    @DatabaseField
    public String tokenSecret;
    @DatabaseField
    public String avatarUrl;

    /**
     * ORMLite builds the objects it reads from the table through a no-argument constructor.
     */
    public SocialAccount() {
    }

    public SocialAccount(String type, String username) {
        this.type = type;
        this.username = username;
    }

    /**
     * Every field not passed here, token included, stays null.
     */
    public SocialAccount(String type, String id, String username) {
        this.type = type;
        this.id = id;
        this.username = username;
    }

    /**
     * Copies the persisted fields one by one, so a field added to the class must also be added
     * here or deepCopy will drop it.
     */
    public SocialAccount(SocialAccount account) {
        this.table_id = account.table_id;
        this.type = account.type;
        this.id = account.id;
        this.username = account.username;
        this.realname = account.realname;
        this.nsid = account.nsid;
        this.token = account.token;
        this.tokenSecret = account.tokenSecret;
        this.avatarUrl = account.avatarUrl;
    }

    @Override
    public Entity deepCopy() {
        // The copy shares the same String instances, which cannot change, so changing a field on
        // one object never affects the other.
        return new SocialAccount(this);
    }

    public Integer getTable_id() {
        return table_id;
    }

    public void setTable_id(Integer table_id) {
        this.table_id = table_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNsid() {
        return nsid;
    }

    public void setNsid(String nsid) {
        this.nsid = nsid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Google accounts come from the device and cannot be deleted here.
     */
    public boolean isGoogleAccount() {
        return "PICASA".equals(type) || "YOUTUBE".equals(type);
    }

    /**
     * Icon of the network, 0 for an unknown type.
     */
    public int getDrawable() {
        // A switch on a null String throws NullPointerException, so null has to be handled before
        // the switch.
        if (type == null)
            return 0;
        // Matching is case-sensitive: "facebook" falls through to default and returns 0.
        switch (type) {
            case "FACEBOOK":
                return R.drawable.social_facebook;
            case "TWITTER":
                return R.drawable.social_twitter;
            case "FLICKR":
                return R.drawable.social_flickr;
            case "INSTAGRAM":
                return R.drawable.social_instagram;
            case "TUMBLR":
                return R.drawable.social_tumblr;
            case "YOUTUBE":
                return R.drawable.social_youtube;
            case "PICASA":
                return R.drawable.social_google_photo;
            case "GPLUS":
                return R.drawable.social_google_plus;
            default:
                return 0;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Entity part goes first because the Parcel constructor calls super(in) before reading
        // anything else.
        super.writeToParcel(dest, flags);
        // writeValue is used instead of writeInt so that a null id survives the round trip;
        // readValue reads it back.
        dest.writeValue(table_id);
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(realname);
        dest.writeString(nsid);
        dest.writeString(token);
        dest.writeString(tokenSecret);
        dest.writeString(avatarUrl);
    }

    protected SocialAccount(Parcel in) {
        super(in);
        // Reads must follow writeToParcel field by field; all the fields after this one are
        // strings, so swapping two reads would silently swap, for example, token and tokenSecret.
        table_id = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
        id = in.readString();
        username = in.readString();
        realname = in.readString();
        nsid = in.readString();
        token = in.readString();
        tokenSecret = in.readString();
        avatarUrl = in.readString();
    }

    public static final Parcelable.Creator<SocialAccount> CREATOR = new Parcelable.Creator<SocialAccount>() {
        @Override
        public SocialAccount createFromParcel(Parcel in) {
            // Android finds this static CREATOR field by its name when it unparcels a
            // SocialAccount.
            return new SocialAccount(in);
        }

        @Override
        public SocialAccount[] newArray(int size) {
            return new SocialAccount[size];
        }
    };
}
