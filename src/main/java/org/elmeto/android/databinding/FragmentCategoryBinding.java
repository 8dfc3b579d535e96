/*
 * Binds the category edit layout to a Category model and eight option lists, keeping both in step
 * in each direction. Setters store a value, set its bit in a shared dirty mask and request a
 * rebind; executeBindings later snapshots and clears that mask and pushes only the affected model
 * properties and option lists into the views. On the first pass, or after invalidateAll, it also
 * attaches change listeners to every view. Those listeners copy edited values back into the
 * current Category, or feed the views' option lists back through the setters. The static inflate
 * and bind methods create instances, and bind checks the root view's tag first.
 */
package org.elmeto.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.ImageElement;
import org.cyrazo.android.framework.view.element.MultiSelectElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.TextButtonElement;
import org.cyrazo.android.framework.view.element.TextElement;

/**
 * The dirty bits are: 0x1 status options, 0x4 language options, 0x8 access options, 0x10 the
 * Category, 0x20 parent category options, 0x40 tag options, 0x80 robots options, and 0x100 a full
 * rebind requested through invalidateAll.
 */
public class FragmentCategoryBinding extends ViewDataBinding {
  /**
   * Null because the layout includes no other binding layouts, so mapBindings has no included
   * layouts to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Null because no views are located by id alone; each bound view is found by its binding tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor
   * calls invalidateAll. It is read and written only inside synchronized(this), because setters
   * may run on another thread while executeBindings reads the mask.
   */
  private long mDirtyFlags = -1L;
/**
 * Each public view below is taken from a fixed slot of the mapBindings result, and its tag is
 * replaced by its property name. Callers can reach the views directly through these fields.
 */
@NonNull
  public final SelectElement access;
@NonNull
  public final EditTextElement alias;
@NonNull
  public final EditTextElement author;
@NonNull
  public final EditTextElement description;
@NonNull
  public final TextElement id;
@NonNull
  public final ImageElement introImage;
@NonNull
  public final TextButtonElement joomlaUser;
@NonNull
  public final SelectElement language;
  /**
   * Slot 0 of the mapped bindings is the layout root; it is kept private and only tagged.
   */
  @NonNull
  private final RelativeLayout rootLayout;
@NonNull
  public final EditTextElement metadescription;
@NonNull
  public final EditTextElement metakeywords;
@NonNull
  public final SelectElement parentId;
@NonNull
  public final SelectElement robots;
@NonNull
  public final SelectElement state;
@NonNull
  public final MultiSelectElement tags;
@NonNull
  public final EditTextElement title;
  /**
   * Each option list is handed to one select view in executeBindings together with the matching
   * Category property. A null list is passed to the view unchanged.
   */
  @Nullable
  private ArrayList<SelectOption> mStatusCategoryEdit;
  @Nullable
  private ArrayList<SelectOption> mIntroImageCategoryEdit;
  @Nullable
  private ArrayList<SelectOption> mLanguageCategoryEdit;
  @Nullable
  private ArrayList<SelectOption> mAccessCategoryEdit;
  /**
   * The model shown in the views and written to by the inverse listeners. While it is null, every
   * model-derived value is bound as null and view edits are not stored anywhere.
   */
  @Nullable
  private Category mCategoryEdit;
  @Nullable
  private ArrayList<SelectOption> mCategoriesCategoryEdit;
  @Nullable
  private ArrayList<SelectOption> mTagsCategoryEdit;
  @Nullable
  private ArrayList<SelectOption> mRobotCategoryEdit;

