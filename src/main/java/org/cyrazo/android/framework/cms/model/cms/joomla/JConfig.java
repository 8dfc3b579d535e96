/*
 * Holds a set of site, database, mail, cache, metadata, SEF, session and cookie settings as public
 * fields, and moves them between Android components through the Parcelable protocol. An instance
 * is built empty, from positional constructor arguments, or from a Parcel through CREATOR, which
 * calls the protected Parcel constructor. writeToParcel and that constructor form a pair. The base
 * Entity writes and reads its own state first, then the 39 fields follow in one fixed order.
 * Integer fields go through writeValue/readValue so that null survives, and String fields go
 * through writeString/readString. Getters and setters wrap most fields, but every field is public,
 * so callers may also read or assign them directly.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import org.cyrazo.android.framework.model.Entity;

/**
 * Extending Entity means the base class's parcel state comes before the settings in every Parcel;
 * the Parcelable contract also requires the CREATOR field below.
 */
public class JConfig extends Entity implements Parcelable {

    /**
     * Android finds this field by name when it unparcels a JConfig, so it must remain public,
     * static and called CREATOR.
     */
    public static final Parcelable.Creator<JConfig> CREATOR = new Parcelable.Creator<JConfig>() {
        public JConfig createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes the values in the
            // order writeToParcel produced them.
            return new JConfig(source);
        }

