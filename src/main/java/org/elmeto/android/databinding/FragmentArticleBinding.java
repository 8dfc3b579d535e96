/*
 * Keeps an article edit form and one Article object in step, in both directions, together with
 * nine option lists for its selects. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock, reads only
 * the Article getters whose masks overlap them, and pushes values and option lists into the form
 * elements. The first pass after invalidateAll also attaches the inverse listeners, which copy
 * each edited value back into the current Article or hand an element's option list back to its
 * setter. Instances come from the static inflate and bind methods, which all end in the
 * constructor.
 */
package org.elmeto.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds one field per form view plus ten nullable variables: the Article under edit and nine
 * option lists, one of which three selects share. mDirtyFlags records which variables changed
 * since the last pass, one bit each from 0x1 to 0x200. Bit 0x400 acts as a full refresh, because
 * every mask tested in executeBindings contains it.
 */
public class FragmentArticleBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because this layout maps no included layouts; mapBindings receives it as is.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots in the bindings array for views that have an id but no binding
     * expression, so mapBindings can place them at known indexes.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor reads slot 37 back as toolbarContainer and slot 38 as fragmentToolbar.
        // If a slot changes here without the matching bindings index there, the cast picks up the
        // wrong view.
        sViewsWithIds.put(org.elmeto.android.R.id.toolbar_container, 37);
        sViewsWithIds.put(org.elmeto.android.R.id.fragment_toolbar, 38);
    }
    // views
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement access;
    /**
     * Slot 2, tagged "alias". Its text comes from getAlias under mask 0x402 and goes back through
     * aliastextAttrChanged.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement alias;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement author;
    /**
     * Slot 3. An Integer-valued select whose options come from mCategoriesArticleSettings and
     * whose selection is the article's categoryId; both are refreshed together under mask 0x422.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement categoryId;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement contentRights;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement createdByAlias;
    /**
     * Slot 11. One of the three date elements whose tag the constructor clears to null instead of
     * setting a name.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.DateElement createdate;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement externalReference;
    /**
     * Slot 38, placed through sViewsWithIds. No value is bound into it and no listener is attached
     * to it.
     */
    @NonNull
    public final android.support.v7.widget.Toolbar fragmentToolbar;
    /**
     * Slot 7. Shows getFrontpage as a Boolean and reports the switch state back through
     * frontpagecheckedAttrChanged.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement frontpage;
    @NonNull
    public final org.cyrazo.android.framework.view.element.ImageElement fullImage;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement fullImageAlt;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement fullImageCaption;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement fullImageFloat;
    /**
     * Slot 1. Display-only text of the article id converted to a String. No inverse listener is
     * attached, so nothing flows back from it into the article.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.TextElement id;
    @NonNull
    public final org.cyrazo.android.framework.view.element.ImageElement introImage;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement introImageAlt;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement introImageCaption;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement introImageFloat;
    /**
     * Slot 9. A text-button element whose selected string is the article's user. It is filled with
     * setSelectedString and read back with getSelectedString.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.TextButtonElement joomlaUser;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement language;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement linkA;
    /**
     * Slot 30. The first of three link target selects; all three draw their option list from the
     * single field mUrlTargetArticleSettings but keep separate selections.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement linkATarget;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement linkAText;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement linkB;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement linkBTarget;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement linkBText;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement linkC;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement linkCTarget;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement linkCText;
    /**
     * Root layout at slot 0. It is private, and the constructor clears its tag to null.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement metadescription;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement metakeywords;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement robots;
    @NonNull
    public final org.cyrazo.android.framework.view.element.DateElement startdate;
    /**
     * Slot 4. Integer-valued select for the article's state, with options from
     * mStatusArticleSettings, refreshed under mask 0x502.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement state;
    @NonNull
    public final org.cyrazo.android.framework.view.element.DateElement stopdate;
    /**
     * Slot 8. Multi-select whose checked values are an ArrayList of Integer from getTags, with
     * options from mTagsArticleSettings, refreshed under mask 0x442.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.MultiSelectElement tags;
    /**
     * Slot 37, placed through sViewsWithIds. Like fragmentToolbar it is only looked up, never
     * bound.
     */
    @NonNull
    public final android.support.design.widget.AppBarLayout toolbarContainer;
    // variables
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mFullImageArticleSettings;
    /**
     * The article being edited, dirty bit 0x2. Every value listener writes into whatever object
     * this holds at the moment of the edit, and skips the write while it is null.
     */
    @Nullable
    private org.cyrazo.android.framework.cms.model.cms.joomla.Article mArticleSettings;
    /**
     * Option list for the access select, dirty bit 0x4. It is applied only in the 0x406 block,
     * paired with the article's access value.
     */
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mAccessArticleSettings;
    /**
     * Option list for the intro image float select, dirty bit 0x8. It is applied under mask 0x40a
     * together with getIntroImageFloat.
     */
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mIntroImageArticleSettings;
    /**
     * Dirty bit 0x10. This one list feeds linkATarget, linkBTarget and linkCTarget, so setting it
     * refreshes all three selects in the same pass.
     */
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mUrlTargetArticleSettings;
    /**
     * Category option list, dirty bit 0x20. It is applied under mask 0x422 with the article's
     * categoryId.
     */
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mCategoriesArticleSettings;
    /**
     * Option list for the tags multi-select, dirty bit 0x40. It is applied under mask 0x442 with
     * the article's tag list.
     */
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mTagsArticleSettings;
    /**
     * Option list for the robots select, dirty bit 0x80. It is applied under mask 0x482.
     */
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mRobotArticleSettings;
    /**
     * Option list for the state select, dirty bit 0x100. It is applied under mask 0x502 with
     * getState.
     */
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mStatusArticleSettings;
    /**
     * Option list for the language select, dirty bit 0x200. It is applied under mask 0x602 with
     * getLanguage.
     */
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mLanguageArticleSettings;
    // listeners
    private android.databinding.InverseBindingListener accessoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the list the access element now holds and routes it through
        // setAccessArticleSettings. This keeps the field, bit 0x4, property id 2 and the rebind
        // request in step. The following pass then re-applies that same list together with the
        // article's access value.
        @Override
        public void onChange() {
            // Inverse of mAccessArticleSettings
            //         is mAccessArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(access);
            // Going through the setter rather than assigning the field is what marks 0x4 dirty. A
            // bare assignment would leave field and view apart until some other bit forced the
            // 0x406 block.
            FragmentArticleBinding.this.setAccessArticleSettings(options);
        }
    };
    /**
     * Copies the access element's selected Integer into the current article. Unlike the options
     * listeners it sets no dirty flag, so the write itself triggers no rebind and no feedback loop
     * into the view.
     */
    private android.databinding.InverseBindingListener accessselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.access
            //         is articleSettings.setAccess((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedInt(access);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            // The check uses the local copy taken above, so the object that is tested is the same
            // object that receives the write, even if setArticleSettings runs meanwhile.
            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                // A null selection is stored as null. With no article bound, the edit lives only
                // in the view until a later setArticleSettings runs the 0x406 block and replaces
                // it.
                articleSettings.setAccess(callbackArg_0);
            }
        }
    };
    /**
     * Counterpart of the setText call in the 0x402 block. That call pushes getAlias into this
     * element, and this listener pushes edits back through setAlias.
     */
    private android.databinding.InverseBindingListener aliastextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.alias
            //         is articleSettings.setAlias((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(alias);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setAlias(callbackArg_0);
            }
        }
    };
    /**
     * Edits land in setAuthor as whatever String EditTextElement.getText returns. The forward path
     * reads getAuthor only when bit 0x2 or 0x400 is dirty.
     */
    private android.databinding.InverseBindingListener authortextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.author
            //         is articleSettings.setAuthor((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(author);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setAuthor(callbackArg_0);
            }
        }
    };
    /**
     * Hands the category element's option list back to setCategoriesArticleSettings. For example,
     * when the view replaces its list this sets 0x20; the next pass matches 0x422 and calls
     * setIntOptions with the article's categoryId and that list.
     */
    private android.databinding.InverseBindingListener categoryIdoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mCategoriesArticleSettings
            //         is mCategoriesArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(categoryId);
            // Uses the enclosing instance's setter, so property id 19 is notified like any other
            // change to this variable.
            FragmentArticleBinding.this.setCategoriesArticleSettings(options);
        }
    };
    /**
     * The category selection arrives as an Integer from getSelectedInt and becomes the article's
     * categoryId. The option list is handled separately by the listener above.
     */
    private android.databinding.InverseBindingListener categoryIdselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.categoryId
            //         is articleSettings.setCategoryId((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedInt(categoryId);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setCategoryId(callbackArg_0);
            }
        }
    };
    /**
     * Only the article held at the moment of the edit is updated. Text typed before
     * setArticleSettings is called is discarded when that call's rebind overwrites the field.
     */
    private android.databinding.InverseBindingListener contentRightstextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.contentRights
            //         is articleSettings.setContentRights((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(contentRights);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setContentRights(callbackArg_0);
            }
        }
    };
    /**
     * Text from createdByAlias goes to setCreatedByAlias. The view is refreshed from
     * getCreatedByAlias only on a 0x402 pass, so later writes here are not echoed back.
     */
    private android.databinding.InverseBindingListener createdByAliastextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.createdByAlias
            //         is articleSettings.setCreatedByAlias((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(createdByAlias);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setCreatedByAlias(callbackArg_0);
            }
        }
    };
    /**
     * Takes a java.util.Date from the date element through DateElement.getDate and stores it with
     * setCreatedate. The listener is attached under bit 0x400 like the text fields.
     */
    private android.databinding.InverseBindingListener createdatedateAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.createdate
            //         is articleSettings.setCreatedate((java.util.Date) callbackArg_0)
            java.util.Date callbackArg_0 = org.cyrazo.android.framework.view.element.DateElement.getDate(createdate);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setCreatedate(callbackArg_0);
            }
        }
    };
    /**
     * Pairs with the 0x402 setText for externalReference. Edits reach the article only while
     * mArticleSettings is non-null.
     */
    private android.databinding.InverseBindingListener externalReferencetextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.externalReference
            //         is articleSettings.setExternalReference((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(externalReference);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setExternalReference(callbackArg_0);
            }
        }
    };
    /**
     * The switch state comes back as a Boolean and goes to setFrontpage. The forward path passes
     * getFrontpage, which may be null, to SwitchElement.setChecked.
     */
    private android.databinding.InverseBindingListener frontpagecheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.frontpage
            //         is articleSettings.setFrontpage((java.lang.Boolean) callbackArg_0)
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(frontpage);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                // The Boolean is stored as returned, so a null from getChecked reaches the article
                // as null.
                articleSettings.setFrontpage(callbackArg_0);
            }
        }
    };
    /**
     * The image element yields a String from getImage, stored through setFullImage. The same
     * String comes back through ImageElement.setImage under 0x402.
     */
    private android.databinding.InverseBindingListener fullImageimageAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.fullImage
            //         is articleSettings.setFullImage((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.ImageElement.getImage(fullImage);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setFullImage(callbackArg_0);
            }
        }
    };
    /**
     * Alt text for the full image, written with setFullImageAlt. It is read back from
     * getFullImageAlt only on an article or full refresh.
     */
    private android.databinding.InverseBindingListener fullImageAlttextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.fullImageAlt
            //         is articleSettings.setFullImageAlt((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(fullImageAlt);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setFullImageAlt(callbackArg_0);
            }
        }
    };
    /**
     * Caption text for the full image flows into setFullImageCaption while an article is bound.
     */
    private android.databinding.InverseBindingListener fullImageCaptiontextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.fullImageCaption
            //         is articleSettings.setFullImageCaption((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(fullImageCaption);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setFullImageCaption(callbackArg_0);
            }
        }
    };
    /**
     * Returns the full image float list to setFullImageArticleSettings, bit 0x1. The 0x403 block
     * then re-applies it with the article's fullImageFloat string.
     */
    private android.databinding.InverseBindingListener fullImageFloatoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mFullImageArticleSettings
            //         is mFullImageArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(fullImageFloat);
            // The setter notifies property id 32, the same id setVariable routes to this variable.
            FragmentArticleBinding.this.setFullImageArticleSettings(options);
        }
    };
    /**
     * Reads the selection as a String through getSelectedString and stores it with
     * setFullImageFloat. The forward path uses setStringOptions, so both directions carry a
     * String.
     */
    private android.databinding.InverseBindingListener fullImageFloatselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.fullImageFloat
            //         is articleSettings.setFullImageFloat((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedString(fullImageFloat);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setFullImageFloat(callbackArg_0);
            }
        }
    };
    /**
     * The intro image path, a String from ImageElement.getImage, is stored with setIntroImage.
     */
    private android.databinding.InverseBindingListener introImageimageAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.introImage
            //         is articleSettings.setIntroImage((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.ImageElement.getImage(introImage);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setIntroImage(callbackArg_0);
            }
        }
    };
    /**
     * Alt text for the intro image flows into setIntroImageAlt.
     */
    private android.databinding.InverseBindingListener introImageAlttextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.introImageAlt
            //         is articleSettings.setIntroImageAlt((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(introImageAlt);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setIntroImageAlt(callbackArg_0);
            }
        }
    };
    /**
     * Caption text for the intro image flows into setIntroImageCaption.
     */
    private android.databinding.InverseBindingListener introImageCaptiontextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.introImageCaption
            //         is articleSettings.setIntroImageCaption((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(introImageCaption);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setIntroImageCaption(callbackArg_0);
            }
        }
    };
    /**
     * Returns the intro image float list to setIntroImageArticleSettings, bit 0x8. The next pass
     * matches 0x40a and re-applies it with getIntroImageFloat.
     */
    private android.databinding.InverseBindingListener introImageFloatoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mIntroImageArticleSettings
            //         is mIntroImageArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(introImageFloat);
            FragmentArticleBinding.this.setIntroImageArticleSettings(options);
        }
    };
    /**
     * The intro image float selection is read as a String and stored with setIntroImageFloat.
     */
    private android.databinding.InverseBindingListener introImageFloatselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.introImageFloat
            //         is articleSettings.setIntroImageFloat((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedString(introImageFloat);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setIntroImageFloat(callbackArg_0);
            }
        }
    };
    /**
     * The text-button element reports its selected string through
     * TextButtonElement.getSelectedString, and that string becomes the article's user. The
     * listener is attached with TextButtonElement.setListener rather than a text listener.
     */
    private android.databinding.InverseBindingListener joomlaUsertextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.user
            //         is articleSettings.setUser((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.TextButtonElement.getSelectedString(joomlaUser);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                // Only the user field changes. The element itself is refreshed from getUser on the
                // next 0x402 pass.
                articleSettings.setUser(callbackArg_0);
            }
        }
    };
    /**
     * Returns the language list to setLanguageArticleSettings, bit 0x200. The 0x602 block then
     * re-reads getLanguage and passes both to setStringOptions.
     */
    private android.databinding.InverseBindingListener languageoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mLanguageArticleSettings
            //         is mLanguageArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(language);
            FragmentArticleBinding.this.setLanguageArticleSettings(options);
        }
    };
    /**
     * The language selection is read as a String and stored with setLanguage.
     */
    private android.databinding.InverseBindingListener languageselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.language
            //         is articleSettings.setLanguage((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedString(language);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLanguage(callbackArg_0);
            }
        }
    };
    /**
     * The first link's text, written with setLinkA.
     */
    private android.databinding.InverseBindingListener linkAtextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkA
            //         is articleSettings.setLinkA((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(linkA);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkA(callbackArg_0);
            }
        }
    };
    /**
     * All three target elements report into the one shared field mUrlTargetArticleSettings. A
     * change in linkATarget sets 0x10, and the 0x412 block then pushes that list into linkATarget,
     * linkBTarget and linkCTarget alike.
     */
    private android.databinding.InverseBindingListener linkATargetoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mUrlTargetArticleSettings
            //         is mUrlTargetArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(linkATarget);
            // The same setter is called from the linkB and linkC option listeners, so whichever
            // fired last decides the shared list.
            FragmentArticleBinding.this.setUrlTargetArticleSettings(options);
        }
    };
    /**
     * Each target select keeps its own selection; this one writes setLinkATarget only.
     */
    private android.databinding.InverseBindingListener linkATargetselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkATarget
            //         is articleSettings.setLinkATarget((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedString(linkATarget);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkATarget(callbackArg_0);
            }
        }
    };
    /**
     * Label text for the first link, written with setLinkAText.
     */
    private android.databinding.InverseBindingListener linkATexttextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkAText
            //         is articleSettings.setLinkAText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(linkAText);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkAText(callbackArg_0);
            }
        }
    };
    /**
     * The second link's text, written with setLinkB.
     */
    private android.databinding.InverseBindingListener linkBtextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkB
            //         is articleSettings.setLinkB((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(linkB);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkB(callbackArg_0);
            }
        }
    };
    /**
     * Same shared list as linkATarget. A change here also replaces the options shown by the linkA
     * and linkC target selects after the rebind.
     */
    private android.databinding.InverseBindingListener linkBTargetoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mUrlTargetArticleSettings
            //         is mUrlTargetArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(linkBTarget);
            // Sets bit 0x10 through the setter, which matches 0x412 and refreshes all three
            // targets in one pass.
            FragmentArticleBinding.this.setUrlTargetArticleSettings(options);
        }
    };
    /**
     * The selection of the second link target goes to setLinkBTarget as a String.
     */
    private android.databinding.InverseBindingListener linkBTargetselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkBTarget
            //         is articleSettings.setLinkBTarget((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedString(linkBTarget);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkBTarget(callbackArg_0);
            }
        }
    };
    /**
     * Label text for the second link, written with setLinkBText.
     */
    private android.databinding.InverseBindingListener linkBTexttextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkBText
            //         is articleSettings.setLinkBText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(linkBText);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkBText(callbackArg_0);
            }
        }
    };
    /**
     * The third link's text, written with setLinkC.
     */
    private android.databinding.InverseBindingListener linkCtextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkC
            //         is articleSettings.setLinkC((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(linkC);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkC(callbackArg_0);
            }
        }
    };
    /**
     * Third writer of the shared mUrlTargetArticleSettings. For example, a list change in
     * linkCTarget makes linkATarget and linkBTarget show the same list on the next pass.
     */
    private android.databinding.InverseBindingListener linkCTargetoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mUrlTargetArticleSettings
            //         is mUrlTargetArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(linkCTarget);
            // Using the setter keeps property id 86 and bit 0x10 consistent with the other two
            // target listeners.
            FragmentArticleBinding.this.setUrlTargetArticleSettings(options);
        }
    };
    /**
     * The selection of the third link target goes to setLinkCTarget as a String.
     */
    private android.databinding.InverseBindingListener linkCTargetselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkCTarget
            //         is articleSettings.setLinkCTarget((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedString(linkCTarget);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkCTarget(callbackArg_0);
            }
        }
    };
    /**
     * Label text for the third link, written with setLinkCText.
     */
    private android.databinding.InverseBindingListener linkCTexttextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.linkCText
            //         is articleSettings.setLinkCText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(linkCText);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setLinkCText(callbackArg_0);
            }
        }
    };
    /**
     * Meta description text flows into setMetadescription.
     */
    private android.databinding.InverseBindingListener metadescriptiontextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.metadescription
            //         is articleSettings.setMetadescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(metadescription);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setMetadescription(callbackArg_0);
            }
        }
    };
    /**
     * Meta keywords text flows into setMetakeywords.
     */
    private android.databinding.InverseBindingListener metakeywordstextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.metakeywords
            //         is articleSettings.setMetakeywords((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(metakeywords);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setMetakeywords(callbackArg_0);
            }
        }
    };
    /**
     * Returns the robots list to setRobotArticleSettings, bit 0x80, which the next pass applies
     * under 0x482.
     */
    private android.databinding.InverseBindingListener robotsoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mRobotArticleSettings
            //         is mRobotArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(robots);
            FragmentArticleBinding.this.setRobotArticleSettings(options);
        }
    };
    /**
     * The robots selection is read as a String and stored with setRobots.
     */
    private android.databinding.InverseBindingListener robotsselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.robots
            //         is articleSettings.setRobots((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedString(robots);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setRobots(callbackArg_0);
            }
        }
    };
    /**
     * The start date, a java.util.Date from DateElement.getDate, is stored with setStartdate.
     */
    private android.databinding.InverseBindingListener startdatedateAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.startdate
            //         is articleSettings.setStartdate((java.util.Date) callbackArg_0)
            java.util.Date callbackArg_0 = org.cyrazo.android.framework.view.element.DateElement.getDate(startdate);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setStartdate(callbackArg_0);
            }
        }
    };
    /**
     * Returns the state list to setStatusArticleSettings, bit 0x100, which the next pass applies
     * under 0x502 with getState.
     */
    private android.databinding.InverseBindingListener stateoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mStatusArticleSettings
            //         is mStatusArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.SelectElement.getOptions(state);
            FragmentArticleBinding.this.setStatusArticleSettings(options);
        }
    };
    /**
     * The state selection is an Integer from getSelectedInt, matching the setIntOptions call on
     * the forward path.
     */
    private android.databinding.InverseBindingListener stateselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.state
            //         is articleSettings.setState((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedInt(state);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setState(callbackArg_0);
            }
        }
    };
    /**
     * The stop date, a java.util.Date, is stored with setStopdate.
     */
    private android.databinding.InverseBindingListener stopdatedateAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.stopdate
            //         is articleSettings.setStopdate((java.util.Date) callbackArg_0)
            java.util.Date callbackArg_0 = org.cyrazo.android.framework.view.element.DateElement.getDate(stopdate);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                articleSettings.setStopdate(callbackArg_0);
            }
        }
    };
    /**
     * Uses MultiSelectElement.getOptions rather than the SelectElement variant. The list goes to
     * setTagsArticleSettings, bit 0x40, and comes back under 0x442.
     */
    private android.databinding.InverseBindingListener tagsoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mTagsArticleSettings
            //         is mTagsArticleSettings = options
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> options = org.cyrazo.android.framework.view.element.MultiSelectElement.getOptions(tags);
            // The rebind that follows re-applies this list together with the article's current tag
            // values.
            FragmentArticleBinding.this.setTagsArticleSettings(options);
        }
    };
    /**
     * The checked values arrive as an ArrayList of Integer from MultiSelectElement.getChecked and
     * replace the article's tags as a whole list.
     */
    private android.databinding.InverseBindingListener tagscheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of articleSettings.tags
            //         is articleSettings.setTags((java.util.ArrayList<java.lang.Integer>) callbackArg_0)
            java.util.ArrayList<java.lang.Integer> callbackArg_0 = org.cyrazo.android.framework.view.element.MultiSelectElement.getChecked(tags);
            // localize variables for thread safety
            // articleSettings
            org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
            // articleSettings != null
            boolean articleSettingsJavaLangObjectNull = false;

            articleSettingsJavaLangObjectNull = (articleSettings) != (null);
            if (articleSettingsJavaLangObjectNull) {
                // The list object returned by getChecked is handed to setTags as is.
                articleSettings.setTags(callbackArg_0);
            }
        }
    };

    /**
     * Starts as -1, all bits set, so hasPendingBindings reports true even before invalidateAll
     * runs. Only bits 0x1 to 0x400 are ever tested.
     */
    private long mDirtyFlags = -1L;

    /**
     * Wires an already inflated root. Zero observed fields go to super, mapBindings fills 39
     * slots, each view is cast from its slot, and the binding is recorded on the root before the
     * first full pass is queued. invalidateAll comes last so that the pass sees every field
     * assigned.
     */
    public FragmentArticleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 36 come from the layout's binding markers and 37 and 38 from sViewsWithIds.
        // The count 39 must exceed the highest index read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.access = (org.cyrazo.android.framework.view.element.SelectElement) bindings[5];
        // Each form element's tag is overwritten with its property name. The three date elements
        // and the root receive null instead.
        this.access.setTag("access");
        this.alias = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[2];
        this.alias.setTag("alias");
        this.author = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[17];
        this.author.setTag("author");
        this.categoryId = (org.cyrazo.android.framework.view.element.SelectElement) bindings[3];
        this.categoryId.setTag("categoryId");
        this.contentRights = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[18];
        this.contentRights.setTag("contentRights");
        this.createdByAlias = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[10];
        this.createdByAlias.setTag("createdByAlias");
        this.createdate = (org.cyrazo.android.framework.view.element.DateElement) bindings[11];
        // This date element gets a null tag rather than a name, as do startdate and stopdate
        // below.
        this.createdate.setTag(null);
        this.externalReference = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[19];
        this.externalReference.setTag("externalReference");
        // The toolbar's tag is left unchanged, as is the tag of toolbarContainer.
        this.fragmentToolbar = (android.support.v7.widget.Toolbar) bindings[38];
        this.frontpage = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[7];
        this.frontpage.setTag("frontpage");
        this.fullImage = (org.cyrazo.android.framework.view.element.ImageElement) bindings[24];
        this.fullImage.setTag("fullImage");
        this.fullImageAlt = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[26];
        this.fullImageAlt.setTag("fullImageAlt");
        this.fullImageCaption = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[27];
        this.fullImageCaption.setTag("fullImageCaption");
        this.fullImageFloat = (org.cyrazo.android.framework.view.element.SelectElement) bindings[25];
        this.fullImageFloat.setTag("fullImageFloat");
        this.id = (org.cyrazo.android.framework.view.element.TextElement) bindings[1];
        this.id.setTag("id");
        this.introImage = (org.cyrazo.android.framework.view.element.ImageElement) bindings[20];
        this.introImage.setTag("introImage");
        this.introImageAlt = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[22];
        this.introImageAlt.setTag("introImageAlt");
        this.introImageCaption = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[23];
        this.introImageCaption.setTag("introImageCaption");
        this.introImageFloat = (org.cyrazo.android.framework.view.element.SelectElement) bindings[21];
        this.introImageFloat.setTag("introImageFloat");
        this.joomlaUser = (org.cyrazo.android.framework.view.element.TextButtonElement) bindings[9];
        this.joomlaUser.setTag("joomlaUser");
        this.language = (org.cyrazo.android.framework.view.element.SelectElement) bindings[6];
        this.language.setTag("language");
        this.linkA = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[28];
        this.linkA.setTag("linkA");
        this.linkATarget = (org.cyrazo.android.framework.view.element.SelectElement) bindings[30];
        this.linkATarget.setTag("linkATarget");
        this.linkAText = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[29];
        this.linkAText.setTag("linkAText");
        this.linkB = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[31];
        this.linkB.setTag("linkB");
        this.linkBTarget = (org.cyrazo.android.framework.view.element.SelectElement) bindings[33];
        this.linkBTarget.setTag("linkBTarget");
        this.linkBText = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[32];
        this.linkBText.setTag("linkBText");
        this.linkC = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[34];
        this.linkC.setTag("linkC");
        this.linkCTarget = (org.cyrazo.android.framework.view.element.SelectElement) bindings[36];
        this.linkCTarget.setTag("linkCTarget");
        this.linkCText = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[35];
        this.linkCText.setTag("linkCText");
        // Slot 0 is the root layout. Its tag is cleared here before setRootTag records this
        // binding on root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.metadescription = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[14];
        this.metadescription.setTag("metadescription");
        this.metakeywords = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[15];
        this.metakeywords.setTag("metakeywords");
        this.robots = (org.cyrazo.android.framework.view.element.SelectElement) bindings[16];
        this.robots.setTag("robots");
        this.startdate = (org.cyrazo.android.framework.view.element.DateElement) bindings[12];
        this.startdate.setTag(null);
        this.state = (org.cyrazo.android.framework.view.element.SelectElement) bindings[4];
        this.state.setTag("state");
        this.stopdate = (org.cyrazo.android.framework.view.element.DateElement) bindings[13];
        this.stopdate.setTag(null);
        this.tags = (org.cyrazo.android.framework.view.element.MultiSelectElement) bindings[8];
        this.tags.setTag("tags");
        this.toolbarContainer = (android.support.design.widget.AppBarLayout) bindings[37];
        // Records this binding against the root view, so DataBindingUtil can later look the
        // binding up from that view.
        setRootTag(root);
        // Queues the first full pass. Without it no listener would ever be attached, because
        // listener attachment is gated on bit 0x400 alone.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x400. That bit alone matches every mask in executeBindings, so any
     * partial bits pending before add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Called outside the lock. requestRebind schedules executeBindings rather than running it
        // here.
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears the flags, and again after any
     * setter or invalidateAll. The read is done under the same lock the setters use for their OR.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point used when the variable id is known only at runtime. Each known id dispatches to
     * its typed setter, which notifies that same id. For example, setVariable(86, list) ends in
     * setUrlTargetArticleSettings(list), bit 0x10 and notifyPropertyChanged(86).
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            // Null passes every cast. An object that is not an ArrayList throws ClassCastException
            // here, before any state changes.
            setFullImageArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (13 == variableId) {
            // Id 13 is the only branch that binds the Article itself; all others take option
            // lists.
            setArticleSettings((org.cyrazo.android.framework.cms.model.cms.joomla.Article) variable);
        }
        else if (2 == variableId) {
            setAccessArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (41 == variableId) {
            setIntroImageArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (86 == variableId) {
            setUrlTargetArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (19 == variableId) {
            setCategoriesArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (81 == variableId) {
            setTagsArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (62 == variableId) {
            setRobotArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (74 == variableId) {
            setStatusArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (45 == variableId) {
            setLanguageArticleSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else {
            // Unknown ids change nothing and return false, so a caller can tell that this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written first, then bit 0x1 is set under the lock, so the pass that consumes
     * the bit reads the new list. notifyPropertyChanged(32) reports the change to callbacks
     * registered on this binding, and requestRebind schedules the pass.
     */
    public void setFullImageArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> FullImageArticleSettings) {
        this.mFullImageArticleSettings = FullImageArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Returns the last stored list, which after a user edit may be the list the element itself
     * reported through fullImageFloatoptionsAttrChanged.
     */
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getFullImageArticleSettings() {
        return mFullImageArticleSettings;
    }
    /**
     * Sets 0x2, which is part of every per-variable mask, so a new article re-reads every getter
     * and refreshes every view. Each select is re-applied with its current option list. Passing
     * null leaves all value locals null, and each view is then set to null.
     */
    public void setArticleSettings(@Nullable org.cyrazo.android.framework.cms.model.cms.joomla.Article ArticleSettings) {
        this.mArticleSettings = ArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public org.cyrazo.android.framework.cms.model.cms.joomla.Article getArticleSettings() {
        return mArticleSettings;
    }
    /**
     * Bit 0x4 matches only 0x406 and 0x7ff, so only the access select is refreshed.
     */
    public void setAccessArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> AccessArticleSettings) {
        this.mAccessArticleSettings = AccessArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getAccessArticleSettings() {
        return mAccessArticleSettings;
    }
    /**
     * Bit 0x8 matches only the 0x40a block, which refreshes introImageFloat.
     */
    public void setIntroImageArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> IntroImageArticleSettings) {
        this.mIntroImageArticleSettings = IntroImageArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getIntroImageArticleSettings() {
        return mIntroImageArticleSettings;
    }
    /**
     * Bit 0x10 matches 0x412, so all three link target selects are refreshed with this list and
     * their own selections.
     */
    public void setUrlTargetArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> UrlTargetArticleSettings) {
        this.mUrlTargetArticleSettings = UrlTargetArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getUrlTargetArticleSettings() {
        return mUrlTargetArticleSettings;
    }
    /**
     * Bit 0x20 matches only the 0x422 block, which refreshes categoryId.
     */
    public void setCategoriesArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> CategoriesArticleSettings) {
        this.mCategoriesArticleSettings = CategoriesArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getCategoriesArticleSettings() {
        return mCategoriesArticleSettings;
    }
    /**
     * Bit 0x40 matches only the 0x442 block, which refreshes the tags multi-select.
     */
    public void setTagsArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> TagsArticleSettings) {
        this.mTagsArticleSettings = TagsArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getTagsArticleSettings() {
        return mTagsArticleSettings;
    }
    /**
     * Bit 0x80 matches only the 0x482 block, which refreshes robots.
     */
    public void setRobotArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> RobotArticleSettings) {
        this.mRobotArticleSettings = RobotArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getRobotArticleSettings() {
        return mRobotArticleSettings;
    }
    /**
     * Bit 0x100 matches only the 0x502 block, which refreshes the state select.
     */
    public void setStatusArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> StatusArticleSettings) {
        this.mStatusArticleSettings = StatusArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getStatusArticleSettings() {
        return mStatusArticleSettings;
    }
    /**
     * Bit 0x200 matches only the 0x602 block, which refreshes the language select.
     */
    public void setLanguageArticleSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> LanguageArticleSettings) {
        this.mLanguageArticleSettings = LanguageArticleSettings;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getLanguageArticleSettings() {
        return mLanguageArticleSettings;
    }

    /**
     * Zero observed fields were passed to super, so there is never a field change to handle.
     * Changes made directly on the Article reach the views only after setArticleSettings or
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs in two phases. First it reads the needed getters into locals, then it pushes them into
     * the views, with each step gated by the taken dirty bits. For example, with only 0x4 set, the
     * access getter is read and setIntOptions runs for access, while the 0x402 text block and the
     * listener block are skipped.
     */
    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and requests another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mFullImageArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mFullImageArticleSettings = this.mFullImageArticleSettings;
        // articleSettings
        org.cyrazo.android.framework.cms.model.cms.joomla.Article articleSettings = mArticleSettings;
        // mAccessArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mAccessArticleSettings = this.mAccessArticleSettings;
        // mIntroImageArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mIntroImageArticleSettings = this.mIntroImageArticleSettings;
        // mUrlTargetArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mUrlTargetArticleSettings = this.mUrlTargetArticleSettings;
        // mCategoriesArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mCategoriesArticleSettings = this.mCategoriesArticleSettings;
        // mTagsArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mTagsArticleSettings = this.mTagsArticleSettings;
        // mRobotArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mRobotArticleSettings = this.mRobotArticleSettings;
        // mStatusArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mStatusArticleSettings = this.mStatusArticleSettings;
        // mLanguageArticleSettings
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mLanguageArticleSettings = this.mLanguageArticleSettings;
        // articleSettings != null
        boolean articleSettingsJavaLangObjectNull = false;
        // Every value local starts as null and stays null when the article is null. Each view
        // whose block runs then receives null.
        java.lang.String articleSettingsLanguage = null;
        java.lang.String articleSettingsLinkATarget = null;
        java.lang.String articleSettingsLinkBTarget = null;
        java.lang.String articleSettingsLinkCTarget = null;
        java.lang.String articleSettingsFullImageFloat = null;
        java.lang.String articleSettingsIntroImageFloat = null;
        java.lang.String articleSettingsRobots = null;
        java.lang.Integer articleSettingsCategoryId = null;
        java.lang.Integer articleSettingsState = null;
        java.lang.Integer articleSettingsAccess = null;
        java.util.ArrayList<java.lang.Integer> articleSettingsTags = null;
        // articleSettings.id
        java.lang.Integer articleSettingsId = null;
        // articleSettings.id != null
        boolean articleSettingsIdJavaLangObjectNull = false;
        // articleSettings.id.toString()
        java.lang.String articleSettingsIdToString = null;
        java.lang.String articleSettingsAlias = null;
        java.lang.String articleSettingsAuthor = null;
        java.lang.String articleSettingsContentRights = null;
        java.lang.String articleSettingsCreatedByAlias = null;
        java.util.Date articleSettingsCreatedate = null;
        java.lang.String articleSettingsExternalReference = null;
        java.lang.Boolean articleSettingsFrontpage = null;
        java.lang.String articleSettingsFullImage = null;
        java.lang.String articleSettingsFullImageAlt = null;
        java.lang.String articleSettingsFullImageCaption = null;
        java.lang.String articleSettingsIntroImage = null;
        java.lang.String articleSettingsIntroImageAlt = null;
        java.lang.String articleSettingsIntroImageCaption = null;
        java.lang.String articleSettingsUser = null;
        java.lang.String articleSettingsLinkA = null;
        java.lang.String articleSettingsLinkAText = null;
        java.lang.String articleSettingsLinkB = null;
        java.lang.String articleSettingsLinkBText = null;
        java.lang.String articleSettingsLinkC = null;
        java.lang.String articleSettingsLinkCText = null;
        java.lang.String articleSettingsMetadescription = null;
        java.lang.String articleSettingsMetakeywords = null;
        java.util.Date articleSettingsStartdate = null;
        java.util.Date articleSettingsStopdate = null;

        // 0x7ff covers bits 0x1 through 0x400, so this holds whenever any bit was taken. It guards
        // only the read phase.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // read articleSettings != null
            articleSettingsJavaLangObjectNull = (articleSettings) != (null);

            // 0x602 is 0x400, 0x200 and 0x2 combined: a full refresh, a new language list or a new
            // article. The language is re-read even when only the list changed, because
            // setStringOptions takes both values.
            if (((dirtyFlags & 0x602L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.language
                    articleSettingsLanguage = articleSettings.getLanguage();
                }
            }
            // 0x412 is 0x400, 0x10 and 0x2. The three target selections are read together because
            // they share one option list.
            if (((dirtyFlags & 0x412L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.linkATarget
                    articleSettingsLinkATarget = articleSettings.getLinkATarget();
                    // read articleSettings.linkCTarget
                    articleSettingsLinkCTarget = articleSettings.getLinkCTarget();
                    // read articleSettings.linkBTarget
                    articleSettingsLinkBTarget = articleSettings.getLinkBTarget();
                }
            }
            // 0x402 means a full refresh or a new article. None of these views takes an option
            // list, so no other bit re-reads them.
            if (((dirtyFlags & 0x402L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // The id is kept as an Integer here and converted to text only after the null
                    // check below.
                    articleSettingsId = articleSettings.getId();
                    articleSettingsFullImage = articleSettings.getFullImage();
                    articleSettingsMetakeywords = articleSettings.getMetakeywords();
                    articleSettingsIntroImage = articleSettings.getIntroImage();
                    articleSettingsFullImageCaption = articleSettings.getFullImageCaption();
                    articleSettingsContentRights = articleSettings.getContentRights();
                    articleSettingsFrontpage = articleSettings.getFrontpage();
                    articleSettingsLinkBText = articleSettings.getLinkBText();
                    articleSettingsIntroImageCaption = articleSettings.getIntroImageCaption();
                    articleSettingsStopdate = articleSettings.getStopdate();
                    articleSettingsLinkAText = articleSettings.getLinkAText();
                    articleSettingsMetadescription = articleSettings.getMetadescription();
                    articleSettingsFullImageAlt = articleSettings.getFullImageAlt();
                    articleSettingsLinkB = articleSettings.getLinkB();
                    articleSettingsIntroImageAlt = articleSettings.getIntroImageAlt();
                    articleSettingsLinkCText = articleSettings.getLinkCText();
                    articleSettingsStartdate = articleSettings.getStartdate();
                    articleSettingsLinkA = articleSettings.getLinkA();
                    articleSettingsCreatedate = articleSettings.getCreatedate();
                    articleSettingsUser = articleSettings.getUser();
                    articleSettingsAuthor = articleSettings.getAuthor();
                    articleSettingsCreatedByAlias = articleSettings.getCreatedByAlias();
                    articleSettingsLinkC = articleSettings.getLinkC();
                    articleSettingsAlias = articleSettings.getAlias();
                    articleSettingsExternalReference = articleSettings.getExternalReference();
                }
                    // read articleSettings.id != null
                    articleSettingsIdJavaLangObjectNull = (articleSettingsId) != (null);
                // This check sits outside the article null check, because articleSettingsId is
                // already null when no article is bound. For example, id 42 becomes "42", and a
                // null id leaves the string null for TextElement.setText.
                if (articleSettingsIdJavaLangObjectNull) {
                    // read articleSettings.id.toString()
                    articleSettingsIdToString = (articleSettingsId).toString();
                }
            }
            // 0x482 is 0x400, 0x80 and 0x2: a full refresh, a new robots list or a new article.
            if (((dirtyFlags & 0x482L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.robots
                    articleSettingsRobots = articleSettings.getRobots();
                }
            }
            // 0x406 is 0x400, 0x4 and 0x2. The access value is re-read when only its list changed,
            // because setIntOptions needs both.
            if (((dirtyFlags & 0x406L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.access
                    articleSettingsAccess = articleSettings.getAccess();
                }
            }
            // 0x502 is 0x400, 0x100 and 0x2, for the state select.
            if (((dirtyFlags & 0x502L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.state
                    articleSettingsState = articleSettings.getState();
                }
            }
            // 0x403 is 0x400, 0x2 and 0x1, for the full image float select.
            if (((dirtyFlags & 0x403L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.fullImageFloat
                    articleSettingsFullImageFloat = articleSettings.getFullImageFloat();
                }
            }
            // 0x40a is 0x400, 0x8 and 0x2, for the intro image float select.
            if (((dirtyFlags & 0x40aL) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.introImageFloat
                    articleSettingsIntroImageFloat = articleSettings.getIntroImageFloat();
                }
            }
            // 0x442 is 0x400, 0x40 and 0x2, for the tags multi-select.
            if (((dirtyFlags & 0x442L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.tags
                    articleSettingsTags = articleSettings.getTags();
                }
            }
            // 0x422 is 0x400, 0x20 and 0x2, for the category select.
            if (((dirtyFlags & 0x422L) != 0)) {
                if (articleSettingsJavaLangObjectNull) {
                    // read articleSettings.categoryId
                    articleSettingsCategoryId = articleSettings.getCategoryId();
                }
            }
        }

        // Listeners are attached only on a full refresh, which the constructor's invalidateAll
        // guarantees for the first pass. The listener objects are fields, so a later invalidateAll
        // attaches the same instances again instead of creating new ones.
        if ((dirtyFlags & 0x400L) != 0) {
            // Each select element gets two listeners, one reporting its option list and one
            // reporting its selection.
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.access, accessoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.access, accessselectedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.alias, aliastextAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.author, authortextAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.categoryId, categoryIdoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.categoryId, categoryIdselectedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.contentRights, contentRightstextAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.createdByAlias, createdByAliastextAttrChanged);
            org.cyrazo.android.framework.view.element.DateElement.setDateListener(this.createdate, createdatedateAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.externalReference, externalReferencetextAttrChanged);
            // The switch element takes a checked listener, which feeds
            // frontpagecheckedAttrChanged.
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.frontpage, frontpagecheckedAttrChanged);
            org.cyrazo.android.framework.view.element.ImageElement.setImageListener(this.fullImage, fullImageimageAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.fullImageAlt, fullImageAlttextAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.fullImageCaption, fullImageCaptiontextAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.fullImageFloat, fullImageFloatoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.fullImageFloat, fullImageFloatselectedAttrChanged);
            org.cyrazo.android.framework.view.element.ImageElement.setImageListener(this.introImage, introImageimageAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.introImageAlt, introImageAlttextAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.introImageCaption, introImageCaptiontextAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.introImageFloat, introImageFloatoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.introImageFloat, introImageFloatselectedAttrChanged);
            // The text-button element takes a single listener through
            // TextButtonElement.setListener.
            org.cyrazo.android.framework.view.element.TextButtonElement.setListener(this.joomlaUser, joomlaUsertextAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.language, languageoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.language, languageselectedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.linkA, linkAtextAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.linkATarget, linkATargetoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.linkATarget, linkATargetselectedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.linkAText, linkATexttextAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.linkB, linkBtextAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.linkBTarget, linkBTargetoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.linkBTarget, linkBTargetselectedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.linkBText, linkBTexttextAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.linkC, linkCtextAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.linkCTarget, linkCTargetoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.linkCTarget, linkCTargetselectedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.linkCText, linkCTexttextAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.metadescription, metadescriptiontextAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.metakeywords, metakeywordstextAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.robots, robotsoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.robots, robotsselectedAttrChanged);
            org.cyrazo.android.framework.view.element.DateElement.setDateListener(this.startdate, startdatedateAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.state, stateoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.state, stateselectedAttrChanged);
            org.cyrazo.android.framework.view.element.DateElement.setDateListener(this.stopdate, stopdatedateAttrChanged);
            // The tags element uses the MultiSelectElement variants for both its options and its
            // checked values.
            org.cyrazo.android.framework.view.element.MultiSelectElement.setOptionsListener(this.tags, tagsoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.MultiSelectElement.setCheckedIntListener(this.tags, tagscheckedAttrChanged);
        }
        // Access is pushed with setIntOptions, which takes the Integer selection and the list
        // together. The block runs when the article, the access list or a full refresh is dirty.
        if ((dirtyFlags & 0x406L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.access, articleSettingsAccess, mAccessArticleSettings);
        }
        // All single-value views refresh together here. With a null article each of them receives
        // null.
        if ((dirtyFlags & 0x402L) != 0) {
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.alias, articleSettingsAlias);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.author, articleSettingsAuthor);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.contentRights, articleSettingsContentRights);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.createdByAlias, articleSettingsCreatedByAlias);
            org.cyrazo.android.framework.view.element.DateElement.setDate(this.createdate, articleSettingsCreatedate);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.externalReference, articleSettingsExternalReference);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.frontpage, articleSettingsFrontpage);
            org.cyrazo.android.framework.view.element.ImageElement.setImage(this.fullImage, articleSettingsFullImage);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.fullImageAlt, articleSettingsFullImageAlt);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.fullImageCaption, articleSettingsFullImageCaption);
            // The id goes in as the String built above, or as null when the article or its id is
            // missing.
            org.cyrazo.android.framework.view.element.TextElement.setText(this.id, articleSettingsIdToString);
            org.cyrazo.android.framework.view.element.ImageElement.setImage(this.introImage, articleSettingsIntroImage);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.introImageAlt, articleSettingsIntroImageAlt);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.introImageCaption, articleSettingsIntroImageCaption);
            // The user string is set as the text-button's selected string.
            org.cyrazo.android.framework.view.element.TextButtonElement.setSelectedString(this.joomlaUser, articleSettingsUser);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.linkA, articleSettingsLinkA);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.linkAText, articleSettingsLinkAText);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.linkB, articleSettingsLinkB);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.linkBText, articleSettingsLinkBText);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.linkC, articleSettingsLinkC);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.linkCText, articleSettingsLinkCText);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.metadescription, articleSettingsMetadescription);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.metakeywords, articleSettingsMetakeywords);
            org.cyrazo.android.framework.view.element.DateElement.setDate(this.startdate, articleSettingsStartdate);
            org.cyrazo.android.framework.view.element.DateElement.setDate(this.stopdate, articleSettingsStopdate);
        }
        // The category select receives its Integer selection and mCategoriesArticleSettings
        // together.
        if ((dirtyFlags & 0x422L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.categoryId, articleSettingsCategoryId, mCategoriesArticleSettings);
        }
        // The full image float select receives its String selection and mFullImageArticleSettings.
        if ((dirtyFlags & 0x403L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.fullImageFloat, articleSettingsFullImageFloat, mFullImageArticleSettings);
        }
        // The intro image float select receives its String selection and
        // mIntroImageArticleSettings.
        if ((dirtyFlags & 0x40aL) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.introImageFloat, articleSettingsIntroImageFloat, mIntroImageArticleSettings);
        }
        // The language select receives getLanguage and mLanguageArticleSettings.
        if ((dirtyFlags & 0x602L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.language, articleSettingsLanguage, mLanguageArticleSettings);
        }
        // One bit refreshes three views. The three selects share mUrlTargetArticleSettings, and
        // each applies its own selected string from the article.
        if ((dirtyFlags & 0x412L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.linkATarget, articleSettingsLinkATarget, mUrlTargetArticleSettings);
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.linkBTarget, articleSettingsLinkBTarget, mUrlTargetArticleSettings);
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.linkCTarget, articleSettingsLinkCTarget, mUrlTargetArticleSettings);
        }
        // The robots select receives getRobots and mRobotArticleSettings.
        if ((dirtyFlags & 0x482L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.robots, articleSettingsRobots, mRobotArticleSettings);
        }
        // The state select receives its Integer selection and mStatusArticleSettings.
        if ((dirtyFlags & 0x502L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.state, articleSettingsState, mStatusArticleSettings);
        }
        // The tags multi-select receives the Integer list from getTags and mTagsArticleSettings.
        if ((dirtyFlags & 0x442L) != 0) {
            org.cyrazo.android.framework.view.element.MultiSelectElement.setOptionsInt(this.tags, articleSettingsTags, mTagsArticleSettings);
        }
    }
    /**
     * Uses the default component registered with DataBindingUtil; otherwise the same as the
     * four-argument overload.
     */
    @NonNull
    public static FragmentArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil.inflate inflates fragment_article under root and returns its binding. The
     * view is attached to root only when attachToRoot is true.
     */
    @NonNull
    public static FragmentArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentArticleBinding>inflate(inflater, org.elmeto.android.R.layout.fragment_article, root, attachToRoot, bindingComponent);
    }
    /**
     * Parentless variant that uses the default binding component.
     */
    @NonNull
    public static FragmentArticleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so no parent layout parameters apply to the
     * root. The result goes through bind and its tag check.
     */
    @NonNull
    public static FragmentArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.elmeto.android.R.layout.fragment_article, null, false), bindingComponent);
    }
    /**
     * Binds an existing view using the default binding component.
     */
    @NonNull
    public static FragmentArticleBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals the layout marker string checked below.
     */
    @NonNull
    public static FragmentArticleBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, fails with a RuntimeException that names the tag found.
        if (!"layout/fragment_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the child views beneath this root and queues the first full pass.
        return new FragmentArticleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fullImageArticleSettings
        flag 1 (0x2L): articleSettings
        flag 2 (0x4L): accessArticleSettings
        flag 3 (0x8L): introImageArticleSettings
        flag 4 (0x10L): urlTargetArticleSettings
        flag 5 (0x20L): categoriesArticleSettings
        flag 6 (0x40L): tagsArticleSettings
        flag 7 (0x80L): robotArticleSettings
        flag 8 (0x100L): statusArticleSettings
        flag 9 (0x200L): languageArticleSettings
        flag 10 (0x400L): null
    flag mapping end*/
}