  /**
   * The 0 passed to super means no observable model fields are tracked, which matches
   * onFieldChange always returning false. mapBindings fills 16 slots from the tagged views of
   * root, and each cast below depends on the layout placing that view type at that index.
   */
  public FragmentCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
    this.access = (SelectElement) bindings[5];
    this.access.setTag("access");
    this.alias = (EditTextElement) bindings[3];
    this.alias.setTag("alias");
    this.author = (EditTextElement) bindings[14];
    this.author.setTag("author");
    this.description = (EditTextElement) bindings[10];
    this.description.setTag("description");
    this.id = (TextElement) bindings[1];
    this.id.setTag("id");
    this.introImage = (ImageElement) bindings[11];
    this.introImage.setTag("introImage");
    this.joomlaUser = (TextButtonElement) bindings[9];
    this.joomlaUser.setTag("joomlaUser");
    this.language = (SelectElement) bindings[8];
    this.language.setTag("language");
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag("org.cyrazo.android.framework.rest.joomla.Category");
    this.metadescription = (EditTextElement) bindings[12];
    this.metadescription.setTag("metadescription");
    this.metakeywords = (EditTextElement) bindings[13];
    this.metakeywords.setTag("metakeywords");
    this.parentId = (SelectElement) bindings[4];
    this.parentId.setTag("parentId");
    this.robots = (SelectElement) bindings[15];
    this.robots.setTag("robots");
    this.state = (SelectElement) bindings[6];
    this.state.setTag("state");
    this.tags = (MultiSelectElement) bindings[7];
    this.tags.setTag("tags");
    this.title = (EditTextElement) bindings[2];
    this.title.setTag("title");
    // Links the root view to this instance so it can be found again from the view.
    setRootTag(root);
    // Sets only the full-rebind bit, so the first executeBindings binds every property and
    // attaches every listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The mask is assigned rather than OR-ed, because 0x100 is included in every test in
        // executeBindings. Any bits already pending therefore become redundant.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (75 == variableId) {
      setStatusCategoryEdit((ArrayList<SelectOption>) variable);
    }
    else if (42 == variableId) {
      setIntroImageCategoryEdit((ArrayList<SelectOption>) variable);
    }
    else if (46 == variableId) {
      setLanguageCategoryEdit((ArrayList<SelectOption>) variable);
    }
    else if (3 == variableId) {
      setAccessCategoryEdit((ArrayList<SelectOption>) variable);
    }
    else if (23 == variableId) {
      setCategoryEdit((Category) variable);
    }
    else if (20 == variableId) {
      setCategoriesCategoryEdit((ArrayList<SelectOption>) variable);
    }
    else if (82 == variableId) {
      setTagsCategoryEdit((ArrayList<SelectOption>) variable);
    }
    else if (63 == variableId) {
      setRobotCategoryEdit((ArrayList<SelectOption>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The pattern every observable setter follows: store the value, OR in its own bit under the
   * lock, notify listeners of this binding with the matching id, then schedule executeBindings.
   * Setting the bit before the rebind request ensures the coming pass sees the change.
   */
  public void setStatusCategoryEdit(@Nullable ArrayList<SelectOption> StatusCategoryEdit) {
    this.mStatusCategoryEdit = StatusCategoryEdit;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(75);
    super.requestRebind();
  }
  @Nullable
  public ArrayList<SelectOption> getStatusCategoryEdit() {
    return mStatusCategoryEdit;
  }

  /**
   * Stores the list only.
   */
  public void setIntroImageCategoryEdit(@Nullable ArrayList<SelectOption> IntroImageCategoryEdit) {
    this.mIntroImageCategoryEdit = IntroImageCategoryEdit;
  }
  @Nullable
  public ArrayList<SelectOption> getIntroImageCategoryEdit() {
    return mIntroImageCategoryEdit;
  }

  public void setLanguageCategoryEdit(@Nullable ArrayList<SelectOption> LanguageCategoryEdit) {
    this.mLanguageCategoryEdit = LanguageCategoryEdit;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  @Nullable
  public ArrayList<SelectOption> getLanguageCategoryEdit() {
    return mLanguageCategoryEdit;
  }

  public void setAccessCategoryEdit(@Nullable ArrayList<SelectOption> AccessCategoryEdit) {
    this.mAccessCategoryEdit = AccessCategoryEdit;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Nullable
  public ArrayList<SelectOption> getAccessCategoryEdit() {
    return mAccessCategoryEdit;
  }

  /**
   * A new Category sets 0x10, which appears in every property mask, so all model-derived views are
   * refreshed together.
   */
  public void setCategoryEdit(@Nullable Category CategoryEdit) {
    this.mCategoryEdit = CategoryEdit;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }
  @Nullable
  public Category getCategoryEdit() {
    return mCategoryEdit;
  }

  public void setCategoriesCategoryEdit(@Nullable ArrayList<SelectOption> CategoriesCategoryEdit) {
    this.mCategoriesCategoryEdit = CategoriesCategoryEdit;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  @Nullable
  public ArrayList<SelectOption> getCategoriesCategoryEdit() {
    return mCategoriesCategoryEdit;
  }

  public void setTagsCategoryEdit(@Nullable ArrayList<SelectOption> TagsCategoryEdit) {
    this.mTagsCategoryEdit = TagsCategoryEdit;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }
  @Nullable
  public ArrayList<SelectOption> getTagsCategoryEdit() {
    return mTagsCategoryEdit;
  }

  public void setRobotCategoryEdit(@Nullable ArrayList<SelectOption> RobotCategoryEdit) {
    this.mRobotCategoryEdit = RobotCategoryEdit;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }
  @Nullable
  public ArrayList<SelectOption> getRobotCategoryEdit() {
    return mRobotCategoryEdit;
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and zeroed in one synchronized step. Bits set by a setter while this pass
    // runs therefore survive for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every value starts as null and stays null when the Category is null, so the views are then
    // cleared rather than left showing an old model.
    java.lang.String tagsMetadescriptionCategoryEdit = null;
    java.lang.String tagsAliasCategoryEdit = null;
    java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> StatusCategoryEdit = mStatusCategoryEdit;
    java.util.ArrayList<java.lang.Integer> tagsTagsCategoryEdit = null;
    java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> LanguageCategoryEdit = mLanguageCategoryEdit;
    java.lang.String tagsUserCategoryEdit = null;
    java.lang.String tagsAuthorCategoryEdit = null;
    java.lang.String tagsMetakeywordsCategoryEdit = null;
    java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> AccessCategoryEdit = mAccessCategoryEdit;
    Category CategoryEdit = mCategoryEdit;
    java.lang.Integer tagsAccessCategoryEdit = null;
    java.lang.String tagsDescriptionCategoryEdit = null;
    java.lang.String tagsTitleCategoryEdit = null;
    java.lang.Integer tagsStateCategoryEdit = null;
    java.lang.String tagsRobotsCategoryEdit = null;
    java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> CategoriesCategoryEdit = mCategoriesCategoryEdit;
    java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> TagsCategoryEdit = mTagsCategoryEdit;
    java.lang.Integer categoryEditId = null;
    java.lang.String CategoryEditIdToString = null;
    java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> RobotCategoryEdit = mRobotCategoryEdit;
    java.lang.String tagsLanguageCategoryEdit = null;
    java.lang.Integer tagsParentIdCategoryEdit = null;
    java.lang.String tagsIntroImageCategoryEdit = null;

    // 0x1fd is the OR of every bit the setters and invalidateAll can set. Model properties are
    // read only when at least one of them is dirty.
    if ((dirtyFlags & 0x1fdL) != 0) {

        // 0x150 is full rebind, tag options or Category. The tags are reread when their option
        // list changes as well, because setOptionsInt below needs both values together.
        if ((dirtyFlags & 0x150L) != 0) {

                if (CategoryEdit != null) {
                    // read Category.tags
                    tagsTagsCategoryEdit = CategoryEdit.getTags();
                }
        }
        // Plain text and image properties depend only on the Category or a full rebind (0x110),
        // never on an option list.
        if ((dirtyFlags & 0x110L) != 0) {

                if (CategoryEdit != null) {
                    // read Category.metakeywords
                    tagsMetakeywordsCategoryEdit = CategoryEdit.getMetakeywords();
                    // read Category.author
                    tagsAuthorCategoryEdit = CategoryEdit.getAuthor();
                    // read Category.metadescription
                    tagsMetadescriptionCategoryEdit = CategoryEdit.getMetadescription();
                    // read Category.alias
                    tagsAliasCategoryEdit = CategoryEdit.getAlias();
                    // read Category.user
                    tagsUserCategoryEdit = CategoryEdit.getUser();
                    // read Category.description
                    tagsDescriptionCategoryEdit = CategoryEdit.getDescription();
                    // read Category.title
                    tagsTitleCategoryEdit = CategoryEdit.getTitle();
                    // read Category.id
                    categoryEditId = CategoryEdit.getId();
                    // read Category.introImage
                    tagsIntroImageCategoryEdit = CategoryEdit.getIntroImage();
                }
                // The id view takes text, so the Integer id is converted, and a null id stays
                // null. For example, an id of 12 is bound as "12".
                if (categoryEditId != null) {
                    // read Category.id.toString()
                    CategoryEditIdToString = categoryEditId.toString();
                }
        }
        // Each select view below follows the same rule: its mask is full rebind plus Category plus
        // its own option-list bit. For robots that is 0x100|0x10|0x80 = 0x190.
        if ((dirtyFlags & 0x190L) != 0) {

                if (CategoryEdit != null) {
                    // read Category.robots
                    tagsRobotsCategoryEdit = CategoryEdit.getRobots();
                }
        }
        // For example, setLanguageCategoryEdit alone leaves 0x4 in the mask. 0x4 & 0x114 is
        // nonzero, so language is reread and rebound, while 0x4 & 0x110 is zero, so the text
        // fields are left untouched.
        if ((dirtyFlags & 0x114L) != 0) {

                if (CategoryEdit != null) {
                    // read Category.language
                    tagsLanguageCategoryEdit = CategoryEdit.getLanguage();
                }
        }
        if ((dirtyFlags & 0x130L) != 0) {

                if (CategoryEdit != null) {
                    // read Category.parentId
                    tagsParentIdCategoryEdit = CategoryEdit.getParentId();
                }
        }
        if ((dirtyFlags & 0x118L) != 0) {

                if (CategoryEdit != null) {
                    // read Category.access
                    tagsAccessCategoryEdit = CategoryEdit.getAccess();
                }
        }
        // State pairs with the status option list, bit 0x1, giving the mask 0x111.
        if ((dirtyFlags & 0x111L) != 0) {

                if (CategoryEdit != null) {
                    // read Category.state
                    tagsStateCategoryEdit = CategoryEdit.getState();
                }
        }
    }

    // Listeners are attached only on a full rebind. Later passes triggered by a single setter do
    // not attach them again.
    if (((dirtyFlags & 0x100L) != 0)) {
        // Select views get two listeners: one for their option list, which flows back to a setter,
        // and one for the selected value, which flows back to the Category.
        SelectElement.setOptionsListener(this.access, accessoptionsAttrChanged);
        SelectElement.setSelectedIntegerListener(this.access, accessselectedAttrChanged);
        EditTextElement.setTextListener(this.alias, aliastextAttrChanged);
        EditTextElement.setTextListener(this.author, authortextAttrChanged);
        EditTextElement.setTextListener(this.description, descriptiontextAttrChanged);
        ImageElement.setImageListener(this.introImage, introImageimageAttrChanged);
        // This text button stores its value through a selected string, so its listener writes to
        // Category.setUser.
        TextButtonElement.setListener(this.joomlaUser, joomlaUsertextAttrChanged);
        SelectElement.setOptionsListener(this.language, languageoptionsAttrChanged);
        SelectElement.setSelectedIntegerListener(this.language, languageselectedAttrChanged);
        EditTextElement.setTextListener(this.metadescription, metadescriptiontextAttrChanged);
        EditTextElement.setTextListener(this.metakeywords, metakeywordstextAttrChanged);
        SelectElement.setOptionsListener(this.parentId, parentIdoptionsAttrChanged);
        SelectElement.setSelectedIntegerListener(this.parentId, parentIdselectedAttrChanged);
        SelectElement.setOptionsListener(this.robots, robotsoptionsAttrChanged);
        SelectElement.setSelectedIntegerListener(this.robots, robotsselectedAttrChanged);
        SelectElement.setOptionsListener(this.state, stateoptionsAttrChanged);
        SelectElement.setSelectedIntegerListener(this.state, stateselectedAttrChanged);
        MultiSelectElement.setCheckedIntListener(this.tags, tagscheckedAttrChanged);
        MultiSelectElement.setOptionsListener(this.tags, tagsoptionsAttrChanged);
        EditTextElement.setTextListener(this.title, titletextAttrChanged);
    }
    if ((dirtyFlags & 0x118L) != 0) {
        // Access, parent id and state use Integer selections, bound through setIntOptions.
        // Language and robots use string selections, bound through setStringOptions.
        SelectElement.setIntOptions(this.access, tagsAccessCategoryEdit, AccessCategoryEdit);
    }
    if ((dirtyFlags & 0x110L) != 0) {
        EditTextElement.setText(this.alias, tagsAliasCategoryEdit);
        EditTextElement.setText(this.author, tagsAuthorCategoryEdit);
        EditTextElement.setText(this.description, tagsDescriptionCategoryEdit);
        // The id view is display only, so no inverse listener is attached to it in the block
        // above.
        org.cyrazo.android.framework.view.element.TextElement.setText(this.id, CategoryEditIdToString);
        ImageElement.setImage(this.introImage, tagsIntroImageCategoryEdit);
        TextButtonElement.setSelectedString(this.joomlaUser, tagsUserCategoryEdit);
        EditTextElement.setText(this.metadescription, tagsMetadescriptionCategoryEdit);
        EditTextElement.setText(this.metakeywords, tagsMetakeywordsCategoryEdit);
        EditTextElement.setText(this.title, tagsTitleCategoryEdit);
    }
    if ((dirtyFlags & 0x114L) != 0) {
        SelectElement.setStringOptions(this.language, tagsLanguageCategoryEdit, LanguageCategoryEdit);
    }
    if ((dirtyFlags & 0x130L) != 0) {
        SelectElement.setIntOptions(this.parentId, tagsParentIdCategoryEdit, CategoriesCategoryEdit);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        SelectElement.setStringOptions(this.robots, tagsRobotsCategoryEdit, RobotCategoryEdit);
    }
    if ((dirtyFlags & 0x111L) != 0) {
        SelectElement.setIntOptions(this.state, tagsStateCategoryEdit, StatusCategoryEdit);
    }
    if ((dirtyFlags & 0x150L) != 0) {
        // The tags view takes a list of checked Integer values together with the available
        // options.
        MultiSelectElement.setOptionsInt(this.tags, tagsTagsCategoryEdit, TagsCategoryEdit);
    }
  }

  // inverse binding event handlers
private InverseBindingListener tagscheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // The checked tag ids arrive as a list of Integer and replace the whole tags list on the
        // model.
        java.util.ArrayList<java.lang.Integer> callbackArg0 = MultiSelectElement.getChecked(tags);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        // The Category is read from the field at event time, so edits go to whichever model is
        // currently bound. With no model bound the edit is dropped.
        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setTags(callbackArg0);
        }
    }
};
private InverseBindingListener robotsoptionsAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg0 = SelectElement.getOptions(robots);
        // RobotCategoryEdit
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> RobotCategoryEdit = mRobotCategoryEdit;

        // Going through the setter, not the field, sets 0x80 and requests a rebind, so robots is
        // rebound against the new list.
        setRobotCategoryEdit(callbackArg0);
    }
};
private InverseBindingListener aliastextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.String callbackArg0 = EditTextElement.getText(alias);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setAlias(callbackArg0);
        }
    }
};
private InverseBindingListener metakeywordstextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.String callbackArg0 = EditTextElement.getText(metakeywords);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setMetakeywords(callbackArg0);
        }
    }
};
private InverseBindingListener tagsoptionsAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg0 = MultiSelectElement.getOptions(tags);
        // tagsCategoryEdit
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> TagsCategoryEdit = mTagsCategoryEdit;

        // Sets 0x40, so the next pass rebinds the tags view with its checked values and the new
        // options.
        setTagsCategoryEdit(callbackArg0);
    }
};
private InverseBindingListener languageselectedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Language selections are read back as strings, matching the string options it was bound
        // with.
        java.lang.String callbackArg0 = SelectElement.getSelectedString(language);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setLanguage(callbackArg0);
        }
    }
};
private InverseBindingListener metadescriptiontextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.String callbackArg0 = EditTextElement.getText(metadescription);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setMetadescription(callbackArg0);
        }
    }
};
private InverseBindingListener accessoptionsAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg0 = SelectElement.getOptions(access);
        // accessCategoryEdit
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> AccessCategoryEdit = mAccessCategoryEdit;

        setAccessCategoryEdit(callbackArg0);
    }
};
private InverseBindingListener introImageimageAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // The image is read back as a string, the same type ImageElement.setImage received.
        java.lang.String callbackArg0 = ImageElement.getImage(introImage);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setIntroImage(callbackArg0);
        }
    }
};
private InverseBindingListener stateoptionsAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg0 = SelectElement.getOptions(state);
        // StatusCategoryEdit
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> StatusCategoryEdit = mStatusCategoryEdit;

        // Status options flow back through setStatusCategoryEdit, which sets bit 0x1 and so
        // rebinds the state view.
        setStatusCategoryEdit(callbackArg0);
    }
};
private InverseBindingListener titletextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.String callbackArg0 = EditTextElement.getText(title);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setTitle(callbackArg0);
        }
    }
};
private InverseBindingListener descriptiontextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.String callbackArg0 = EditTextElement.getText(description);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setDescription(callbackArg0);
        }
    }
};
private InverseBindingListener parentIdoptionsAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg0 = SelectElement.getOptions(parentId);
        // categoriesCategoryEdit
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> CategoriesCategoryEdit = mCategoriesCategoryEdit;

        setCategoriesCategoryEdit(callbackArg0);
    }
};
private InverseBindingListener authortextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.String callbackArg0 = EditTextElement.getText(author);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setAuthor(callbackArg0);
        }
    }
};
private InverseBindingListener languageoptionsAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg0 = SelectElement.getOptions(language);
        // languageCategoryEdit
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> LanguageCategoryEdit = mLanguageCategoryEdit;

        setLanguageCategoryEdit(callbackArg0);
    }
};
private InverseBindingListener joomlaUsertextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Reads the text button's selected string, the value bound from Category.getUser.
        java.lang.String callbackArg0 = TextButtonElement.getSelectedString(joomlaUser);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setUser(callbackArg0);
        }
    }
};
  private InverseBindingListener robotsselectedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.String callbackArg0 = SelectElement.getSelectedString(robots);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setRobots(callbackArg0);
        }
    }
  };
  private InverseBindingListener stateselectedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // State, parent id and access are read back as Integer and may be null when the view
        // reports no selection. The value is passed to the model unchanged.
        java.lang.Integer callbackArg0 = SelectElement.getSelectedInt(state);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setState(callbackArg0);
        }
    }
  };
  private InverseBindingListener parentIdselectedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.Integer callbackArg0 = SelectElement.getSelectedInt(parentId);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setParentId(callbackArg0);
        }
    }
  };
  private InverseBindingListener accessselectedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        java.lang.Integer callbackArg0 = SelectElement.getSelectedInt(access);
        // categoryEdit != null
        boolean categoryEditJavaLangObjectNull = false;
        // categoryEdit
        Category CategoryEdit = mCategoryEdit;

        categoryEditJavaLangObjectNull = (CategoryEdit) != (null);
        if (categoryEditJavaLangObjectNull) {
            CategoryEdit.setAccess(callbackArg0);
        }
    }
  };

  static {
    // Both tables stay null because this layout has no includes and no views bound by id alone.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflation goes through DataBindingUtil, which builds this binding for the new views and can
    // attach them to root when attachToRoot is true.
    return (FragmentCategoryBinding)DataBindingUtil.<FragmentCategoryBinding>inflate(inflater, R.layout.fragment_category, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the views are never attached, then binds the new root view.
    return bind(inflater.inflate(R.layout.fragment_category, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      // Accepts only a root view carrying the layout's binding tag. Any other view, including one
      // with no tag, fails with a RuntimeException before any casting in the constructor.
      if (!"layout/fragment_category_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new FragmentCategoryBinding(bindingComponent, view);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
