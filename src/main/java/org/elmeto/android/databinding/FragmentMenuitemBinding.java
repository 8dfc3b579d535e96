/*
 * Binds a menu-item editing screen to a JMenuItem and a set of option lists, in both directions.
 * Each public setter stores its value, ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and refreshes only the widgets whose inputs
 * changed. Inverse listeners, attached during a full invalidation, copy user edits from the
 * widgets back into the current JMenuItem. The static inflate and bind helpers create instances;
 * the constructor maps and tags the views, then calls invalidateAll so the first pass fills every
 * widget.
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
import org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.TextButtonElement;
import org.cyrazo.android.framework.view.element.TextElement;

public class FragmentMenuitemBinding extends ViewDataBinding {
    /**
     * Null means mapBindings is given no included sub-layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that mapBindings must find by their view id, each paired with the slot it fills in the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // articleId fills slot 13, the last of the 14 slots the constructor asks for, and the
        // constructor reads it back from bindings[13].
        sViewsWithIds.put(R.id.articleId, 13);
    }

    /**
     * Widgets taken from the bindings array in the constructor; all of them except articleId are
     * given a string tag there.
     */
    @NonNull
    public final SelectElement access;
    @NonNull
    public final EditTextElement alias;
    @NonNull
    public final TextButtonElement articleId;
    @NonNull
    public final SelectElement categoryId;
    @NonNull
    public final TextElement id;
    @NonNull
    public final SelectElement language;
    @NonNull
    public final EditTextElement link;
    /**
     * Slot 0 of the bindings array, the root of the layout; unlike the other widgets it stays
     * private.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final SelectElement menutype;
    @NonNull
    public final EditTextElement note;
    @NonNull
    public final SelectElement parentid;
    @NonNull
    public final SelectElement published;
    @NonNull
    public final EditTextElement title;
    @NonNull
    public final SelectElement type;

    /**
     * Option lists for the select widgets; each setter marks a separate dirty bit, so replacing
     * one list refreshes only the widgets that use it.
     */
    @Nullable
    private ArrayList<SelectOption> mStatusMenuEdit;

    @Nullable
    private ArrayList<SelectOption> mParentMenuEdit;

    /**
     * The item being edited; its bit 0x4 appears in most refresh masks in executeBindings, and
     * every inverse listener writes into it.
     */
    @Nullable
    private JMenuItem mMenuEdit;

    @Nullable
    private ArrayList<SelectOption> mAccessMenuEdit;

    @Nullable
    private ArrayList<SelectOption> mMenusMenuEdit;

    @Nullable
    private ArrayList<SelectOption> mTypeMenuEdit;

    @Nullable
    private ArrayList<SelectOption> mCategoriesMenuEdit;

    @Nullable
    private ArrayList<SelectOption> mLanguageMenuEdit;

    @Nullable
    private ArrayList<SelectOption> mRobotMenuEdit;
    /**
     * Runs when the access selection changes: it reads the selected Integer and stores it through
     * setAccess.
     */
    private InverseBindingListener accessselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.access
            //         is JMenuItem.access = ((Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = SelectElement.getSelectedInt(access);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            // With no item set, the user's choice is dropped rather than stored anywhere.
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setAccess(((java.lang.Integer) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the current alias text into the item; it follows the same read, null check and set
     * pattern as the access listener.
     */
    private InverseBindingListener aliastextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.alias
            //         is JMenuItem.alias = ((String) callbackArg_0)
            java.lang.String callbackArg_0 = EditTextElement.getText(alias);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setAlias(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The language selection is read as a String, not an Integer, and is passed to setLanguage.
     */
    private InverseBindingListener languageselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.language
            //         is JMenuItem.language = ((String) callbackArg_0)
            java.lang.String callbackArg_0 = SelectElement.getSelectedString(language);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setLanguage(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener linktextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.link
            //         is JMenuItem.link = ((String) callbackArg_0)
            java.lang.String callbackArg_0 = EditTextElement.getText(link);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setLink(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener menutypeselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.menutype
            //         is JMenuItem.menutype = ((String) callbackArg_0)
            java.lang.String callbackArg_0 = SelectElement.getSelectedString(menutype);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setMenutype(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener notetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.note
            //         is JMenuItem.note = ((String) callbackArg_0)
            java.lang.String callbackArg_0 = EditTextElement.getText(note);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setNote(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The parent selection is read as an Integer; with no item set, nothing is written.
     */
    private InverseBindingListener parentidselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.parentid
            //         is JMenuItem.parentid = ((Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = SelectElement.getSelectedInt(parentid);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setParentid(((java.lang.Integer) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener publishedselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.published
            //         is JMenuItem.published = ((Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = SelectElement.getSelectedInt(published);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setPublished(((java.lang.Integer) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the title text into the item through setTitle.
     */
    private InverseBindingListener titletextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.title
            //         is JMenuItem.title = ((String) callbackArg_0)
            java.lang.String callbackArg_0 = EditTextElement.getText(title);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The widget named type writes to the item's menuItemType property, not to a property named
     * type.
     */
    private InverseBindingListener typeselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of JMenuItem.menuItemType
            //         is JMenuItem.menuItemType = ((Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = SelectElement.getSelectedInt(type);
            // localize variables for thread safety
            JMenuItem jMenuItem = mMenuEdit;
            boolean jMenuItemJavaLangObjectNull = (jMenuItem) != (null);
            if (jMenuItemJavaLangObjectNull) {
                jMenuItem.setMenuItemType(((java.lang.Integer) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit map: 0x1 status list, 0x2 parent list, 0x4 item, 0x8 access list, 0x10 menus list, 0x20
     * type list, 0x40 categories list, 0x80 language list, 0x200 full invalidation. Starting at -1
     * sets every bit, and invalidateAll overwrites it in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentMenuitemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 means no observable fields are registered, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0);
        // Returns 14 views indexed by slot; the casts below assume the layout places each widget
        // type at those exact slots, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds);
        this.access = ((SelectElement) bindings[5]);
        this.access.setTag("access");
        this.alias = ((EditTextElement) bindings[3]);
        this.alias.setTag("alias");
        this.articleId = ((TextButtonElement) bindings[13]);
        this.categoryId = ((SelectElement) bindings[12]);
        this.categoryId.setTag("categoryId");
        this.id = ((TextElement) bindings[1]);
        this.id.setTag("id");
        this.language = ((SelectElement) bindings[7]);
        this.language.setTag("language");
        this.link = ((EditTextElement) bindings[11]);
        this.link.setTag("link");
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag("org.cyrazo.android.framework.rest.joomla.Category");
        this.menutype = ((SelectElement) bindings[10]);
        this.menutype.setTag("menutype");
        this.note = ((EditTextElement) bindings[4]);
        this.note.setTag("note");
        this.parentid = ((SelectElement) bindings[8]);
        this.parentid.setTag("parentid");
        this.published = ((SelectElement) bindings[6]);
        this.published.setTag("published");
        this.title = ((EditTextElement) bindings[2]);
        this.title.setTag("title");
        this.type = ((SelectElement) bindings[9]);
        this.type.setTag("type");
        // Tags the root so the library can find this binding again from the view.
        setRootTag(root);
        // Schedules the first pass with the full-invalidation bit, which fills every widget and
        // attaches the inverse listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x200 rather than ORing it in; since every mask in executeBindings includes 0x200,
     * the next pass runs every refresh group anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter and returns false for an unknown id without
     * changing state. The casts are unchecked, so a value of the wrong type fails with
     * ClassCastException, or, for the lists, only later when the elements are used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (77 == variableId) {
            setStatusMenuEdit((ArrayList<SelectOption>) variable);
        } else if (58 == variableId) {
            setParentMenuEdit((ArrayList<SelectOption>) variable);
        } else if (52 == variableId) {
            setMenuEdit((JMenuItem) variable);
        } else if (7 == variableId) {
            setAccessMenuEdit((ArrayList<SelectOption>) variable);
        } else if (54 == variableId) {
            setMenusMenuEdit((ArrayList<SelectOption>) variable);
        } else if (85 == variableId) {
            setTypeMenuEdit((ArrayList<SelectOption>) variable);
        } else if (21 == variableId) {
            setCategoriesMenuEdit((ArrayList<SelectOption>) variable);
        } else if (47 == variableId) {
            setLanguageMenuEdit((ArrayList<SelectOption>) variable);
        } else if (65 == variableId) {
            setRobotMenuEdit((ArrayList<SelectOption>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, mark its bit under the lock, notify
     * observers with the same id it answers to in setVariable, then request a rebind. Writing the
     * field first means a pass that sees the bit also sees the new value.
     */
    public void setStatusMenuEdit(@Nullable ArrayList<SelectOption> statusMenuEdit) {
        this.mStatusMenuEdit = statusMenuEdit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getStatusMenuEdit() {
        return mStatusMenuEdit;
    }

    public void setParentMenuEdit(@Nullable ArrayList<SelectOption> parentMenuEdit) {
        this.mParentMenuEdit = parentMenuEdit;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getParentMenuEdit() {
        return mParentMenuEdit;
    }

    /**
     * Bit 0x4 appears in every mask except 0x240, so a new item refreshes all the item-backed
     * widgets but leaves categoryId's options alone.
     */
    public void setMenuEdit(@Nullable JMenuItem menuEdit) {
        this.mMenuEdit = menuEdit;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public JMenuItem getMenuEdit() {
        return mMenuEdit;
    }

    public void setAccessMenuEdit(@Nullable ArrayList<SelectOption> accessMenuEdit) {
        this.mAccessMenuEdit = accessMenuEdit;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getAccessMenuEdit() {
        return mAccessMenuEdit;
    }

    public void setMenusMenuEdit(@Nullable ArrayList<SelectOption> menusMenuEdit) {
        this.mMenusMenuEdit = menusMenuEdit;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getMenusMenuEdit() {
        return mMenusMenuEdit;
    }

    public void setTypeMenuEdit(@Nullable ArrayList<SelectOption> typeMenuEdit) {
        this.mTypeMenuEdit = typeMenuEdit;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getTypeMenuEdit() {
        return mTypeMenuEdit;
    }

    public void setCategoriesMenuEdit(@Nullable ArrayList<SelectOption> categoriesMenuEdit) {
        this.mCategoriesMenuEdit = categoriesMenuEdit;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getCategoriesMenuEdit() {
        return mCategoriesMenuEdit;
    }

    public void setLanguageMenuEdit(@Nullable ArrayList<SelectOption> languageMenuEdit) {
        this.mLanguageMenuEdit = languageMenuEdit;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getLanguageMenuEdit() {
        return mLanguageMenuEdit;
    }

    public void setRobotMenuEdit(@Nullable ArrayList<SelectOption> robotMenuEdit) {
        this.mRobotMenuEdit = robotMenuEdit;
    }

    @Nullable
    public ArrayList<SelectOption> getRobotMenuEdit() {
        return mRobotMenuEdit;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter that runs after this adds its
        // bit for a later pass instead of having it erased here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals so the whole pass sees one consistent set of values.
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> statusMenuEdit = mStatusMenuEdit;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> parentMenuEdit = mParentMenuEdit;
        JMenuItem menuEdit = mMenuEdit;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> accessMenuEdit = mAccessMenuEdit;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> menusMenuEdit = mMenusMenuEdit;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> typeMenuEdit = mTypeMenuEdit;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> categoriesMenuEdit = mCategoriesMenuEdit;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> languageMenuEdit = mLanguageMenuEdit;
        // Inverse-binding listeners are attached only on a full invalidation
        if ((dirtyFlags & 0x200L) != 0) {
            SelectElement.setSelectedIntegerListener(this.access, accessselectedAttrChanged);
            EditTextElement.setTextListener(this.alias, aliastextAttrChanged);
            SelectElement.setSelectedIntegerListener(this.language, languageselectedAttrChanged);
            EditTextElement.setTextListener(this.link, linktextAttrChanged);
            SelectElement.setSelectedIntegerListener(this.menutype, menutypeselectedAttrChanged);
            EditTextElement.setTextListener(this.note, notetextAttrChanged);
            SelectElement.setSelectedIntegerListener(this.parentid, parentidselectedAttrChanged);
            SelectElement.setSelectedIntegerListener(this.published, publishedselectedAttrChanged);
            EditTextElement.setTextListener(this.title, titletextAttrChanged);
            SelectElement.setSelectedIntegerListener(this.type, typeselectedAttrChanged);
        }
        // 0x205 is 0x200, 0x4 and 0x1: published is refreshed on a full pass, a new item or a new
        // status list. For example, after only setStatusMenuEdit the snapshot is 0x1, and 0x1 &
        // 0x205 is non-zero.
        if ((dirtyFlags & 0x205L) != 0) {
            // With no item set, the options are still applied but the selection is null.
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.published, ((menuEdit != null) ? menuEdit.getPublished() : null), statusMenuEdit);
        }
        // 0x206 adds the parent list bit 0x2 to the item and full-pass bits.
        if ((dirtyFlags & 0x206L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.parentid, ((menuEdit != null) ? menuEdit.getParentid() : null), parentMenuEdit);
        }
        // The text fields depend only on the item, so only 0x4 or 0x200 triggers them. A snapshot
        // of 0x8 alone skips this group.
        if ((dirtyFlags & 0x204L) != 0) {
            // The Integer id is converted to a String for the read-only id widget; a null item or
            // a null id both give null text.
            java.lang.Integer menuEditId = (menuEdit != null) ? menuEdit.getId() : null;
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.alias, ((menuEdit != null) ? menuEdit.getAlias() : null));
            org.cyrazo.android.framework.view.element.TextElement.setText(this.id, ((menuEditId != null) ? menuEditId.toString() : null));
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.link, ((menuEdit != null) ? menuEdit.getLink() : null));
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.note, ((menuEdit != null) ? menuEdit.getNote() : null));
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.title, ((menuEdit != null) ? menuEdit.getTitle() : null));
        }
        // 0x20c is 0x200, 0x8 and 0x4, so access is refreshed on a full pass, a new access list or
        // a new item.
        if ((dirtyFlags & 0x20cL) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.access, ((menuEdit != null) ? menuEdit.getAccess() : null), accessMenuEdit);
        }
        // menutype takes a String selection from the item, with 0x10 marking the menus list.
        if ((dirtyFlags & 0x214L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.menutype, ((menuEdit != null) ? menuEdit.getMenutype() : null), menusMenuEdit);
        }
        // 0x224 pairs the type list bit 0x20 with the item's menuItemType value.
        if ((dirtyFlags & 0x224L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.type, ((menuEdit != null) ? menuEdit.getMenuItemType() : null), typeMenuEdit);
        }
        // categoryId only receives its option list and no selection from the item, so its mask
        // leaves out 0x4.
        if ((dirtyFlags & 0x240L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setOptions(this.categoryId, categoriesMenuEdit);
        }
        // 0x284 refreshes language on a new language list (0x80), a new item or a full pass.
        if ((dirtyFlags & 0x284L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.language, ((menuEdit != null) ? menuEdit.getLanguage() : null), languageMenuEdit);
        }
    }

    @NonNull
    public static FragmentMenuitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMenuitemBinding)DataBindingUtil.<FragmentMenuitemBinding>inflate(inflater, org.elmeto.android.R.layout.fragment_menuitem, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMenuitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.elmeto.android.R.layout.fragment_menuitem, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMenuitemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuitemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including one with no tag, is
        // rejected before any casting happens.
        if (!"layout/fragment_menuitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMenuitemBinding(bindingComponent, view);
    }
}
