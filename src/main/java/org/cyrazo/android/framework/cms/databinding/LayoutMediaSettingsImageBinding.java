/*
 * Declares the shared surface of the media-settings image layout binding: one ContentImage
 * variable held in mImage, and an optional tab indicator view. Callers get an instance only
 * through the static inflate and bind methods, which all end in DataBindingUtil or ViewDataBinding
 * with the layout_media_settings_image resource and cast the result. Concrete subclasses supply
 * setImage and decide whether the tab indicator exists.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.content.ContentImage;

public abstract class LayoutMediaSettingsImageBinding extends ViewDataBinding {
  /**
   * Written by the subclasses' setImage and returned as is by getImage, so it is null until
   * setImage runs.
   */
  protected ContentImage mImage;
  /**
   * Null when the inflated layout variant has no tab indicator; the large and xlarge landscape
   * subclasses always pass null here.
   */
  @Nullable
  public final android.support.design.widget.TabLayout tabPageIndicator;

  protected LayoutMediaSettingsImageBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
      , android.support.design.widget.TabLayout tabPageIndicator
      ) {
    super(bindingComponent, root, localFieldCount);
    this.tabPageIndicator = tabPageIndicator;
  }
  public abstract void setImage(@Nullable org.cyrazo.android.framework.cms.model.content.ContentImage image);
  @Nullable
  public org.cyrazo.android.framework.cms.model.content.ContentImage getImage() {
    return mImage;
  }

  @NonNull
  public static LayoutMediaSettingsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The shorter overloads only fill in DataBindingUtil's default component and delegate to the
    // four- or two-argument forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutMediaSettingsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutMediaSettingsImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutMediaSettingsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the binding that DataBindingUtil builds for this layout resource
    // extending this class.
    return (LayoutMediaSettingsImageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_media_settings_image, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static LayoutMediaSettingsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (LayoutMediaSettingsImageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_media_settings_image, null, false, bindingComponent);
  }
  @NonNull
  public static LayoutMediaSettingsImageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated view through ViewDataBinding's static bind, keyed by the same
    // layout resource.
    return (LayoutMediaSettingsImageBinding)bind(bindingComponent, view, R.layout.layout_media_settings_image);
  }
}
