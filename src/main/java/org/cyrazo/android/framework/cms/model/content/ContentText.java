/*
 * Defines a text block belonging to a post, stored as a row of the ORMLite "text" table and passed
 * between Android components as a Parcel. The base Content class receives the type tag and
 * alignment. This class adds the text, its position index, the generated row id and the owning
 * post. It supplies a ContentTextView for display and reports that it has no settings view.
 */
package org.cyrazo.android.framework.cms.model.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.view.content.ContentTextView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.settings.SettingsView;

/**
 * ORMLite maps each annotated field to a column of the "text" table.
 */
@DatabaseTable(tableName = "text")
public class ContentText extends Content {

    @DatabaseField
    String text;
    /**
     * Each row must reference a post, and ORMLite stores only the post's id in this column. The
     * transient keyword keeps the post out of Java serialization, and writeToParcel does not write
     * it either, so an unparcelled copy has a null article.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    transient Post article;
    /**
     * Stays null until ORMLite assigns an id when the row is first inserted.
     */
    @DatabaseField(generatedId = true)
    Integer table_id;
    @DatabaseField
    Integer index;

    /**
     * The no-argument constructor is the one ORMLite uses to build rows; text created this way is
     * left-aligned.
     */
    public ContentText()
    {
        super(Content.CONTENT_TEXT, "left");
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ContentText(String align)  {
        super(Content.CONTENT_TEXT, align);
    }

    public ContentText(String align, String text) {
        super(Content.CONTENT_TEXT, align);
        this.text = text;
    }

    /**
     * The copy shares the same Post object but gets new String instances for the alignment and the
     * text. A null field in the source simply stays null here, because every field of this class
     * starts out null.
     */
    public ContentText(ContentText t) {
        super(Content.CONTENT_TEXT, new String(t.getAlign()));
        if(t.table_id != null) {
            table_id = t.table_id;
        }
        if(t.index != null) {
            index = t.index;
        }
        if(t.article != null) {
            article = t.article;
        }
        if(t.text != null) {
            text = new String(t.text);
        }
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public Post getArticle() {
        return article;
    }

    @Override
    public void setArticle(Post article) {
        this.article = article;
    }

    @Override
    public ContentView getContentView(Context context) {
        return new ContentTextView(context, this);
    }

    @Override
    public boolean hasSettingsView() {
        return false;
    }

    @Override
    public boolean needDownloadOnChangeSettings() {
        return false;
    }

    @Override
    public SettingsView getContentSettingsView(Context context) {
        return null;
    }


    /**
     * The base fields are written first, then id, index and text. The Parcel constructor must read
     * them back in exactly this order. writeValue is used for the boxed Integers so that a null
     * survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeValue(table_id);
        dest.writeValue(index);
        dest.writeString(text);
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them; article is not in the
     * parcel.
     */
    public ContentText(Parcel in) {
        super(in);
        table_id = (Integer)in.readValue(Integer.class.getClassLoader());
        index = (Integer)in.readValue(Integer.class.getClassLoader());
        text = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ContentText> CREATOR = new Parcelable.Creator<ContentText>() {
        @Override
        public ContentText createFromParcel(Parcel in) {
            return new ContentText(in);
        }

        @Override
        public ContentText[] newArray(int size) {
            return new ContentText[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The string ends with a newline, so a list of these prints one item per line.
     */
    @Override
    public String toString() {
        return "ContentText{" +
                "table_id=" + table_id +
                ", index=" + index +
                ", article=" + article +
                ", text='" + text + '\'' +
                "}\n";
    }
}
