/*
 * Binds a tag-editing screen (one root layout holding 14 views) to a JTag object and five option
 * lists, in both directions. The setters store a value, set its bit in mDirtyFlags and request a
 * rebind. executeBindings then clears the flags and copies into each widget only the values whose
 * bits were set. The inverse listeners, attached on the first full bind, work the other way: they
 * copy widget edits back into the current JTag, or back into the matching option list field.
 * mDirtyFlags is shared by all of these paths and is read and written only under the binding's
 * monitor.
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
import org.cyrazo.android.framework.cms.model.cms.joomla.JTag;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.TextButtonElement;
import org.cyrazo.android.framework.view.element.TextElement;

public class FragmentTagBinding extends ViewDataBinding  {

    /**
     * Both are null: the layout has no included sub-layouts and no id-only views, so mapBindings
     * finds all 14 views through their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Each public widget is taken from the mapped view array in the constructor and kept for the
     * life of the binding. executeBindings pushes values into them; the listeners below read
     * values back out of them.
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
    public final TextButtonElement joomlaUser;
    @NonNull
    public final SelectElement language;
    /**
     * Root layout at index 0 of the mapped views. It gets a tag in the constructor but no bound
     * values.
     */
    @NonNull
    private final RelativeLayout mboundView0;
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
    public final EditTextElement title;
    // variables
    @Nullable
    private JTag mTagEdit;
    /**
     * Each option list has its own dirty bit: robot 0x2, parent 0x4, access 0x8, status 0x10 and
     * language 0x20. The edited JTag has 0x1. A list is only read during executeBindings, where it
     * is paired with the JTag's current selection for its select widget.
     */
    @Nullable
    private ArrayList<SelectOption> mRobotTagEdit;
    @Nullable
    private ArrayList<SelectOption> mAccessTagEdit;
    @Nullable
    private ArrayList<SelectOption> mLanguageTagEdit;
    @Nullable
    private ArrayList<SelectOption> mParentTagEdit;
    @Nullable
    private ArrayList<SelectOption> mStatusTagEdit;
    /**
     * Runs when the access widget reports its options changed. It stores the widget's list back
     * through setAccessTagEdit, so bit 0x8 is set and another rebind is requested.
     */
    private InverseBindingListener accessoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> accessOptions = SelectElement.getOptions(access);
            ArrayList<SelectOption> mViewModelErrorValidation = mAccessTagEdit;
            if (FragmentTagBinding.this != null) {
                FragmentTagBinding.this.setAccessTagEdit(accessOptions);
            }
        }
    };
    /**
     * Copies the access selection, read as an Integer, into the edited JTag. Nothing is written
     * when no JTag is set. JTag setters do not touch mDirtyFlags, so this write schedules no
     * rebind.
     */
    private InverseBindingListener accessselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer accessSelectedIntegerToBinding = SelectElement.getSelectedInt(access);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setAccess(accessSelectedIntegerToBinding);
            }
        }
    };
    /**
     * The text listeners follow one pattern: read the widget's current text, then write it to the
     * matching JTag property only if a JTag is bound.
     */
    private InverseBindingListener aliastextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String aliasTextToBinding = EditTextElement.getText(alias);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setAlias(aliasTextToBinding);
            }
        }
    };
    private InverseBindingListener authortextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String authorTextToBinding = EditTextElement.getText(author);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setAuthor(authorTextToBinding);
            }
        }
    };
    private InverseBindingListener descriptiontextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String descriptionTextToBinding = EditTextElement.getText(description);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setDescription(descriptionTextToBinding);
            }
        }
    };
    /**
     * The joomlaUser button reports its value as a selected string, which is stored as the JTag's
     * user.
     */
    private InverseBindingListener joomlaUsertextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String joomlaUserTextToBinding = TextButtonElement.getSelectedString(joomlaUser);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setUser(joomlaUserTextToBinding);
            }
        }
    };
    /**
     * Same round trip as the access options listener, but for the language list and dirty bit
     * 0x20.
     */
    private InverseBindingListener languageoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> languageOptions = SelectElement.getOptions(language);
            ArrayList<SelectOption> mViewModelErrorValidation = mLanguageTagEdit;
            if (FragmentTagBinding.this != null) {
                FragmentTagBinding.this.setLanguageTagEdit(languageOptions);
            }
        }
    };
    /**
     * The language and robots selections are read as strings; access, parentId and state are read
     * as Integers.
     */
    private InverseBindingListener languageselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String languageSelectedStringToBinding = SelectElement.getSelectedString(language);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setLanguage(languageSelectedStringToBinding);
            }
        }
    };
    private InverseBindingListener metadescriptiontextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String metadescriptionTextToBinding = EditTextElement.getText(metadescription);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setMetadescription(metadescriptionTextToBinding);
            }
        }
    };
    private InverseBindingListener metakeywordstextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String metakeywordsTextToBinding = EditTextElement.getText(metakeywords);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setMetakeywords(metakeywordsTextToBinding);
            }
        }
    };
    /**
     * The parent options go back through setParentTagEdit, which sets bit 0x4.
     */
    private InverseBindingListener parentIdoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> parentIdOptions = SelectElement.getOptions(parentId);
            ArrayList<SelectOption> mViewModelErrorValidation = mParentTagEdit;
            if (FragmentTagBinding.this != null) {
                FragmentTagBinding.this.setParentTagEdit(parentIdOptions);
            }
        }
    };
    private InverseBindingListener parentIdselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer parentIdSelectedIntegerToBinding = SelectElement.getSelectedInt(parentId);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setParentId(parentIdSelectedIntegerToBinding);
            }
        }
    };
    private InverseBindingListener robotsoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> robotsOptions = SelectElement.getOptions(robots);
            ArrayList<SelectOption> mViewModelErrorValidation = mRobotTagEdit;
            if (FragmentTagBinding.this != null) {
                FragmentTagBinding.this.setRobotTagEdit(robotsOptions);
            }
        }
    };
    private InverseBindingListener robotsselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String robotsSelectedStringToBinding = SelectElement.getSelectedString(robots);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setRobots(robotsSelectedStringToBinding);
            }
        }
    };
    /**
     * The state widget's options are stored as the status list (bit 0x10); its selection goes to
     * the JTag's state.
     */
    private InverseBindingListener stateoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> stateOptions = SelectElement.getOptions(state);
            ArrayList<SelectOption> mViewModelErrorValidation = mStatusTagEdit;
            if (FragmentTagBinding.this != null) {
                FragmentTagBinding.this.setStatusTagEdit(stateOptions);
            }
        }
    };
    private InverseBindingListener stateselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer stateSelectedIntegerToBinding = SelectElement.getSelectedInt(state);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setState(stateSelectedIntegerToBinding);
            }
        }
    };
    private InverseBindingListener titletextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String titleTextToBinding = EditTextElement.getText(title);
            JTag tagEditJTag = mTagEdit;
            if (tagEditJTag != null) {
                tagEditJTag.setTitle(titleTextToBinding);
            }
        }
    };
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * ends. invalidateAll in the constructor then replaces this with 0x40.
     */
    private long mDirtyFlags = -1L;

    /**
     * Must be given the root of the inflated fragment_tag layout; bind checks this before calling
     * it. The 0 passed to super means no observable fields are tracked, which is consistent with
     * onFieldChange always returning false.
     */
    public FragmentTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree and fills an array of 14 slots by binding index. The casts below
        // depend on each index holding the widget type named here, so layout changes and these
        // indices must match.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Each mapped view's tag is replaced with a plain name, which frees the tag after
        // mapBindings has used it.
        this.access = (SelectElement) bindings[5];
        this.access.setTag("access");
        this.alias = (EditTextElement) bindings[3];
        this.alias.setTag("alias");
        this.author = (EditTextElement) bindings[12];
        this.author.setTag("author");
        this.description = (EditTextElement) bindings[9];
        this.description.setTag("description");
        this.id = (TextElement) bindings[1];
        this.id.setTag("id");
        this.joomlaUser = (TextButtonElement) bindings[8];
        this.joomlaUser.setTag("joomlaUser");
        this.language = (SelectElement) bindings[7];
        this.language.setTag("language");
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag("org.cyrazo.android.framework.rest.joomla.JTags");
        this.metadescription = (EditTextElement) bindings[10];
        this.metadescription.setTag("metadescription");
        this.metakeywords = (EditTextElement) bindings[11];
        this.metakeywords.setTag("metakeywords");
        this.parentId = (SelectElement) bindings[4];
        this.parentId.setTag("parentId");
        this.robots = (SelectElement) bindings[13];
        this.robots.setTag("robots");
        this.state = (SelectElement) bindings[6];
        this.state.setTag("state");
        this.title = (EditTextElement) bindings[2];
        this.title.setTag("title");
        // Links the root view to this binding so the data binding library can find the binding
        // from the view.
        setRootTag(root);
        // Marks a full first bind and schedules it, so widgets are filled and listeners attached
        // before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, but nothing is lost. Each mask in executeBindings
                // (0x49, 0x41, 0x61, 0x45, 0x43, 0x51) includes 0x40, so every widget is rebound
                // and every listener attached.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll until executeBindings takes the flags and resets
        // them to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The numeric ids match the ones each setter passes to notifyPropertyChanged. An unknown
        // id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (80 == variableId) {
            setTagEdit((JTag) variable);
        }
        else if (66 == variableId) {
            setRobotTagEdit((ArrayList<SelectOption>) variable);
        }
        else if (59 == variableId) {
            setParentTagEdit((ArrayList<SelectOption>) variable);
        }
        else if (8 == variableId) {
            setAccessTagEdit((ArrayList<SelectOption>) variable);
        }
        else if (78 == variableId) {
            setStatusTagEdit((ArrayList<SelectOption>) variable);
        }
        else if (48 == variableId) {
            setLanguageTagEdit((ArrayList<SelectOption>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the JTag sets bit 0x1. Every mask includes 0x1, so all widgets are refreshed from
     * the new object; listeners are not attached again.
     */
    public void setTagEdit(@Nullable JTag TagEdit) {
        this.mTagEdit = TagEdit;
        synchronized(this) {
            // The OR under the monitor keeps bits set by other setters before the next
            // executeBindings. For example, 0x1 then 0x8 gives 0x9.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers under the same id that setVariable uses. Then a rebind is
        // requested; actual view updates wait for executeBindings.
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    @Nullable
    public JTag getTagEdit() {
        return mTagEdit;
    }
    /**
     * Only the robots widget uses this list, through bit 0x2.
     */
    public void setRobotTagEdit(@Nullable ArrayList<SelectOption> RobotTagEdit) {
        this.mRobotTagEdit = RobotTagEdit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getRobotTagEdit() {
        return mRobotTagEdit;
    }
    public void setParentTagEdit(@Nullable ArrayList<SelectOption> ParentTagEdit) {
        this.mParentTagEdit = ParentTagEdit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getParentTagEdit() {
        return mParentTagEdit;
    }
    public void setAccessTagEdit(@Nullable ArrayList<SelectOption> AccessTagEdit) {
        this.mAccessTagEdit = AccessTagEdit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getAccessTagEdit() {
        return mAccessTagEdit;
    }
    public void setStatusTagEdit(@Nullable ArrayList<SelectOption> StatusTagEdit) {
        this.mStatusTagEdit = StatusTagEdit;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getStatusTagEdit() {
        return mStatusTagEdit;
    }
    /**
     * Only the language widget uses this list, through bit 0x20.
     */
    public void setLanguageTagEdit(@Nullable ArrayList<SelectOption> LanguageTagEdit) {
        this.mLanguageTagEdit = LanguageTagEdit;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getLanguageTagEdit() {
        return mLanguageTagEdit;
    }

    /**
     * Widgets are updated only where their mask meets the snapshot of dirty bits. Example: after
     * only setLanguageTagEdit, the snapshot is 0x20. Then 0x20 & 0x61 is nonzero, so language gets
     * its current JTag value plus the new list. 0x20 & 0x49 is zero, so access is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step. A setter running during this bind
        // sets its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value defaults to null, so with no JTag bound the widgets below are passed null
        // instead of stale data.
        Integer tagEditId = null;
        Integer tagEditAccess = null;
        String tagEditAlias = null;
        String tagEditLanguage = null;
        String tagEditMetadescription = null;
        String tagEditMetakeywords = null;
        String tagEditUser = null;
        // Local copies keep the values fixed for the rest of this pass even if a setter replaces a
        // field meanwhile.
        JTag tagEdit = mTagEdit;
        ArrayList<SelectOption> robotTagEdit = mRobotTagEdit;
        Integer tagEditParentId = null;
        ArrayList<SelectOption> parentTagEdit = mParentTagEdit;
        ArrayList<SelectOption> accessTagEdit = mAccessTagEdit;
        Integer tagEditState = null;
        String tagEditDescription = null;
        String tagEditAuthor = null;
        ArrayList<SelectOption> statusTagEdit = mStatusTagEdit;
        String tagEditRobots = null;
        String tagEditTitle = null;
        ArrayList<SelectOption> languageTagEdit = mLanguageTagEdit;
        String tagEditIdInt = null;

        // 0x7f covers all seven flags. If none is set, no JTag getter is called.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Access needs both the JTag value (0x1) and its option list (0x8). So a change to
            // either reads the selection again; 0x40 covers the first bind.
            if (((dirtyFlags & 0x49L) != 0)) {
                    if (tagEdit != null) {
                        // read tagEdit.access
                        tagEditAccess = tagEdit.getAccess();
                    }
            }
            // These text values depend only on the JTag, so their mask is just 0x1 plus the
            // first-bind bit 0x40.
            if (((dirtyFlags & 0x41L) != 0)) {

                    if (tagEdit != null) {
                        // read tagEdit.alias
                        tagEditAlias = tagEdit.getAlias();
                        // read tagEdit.metadescription
                        tagEditMetadescription = tagEdit.getMetadescription();
                        // read tagEdit.metakeywords
                        tagEditMetakeywords = tagEdit.getMetakeywords();
                        // read tagEdit.user
                        tagEditUser = tagEdit.getUser();
                        // read tagEdit.description
                        tagEditDescription = tagEdit.getDescription();
                        // read tagEdit.author
                        tagEditAuthor = tagEdit.getAuthor();
                        // read tagEdit.id
                        tagEditId = tagEdit.getId();
                        // read tagEdit.title
                        tagEditTitle = tagEdit.getTitle();
                    }


                    // read tagEdit.id.toString()
                    tagEditIdInt = tagEditId != null ? tagEditId.toString() : null;
            }
            // Language: 0x61 = 0x40 | 0x20 | 0x1, combining its list bit with the JTag bit.
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (tagEdit != null) {
                        // read tagEdit.language
                        tagEditLanguage = tagEdit.getLanguage();
                    }
            }
            // ParentId: 0x45 = 0x40 | 0x4 | 0x1.
            if (((dirtyFlags & 0x45L) != 0)) {
                    if (tagEdit != null) {
                        // read tagEdit.parentId
                        tagEditParentId = tagEdit.getParentId();
                    }
            }
            // Robots: 0x43 = 0x40 | 0x2 | 0x1.
            if (((dirtyFlags & 0x43L) != 0)) {

                    if (tagEdit != null) {
                        // read tagEdit.robots
                        tagEditRobots = tagEdit.getRobots();
                    }
            }
            // State: 0x51 = 0x40 | 0x10 | 0x1.
            if (((dirtyFlags & 0x51L) != 0)) {

                    if (tagEdit != null) {
                        // read tagEdit.state
                        tagEditState = tagEdit.getState();
                    }
            }
        }
        // Listeners are attached only on a full bind (bit 0x40): once from the constructor, and
        // again after each invalidateAll. Plain setter changes never re-register them.
        if ((dirtyFlags & 0x40L) != 0) {
            // Inverse Binding Event Handlers
            SelectElement.setOptionsListener(this.access, (InverseBindingListener) accessoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.access, (InverseBindingListener) accessselectedAttrChanged);
            EditTextElement.setTextListener(this.alias, (InverseBindingListener) aliastextAttrChanged);
            EditTextElement.setTextListener(this.author, (InverseBindingListener) authortextAttrChanged);
            EditTextElement.setTextListener(this.description, (InverseBindingListener) descriptiontextAttrChanged);
            TextButtonElement.setListener(this.joomlaUser, (InverseBindingListener) joomlaUsertextAttrChanged);
            SelectElement.setOptionsListener(this.language, (InverseBindingListener) languageoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.language, (InverseBindingListener) languageselectedAttrChanged);
            EditTextElement.setTextListener(this.metadescription, (InverseBindingListener) metadescriptiontextAttrChanged);
            EditTextElement.setTextListener(this.metakeywords, (InverseBindingListener) metakeywordstextAttrChanged);
            SelectElement.setOptionsListener(this.parentId, (InverseBindingListener) parentIdoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.parentId, (InverseBindingListener) parentIdselectedAttrChanged);
            SelectElement.setOptionsListener(this.robots, (InverseBindingListener) robotsoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.robots, (InverseBindingListener) robotsselectedAttrChanged);
            SelectElement.setOptionsListener(this.state, (InverseBindingListener) stateoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.state, (InverseBindingListener) stateselectedAttrChanged);
            EditTextElement.setTextListener(this.title, (InverseBindingListener) titletextAttrChanged);
        }
        // The selection and its list are passed in together, so the widget receives both values as
        // one pair.
        if ((dirtyFlags & 0x49L) != 0) {

            SelectElement.setIntOptions(this.access, tagEditAccess, accessTagEdit);
        }
        // Id is shown as text: an id of 12 becomes "12", and a null JTag or null id gives null.
        if ((dirtyFlags & 0x41L) != 0) {

            EditTextElement.setText(this.alias, tagEditAlias);
            EditTextElement.setText(this.author, tagEditAuthor);
            EditTextElement.setText(this.description, tagEditDescription);
            TextElement.setText(this.id, tagEditIdInt);
            TextButtonElement.setSelectedString(this.joomlaUser, tagEditUser);
            EditTextElement.setText(this.metadescription, tagEditMetadescription);
            EditTextElement.setText(this.metakeywords, tagEditMetakeywords);
            EditTextElement.setText(this.title, tagEditTitle);
        }
        // Language and robots use the string form of options, matching the string selections read
        // for them above.
        if ((dirtyFlags & 0x61L) != 0) {

            SelectElement.setStringOptions(this.language, tagEditLanguage, languageTagEdit);
        }
        // ParentId and state use integer options, like access.
        if ((dirtyFlags & 0x45L) != 0) {

            SelectElement.setIntOptions(this.parentId, tagEditParentId, parentTagEdit);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            SelectElement.setStringOptions(this.robots, tagEditRobots, robotTagEdit);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            SelectElement.setIntOptions(this.state, tagEditState, statusTagEdit);
        }
    }
    /**
     * Uses the default component. The variant with a parent lets the library attach the view to
     * that parent.
     */
    @NonNull
    public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                                DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root,
                                             boolean attachToRoot,
                                             @Nullable DataBindingComponent bindingComponent) {
        // The library inflates the layout and creates the binding for it; the cast depends on
        // R.layout.fragment_tag producing this binding type.
        return (FragmentTagBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_tag,
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then checks and binds the root through bind.
     */
    @NonNull
    public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tag, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTagBinding bind(@NonNull View view,
                                          @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, such as a view from another
        // layout. A bad view fails here instead of at a cast in the constructor.
        if (!"layout/fragment_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTagBinding(bindingComponent, view);
    }

    /**
     * No observed fields are registered, so field-change callbacks never trigger a rebind. Changes
     * made directly on the JTag show up only after setTagEdit or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): tagEdit
        flag 1 (0x2L): robotTagEdit
        flag 2 (0x4L): parentTagEdit
        flag 3 (0x8L): accessTagEdit
        flag 4 (0x10L): statusTagEdit
        flag 5 (0x20L): languageTagEdit
        flag 6 (0x40L): null
    flag mapping end*/
}
