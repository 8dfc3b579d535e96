/*
 * Holds a site configuration form in sync with a JConfig object and with the option lists its
 * dropdowns show. Each setter stores a value, raises one bit in mDirtyFlags under the lock and
 * requests a rebind. executeBindings then takes and clears those bits, reads only the JConfig
 * values that the raised bits need, and pushes them into the matching EditTextElement and
 * SelectElement views. The reverse direction runs through the InverseBindingListener fields, which
 * are attached on the first full binding and copy a view's current text or selection back into the
 * held JConfig. The static inflate and bind helpers build an instance only for a root view that
 * carries the expected layout tag.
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
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JConfig;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;

/**
 * Every public view field is assigned once in the constructor from the mapped bindings array and
 * is not reassigned afterwards, so callers can hold these references for the life of the binding.
 */
public class FragmentGlobalConfigBinding extends ViewDataBinding {
    /**
     * Both static tables are set to null in the static block, so mapBindings resolves every view
     * from its layout position alone and no included layouts are expanded.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SelectElement MetaAuthor;
    @NonNull
    public final EditTextElement MetaDesc;
    @NonNull
    public final EditTextElement MetaKeys;
    @NonNull
    public final EditTextElement MetaRights;
    @NonNull
    public final SelectElement MetaVersion;
    @NonNull
    public final EditTextElement cachetime;
    @NonNull
    public final SelectElement caching;
    @NonNull
    public final SelectElement debug;
    @NonNull
    public final SelectElement debugLang;
    @NonNull
    public final SelectElement displayOfflineMessage;
    @NonNull
    public final EditTextElement feedEmail;
    @NonNull
    public final SelectElement feedLimit;
    @NonNull
    public final SelectElement forceSsl;
    @NonNull
    public final EditTextElement fromname;
    @NonNull
    public final SelectElement joomlaconfigAccess;
    @NonNull
    public final EditTextElement lifetime;
    @NonNull
    public final SelectElement listLimit;
    @NonNull
    public final EditTextElement mailfrom;
    /**
     * The root LinearLayout at bindings index 0 is only tagged in the constructor and is not
     * touched during binding.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SelectElement offline;
    @NonNull
    public final EditTextElement offlineImage;
    @NonNull
    public final EditTextElement offlineMessage;
    @NonNull
    public final SelectElement robots;
    @NonNull
    public final SelectElement sef;
    @NonNull
    public final SelectElement sefRewrite;
    @NonNull
    public final SelectElement sefSuffix;
    @NonNull
    public final SelectElement sessionHandler;
    @NonNull
    public final EditTextElement sitename;
    @NonNull
    public final SelectElement unicodeslugs;
    /**
     * Each option list feeds one or more dropdowns in executeBindings. mSelectBoolInt is shared by
     * seven integer selects, mSelectBoolStr by MetaAuthor and MetaVersion, and mLimitConfEdit by
     * feedLimit and listLimit; the other lists feed a single select each.
     */
    @Nullable
    private ArrayList<SelectOption> mAccessConfEdit;
    @Nullable
    private ArrayList<SelectOption> mCacheConfEdit;
    /**
     * The configuration object used in both directions. While it is null and bit 1 is dirty,
     * executeBindings pushes null into all 28 views, which clears them, and every inverse listener
     * drops the user's edit.
     */
    @Nullable
    private JConfig mConfEdit;
    @Nullable
    private ArrayList<SelectOption> mEmailConfEdit;
    @Nullable
    private ArrayList<SelectOption> mLimitConfEdit;
    @Nullable
    private ArrayList<SelectOption> mOfflineConfEdit;
    @Nullable
    private ArrayList<SelectOption> mPageTitleConfEdit;
    @Nullable
    private ArrayList<SelectOption> mRobotConfEdit;
    @Nullable
    private ArrayList<SelectOption> mSelectBoolInt;
    @Nullable
    private ArrayList<SelectOption> mSelectBoolStr;
    @Nullable
    private ArrayList<SelectOption> mSessionConfEdit;
    @Nullable
    private ArrayList<SelectOption> mSslConfEdit;
    /**
     * Reads the selected option as a String and writes the public field directly rather than
     * through a setter. mConfEdit is read once into a local so that the null check and the write
     * act on the same object.
     */
    private InverseBindingListener MetaAuthorselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String selected = SelectElement.getSelectedString(MetaAuthor);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.MetaAuthor = selected;
            }
        }
    };
    private InverseBindingListener MetaDesctextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(MetaDesc);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setMetaDesc(text);
            }
        }
    };
    private InverseBindingListener MetaKeystextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(MetaKeys);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setMetaKeys(text);
            }
        }
    };
    private InverseBindingListener MetaRightstextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(MetaRights);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setMetaRights(text);
            }
        }
    };
    private InverseBindingListener MetaVersionselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String selected = SelectElement.getSelectedString(MetaVersion);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.MetaVersion = selected;
            }
        }
    };
    /**
     * Unlike the text fields, this reads the value through getInt and hands the resulting Integer
     * to setCachetime; lifetime below works the same way.
     */
    private InverseBindingListener cachetimetextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer text = EditTextElement.getInt(cachetime);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setCachetime(text);
            }
        }
    };
    private InverseBindingListener cachingselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(caching);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setCaching(selected);
            }
        }
    };
    /**
     * The view field debugLang maps to the JConfig field debug_lang, matching the "debug_lang" tag
     * set in the constructor.
     */
    private InverseBindingListener debugLangselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(debugLang);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.debug_lang = selected;
            }
        }
    };
    private InverseBindingListener debugselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(debug);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.debug = selected;
            }
        }
    };
    private InverseBindingListener displayOfflineMessageselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(displayOfflineMessage);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setDisplay_offline_message(selected);
            }
        }
    };
    private InverseBindingListener feedEmailtextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(feedEmail);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setFeed_email(text);
            }
        }
    };
    private InverseBindingListener feedLimitselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(feedLimit);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setFeed_limit(selected);
            }
        }
    };
    private InverseBindingListener forceSslselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(forceSsl);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setForce_ssl(selected);
            }
        }
    };
    private InverseBindingListener fromnametextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(fromname);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setFromname(text);
            }
        }
    };
    /**
     * The view field joomlaconfigAccess maps to JConfig's access value through setAccess, matching
     * its "access" tag.
     */
    private InverseBindingListener joomlaconfigAccessselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(joomlaconfigAccess);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setAccess(selected);
            }
        }
    };
    private InverseBindingListener lifetimetextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer text = EditTextElement.getInt(lifetime);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setLifetime(text);
            }
        }
    };
    private InverseBindingListener listLimitselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(listLimit);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setList_limit(selected);
            }
        }
    };
    private InverseBindingListener mailfromtextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(mailfrom);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setMailfrom(text);
            }
        }
    };
    private InverseBindingListener offlineImagetextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(offlineImage);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setOffline_image(text);
            }
        }
    };
    private InverseBindingListener offlineMessagetextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(offlineMessage);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setOffline_message(text);
            }
        }
    };
    private InverseBindingListener offlineselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(offline);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.offline = selected;
            }
        }
    };
    private InverseBindingListener robotsselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String selected = SelectElement.getSelectedString(robots);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setRobots(selected);
            }
        }
    };
    /**
     * Fires when the option list of sefRewrite changes and passes that list to setSelectBoolInt.
     * That raises bit 8, so the next executeBindings reapplies the list to all seven selects that
     * share mSelectBoolInt (debug, debugLang, offline, sef, sefRewrite, sefSuffix and
     * unicodeslugs). The sef, sefSuffix and unicodeslugs options listeners do the same.
     */
    private InverseBindingListener sefRewriteoptionsAttrChanged = new InverseBindingListener() {
        public void onChange() {
            ArrayList<SelectOption> options = SelectElement.getOptions(sefRewrite);
            if (FragmentGlobalConfigBinding.this != null) {
                FragmentGlobalConfigBinding.this.setSelectBoolInt(options);
            }
        }
    };
    private InverseBindingListener sefRewriteselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(sefRewrite);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.sef_rewrite = selected;
            }
        }
    };
    private InverseBindingListener sefSuffixoptionsAttrChanged = new InverseBindingListener() {
        public void onChange() {
            ArrayList<SelectOption> options = SelectElement.getOptions(sefSuffix);
            if (FragmentGlobalConfigBinding.this != null) {
                FragmentGlobalConfigBinding.this.setSelectBoolInt(options);
            }
        }
    };
    private InverseBindingListener sefSuffixselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(sefSuffix);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.sef_suffix = selected;
            }
        }
    };
    private InverseBindingListener sefoptionsAttrChanged = new InverseBindingListener() {
        public void onChange() {
            ArrayList<SelectOption> options = SelectElement.getOptions(sef);
            if (FragmentGlobalConfigBinding.this != null) {
                FragmentGlobalConfigBinding.this.setSelectBoolInt(options);
            }
        }
    };
    private InverseBindingListener sefselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(sef);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.sef = selected;
            }
        }
    };
    private InverseBindingListener sessionHandlerselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String selected = SelectElement.getSelectedString(sessionHandler);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setSession_handler(selected);
            }
        }
    };
    private InverseBindingListener sitenametextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String text = EditTextElement.getText(sitename);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.setSitename(text);
            }
        }
    };
    private InverseBindingListener unicodeslugsoptionsAttrChanged = new InverseBindingListener() {
        public void onChange() {
            ArrayList<SelectOption> options = SelectElement.getOptions(unicodeslugs);
            if (FragmentGlobalConfigBinding.this != null) {
                FragmentGlobalConfigBinding.this.setSelectBoolInt(options);
            }
        }
    };
    private InverseBindingListener unicodeslugsselectedAttrChanged = new InverseBindingListener() {
        public void onChange() {
            Integer selected = SelectElement.getSelectedInt(unicodeslugs);
            JConfig confEdit = mConfEdit;
            if (confEdit != null) {
                confEdit.unicodeslugs = selected;
            }
        }
    };
    /**
     * Pending-work bits. 1 is mConfEdit, 2 limit list, 4 offline list, 8 SelectBoolInt, 16
     * SelectBoolStr, 32 ssl list, 64 session list, 128 access list, 256 cache list, 2048 robot
     * list, and 4096 a full rebind. The starting value of -1 is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The value 0 passed to super means no observable fields are tracked, which matches
     * onFieldChange returning false.
     */
    public FragmentGlobalConfigBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the 29 views of the layout into an array indexed by layout position, the root
        // LinearLayout plus 28 form elements. The casts below throw ClassCastException if a
        // position holds a view of a different type.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        MetaAuthor = (SelectElement) bindings[14];
        // Each element is tagged with a key string, in most cases the name of the JConfig value it
        // edits, for example "debug_lang" and "access".
        MetaAuthor.setTag("MetaAuthor");
        MetaDesc = (EditTextElement) bindings[10];
        MetaDesc.setTag("MetaDesc");
        MetaKeys = (EditTextElement) bindings[11];
        MetaKeys.setTag("MetaKeys");
        MetaRights = (EditTextElement) bindings[13];
        MetaRights.setTag("MetaRights");
        MetaVersion = (SelectElement) bindings[15];
        MetaVersion.setTag("MetaVersion");
        cachetime = (EditTextElement) bindings[24];
        cachetime.setTag("cachetime");
        caching = (SelectElement) bindings[23];
        caching.setTag("caching");
        debug = (SelectElement) bindings[20];
        debug.setTag("debug");
        debugLang = (SelectElement) bindings[21];
        debugLang.setTag("debug_lang");
        displayOfflineMessage = (SelectElement) bindings[3];
        displayOfflineMessage.setTag("display_offline_message");
        feedEmail = (EditTextElement) bindings[9];
        feedEmail.setTag("feed_email");
        feedLimit = (SelectElement) bindings[8];
        feedLimit.setTag("feed_limit");
        forceSsl = (SelectElement) bindings[22];
        forceSsl.setTag("force_ssl");
        fromname = (EditTextElement) bindings[28];
        fromname.setTag("fromname");
        joomlaconfigAccess = (SelectElement) bindings[6];
        joomlaconfigAccess.setTag("access");
        lifetime = (EditTextElement) bindings[25];
        lifetime.setTag("lifetime");
        listLimit = (SelectElement) bindings[7];
        listLimit.setTag("list_limit");
        mailfrom = (EditTextElement) bindings[27];
        mailfrom.setTag("mailfrom");
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag("org.elmeto.android.model.JConf");
        offline = (SelectElement) bindings[2];
        offline.setTag("offline");
        offlineImage = (EditTextElement) bindings[5];
        offlineImage.setTag("offline_image");
        offlineMessage = (EditTextElement) bindings[4];
        offlineMessage.setTag("offline_message");
        robots = (SelectElement) bindings[12];
        robots.setTag("robots");
        sef = (SelectElement) bindings[16];
        sef.setTag("sef");
        sefRewrite = (SelectElement) bindings[17];
        sefRewrite.setTag("sef_rewrite");
        sefSuffix = (SelectElement) bindings[18];
        sefSuffix.setTag("sef_suffix");
        sessionHandler = (SelectElement) bindings[26];
        sessionHandler.setTag("session_handler");
        sitename = (EditTextElement) bindings[1];
        sitename.setTag("sitename");
        unicodeslugs = (SelectElement) bindings[19];
        unicodeslugs.setTag("unicodeslugs");
        // Links the root view to this binding. invalidateAll then schedules the first pass, which
        // is the only pass that sees bit 4096 and therefore attaches the inverse listeners.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 4096 instead of OR-ing it in, which discards any other pending bits. Nothing is
     * lost, because every group mask in executeBindings includes 0x1000, so every view is rebound
     * on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4096;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit counts as pending. The read runs under the same lock the setters and
     * executeBindings use.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Routes a numeric variable id to its typed setter and returns false for an unknown id instead
     * of throwing. The casts check only the outer type: a non-ArrayList throws, but the element
     * type of an ArrayList is not checked.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setConfEdit((JConfig) variable);
        } else if (49 == variableId) {
            setLimitConfEdit((ArrayList) variable);
        } else if (55 == variableId) {
            setOfflineConfEdit((ArrayList) variable);
        } else if (67 == variableId) {
            setSelectBoolInt((ArrayList) variable);
        } else if (68 == variableId) {
            setSelectBoolStr((ArrayList) variable);
        } else if (72 == variableId) {
            setSslConfEdit((ArrayList) variable);
        } else if (69 == variableId) {
            setSessionConfEdit((ArrayList) variable);
        } else if (4 == variableId) {
            setAccessConfEdit((ArrayList) variable);
        } else if (17 == variableId) {
            setCacheConfEdit((ArrayList) variable);
        } else if (28 == variableId) {
            setEmailConfEdit((ArrayList) variable);
        } else if (56 == variableId) {
            setPageTitleConfEdit((ArrayList) variable);
        } else if (64 == variableId) {
            setRobotConfEdit((ArrayList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is assigned outside the lock and the dirty bit inside it. Bit 1 appears in every
     * group mask, so a new JConfig refreshes all 28 form views. Id 26 is the same id setVariable
     * uses for this property.
     */
    public void setConfEdit(@Nullable JConfig ConfEdit) {
        this.mConfEdit = ConfEdit;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Nullable
    public JConfig getConfEdit() {
        return this.mConfEdit;
    }

    /**
     * Bit 2 matches only the 0x1003 group, so this rebinds just feedLimit and listLimit with the
     * new list.
     */
    public void setLimitConfEdit(@Nullable ArrayList<SelectOption> LimitConfEdit) {
        this.mLimitConfEdit = LimitConfEdit;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getLimitConfEdit() {
        return this.mLimitConfEdit;
    }

    /**
     * Bit 4 matches only mask 0x1005, so only displayOfflineMessage is rebound.
     */
    public void setOfflineConfEdit(@Nullable ArrayList<SelectOption> OfflineConfEdit) {
        this.mOfflineConfEdit = OfflineConfEdit;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getOfflineConfEdit() {
        return this.mOfflineConfEdit;
    }

    /**
     * Bit 8 matches only mask 0x1009, so the seven selects sharing this list are rebound. The
     * options listeners on sef, sefRewrite, sefSuffix and unicodeslugs also call this method with
     * a list read back from the view.
     */
    public void setSelectBoolInt(@Nullable ArrayList<SelectOption> SelectBoolInt) {
        this.mSelectBoolInt = SelectBoolInt;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getSelectBoolInt() {
        return this.mSelectBoolInt;
    }

    /**
     * Bit 16 matches mask 0x1011, which rebinds MetaAuthor and MetaVersion.
     */
    public void setSelectBoolStr(@Nullable ArrayList<SelectOption> SelectBoolStr) {
        this.mSelectBoolStr = SelectBoolStr;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getSelectBoolStr() {
        return this.mSelectBoolStr;
    }

    /**
     * Bit 32 matches mask 0x1021, which rebinds forceSsl.
     */
    public void setSslConfEdit(@Nullable ArrayList<SelectOption> SslConfEdit) {
        this.mSslConfEdit = SslConfEdit;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getSslConfEdit() {
        return this.mSslConfEdit;
    }

    /**
     * Bit 64 matches mask 0x1041, which rebinds sessionHandler.
     */
    public void setSessionConfEdit(@Nullable ArrayList<SelectOption> SessionConfEdit) {
        this.mSessionConfEdit = SessionConfEdit;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getSessionConfEdit() {
        return this.mSessionConfEdit;
    }

    /**
     * Bit 128 matches mask 0x1081, which rebinds joomlaconfigAccess.
     */
    public void setAccessConfEdit(@Nullable ArrayList<SelectOption> AccessConfEdit) {
        this.mAccessConfEdit = AccessConfEdit;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getAccessConfEdit() {
        return this.mAccessConfEdit;
    }

    /**
     * Bit 256 matches mask 0x1101, which rebinds caching.
     */
    public void setCacheConfEdit(@Nullable ArrayList<SelectOption> CacheConfEdit) {
        this.mCacheConfEdit = CacheConfEdit;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getCacheConfEdit() {
        return this.mCacheConfEdit;
    }

    public void setEmailConfEdit(@Nullable ArrayList<SelectOption> EmailConfEdit) {
        this.mEmailConfEdit = EmailConfEdit;
    }

    @Nullable
    public ArrayList<SelectOption> getEmailConfEdit() {
        return this.mEmailConfEdit;
    }

    public void setPageTitleConfEdit(@Nullable ArrayList<SelectOption> PageTitleConfEdit) {
        this.mPageTitleConfEdit = PageTitleConfEdit;
    }

    @Nullable
    public ArrayList<SelectOption> getPageTitleConfEdit() {
        return this.mPageTitleConfEdit;
    }

    /**
     * Bit 2048 matches mask 0x1801, which rebinds robots.
     */
    public void setRobotConfEdit(@Nullable ArrayList<SelectOption> RobotConfEdit) {
        this.mRobotConfEdit = RobotConfEdit;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getRobotConfEdit() {
        return this.mRobotConfEdit;
    }

    /**
     * Applies model values to the views for the bits raised since the last pass. The flags are
     * copied and cleared under the lock, so a setter that runs during the pass raises fresh bits
     * and triggers another pass instead of being lost. The fields are then copied into locals so
     * that the whole pass works from one snapshot.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        JConfig confEdit = this.mConfEdit;
        ArrayList<SelectOption> limitConfEdit = this.mLimitConfEdit;
        ArrayList<SelectOption> offlineConfEdit = this.mOfflineConfEdit;
        ArrayList<SelectOption> selectBoolInt = this.mSelectBoolInt;
        ArrayList<SelectOption> selectBoolStr = this.mSelectBoolStr;
        ArrayList<SelectOption> sslConfEdit = this.mSslConfEdit;
        ArrayList<SelectOption> sessionConfEdit = this.mSessionConfEdit;
        ArrayList<SelectOption> accessConfEdit = this.mAccessConfEdit;
        ArrayList<SelectOption> cacheConfEdit = this.mCacheConfEdit;
        ArrayList<SelectOption> robotConfEdit = this.mRobotConfEdit;
        String confMetaAuthor;
        String confMetaVersion;
        String confMetaDesc;
        String confFromname;
        Integer confLifetime;
        String confFeedEmail;
        String confMetaKeys;
        Integer confCachetime;
        String confMetaRights;
        String confOfflineMessage;
        String confSitename;
        Integer confCaching;
        Integer confDebug;
        Integer confDebugLang;
        Integer confOffline;
        Integer confSef;
        Integer confSefRewrite;
        Integer confSefSuffix;
        Integer confUnicodeslugs;
        Integer confDisplayOfflineMessage;
        Integer confFeedLimit;
        Integer confListLimit;
        Integer confForceSsl;
        Integer confAccess;
        String confRobots;
        String confSessionHandler;
        String confMailfrom;
        String confOfflineImage;
        // 0x19ff covers every bit that a setter raises, plus 4096. If no covered bit is set, every
        // local stays null and none of the view updates below run.
        if ((dirtyFlags & 0x19ffL) != 0) {
            // Each group reads its JConfig values only when its own mask matches and confEdit is
            // non-null. For example, with only bit 8 dirty, only the 0x1009 branch reads the seven
            // integer fields; the other locals are null but are never pushed, because their masks
            // fail below too.
            if ((dirtyFlags & 0x1003L) != 0 && confEdit != null) {
                confListLimit = confEdit.getList_limit();
                confFeedLimit = confEdit.getFeed_limit();
            } else {
                confListLimit = null;
                confFeedLimit = null;
            }
            if ((dirtyFlags & 0x1009L) != 0 && confEdit != null) {
                confSef = confEdit.sef;
                confDebugLang = confEdit.debug_lang;
                confOffline = confEdit.offline;
                confSefRewrite = confEdit.sef_rewrite;
                confSefSuffix = confEdit.sef_suffix;
                confUnicodeslugs = confEdit.unicodeslugs;
                confDebug = confEdit.debug;
            } else {
                confDebug = null;
                confDebugLang = null;
                confSef = null;
                confOffline = null;
                confSefRewrite = null;
                confSefSuffix = null;
                confUnicodeslugs = null;
            }
            if ((dirtyFlags & 0x1011L) != 0 && confEdit != null) {
                confMetaAuthor = confEdit.MetaAuthor;
                confMetaVersion = confEdit.MetaVersion;
            } else {
                confMetaVersion = null;
                confMetaAuthor = null;
            }
            // The 11 text and number fields depend only on mConfEdit (bit 1) and the full-rebind
            // bit, since they have no option list.
            if ((dirtyFlags & 0x1001L) != 0 && confEdit != null) {
                confMetaRights = confEdit.getMetaRights();
                confSitename = confEdit.getSitename();
                confMetaDesc = confEdit.getMetaDesc();
                confOfflineImage = confEdit.getOffline_image();
                confLifetime = confEdit.getLifetime();
                confCachetime = confEdit.getCachetime();
                confMetaKeys = confEdit.getMetaKeys();
                confFromname = confEdit.getFromname();
                confMailfrom = confEdit.getMailfrom();
                confOfflineMessage = confEdit.getOffline_message();
                confFeedEmail = confEdit.getFeed_email();
            } else {
                confMetaRights = null;
                confSitename = null;
                confMetaDesc = null;
                confOfflineImage = null;
                confLifetime = null;
                confCachetime = null;
                confMetaKeys = null;
                confFromname = null;
                confMailfrom = null;
                confOfflineMessage = null;
                confFeedEmail = null;
            }
            // The single-view groups use the same rule in ternary form. For example, flags 0x80
            // give 0x80 & 0x1081 != 0, so confAccess is read when confEdit is non-null, while the
            // other five ternaries yield null.
            confAccess = (dirtyFlags & 0x1081L) != 0 && confEdit != null ? confEdit.getAccess() : null;
            confSessionHandler = (dirtyFlags & 0x1041L) != 0 && confEdit != null ? confEdit.getSession_handler() : null;
            confRobots = (dirtyFlags & 0x1801L) != 0 && confEdit != null ? confEdit.getRobots() : null;
            confForceSsl = (dirtyFlags & 0x1021L) != 0 && confEdit != null ? confEdit.getForce_ssl() : null;
            confDisplayOfflineMessage = (dirtyFlags & 0x1005L) != 0 && confEdit != null
                    ? confEdit.getDisplay_offline_message() : null;
            confCaching = (dirtyFlags & 0x1101L) != 0 && confEdit != null ? confEdit.getCaching() : null;
        } else {
            confMetaAuthor = null;
            confMetaVersion = null;
            confMetaDesc = null;
            confFromname = null;
            confLifetime = null;
            confMailfrom = null;
            confFeedEmail = null;
            confMetaKeys = null;
            confCachetime = null;
            confOfflineImage = null;
            confMetaRights = null;
            confOfflineMessage = null;
            confSitename = null;
            confCaching = null;
            confDebug = null;
            confDebugLang = null;
            confOffline = null;
            confSef = null;
            confSefRewrite = null;
            confSefSuffix = null;
            confUnicodeslugs = null;
            confDisplayOfflineMessage = null;
            confFeedLimit = null;
            confListLimit = null;
            confForceSsl = null;
            confAccess = null;
            confRobots = null;
            confSessionHandler = null;
        }
        // listeners are attached only on the first full binding
        if ((dirtyFlags & 0x1000L) != 0) {
            // Each element gets its change listener, and sef, sefRewrite, sefSuffix and
            // unicodeslugs also get an options listener. This happens only when bit 4096 is set,
            // so later partial passes do not attach them again.
            SelectElement.setSelectedIntegerListener(MetaAuthor, MetaAuthorselectedAttrChanged);
            EditTextElement.setTextListener(MetaDesc, MetaDesctextAttrChanged);
            EditTextElement.setTextListener(MetaKeys, MetaKeystextAttrChanged);
            EditTextElement.setTextListener(MetaRights, MetaRightstextAttrChanged);
            SelectElement.setSelectedIntegerListener(MetaVersion, MetaVersionselectedAttrChanged);
            EditTextElement.setTextListener(cachetime, cachetimetextAttrChanged);
            SelectElement.setSelectedIntegerListener(caching, cachingselectedAttrChanged);
            SelectElement.setSelectedIntegerListener(debug, debugselectedAttrChanged);
            SelectElement.setSelectedIntegerListener(debugLang, debugLangselectedAttrChanged);
            SelectElement.setSelectedIntegerListener(displayOfflineMessage, displayOfflineMessageselectedAttrChanged);
            EditTextElement.setTextListener(feedEmail, feedEmailtextAttrChanged);
            SelectElement.setSelectedIntegerListener(feedLimit, feedLimitselectedAttrChanged);
            SelectElement.setSelectedIntegerListener(forceSsl, forceSslselectedAttrChanged);
            EditTextElement.setTextListener(fromname, fromnametextAttrChanged);
            SelectElement.setSelectedIntegerListener(joomlaconfigAccess, joomlaconfigAccessselectedAttrChanged);
            EditTextElement.setTextListener(lifetime, lifetimetextAttrChanged);
            SelectElement.setSelectedIntegerListener(listLimit, listLimitselectedAttrChanged);
            EditTextElement.setTextListener(mailfrom, mailfromtextAttrChanged);
            SelectElement.setSelectedIntegerListener(offline, offlineselectedAttrChanged);
            EditTextElement.setTextListener(offlineImage, offlineImagetextAttrChanged);
            EditTextElement.setTextListener(offlineMessage, offlineMessagetextAttrChanged);
            SelectElement.setSelectedIntegerListener(robots, robotsselectedAttrChanged);
            SelectElement.setOptionsListener(sef, sefoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(sef, sefselectedAttrChanged);
            SelectElement.setOptionsListener(sefRewrite, sefRewriteoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(sefRewrite, sefRewriteselectedAttrChanged);
            SelectElement.setOptionsListener(sefSuffix, sefSuffixoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(sefSuffix, sefSuffixselectedAttrChanged);
            SelectElement.setSelectedIntegerListener(sessionHandler, sessionHandlerselectedAttrChanged);
            EditTextElement.setTextListener(sitename, sitenametextAttrChanged);
            SelectElement.setOptionsListener(unicodeslugs, unicodeslugsoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(unicodeslugs, unicodeslugsselectedAttrChanged);
        }
        // Both metadata selects use the string-valued shared list, and the selection is matched as
        // a String rather than an Integer.
        if ((dirtyFlags & 0x1011L) != 0) {
            SelectElement.setStringOptions(MetaAuthor, confMetaAuthor, selectBoolStr);
            SelectElement.setStringOptions(MetaVersion, confMetaVersion, selectBoolStr);
        }
        // Depends only on mConfEdit. cachetime and lifetime go through setInt with an Integer,
        // while the other nine fields use setText.
        if ((dirtyFlags & 0x1001L) != 0) {
            EditTextElement.setText(MetaDesc, confMetaDesc);
            EditTextElement.setText(MetaKeys, confMetaKeys);
            EditTextElement.setText(MetaRights, confMetaRights);
            EditTextElement.setInt(cachetime, confCachetime);
            EditTextElement.setText(feedEmail, confFeedEmail);
            EditTextElement.setText(fromname, confFromname);
            EditTextElement.setInt(lifetime, confLifetime);
            EditTextElement.setText(mailfrom, confMailfrom);
            EditTextElement.setText(offlineImage, confOfflineImage);
            EditTextElement.setText(offlineMessage, confOfflineMessage);
            EditTextElement.setText(sitename, confSitename);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            // The selection is applied together with its option list, so the list must be current
            // for the chosen value to match an option.
            SelectElement.setIntOptions(caching, confCaching, cacheConfEdit);
        }
        // All seven selects are rebuilt from the shared list whenever either the config (bit 1) or
        // the list (bit 8) changes.
        if ((dirtyFlags & 0x1009L) != 0) {
            SelectElement.setIntOptions(debug, confDebug, selectBoolInt);
            SelectElement.setIntOptions(debugLang, confDebugLang, selectBoolInt);
            SelectElement.setIntOptions(offline, confOffline, selectBoolInt);
            SelectElement.setIntOptions(sef, confSef, selectBoolInt);
            SelectElement.setIntOptions(sefRewrite, confSefRewrite, selectBoolInt);
            SelectElement.setIntOptions(sefSuffix, confSefSuffix, selectBoolInt);
            SelectElement.setIntOptions(unicodeslugs, confUnicodeslugs, selectBoolInt);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            SelectElement.setIntOptions(displayOfflineMessage, confDisplayOfflineMessage, offlineConfEdit);
        }
        // feedLimit and listLimit share the limit list, so setting either the config or that list
        // refreshes both.
        if ((dirtyFlags & 0x1003L) != 0) {
            SelectElement.setIntOptions(feedLimit, confFeedLimit, limitConfEdit);
            SelectElement.setIntOptions(listLimit, confListLimit, limitConfEdit);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            SelectElement.setIntOptions(forceSsl, confForceSsl, sslConfEdit);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            SelectElement.setIntOptions(joomlaconfigAccess, confAccess, accessConfEdit);
        }
        // Mask 0x1801 combines the full rebind, the robot list bit 2048 and the config bit 1.
        if ((dirtyFlags & 0x1801L) != 0) {
            SelectElement.setStringOptions(robots, confRobots, robotConfEdit);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            SelectElement.setStringOptions(sessionHandler, confSessionHandler, sessionConfEdit);
        }
    }
    
    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    @NonNull
    public static FragmentGlobalConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGlobalConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, attaching it only if
        // attachToRoot is true, and returns the binding for its root. The cast relies on that
        // layout mapping to this class.
        return (FragmentGlobalConfigBinding) DataBindingUtil
                .inflate(inflater, R.layout.fragment_global_config,
                        root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGlobalConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGlobalConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment_global_config, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentGlobalConfigBinding bind(@NonNull View view) {
        // Delegates with the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGlobalConfigBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's key is accepted. Any other tag, including null,
        // throws a RuntimeException whose message contains the tag that was found.
        if ("layout/fragment_global_config_0".equals(view.getTag())) {
            return new FragmentGlobalConfigBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No observable fields are registered, so changes made inside the held JConfig do not cause a
     * rebind by themselves; the views refresh only after a setter or invalidateAll raises bits.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
