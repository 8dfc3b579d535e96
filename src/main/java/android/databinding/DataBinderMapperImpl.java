/*
 * Links layout resources to the binding classes that bind them, under the data binding library's
 * DataBinderMapper contract. getDataBinder takes a layout id and the root view inflated from it.
 * It reads the view's tag, checks that the tag names that same layout, and constructs the matching
 * binding class. Four layouts (layout_media_settings_gallery, _image, _map and _youtube) each
 * accept three tags and pick a different class for each one. getLayoutId runs the reverse lookup
 * from a tag string to a layout id, and convertBrIdToString turns a binding-variable id into its
 * name through the positional array in InnerBrLookup. The class has no instance fields, so the
 * only shared data is that static array, and the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import org.elmeto.android.R;
import org.elmeto.android.databinding.FragmentAccesslevelBinding;
import org.elmeto.android.databinding.FragmentArticleBinding;
import org.elmeto.android.databinding.FragmentArticleSearchBinding;
import org.elmeto.android.databinding.FragmentCategoryBinding;
import org.elmeto.android.databinding.FragmentDraftSearchBinding;
import org.elmeto.android.databinding.FragmentGlobalConfigBinding;
import org.elmeto.android.databinding.FragmentJusergroupBinding;
import org.elmeto.android.databinding.FragmentMenuitemBinding;
import org.elmeto.android.databinding.FragmentPreferencesBinding;
import org.elmeto.android.databinding.FragmentSiteBinding;
import org.elmeto.android.databinding.FragmentTagBinding;
import org.elmeto.android.databinding.FragmentUserDetailBinding;
import org.elmeto.android.databinding.FragmentUserSearchBinding;
import org.elmeto.android.databinding.RowJoomlaArticleBinding;
import org.elmeto.android.databinding.RowJoomlaArticleFrontpageBinding;
import org.elmeto.android.databinding.RowJoomlaCategoryBinding;
import org.elmeto.android.databinding.RowJoomlaDraftBinding;
import org.elmeto.android.databinding.RowJoomlaJaccesslevelBinding;
import org.elmeto.android.databinding.RowJoomlaJuserBinding;
import org.elmeto.android.databinding.RowJoomlaJusergroupBinding;
import org.elmeto.android.databinding.RowJoomlaMenuItemsBinding;
import org.elmeto.android.databinding.RowJoomlaSiteBinding;
import org.elmeto.android.databinding.RowJoomlaSiteLoginBinding;
import org.elmeto.android.databinding.RowJoomlaTagBinding;
import org.elmeto.android.databinding.RowJoomlaWidgetAccountBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsGalleryBindingImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsGalleryBindingLargeLandImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsGalleryBindingXlargeLandImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsGalleryGeneralBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageBindingImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageBindingLargeLandImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageBindingXlargeLandImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageLinkBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSettingsBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSizeBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapBindingImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapBindingLargeLandImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapBindingXlargeLandImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapControlsBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapSettingsBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapSizeBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeAspectBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeBindingImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeBindingLargeLandImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeBindingXlargeLandImpl;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSettingsBinding;
import org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSizeBinding;
import org.cyrazo.android.framework.cms.databinding.RowBrowserJoomlaBinding;
import org.cyrazo.android.framework.cms.databinding.RowBrowserPicasaAccountBinding;
import org.cyrazo.android.framework.cms.databinding.RowBrowserPicasaAlbumBinding;
import org.cyrazo.android.framework.cms.databinding.RowBrowserPicasaPictureBinding;
import org.cyrazo.android.framework.cms.databinding.RowBrowserSdBinding;
import org.cyrazo.android.framework.cms.databinding.RowBrowserSdSelectDirBinding;
import org.cyrazo.android.framework.cms.databinding.RowBrowserSdSelectFileBinding;
import org.cyrazo.android.framework.cms.databinding.RowBrowserSdSelectImageBinding;
import org.cyrazo.android.framework.cms.databinding.RowMediaPanelIconBinding;
import org.cyrazo.android.framework.cms.databinding.RowMediaPanelItemBinding;
import org.cyrazo.android.framework.cms.databinding.RowMediaPanelJoomlaFileBinding;
import org.cyrazo.android.framework.cms.databinding.RowMediaPanelLocalFileBinding;
import org.cyrazo.android.framework.cms.databinding.RowSocialAccountBinding;

/**
 * Maps layout resource ids and view tags to the binding classes of the org.elmeto.android and
 * org.cyrazo.android.framework.cms packages, and maps binding-variable ids to their names.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and sets nothing; every lookup below works only from its parameters and the
   * constant tables.
   */
  public DataBinderMapperImpl() {
  }
  /**
   * Resolves the binding for a single root view. The layoutId picks the case, and the view's tag
   * must then confirm it. A missing tag throws RuntimeException, and a tag naming another layout
   * or folder throws IllegalArgumentException. A layout id with no case falls through to return
   * null. The component argument is never read here; it is passed unchanged to each binding
   * constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Case labels of an int switch must be compile-time constants, so every R.layout field used
    // below has to be a constant in org.elmeto.android.R. Matching is by value, so the order of
    // the cases has no effect on which one is chosen.
    switch (layoutId) {
      case R.layout.fragment_article_search: {
        // The tag is read as a plain Object and compared only through literal.equals(tag). A tag
        // of any other type, such as a non-String object, therefore fails every comparison and
        // reaches the IllegalArgumentException.
        final Object tag = view.getTag();
        // A null tag has its own check, so it is reported as a plain RuntimeException rather than
        // as a wrong tag. A caller that catches only IllegalArgumentException will not catch this
        // case. The literal.equals(tag) tests below would not throw on null on their own.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Exact match against the folder-qualified tag. For example, a root tagged
        // "layout/fragment_article_search_0" passes, while "layout-land/fragment_article_search_0"
        // or "fragment_article_search_0" fails, because the folder prefix is part of the string.
        if (!"layout/fragment_article_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_article_search is invalid. Received: " + tag);
        }
        // The binding is built from the same view whose tag was just checked. This class, like the
        // other fragment_* bindings, is imported from org.elmeto.android.databinding.
        return new FragmentArticleSearchBinding(component, view);
      }
      case R.layout.fragment_category: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_category_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        return new FragmentCategoryBinding(component, view);
      }
      case R.layout.fragment_menuitem: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_menuitem_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_menuitem is invalid. Received: " + tag);
        }
        return new FragmentMenuitemBinding(component, view);
      }
      case R.layout.fragment_preferences: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_preferences_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_preferences is invalid. Received: " + tag);
        }
        return new FragmentPreferencesBinding(component, view);
      }
      case R.layout.fragment_tag: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_tag_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tag is invalid. Received: " + tag);
        }
        return new FragmentTagBinding(component, view);
      }
      case R.layout.fragment_user_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_user_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_user_detail is invalid. Received: " + tag);
        }
        return new FragmentUserDetailBinding(component, view);
      }
      case R.layout.fragment_user_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_user_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_user_search is invalid. Received: " + tag);
        }
        return new FragmentUserSearchBinding(component, view);
      }
      // The first of the four layouts with folder variants. Three tags are accepted, and each
      // selects its own class. The large-land and xlarge-land tags return early, and only the
      // plain "layout/" tag falls through to the base class.
      case R.layout.layout_media_settings_gallery: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The tests are exact string matches, so their order does not change the outcome. A tag
        // such as "layout-xlarge-land/layout_media_settings_gallery_0" returns here and never
        // reaches the plain-folder test.
        if ("layout-xlarge-land/layout_media_settings_gallery_0".equals(tag)) {
          return new LayoutMediaSettingsGalleryBindingXlargeLandImpl(component, view);
        }
        if ("layout-large-land/layout_media_settings_gallery_0".equals(tag)) {
          return new LayoutMediaSettingsGalleryBindingLargeLandImpl(component, view);
        }
        // Reached only when neither variant tag matched, so this negated test rejects everything
        // except the plain-folder tag. For instance,
        // "layout-large/layout_media_settings_gallery_0" lacks "-land" and is rejected.
        if (!"layout/layout_media_settings_gallery_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_gallery is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsGalleryBindingImpl(component, view);
      }
      // Accepts a single tag even though its name extends layout_media_settings_gallery. It has
      // its own id, so the gallery variant tags never reach this case and would fail its check if
      // passed with this id.
      case R.layout.layout_media_settings_gallery_general: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_gallery_general_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_gallery_general is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsGalleryGeneralBinding(component, view);
      }
      // Written in the opposite style to the gallery case. The plain-folder tag is tested first as
      // a positive match, each matching tag returns, and the throw at the end covers whatever is
      // left. The accepted set is the same three folder prefixes.
      case R.layout.layout_media_settings_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_media_settings_image_0".equals(tag)) {
          return new LayoutMediaSettingsImageBindingImpl(component, view);
        }
        if ("layout-large-land/layout_media_settings_image_0".equals(tag)) {
          return new LayoutMediaSettingsImageBindingLargeLandImpl(component, view);
        }
        if ("layout-xlarge-land/layout_media_settings_image_0".equals(tag)) {
          return new LayoutMediaSettingsImageBindingXlargeLandImpl(component, view);
        }
        // Reached only when none of the three tags matched. The message names the layout, so the
        // exception alone identifies the failing case.
        throw new IllegalArgumentException("The tag for layout_media_settings_image is invalid. Received: " + tag);
      }
      // The image sub-layouts (link, settings, size) accept only the plain "layout/" tag, even
      // though the image layout itself has landscape variants.
      case R.layout.layout_media_settings_image_link: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_image_link_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_image_link is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsImageLinkBinding(component, view);
      }
      case R.layout.layout_media_settings_image_settings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_image_settings_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_image_settings is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsImageSettingsBinding(component, view);
      }
      case R.layout.layout_media_settings_image_size: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_image_size_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_image_size is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsImageSizeBinding(component, view);
      }
      // Returns to the gallery style: the two variant tags return their classes first, and the
      // negated plain-folder test after them throws for anything else. A tag of
      // "layout-large-land/layout_media_settings_map_0" returns
      // LayoutMediaSettingsMapBindingLargeLandImpl at the first test. A tag of
      // "layout/layout_media_settings_map_0" fails both variant tests, passes the negated test and
      // reaches the base class.
      case R.layout.layout_media_settings_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout-large-land/layout_media_settings_map_0".equals(tag)) {
          return new LayoutMediaSettingsMapBindingLargeLandImpl(component, view);
        }
        if ("layout-xlarge-land/layout_media_settings_map_0".equals(tag)) {
          return new LayoutMediaSettingsMapBindingXlargeLandImpl(component, view);
        }
        if (!"layout/layout_media_settings_map_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_map is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsMapBindingImpl(component, view);
      }
      // The map sub-layouts that follow (controls, settings, size) accept only the plain-folder
      // tag, even though the map layout has landscape variants.
      case R.layout.layout_media_settings_map_controls: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_map_controls_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_map_controls is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsMapControlsBinding(component, view);
      }
      case R.layout.layout_media_settings_map_settings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_map_settings_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_map_settings is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsMapSettingsBinding(component, view);
      }
      case R.layout.layout_media_settings_map_size: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_map_size_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_map_size is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsMapSizeBinding(component, view);
      }
      // Uses the same positive-match style as the image case. It checks the plain, large-land and
      // xlarge-land tags in turn and throws only after all three fail.
      case R.layout.layout_media_settings_youtube: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_media_settings_youtube_0".equals(tag)) {
          return new LayoutMediaSettingsYoutubeBindingImpl(component, view);
        }
        if ("layout-large-land/layout_media_settings_youtube_0".equals(tag)) {
          return new LayoutMediaSettingsYoutubeBindingLargeLandImpl(component, view);
        }
        if ("layout-xlarge-land/layout_media_settings_youtube_0".equals(tag)) {
          return new LayoutMediaSettingsYoutubeBindingXlargeLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_media_settings_youtube is invalid. Received: " + tag);
      }
      // Like the other sub-layouts, the aspect, settings and size layouts below have no folder
      // variants and accept only the "layout/" tag.
      case R.layout.layout_media_settings_youtube_aspect: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_youtube_aspect_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_youtube_aspect is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsYoutubeAspectBinding(component, view);
      }
      case R.layout.layout_media_settings_youtube_settings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_youtube_settings_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_youtube_settings is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsYoutubeSettingsBinding(component, view);
      }
      case R.layout.layout_media_settings_youtube_size: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_media_settings_youtube_size_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_media_settings_youtube_size is invalid. Received: " + tag);
        }
        return new LayoutMediaSettingsYoutubeSizeBinding(component, view);
      }
      // From here, the row_* cases each accept one plain-folder tag. The row_browser_* and
      // row_media_panel_* bindings are imported from org.cyrazo.android.framework.cms.databinding,
      // and the row_joomla_* bindings from org.elmeto.android.databinding. All of their ids come
      // from org.elmeto.android.R.
      case R.layout.row_browser_joomla: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_browser_joomla_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_browser_joomla is invalid. Received: " + tag);
        }
        return new RowBrowserJoomlaBinding(component, view);
      }
      case R.layout.row_browser_picasa_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_browser_picasa_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_browser_picasa_account is invalid. Received: " + tag);
        }
        return new RowBrowserPicasaAccountBinding(component, view);
      }
      case R.layout.row_browser_picasa_album: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_browser_picasa_album_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_browser_picasa_album is invalid. Received: " + tag);
        }
        return new RowBrowserPicasaAlbumBinding(component, view);
      }
      case R.layout.row_browser_picasa_picture: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_browser_picasa_picture_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_browser_picasa_picture is invalid. Received: " + tag);
        }
        return new RowBrowserPicasaPictureBinding(component, view);
      }
      case R.layout.row_browser_sd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_browser_sd_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_browser_sd is invalid. Received: " + tag);
        }
        return new RowBrowserSdBinding(component, view);
      }
      case R.layout.row_browser_sd_select_dir: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_browser_sd_select_dir_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_browser_sd_select_dir is invalid. Received: " + tag);
        }
        return new RowBrowserSdSelectDirBinding(component, view);
      }
      case R.layout.row_browser_sd_select_file: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_browser_sd_select_file_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_browser_sd_select_file is invalid. Received: " + tag);
        }
        return new RowBrowserSdSelectFileBinding(component, view);
      }
      case R.layout.row_browser_sd_select_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_browser_sd_select_image_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_browser_sd_select_image is invalid. Received: " + tag);
        }
        return new RowBrowserSdSelectImageBinding(component, view);
      }
      // row_joomla_article and row_joomla_article_frontpage are told apart by their distinct ids
      // and tags. A frontpage root passed with the plain article id fails the tag check here
      // instead of binding as the wrong class.
      case R.layout.row_joomla_article: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_article_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_article is invalid. Received: " + tag);
        }
        return new RowJoomlaArticleBinding(component, view);
      }
      case R.layout.row_joomla_article_frontpage: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_article_frontpage_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_article_frontpage is invalid. Received: " + tag);
        }
        return new RowJoomlaArticleFrontpageBinding(component, view);
      }
      case R.layout.row_joomla_category: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_category_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_category is invalid. Received: " + tag);
        }
        return new RowJoomlaCategoryBinding(component, view);
      }
      case R.layout.row_joomla_draft: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_draft_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_draft is invalid. Received: " + tag);
        }
        return new RowJoomlaDraftBinding(component, view);
      }
      case R.layout.row_joomla_jaccesslevel: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_jaccesslevel_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_jaccesslevel is invalid. Received: " + tag);
        }
        return new RowJoomlaJaccesslevelBinding(component, view);
      }
      case R.layout.row_joomla_juser: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_juser_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_juser is invalid. Received: " + tag);
        }
        return new RowJoomlaJuserBinding(component, view);
      }
      case R.layout.row_joomla_jusergroup: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_jusergroup_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_jusergroup is invalid. Received: " + tag);
        }
        return new RowJoomlaJusergroupBinding(component, view);
      }
      case R.layout.row_joomla_menu_items: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_menu_items_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_menu_items is invalid. Received: " + tag);
        }
        return new RowJoomlaMenuItemsBinding(component, view);
      }
      case R.layout.row_joomla_site: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_site_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_site is invalid. Received: " + tag);
        }
        return new RowJoomlaSiteBinding(component, view);
      }
      case R.layout.row_joomla_site_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_site_login_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_site_login is invalid. Received: " + tag);
        }
        return new RowJoomlaSiteLoginBinding(component, view);
      }
      case R.layout.row_joomla_tag: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_tag_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_tag is invalid. Received: " + tag);
        }
        return new RowJoomlaTagBinding(component, view);
      }
      case R.layout.row_media_panel_icon: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_media_panel_icon_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_media_panel_icon is invalid. Received: " + tag);
        }
        return new RowMediaPanelIconBinding(component, view);
      }
      case R.layout.row_media_panel_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_media_panel_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_media_panel_item is invalid. Received: " + tag);
        }
        return new RowMediaPanelItemBinding(component, view);
      }
      case R.layout.row_media_panel_joomla_file: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_media_panel_joomla_file_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_media_panel_joomla_file is invalid. Received: " + tag);
        }
        return new RowMediaPanelJoomlaFileBinding(component, view);
      }
      case R.layout.row_media_panel_local_file: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_media_panel_local_file_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_media_panel_local_file is invalid. Received: " + tag);
        }
        return new RowMediaPanelLocalFileBinding(component, view);
      }
      // The cases are not grouped by name: these fragment_* layouts follow the row_* cases, while
      // the other fragment_* layouts sit at the top of the switch. Matching is by constant id, so
      // position has no effect. A new layout can go anywhere in the switch, provided its tag test
      // here and its entry in getLayoutId use the same tag string.
      case R.layout.fragment_accesslevel: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_accesslevel_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_accesslevel is invalid. Received: " + tag);
        }
        return new FragmentAccesslevelBinding(component, view);
      }
      case R.layout.fragment_article: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_article_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_article is invalid. Received: " + tag);
        }
        return new FragmentArticleBinding(component, view);
      }
      case R.layout.fragment_draft_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_draft_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_draft_search is invalid. Received: " + tag);
        }
        return new FragmentDraftSearchBinding(component, view);
      }
      case R.layout.fragment_global_config: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_global_config_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_global_config is invalid. Received: " + tag);
        }
        return new FragmentGlobalConfigBinding(component, view);
      }
      case R.layout.fragment_jusergroup: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_jusergroup_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_jusergroup is invalid. Received: " + tag);
        }
        return new FragmentJusergroupBinding(component, view);
      }
      case R.layout.fragment_site: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_site_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_site is invalid. Received: " + tag);
        }
        return new FragmentSiteBinding(component, view);
      }
      // row_joomla_widget_account binds a class from org.elmeto.android.databinding. The next
      // case, row_social_account, binds one from the framework cms package. Both use the same
      // single-tag check.
      case R.layout.row_joomla_widget_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_joomla_widget_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_joomla_widget_account is invalid. Received: " + tag);
        }
        return new RowJoomlaWidgetAccountBinding(component, view);
      }
      case R.layout.row_social_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/row_social_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_social_account is invalid. Received: " + tag);
        }
        return new RowSocialAccountBinding(component, view);
      }
    }
    // Reached only when layoutId matched no case, for example 0 or the id of a layout this mapper
    // does not list. Null tells the caller this mapper has no binding for that id. The exceptions
    // above mean something different: the id was known but the view's tag did not match it.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its layout id. Each listed tag maps to one id, but the
   * three tags of each variant layout (gallery, image, map, youtube) all map to that layout's
   * single id. The result therefore cannot tell which folder variant was inflated; only
   * getDataBinder, by reading the tag again, makes that choice.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so a null tag is turned into the
    // not-found result 0 before the switch is reached.
    if (tag == null) {
      return 0;
    }
    // A string switch compares by hashCode and then equals, so matching is exact and
    // case-sensitive. The cases follow no particular order, and reordering them changes nothing.
    switch(tag) {
      case "layout/row_joomla_site_login_0":
        return R.layout.row_joomla_site_login;
      case "layout/row_browser_picasa_album_0":
        return R.layout.row_browser_picasa_album;
      case "layout/fragment_category_0":
        return R.layout.fragment_category;
      // One of three tags that resolve to R.layout.layout_media_settings_image. The plain-folder
      // form and the large-land form appear further down, and all three give the same id.
      case "layout-xlarge-land/layout_media_settings_image_0":
        return R.layout.layout_media_settings_image;
      case "layout/row_joomla_article_frontpage_0":
        return R.layout.row_joomla_article_frontpage;
      // The large-land gallery tag. It shares its result with the xlarge-land and plain gallery
      // tags listed later.
      case "layout-large-land/layout_media_settings_gallery_0":
        return R.layout.layout_media_settings_gallery;
      case "layout-large-land/layout_media_settings_youtube_0":
        return R.layout.layout_media_settings_youtube;
      case "layout/fragment_user_search_0":
        return R.layout.fragment_user_search;
      case "layout/fragment_preferences_0":
        return R.layout.fragment_preferences;
      case "layout/layout_media_settings_image_0":
        return R.layout.layout_media_settings_image;
      case "layout/row_joomla_article_0":
        return R.layout.row_joomla_article;
      case "layout/row_joomla_draft_0":
        return R.layout.row_joomla_draft;
      case "layout/fragment_user_detail_0":
        return R.layout.fragment_user_detail;
      case "layout/layout_media_settings_youtube_settings_0":
        return R.layout.layout_media_settings_youtube_settings;
      case "layout/row_joomla_tag_0":
        return R.layout.row_joomla_tag;
      case "layout/fragment_jusergroup_0":
        return R.layout.fragment_jusergroup;
      case "layout/row_media_panel_joomla_file_0":
        return R.layout.row_media_panel_joomla_file;
      case "layout/fragment_site_0":
        return R.layout.fragment_site;
      case "layout/fragment_article_0":
        return R.layout.fragment_article;
      case "layout/layout_media_settings_gallery_general_0":
        return R.layout.layout_media_settings_gallery_general;
      case "layout/row_browser_sd_0":
        return R.layout.row_browser_sd;
      case "layout/row_social_account_0":
        return R.layout.row_social_account;
      // The large-land map tag. The xlarge-land and plain map tags further down return the same
      // R.layout.layout_media_settings_map.
      case "layout-large-land/layout_media_settings_map_0":
        return R.layout.layout_media_settings_map;
      case "layout/fragment_tag_0":
        return R.layout.fragment_tag;
      case "layout/row_joomla_site_0":
        return R.layout.row_joomla_site;
      case "layout/fragment_draft_search_0":
        return R.layout.fragment_draft_search;
      case "layout/layout_media_settings_image_settings_0":
        return R.layout.layout_media_settings_image_settings;
      case "layout/row_joomla_juser_0":
        return R.layout.row_joomla_juser;
      case "layout/row_joomla_menu_items_0":
        return R.layout.row_joomla_menu_items;
      case "layout/row_joomla_jaccesslevel_0":
        return R.layout.row_joomla_jaccesslevel;
      case "layout/row_joomla_jusergroup_0":
        return R.layout.row_joomla_jusergroup;
      case "layout/row_joomla_category_0":
        return R.layout.row_joomla_category;
      case "layout/layout_media_settings_youtube_aspect_0":
        return R.layout.layout_media_settings_youtube_aspect;
      case "layout/fragment_accesslevel_0":
        return R.layout.fragment_accesslevel;
      case "layout-large-land/layout_media_settings_image_0":
        return R.layout.layout_media_settings_image;
      case "layout/layout_media_settings_youtube_size_0":
        return R.layout.layout_media_settings_youtube_size;
      case "layout/row_browser_sd_select_dir_0":
        return R.layout.row_browser_sd_select_dir;
      case "layout/layout_media_settings_image_link_0":
        return R.layout.layout_media_settings_image_link;
      case "layout/row_media_panel_icon_0":
        return R.layout.row_media_panel_icon;
      case "layout/layout_media_settings_image_size_0":
        return R.layout.layout_media_settings_image_size;
      case "layout/row_media_panel_item_0":
        return R.layout.row_media_panel_item;
      case "layout-xlarge-land/layout_media_settings_map_0":
        return R.layout.layout_media_settings_map;
      case "layout/row_browser_sd_select_file_0":
        return R.layout.row_browser_sd_select_file;
      case "layout/row_browser_picasa_account_0":
        return R.layout.row_browser_picasa_account;
      case "layout/row_media_panel_local_file_0":
        return R.layout.row_media_panel_local_file;
      case "layout/fragment_article_search_0":
        return R.layout.fragment_article_search;
      case "layout/layout_media_settings_map_settings_0":
        return R.layout.layout_media_settings_map_settings;
      case "layout/fragment_menuitem_0":
        return R.layout.fragment_menuitem;
      case "layout-xlarge-land/layout_media_settings_gallery_0":
        return R.layout.layout_media_settings_gallery;
      case "layout/row_browser_joomla_0":
        return R.layout.row_browser_joomla;
      case "layout-xlarge-land/layout_media_settings_youtube_0":
        return R.layout.layout_media_settings_youtube;
      case "layout/layout_media_settings_gallery_0":
        return R.layout.layout_media_settings_gallery;
      case "layout/row_joomla_widget_account_0":
        return R.layout.row_joomla_widget_account;
      case "layout/layout_media_settings_youtube_0":
        return R.layout.layout_media_settings_youtube;
      case "layout/layout_media_settings_map_0":
        return R.layout.layout_media_settings_map;
      case "layout/row_browser_picasa_picture_0":
        return R.layout.row_browser_picasa_picture;
      case "layout/layout_media_settings_map_size_0":
        return R.layout.layout_media_settings_map_size;
      case "layout/layout_media_settings_map_controls_0":
        return R.layout.layout_media_settings_map_controls;
      case "layout/row_browser_sd_select_image_0":
        return R.layout.row_browser_sd_select_image;
      case "layout/fragment_global_config_0":
        return R.layout.fragment_global_config;
      // Any tag not listed here ends up in this branch, including one with an unlisted folder
      // prefix such as "layout-land/fragment_site_0", and gets the same 0 as a null tag.
      default:
        break;
    }
    // Zero serves as the not-found value because Android resource ids are never 0. If it is passed
    // on to getDataBinder, no case matches and that method returns null.
    return 0;
  }

  /**
   * Turns a binding-variable id into its name by using the id directly as an index into
   * InnerBrLookup.sKeys. With the 93 names present, ids 0 through 92 resolve: 0 gives "_all", 11
   * gives "article" and 92 gives "zoomMapSettings". An id of -1 or 93 returns null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // The range test stops out-of-range ids from raising ArrayIndexOutOfBoundsException. The upper
    // bound is read from the array's current length, so adding names to sKeys widens the accepted
    // range without changing this test.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The overload for layouts bound from several root views. It returns null for every layout id,
   * so none of the layouts listed above is bound through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }
  /**
   * The name table lives in a nested class, so the array is built when InnerBrLookup is first
   * used, in convertBrIdToString, rather than when the mapper class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Position carries meaning here, because convertBrIdToString treats each index as the variable
     * id. Inserting, removing or reordering an entry changes the name returned for every later id.
     * The entries are in ascending character-code order. That is why "_all" comes first, since '_'
     * sorts before lowercase letters, and why "accessLevelEdit" precedes "accesslevel", since
     * uppercase sorts before lowercase.
     */
    static String[] sKeys = new String[] {
      "_all",
      "accessArticleSearch",
      "accessArticleSettings",
      "accessCategoryEdit",
      "accessConfEdit",
      "accessLevelEdit",
      "accessMap",
      "accessMenuEdit",
      "accessTagEdit",
      "accesslevel",
      "activeUserSearch",
      "article",
      "articleSearch",
      "articleSettings",
      "aspectRatioYoutubeSettings",
      "blockUserEdit",
      "blockUserSearch",
      "cacheConfEdit",
      "categoriesArticleSearch",
      "categoriesArticleSettings",
      "categoriesCategoryEdit",
      "categoriesMenuEdit",
      "category",
      "categoryEdit",
      "categoryMap",
      "columnsGallerySettings",
      "confEdit",
      "draftSearch",
      "emailConfEdit",
      "filterArticleSearch",
      "filterDraftSearch",
      "filterUserSearch",
      "fullImageArticleSettings",
      "gallery",
      "group",
      "groupEdit",
      "groupsAccessLevelEdit",
      "groupsGroupEdit",
      "groupsUserEdit",
      "groupsUserSearch",
      "image",
      "introImageArticleSettings",
      "introImageCategoryEdit",
      "juser",
      "languageArticleSearch",
      "languageArticleSettings",
      "languageCategoryEdit",
      "languageMenuEdit",
      "languageTagEdit",
      "limitConfEdit",
      "map",
      "media",
      "menuEdit",
      "menuItem",
      "menusMenuEdit",
      "offlineConfEdit",
      "pageTitleConfEdit",
      "pagesPreferencesEdit",
      "parentMenuEdit",
      "parentTagEdit",
      "preferencesEdit",
      "progressColorYoutubeSettings",
      "robotArticleSettings",
      "robotCategoryEdit",
      "robotConfEdit",
      "robotMenuEdit",
      "robotTagEdit",
      "selectBoolInt",
      "selectBoolStr",
      "sessionConfEdit",
      "siteEdit",
      "social",
      "sslConfEdit",
      "statusArticleSearch",
      "statusArticleSettings",
      "statusCategoryEdit",
      "statusDraftSearch",
      "statusMenuEdit",
      "statusTagEdit",
      "tag",
      "tagEdit",
      "tagsArticleSettings",
      "tagsCategoryEdit",
      "themeYoutubeSettings",
      "typeMapSettings",
      "typeMenuEdit",
      "urlTargetArticleSettings",
      "user",
      "userDraftSearch",
      "userEdit",
      "userSearch",
      "youtube",
      "zoomMapSettings"
    };
  }
}
