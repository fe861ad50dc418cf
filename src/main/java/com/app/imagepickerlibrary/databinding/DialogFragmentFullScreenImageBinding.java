/*
 * Base binding for a full-screen image dialog, made of a frame container that is the root and an
 * image view inside it. The layout declares no variables. Both inflate helpers inflate it through
 * ViewDataBinding.inflateInternal and cast the result to this type; the shorter one passes
 * DataBindingUtil's default component.
 */
package com.app.imagepickerlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.imagepickerlibrary.R;

public abstract class DialogFragmentFullScreenImageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  /**
   * The Impl fills this from slot 0, which is the root view itself.
   */
  @NonNull
  public final FrameLayout container;

  protected DialogFragmentFullScreenImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageView, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
  }

  @NonNull
  public static DialogFragmentFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogFragmentFullScreenImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_full_screen_image, root, attachToRoot, bindingComponent);
  }
}
