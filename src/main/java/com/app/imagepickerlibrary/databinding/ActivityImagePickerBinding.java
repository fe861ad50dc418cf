/*
 * Base binding for the image picker activity layout, holding its fragment container, progress
 * indicator and nested toolbar binding as public final fields. The Impl subclass fills these from
 * mapped views and passes a local field count to ViewDataBinding.
 */
package com.app.imagepickerlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ActivityImagePickerBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * The toolbar is an included layout, so this field holds its own binding object, not a View.
   */
  @NonNull
  public final ToolbarImagePickerBinding toolbarBinding;

  protected ActivityImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, CircularProgressIndicator progressIndicator,
      ToolbarImagePickerBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.progressIndicator = progressIndicator;
    this.toolbarBinding = toolbarBinding;
  }
}