        public JConfig[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new JConfig[size];
        }
    };
    /**
     * Site offline
     */
    public Integer offline;
    /**
     * Offline message
     */
    public String offline_message;
    /**
     * Display offline message
     */
    public Integer display_offline_message;
    /**
     * Offline image
     */
    public String offline_image;
    /**
     * Site name
     */
    public String sitename;
    /**
     * List length
     */
    public Integer list_limit;
    /**
     * Default access level
     */
    public Integer access;
    /**
     * Debug site
     */
    public Integer debug = 0;
    /**
     * Debug language
     */
    public Integer debug_lang = 0;
    /**
     * Database type
     */
    public String dbtype;
    /**
     * Database host
     */
    public String host;
    /**
     * Database user
     */
    public String user;
    /**
     * Database password
     */
    public String password;
    /**
     * Database name
     */
    public String db;
    /**
     * Database prefix
     */
    public String db_prefix;
    /**
     * Error Reporting
     */
    public String error_reporting;
    /**
     * Mail from
     */
    public String mailfrom;
    /**
     * From name
     */
    public String fromname;
    /**
     * Cache
     */
    public Integer caching;
    /**
     * Cache time
     */
    public Integer cachetime;
    /**
     * Site meta description
     */
    public String MetaDesc;
    /**
     * Site meta keywords
     */
    public String MetaKeys;
    /**
     * Site meta title
     */
    public String MetaTitle;
    /**
     * Show Author meta tag
     */
    public String MetaAuthor;
    /**
     * Show Joomla Version meta tag
     */
    public String MetaVersion;
    /**
     * Robots
     */
    public String robots;
    /**
     * SEF
     */
    public Integer sef;
    /**
     * SEF Rewrite
     */
    public Integer sef_rewrite;
    /**
     * SEF Suffix
     */
    public Integer sef_suffix;
    /**
     * Unicode Slugs
     */
    public Integer unicodeslugs;
    /**
     * Feed Limit
     */
    public Integer feed_limit;
    /**
     * Session Lifetime
     */
    public Integer lifetime;
    /**
     * Session Handler
     */
    public String session_handler;
    /**
     * Site Rights
     */
    public String MetaRights;
    /**
     * Use a Site Name After
     */
    public Integer sitename_pagetitles;
    /**
     * Force SSL
     */
    public Integer force_ssl;
    /**
     * Feed Email
     */
    public String feed_email;
    /**
     * Cookie Domain
     */
    public String cookie_domain;
    /**
     * Cookie Path
     */
    public String cookie_path;

    /**
     * Leaves every field null except debug and debug_lang, which their initializers set to 0;
     * callers fill the rest through setters or the public fields.
     */
    public JConfig() {
    }

    /**
     * Rebuilds an instance from a Parcel. The reads must match writeToParcel one for one in order
     * and in read/write method, because a Parcel carries no field names and a single mismatch
     * shifts every later value.
     */
    protected JConfig(Parcel in) {
        // Entity's own state was written first by super.writeToParcel, so it must be consumed here
        // before any field of this class.
        super(in);
        // readValue reads back the type tag that writeValue stored, so an offline written as null
        // comes back as null rather than 0; the cast holds because only an Integer or null is ever
        // written to this slot.
        this.offline = (Integer) in.readValue(Integer.class.getClassLoader());
        // readString likewise yields null where null was written.
        this.offline_message = in.readString();
        this.display_offline_message = (Integer) in.readValue(Integer.class.getClassLoader());
        this.offline_image = in.readString();
        this.sitename = in.readString();
        this.list_limit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.access = (Integer) in.readValue(Integer.class.getClassLoader());
        // debug and debug_lang lose their 0 defaults here: whatever was written, null included,
        // replaces them.
        this.debug = (Integer) in.readValue(Integer.class.getClassLoader());
        this.debug_lang = (Integer) in.readValue(Integer.class.getClassLoader());
        // The String run from dbtype to fromname uses readString to match writeString; reading one
        // of these with readValue instead would misread the stream from that point on.
        this.dbtype = in.readString();
        this.host = in.readString();
        this.user = in.readString();
        this.password = in.readString();
        this.db = in.readString();
        this.db_prefix = in.readString();
        this.error_reporting = in.readString();
        this.mailfrom = in.readString();
        this.fromname = in.readString();
        this.caching = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cachetime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.MetaDesc = in.readString();
        this.MetaKeys = in.readString();
        this.MetaTitle = in.readString();
        this.MetaAuthor = in.readString();
        this.MetaVersion = in.readString();
        this.robots = in.readString();
        // sef, sef_rewrite, sef_suffix and unicodeslugs are Integers and go back to readValue
        // after the String run that precedes them.
        this.sef = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sef_rewrite = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sef_suffix = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unicodeslugs = (Integer) in.readValue(Integer.class.getClassLoader());
        this.feed_limit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lifetime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.session_handler = in.readString();
        // MetaRights sits after session_handler, apart from the other Meta fields, both here and
        // in writeToParcel, so it must keep this slot when fields are added or reordered.
        this.MetaRights = in.readString();
        this.sitename_pagetitles = (Integer) in.readValue(Integer.class.getClassLoader());
        this.force_ssl = (Integer) in.readValue(Integer.class.getClassLoader());
        this.feed_email = in.readString();
        this.cookie_domain = in.readString();
        // Any new field must be appended at the same position here and in writeToParcel; a Parcel
        // written with one layout cannot be read with another.
        this.cookie_path = in.readString();
    }

    /**
     * Takes every setting positionally in field declaration order, which is also the parcel order.
     * Neighbouring parameters often share a type, so swapping two of them still compiles and
     * stores values in the wrong fields. No super call is written, so Entity's no-argument
     * constructor runs first.
     */
    public JConfig(Integer offline, String offline_message, Integer display_offline_message, String offline_image, String sitename, Integer list_limit, Integer access, Integer debug, Integer debug_lang, String dbtype, String host, String user, String password, String db, String db_prefix, String error_reporting, String mailfrom, String fromname, Integer caching, Integer cachetime, String metaDesc, String metaKeys, String metaTitle, String metaAuthor, String metaVersion, String robots, Integer sef, Integer sef_rewrite, Integer sef_suffix, Integer unicodeslugs, Integer feed_limit, Integer lifetime, String session_handler, String metaRights, Integer sitename_pagetitles, Integer force_ssl, String feed_email, String cookie_domain, String cookie_path) {
        this.offline = offline;
        this.offline_message = offline_message;
        this.display_offline_message = display_offline_message;
        this.offline_image = offline_image;
        this.sitename = sitename;
        this.list_limit = list_limit;
        this.access = access;
        // Unlike the no-argument constructor, a null passed here replaces the 0 default of debug
        // and debug_lang.
        this.debug = debug;
        this.debug_lang = debug_lang;
        this.dbtype = dbtype;
        this.host = host;
        this.user = user;
        this.password = password;
        this.db = db;
        this.db_prefix = db_prefix;
        this.error_reporting = error_reporting;
        this.mailfrom = mailfrom;
        this.fromname = fromname;
        this.caching = caching;
        this.cachetime = cachetime;
        // The Meta fields are capitalized while their parameters are not, so no this qualifier is
        // needed; the assignment still targets the field.
        MetaDesc = metaDesc;
        MetaKeys = metaKeys;
        MetaTitle = metaTitle;
        MetaAuthor = metaAuthor;
        MetaVersion = metaVersion;
        this.robots = robots;
        this.sef = sef;
        this.sef_rewrite = sef_rewrite;
        this.sef_suffix = sef_suffix;
        this.unicodeslugs = unicodeslugs;
        this.feed_limit = feed_limit;
        this.lifetime = lifetime;
        this.session_handler = session_handler;
        MetaRights = metaRights;
        this.sitename_pagetitles = sitename_pagetitles;
        this.force_ssl = force_ssl;
        this.feed_email = feed_email;
        this.cookie_domain = cookie_domain;
        this.cookie_path = cookie_path;
    }

    /**
     * The accessors simply return or replace the field with no copying or validation; null is
     * accepted and returned as is.
     */
    public String getOffline_message() {
        return offline_message;
    }

    public void setOffline_message(String offline_message) {
        this.offline_message = offline_message;
    }

    public Integer getDisplay_offline_message() {
        return display_offline_message;
    }

    public void setDisplay_offline_message(Integer display_offline_message) {
        this.display_offline_message = display_offline_message;
    }

    public String getOffline_image() {
        return offline_image;
    }

    public void setOffline_image(String offline_image) {
        this.offline_image = offline_image;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    /**
     * Returns the boxed value, which is null until set; unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer getList_limit() {
        return list_limit;
    }

    public void setList_limit(Integer list_limit) {
        this.list_limit = list_limit;
    }

    public Integer getAccess() {
        return access;
    }

    public void setAccess(Integer access) {
        this.access = access;
    }

    public String getDbtype() {
        return dbtype;
    }

    public void setDbtype(String dbtype) {
        this.dbtype = dbtype;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String getDb_prefix() {
        return db_prefix;
    }

    public void setDb_prefix(String db_prefix) {
        this.db_prefix = db_prefix;
    }

    public String getError_reporting() {
        return error_reporting;
    }

    public void setError_reporting(String error_reporting) {
        this.error_reporting = error_reporting;
    }

    public String getMailfrom() {
        return mailfrom;
    }

    public void setMailfrom(String mailfrom) {
        this.mailfrom = mailfrom;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public Integer getCaching() {
        return caching;
    }

    public void setCaching(Integer caching) {
        this.caching = caching;
    }

    public Integer getCachetime() {
        return cachetime;
    }

    public void setCachetime(Integer cachetime) {
        this.cachetime = cachetime;
    }

    public String getMetaDesc() {
        return MetaDesc;
    }

    public void setMetaDesc(String metaDesc) {
        MetaDesc = metaDesc;
    }

    public String getMetaKeys() {
        return MetaKeys;
    }

    public void setMetaKeys(String metaKeys) {
        MetaKeys = metaKeys;
    }

    public String getMetaTitle() {
        return MetaTitle;
    }

    public void setMetaTitle(String metaTitle) {
        MetaTitle = metaTitle;
    }

    public String getRobots() {
        return robots;
    }

    public void setRobots(String robots) {
        this.robots = robots;
    }

    public Integer getFeed_limit() {
        return feed_limit;
    }

    public void setFeed_limit(Integer feed_limit) {
        this.feed_limit = feed_limit;
    }

    public Integer getLifetime() {
        return lifetime;
    }

    public void setLifetime(Integer lifetime) {
        this.lifetime = lifetime;
    }

    public String getSession_handler() {
        return session_handler;
    }

    public void setSession_handler(String session_handler) {
        this.session_handler = session_handler;
    }

    public String getMetaRights() {
        return MetaRights;
    }

    public void setMetaRights(String metaRights) {
        MetaRights = metaRights;
    }

    public Integer getSitename_pagetitles() {
        return sitename_pagetitles;
    }

    public void setSitename_pagetitles(Integer sitename_pagetitles) {
        this.sitename_pagetitles = sitename_pagetitles;
    }

    public Integer getForce_ssl() {
        return force_ssl;
    }

    public void setForce_ssl(Integer force_ssl) {
        this.force_ssl = force_ssl;
    }

    public String getFeed_email() {
        return feed_email;
    }

    public void setFeed_email(String feed_email) {
        this.feed_email = feed_email;
    }

    public String getCookie_domain() {
        return cookie_domain;
    }

    public void setCookie_domain(String cookie_domain) {
        this.cookie_domain = cookie_domain;
    }

    public String getCookie_path() {
        return cookie_path;
    }

    public void setCookie_path(String cookie_path) {
        this.cookie_path = cookie_path;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit
        // is never set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Entity's state goes first so the Parcel constructor's super(in) finds it at the start;
        // flags is passed only to the base class.
        super.writeToParcel(dest, flags);
        // writeValue records a type tag before each Integer, which lets a null field be written
        // and read back; writeInt would unbox and throw NullPointerException on a null.
        dest.writeValue(this.offline);
        // writeString accepts null and marks it so that readString returns null.
        dest.writeString(this.offline_message);
        dest.writeValue(this.display_offline_message);
        dest.writeString(this.offline_image);
        dest.writeString(this.sitename);
        dest.writeValue(this.list_limit);
        dest.writeValue(this.access);
        dest.writeValue(this.debug);
        dest.writeValue(this.debug_lang);
        dest.writeString(this.dbtype);
        dest.writeString(this.host);
        dest.writeString(this.user);
        dest.writeString(this.password);
        dest.writeString(this.db);
        dest.writeString(this.db_prefix);
        dest.writeString(this.error_reporting);
        dest.writeString(this.mailfrom);
        dest.writeString(this.fromname);
        dest.writeValue(this.caching);
        dest.writeValue(this.cachetime);
        dest.writeString(this.MetaDesc);
        dest.writeString(this.MetaKeys);
        dest.writeString(this.MetaTitle);
        dest.writeString(this.MetaAuthor);
        dest.writeString(this.MetaVersion);
        dest.writeString(this.robots);
        dest.writeValue(this.sef);
        dest.writeValue(this.sef_rewrite);
        dest.writeValue(this.sef_suffix);
        dest.writeValue(this.unicodeslugs);
        dest.writeValue(this.feed_limit);
        dest.writeValue(this.lifetime);
        dest.writeString(this.session_handler);
        dest.writeString(this.MetaRights);
        dest.writeValue(this.sitename_pagetitles);
        dest.writeValue(this.force_ssl);
        dest.writeString(this.feed_email);
        dest.writeString(this.cookie_domain);
        dest.writeString(this.cookie_path);
    }
}
