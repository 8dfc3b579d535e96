/*
 * Holds one tag record with its ids, titles, publishing state, access, a five-flag permission
 * string and SEO metadata. A tag can be built from fields, copied, blanked with setEmpty, or sent
 * through an Android Parcel. The robots and author values are parsed out of a metadata JSON string
 * when the field constructor runs, and getMetadata rebuilds JSON from those two fields instead of
 * returning the stored string. Tag paths come from following parentId through the inherited parent
 * list, whose items are cast to JTag.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.Entity;

public class JTag extends Entity implements Parcelable {

    String date = "";
    String section = "";
    Integer id;
    String title;
    String alias ;
    Integer level;
    Integer parentId;
    String description;
    String permission;
    /**
     * userid starts at 0, but access and state stay null until a constructor or setter assigns
     * them.
     */
    Integer userid = 0;
    Integer access ;
    Integer state  ;
    String metadescription =  "";
    String metakeywords = "";
    String metadata = "";
    String robots = "";
    String author = "";
    String user;
    String language;
    /**
     * Every new instance starts with this placeholder image address, and the copy constructor does
     * not carry introImage over, so copies keep it.
     */
    String introImage = "http://images.example/wp-content/uploads/2012/06/LoremIpsum2.jpg";
    String titlePath = "";



    /**
     * A bare tag is published (state 1), has access 1 and has all five permission flags on; id,
     * title, parentId, level and the other boxed or text fields stay null.
     */
    public JTag() {
        this.access = 1;
        this.state = 1;
        this.permission = "11111";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one must go
     * in the same position in the other. readValue keeps null Integers as null.
     */
    protected JTag(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        alias = in.readString();
        date = in.readString();
        section = in.readString();
        level = (Integer) in.readValue(Integer.class.getClassLoader());
        state = (Integer) in.readValue(Integer.class.getClassLoader());
        access = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
        permission = in.readString();
        language = in.readString();
        user = in.readString();
        userid = (Integer) in.readValue(Integer.class.getClassLoader());
        metadescription = in.readString();
        metakeywords = in.readString();
        metadata = in.readString();
        robots = in.readString();
        author = in.readString();
        introImage = in.readString();
        titlePath = in.readString();
    }

    /**
     * The category argument fills section and articlestate fills state, and the raw metadata
     * string is kept as given before robots and author are pulled from it.
     */
    public JTag(Integer id, String title, String alias, String category, String date, Integer articlestate,
                Integer access, Integer parentId, Integer level,  String description, String permission,
                String language, Integer userid, String user, String metadescription,  String metakeywords, String metadata) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.alias = alias;
        this.section = category;
        this.date = date;
        this.state = articlestate;
        this.access = access;
        this.level = level;
        this.description = description;
        this.permission = permission;
        this.language = language;
        this.user = user;
        this.userid = userid;
        this.metadescription = metadescription;
        this.metakeywords = metakeywords;
        this.metadata = metadata;
        // Parse failures and missing keys are swallowed. For example, metadata
        // {"robots":"noindex"} sets robots, then getString throws on the absent author, which
        // leaves author as the empty string. Null or non-JSON metadata leaves both fields at their
        // defaults.
        try {
            JSONObject obj = new JSONObject(metadata);
            setRobots(obj.getString("robots"));
            setAuthor((obj.getString("author")));

        }catch (Exception e){

        }

    }

    /**
     * Unboxes and re-wraps each value. A null id, parentId, level, state, access or userid, or a
     * null title, alias, date, section, description, robots or author, throws
     * NullPointerException. Only permission, language and user are null-checked.
     */
    public JTag(JTag obj){
        setId(obj.getId().intValue());
        setParentId(obj.getParentId().intValue());
        setTitle(new String(obj.getTitle()));
        setAlias(new String(obj.getAlias()));
        setDate(new String(obj.getDate()));
        setSez(new String(obj.getSez()));
        setLevel(obj.getLevel().intValue());
        setState(Integer.valueOf(obj.getState().intValue()));
        setAccess(Integer.valueOf(obj.getAccess().intValue()));
        setDescription(new String ((obj.getDescription())));
        if(obj.getPermission() != null) {
            setPermission(new String(obj.getPermission()));
        }
        if(obj.getLanguage() != null) {
            setLanguage(new String(obj.getLanguage()));
        }
        if(obj.getUser() != null) {
            setUser(new String(obj.getUser()));
        }
        setUserid(obj.getUserid().intValue());
        // getMetadata returns JSON rebuilt from robots and author, so the copy's metadata field
        // holds that JSON rather than the source's stored string.
        setMetadata(new String(obj.getMetadata()));
        setMetakeywords(new String(obj.getMetakeywords()));
        setMetadescription(new String(obj.getMetadescription()));
        setAuthor(new String(obj.getAuthor()));
        setRobots(new String(obj.getRobots()));
    }


    public String getIntroImage() {
        return introImage;
    }

    public void setIntroImage(String introImage) {
        this.introImage = introImage;
    }

    /**
     * Resets the fields of a new, published, top-level entry with parentId 1. Date, section,
     * permission, userid, introImage and titlePath keep whatever they held.
     */
    public void setEmpty()
    {
        id = 0;
        parentId = 1;
        title = "";
        alias = "";
        level = 0;
        access = 1;
        state = 1;// published
        description = "";
        language = "en";//default
        user = "admin";
        metadescription =  "";
        metakeywords =  "";
        metadata = "";
        robots = "";
        author = "";

    }

    //drawable for the publishing state
    public int getStateDrawable(){

        int res;

        // The switch unboxes state, so a null state throws NullPointerException. Any value other
        // than 0, -2 or 2 falls back to the published icon.
        switch (state) {
            case 1: res =  R.drawable.post_status_published; break;
            case 0: res = R.drawable.post_status_unpublished; break;
            case -2: res = R.drawable.post_status_trashed; break;
            case 2: res = R.drawable.post_status_archived; break;
            default:res = R.drawable.post_status_published; break;
        }

        return res;
    }


    //title prefixed by the titles of its ancestors, without the leading slash
    public String getTitlePath() {
        // getPath() is at least "/", so substring(1) always has a character to drop. For a tag
        // titled "C" with parent "B" whose parent is "A", the path is "/A/B/", giving "A/B/C".
        // The titlePath field is not read here.
        String res =  getPath()+title;
        res = res.substring(1);

        return res;
    }

    public void setTitlePath(String titlePath) {
        this.titlePath = titlePath;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getState() {
        return state;
    }

    /**
     * With the Integer overload further down, a literal such as setState(2) binds here, while a
     * null must go through setState(Integer).
     */
    public void setState(int articlestate) {
        this.state = articlestate;
    }

    public Integer getAccess() {
        return access;
    }

    /**
     * Same overload pairing as setState: an int literal binds here, and the Integer version
     * accepts null.
     */
    public void setAccess(int access) {
        this.access = access;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes the title field, exactly as setTitle does.
     */
    public void setCat(String title) {
        this.title = title;
    }

    public String getSez() {
        return section;
    }

    public void setSez(String section) {
        this.section = section;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Permission flags by position are 0 create, 1 delete, 2 edit, 3 edit state and 4 edit own,
     * and '1' means granted. So "10100" allows create and edit only. A null permission, or one
     * shorter than the checked position, throws.
     */
    public boolean isCreate(){
        return permission.charAt(0) == '1';
    }

    public boolean isDelete(){
        return permission.charAt(1) == '1';
    }

    public boolean isEdit(){
        return permission.charAt(2) == '1';
    }

    public boolean isEditState(){ return permission.charAt(3) == '1';}

    public boolean isEditOwn(){ return permission.charAt(4) == '1';}


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getMetadescription() {
        return metadescription;
    }

    public void setMetadescription(String metadescription) {
        this.metadescription = metadescription;
    }

    public String getMetakeywords() {
        return metakeywords;
    }

    public void setMetakeywords(String metakeywords) {
        this.metakeywords = metakeywords;
    }

    public String getMetadata() {
        // Ignores the stored metadata field. With robots "noindex" and author "" it returns
        // {"robots":"noindex","author":""}, and JSONObject.quote escapes quotes inside either
        // value.
        return "{\"robots\":"+JSONObject.quote(getRobots())+",\"author\":"+JSONObject.quote(getAuthor())+"}";
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }



    public String getRobots() {
        return robots;
    }

    public void setRobots(String robots) {
        this.robots = robots;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public Entity deepCopy() {
        // Delegates to the copy constructor, so its null rules apply and introImage and titlePath
        // revert to their field defaults.
        return new JTag(this);
    }

    /**
     * Returns "/" for a tag whose parent cannot be resolved, and "/A/B/"-style text otherwise.
     */
    public String getPath(){
        return getPathFromJTag(this);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(parentId);
        dest.writeString(title);
        dest.writeString(alias);
        dest.writeString(date);
        dest.writeString(section);
        dest.writeValue(level);
        dest.writeValue(state);
        dest.writeValue(access);
        dest.writeString(description);
        dest.writeString(permission);
        dest.writeString(language);
        dest.writeString(user);
        dest.writeValue(userid);
        dest.writeString(metadescription);
        dest.writeString(metakeywords);
        dest.writeString(metadata);
        dest.writeString(robots);
        dest.writeString(author);
        dest.writeString(introImage);
        dest.writeString(titlePath);
    }

    /**
     * Android uses this to rebuild JTag instances from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<JTag> CREATOR = new Creator<JTag>() {
        @Override
        public JTag createFromParcel(Parcel in) {
            return new JTag(in);
        }

        @Override
        public JTag[] newArray(int size) {
            return new JTag[size];
        }
    };

    public void setState(Integer state) {
        this.state = state;
    }

    public void setAccess(Integer access) {
        this.access = access;
    }

    /**
     * Walks up through the `parent` list and reads from the top: a tag under "B", which is under
     * "A", gives "/A/B/". Stops when parentId is null or no index is found, so the parentId chain
     * must not loop or the recursion never ends.
     */
    public String getPathFromJTag(JTag category){

        String res = "";
        // getIndexById is evaluated twice, and each call is a linear scan of parent.
        if(category.getParentId()!=null && getIndexById(category.getParentId())!=null){
            JTag parentJTag = (JTag) parent.get(getIndexById(category.getParentId()));
            res = getPathFromJTag(parentJTag) + parentJTag.getTitle() + "/";
        }
        if(res.equals("")) res = "/";
        return res;
    }

    /**
     * Returns the position of the first item in parent whose id equals parent_id. The scan returns
     * null as soon as it reaches an item with id 1, so id 1 never matches and items listed after
     * it are never found. An item with a null id throws, and a non-JTag item fails the cast.
     */
    public Integer getIndexById(Integer parent_id){
        for(int i=0;i<parent.size();i++){
            JTag item = (JTag) parent.get(i);
            if(item.getId().equals(1)) return null;
            if(item.getId().equals(parent_id)){
                return i;
            }
        }
        return null;
    }

}
