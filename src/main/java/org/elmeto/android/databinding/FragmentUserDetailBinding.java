/*
 * Binds a user-detail form to a JUser object and two option lists, in both directions. Each setter
 * stores its value, sets a bit in a shared dirty mask under a lock and requests a rebind.
 * executeBindings later snapshots and clears that mask, then pushes only the affected values into
 * the form elements. Inverse listeners are attached on the first full pass; when an element
 * reports a change, they write its value back into the JUser or replace an option list. Instances
 * come from the static inflate and bind methods, which check the root view's tag.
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
import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.MultiSelectElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.TextElement;

public class FragmentUserDetailBinding extends ViewDataBinding  {

    /**
     * Both tables are null, so mapBindings finds every bound view by its tag alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The public element fields are filled once in the constructor from the mapBindings array and
     * are never reassigned.
     */
    @NonNull
    public final SelectElement block;
    @NonNull
    public final EditTextElement email;
    @NonNull
    public final MultiSelectElement groupNames;
    @NonNull
    public final TextElement id;
    // variables
    @Nullable
    private ArrayList<SelectOption> mBlockUserEdit;
    /**
     * Holds the option list for the group multi-select, which is bound together with
     * JUser.getGroupNames(). Callers of setGroupsUserEdit can replace it, and so can
     * groupNamesoptionsAttrChanged.
     */
    @Nullable
    private ArrayList<SelectOption> mGroupsUserEdit;
    /**
     * Root layout of the form, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final EditTextElement name;
    @NonNull
    public final EditTextElement password;
    @NonNull
    public final EditTextElement userName;
    /**
     * Feeds the text fields, the block selection and the checked groups, and receives their edits.
     * It may be null: every view then receives null and every write-back listener does nothing.
     */
    @Nullable
    private JUser mUserEdit;
    /**
     * Runs when the block element reports changed options. It stores the element's list through
     * setBlockUserEdit, which sets bit 0x4 and schedules a rebind that hands the list back to the
     * element along with the current block value.
     */
    private InverseBindingListener blockoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SelectElement.getOptions(block)
            //         is setBlockUserEdit(callbackArg_0)
            ArrayList<SelectOption> callbackArg_0 = SelectElement.getOptions(block);
            ArrayList<SelectOption> blockUserEdit = mBlockUserEdit;

            boolean blockUserEditJavaLangObjectNull = false;
            ArrayList<SelectOption> blockUserEditJavaUtilArrayListSelectOption = null;

            blockUserEditJavaLangObjectNull = (FragmentUserDetailBinding.this) != (null);
            if (blockUserEditJavaLangObjectNull) {
                blockUserEditJavaUtilArrayListSelectOption = callbackArg_0;

                setBlockUserEdit(blockUserEditJavaUtilArrayListSelectOption);
            }
        }
    };
    /**
     * Writes the selected integer of block back with userEdit.setBlock. Unlike the options
     * listeners it sets no dirty bit, so the model changes but this binding schedules no rebind.
     */
    private InverseBindingListener blockselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SelectElement.getSelectedInt(block)
            //         is userEdit.setBlock((Integer) callbackArg_0)
            Integer callbackArg_0 = SelectElement.getSelectedInt(block);
            JUser userEdit = mUserEdit;

            boolean userEditJavaLangObjectNull = false;

            userEditJavaLangObjectNull = (userEdit) != (null);
            if (userEditJavaLangObjectNull) {

                userEdit.setBlock(callbackArg_0);
            }
        }
    };
    /**
     * The email, name, password and userName listeners share one shape: read the element's current
     * text, then pass it to the matching JUser setter only when a user is bound.
     */
    private InverseBindingListener emailtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of EditTextElement.getText(email)
            //         is userEdit.setEmail((String) callbackArg_0)
            String callbackArg_0 = EditTextElement.getText(email);
            JUser userEdit = mUserEdit;

            boolean userEditJavaLangObjectNull = false;

            userEditJavaLangObjectNull = (userEdit) != (null);
            if (userEditJavaLangObjectNull) {

                userEdit.setEmail(callbackArg_0);
            }
        }
    };
    /**
     * Copies the checked group strings from the multi-select into userEdit.setGroupNames, skipping
     * the write when no user is bound.
     */
    private InverseBindingListener groupNamescheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of MultiSelectElement.getCheckedString(groupNames)
            //         is userEdit.setGroupNames((ArrayList) callbackArg_0)
            ArrayList<java.lang.String> callbackArg_0 = MultiSelectElement.getCheckedString(groupNames);
            JUser userEdit = mUserEdit;

            boolean userEditJavaLangObjectNull = false;

            userEditJavaLangObjectNull = (userEdit) != (null);
            if (userEditJavaLangObjectNull) {

                userEdit.setGroupNames(callbackArg_0);
            }
        }
    };
    /**
     * Mirrors blockoptionsAttrChanged for the group list: the element's options go through
     * setGroupsUserEdit, which sets bit 0x2 and schedules a rebind of groupNames.
     */
    private InverseBindingListener groupNamesoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of MultiSelectElement.getOptions(groupNames)
            //         is setGroupsUserEdit(callbackArg_0)
            ArrayList<SelectOption> callbackArg_0 = MultiSelectElement.getOptions(groupNames);
            ArrayList<SelectOption> groupsUserEdit = mGroupsUserEdit;

            boolean groupsUserEditJavaLangObjectNull = false;
            ArrayList<SelectOption> groupsUserEditJavaUtilArrayListSelectOption = null;

            groupsUserEditJavaLangObjectNull = (FragmentUserDetailBinding.this) != (null);
            if (groupsUserEditJavaLangObjectNull) {
                groupsUserEditJavaUtilArrayListSelectOption = callbackArg_0;

                setGroupsUserEdit(groupsUserEditJavaUtilArrayListSelectOption);
            }
        }
    };
    private InverseBindingListener nametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of EditTextElement.getText(name)
            //         is userEdit.setName((String) callbackArg_0)
            String callbackArg_0 = EditTextElement.getText(name);
            JUser userEdit = mUserEdit;

            boolean userEditJavaLangObjectNull = false;

            userEditJavaLangObjectNull = (userEdit) != (null);
            if (userEditJavaLangObjectNull) {

                userEdit.setName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener passwordtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of EditTextElement.getText(password)
            //         is userEdit.setPassword((String) callbackArg_0)
            String callbackArg_0 = EditTextElement.getText(password);
            JUser userEdit = mUserEdit;

            boolean userEditJavaLangObjectNull = false;

            userEditJavaLangObjectNull = (userEdit) != (null);
            if (userEditJavaLangObjectNull) {

                userEdit.setPassword(callbackArg_0);
            }
        }
    };
    private InverseBindingListener userNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of EditTextElement.getText(userName)
            //         is userEdit.setUserName((String) callbackArg_0)
            String callbackArg_0 = EditTextElement.getText(userName);
            JUser userEdit = mUserEdit;

            boolean userEditJavaLangObjectNull = false;

            userEditJavaLangObjectNull = (userEdit) != (null);
            if (userEditJavaLangObjectNull) {

                userEdit.setUserName(callbackArg_0);
            }
        }
    };

    /**
     * Bit meanings: 0x1 userEdit changed, 0x2 groupsUserEdit changed, 0x4 blockUserEdit changed,
     * 0x8 full rebind. Starting at -1L sets every bit, so hasPendingBindings reports true even
     * before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * The superclass receives zero observed local fields, so edits made inside a JUser after it is
     * set are not watched. The views pick up model changes only when setUserEdit or invalidateAll
     * runs again.
     */
    public FragmentUserDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects 8 views by tag into slots: 0 root, 1 id, 2 name, 3 userName, 4
        // password, 5 email, 6 block, 7 groupNames. The casts below throw ClassCastException if
        // the layout places another view type in a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.block = (SelectElement) bindings[6];
        // Each bound view gets a fixed string tag immediately after it is taken from the array.
        this.block.setTag("block");
        this.email = (EditTextElement) bindings[5];
        this.email.setTag("email");
        this.groupNames = (MultiSelectElement) bindings[7];
        this.groupNames.setTag("groupNames");
        this.id = (TextElement) bindings[1];
        this.id.setTag("id");
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag("org.cyrazo.android.framework.rest.joomla.JUser");
        this.name = (EditTextElement) bindings[2];
        this.name.setTag("name");
        this.password = (EditTextElement) bindings[4];
        this.password.setTag("password");
        this.userName = (EditTextElement) bindings[3];
        this.userName.setTag("userName");
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // pass with bit 0x8, so listeners are attached and every view receives its value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are dropped. Nothing is lost,
                // because every mask tested in executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1L, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; the ids are the same numbers those setters pass to
     * notifyPropertyChanged. An unknown id returns false and changes nothing. A value of the wrong
     * class for a known id fails its cast with ClassCastException. A null value passes the cast
     * and clears the field.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (89 == variableId) {
            setUserEdit((JUser) variable);
        }
        else if (38 == variableId) {
            setGroupsUserEdit((ArrayList<SelectOption>) variable);
        }
        else if (15 == variableId) {
            setBlockUserEdit((ArrayList<SelectOption>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken; only the mask update is synchronized. Bit 0x1
     * lies inside masks 0x9, 0xb and 0xd, so every view that depends on the user is rebound.
     */
    public void setUserEdit(@Nullable JUser UserEdit) {
        this.mUserEdit = UserEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Nullable
    public JUser getUserEdit() {
        return mUserEdit;
    }

    /**
     * Bit 0x2 lies only inside mask 0xb, so only groupNames is rebound. For example, flags 0x2
     * give 0x2 & 0x9 = 0 and 0x2 & 0xb = 0x2.
     */
    public void setGroupsUserEdit(@Nullable ArrayList<SelectOption> GroupsUserEdit) {
        this.mGroupsUserEdit = GroupsUserEdit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getGroupsUserEdit() {
        return mGroupsUserEdit;
    }

    /**
     * Bit 0x4 lies only inside mask 0xd, so only the block select is rebound, with its selected
     * value read again from mUserEdit.
     */
    public void setBlockUserEdit(@Nullable ArrayList<SelectOption> BlockUserEdit) {
        this.mBlockUserEdit = BlockUserEdit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getBlockUserEdit() {
        return mBlockUserEdit;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter called during this pass sets
        // bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer userEditBlock = null;
        java.lang.String userEditEmail = null;
        java.lang.String userEditId = null;
        // userEdit
        JUser userEdit = mUserEdit;
        // groupsUserEdit
        ArrayList<SelectOption> groupsUserEdit = mGroupsUserEdit;
        java.lang.String userEditPassword = null;
        java.lang.String userEditUserName = null;
        java.lang.String userEditName = null;
        // userEdit.groupNames
        ArrayList<java.lang.String> userEditGroupNames = null;
        // blockUserEdit
        ArrayList<SelectOption> blockUserEdit = mBlockUserEdit;

        // Masks: 0x9 covers the text fields (user or full), 0xb covers groupNames (user, group
        // list or full), and 0xd covers block (user, block list or full). 0xf matches any of them.
        // For example, flags 0x4 skip the text fields and groupNames but still read
        // userEdit.getBlock() for block.
        boolean dirtyFlagsBes = (dirtyFlags & 0x9L) != 0;
        boolean dirtyFlagsBes147 = (dirtyFlags & 0xbL) != 0;
        boolean dirtyFlagsBes171 = (dirtyFlags & 0xdL) != 0;
        if ((dirtyFlags & 0xfL) != 0) {
            if (dirtyFlagsBes) {
                // When the user is null these reads are skipped, and the null locals are what the
                // views receive below.
                if (userEdit != null) {
                    // read userEdit.userName
                    userEditUserName = userEdit.getUserName();
                    // read userEdit.email
                    userEditEmail = userEdit.getEmail();
                    // read userEdit.name
                    userEditName = userEdit.getName();
                    // read userEdit.password
                    userEditPassword = userEdit.getPassword();
                    // read userEdit.id
                    userEditId = userEdit.getId();
                }
            }
            if (dirtyFlagsBes147) {
                if (userEdit != null) {
                    // read userEdit.groupNames
                    userEditGroupNames = userEdit.getGroupNames();
                }
            }
            if (dirtyFlagsBes171) {
                if (userEdit != null) {
                    // read userEdit.block
                    userEditBlock = userEdit.getBlock();
                }
            }


            // Turns the id into the String that TextElement takes, keeping null as null.
            if (dirtyFlagsBes) {
                    // read userEdit.id.toString()
                    userEditId = ( (userEditId) != null) ? (userEditId).toString() : null;
            }
        }

        // Listeners are attached only on full passes and before any value is pushed, so they are
        // in place when the elements are first filled.
        if ((dirtyFlags & 0x8L) != 0) {
            SelectElement.setOptionsListener(this.block, blockoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.block, blockselectedAttrChanged);
            EditTextElement.setTextListener(this.email, emailtextAttrChanged);
            MultiSelectElement.setOptionsListener(this.groupNames, groupNamesoptionsAttrChanged);
            MultiSelectElement.setCheckedIntListener(this.groupNames, groupNamescheckedAttrChanged);
            EditTextElement.setTextListener(this.name, nametextAttrChanged);
            EditTextElement.setTextListener(this.password, passwordtextAttrChanged);
            EditTextElement.setTextListener(this.userName, userNametextAttrChanged);
        }
        // block takes its selected value and its option list in a single call, so a change to
        // either rebinds both.
        if (dirtyFlagsBes171) {
            SelectElement.setIntOptions(this.block, userEditBlock, blockUserEdit);
        }
        if (dirtyFlagsBes) {
            EditTextElement.setText(this.email, userEditEmail);
            TextElement.setText(this.id, userEditId);
            EditTextElement.setText(this.name, userEditName);
            EditTextElement.setText(this.password, userEditPassword);
            EditTextElement.setText(this.userName, userEditUserName);
        }
        // The checked group names and the group options likewise travel in a single call.
        if (dirtyFlagsBes147) {
            MultiSelectElement.setOptionsString(this.groupNames, userEditGroupNames, groupsUserEdit);
        }
    }
    /**
     * Uses the default binding component. Overloads that take a parent go through
     * DataBindingUtil.inflate with the fragment_user_detail layout.
     */
    @NonNull
    public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserDetailBinding)DataBindingUtil.<FragmentUserDetailBinding>inflate(inflater, org.elmeto.android.R.layout.fragment_user_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then goes through bind so the root tag check still applies.
     */
    @NonNull
    public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.elmeto.android.R.layout.fragment_user_detail, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentUserDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/fragment_user_detail_0". Any other tag,
        // including null, throws a RuntimeException before a binding is built.
        if (!"layout/fragment_user_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserDetailBinding(bindingComponent, view);
    }
    /**
     * Returns false for every change, since no local fields are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
