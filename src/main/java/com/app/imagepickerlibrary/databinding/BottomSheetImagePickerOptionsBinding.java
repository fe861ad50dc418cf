/*
 * Base binding for a bottom sheet with three option texts, a divider and an overlay view, plus one
 * bindable click listener. The Impl implements setClickHandler by storing the listener and
 * attaching it to the three texts. Both inflate helpers go through
 * ViewDataBinding.inflateInternal; the shorter one passes DataBindingUtil's default component.
 */
package com.app.imagepickerlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.imagepickerlibrary.R;

public abstract class BottomSheetImagePickerOptionsBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final AppCompatTextView firstOptionText;

  @NonNull
  public final AppCompatTextView secondOptionText;

  @NonNull
  public final AppCompatTextView thirdOptionText;

  /**
   * setClickHandler stores this under the variable id BR.clickHandler. A null value removes the
   * texts' listeners at the next rebind.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected BottomSheetImagePickerOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView, View overlayView,
      AppCompatTextView firstOptionText, AppCompatTextView secondOptionText,
      AppCompatTextView thirdOptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.overlayView = overlayView;
    this.firstOptionText = firstOptionText;
    this.secondOptionText = secondOptionText;
    this.thirdOptionText = thirdOptionText;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickListener);

  /**
   * When attachToRoot is false, root only supplies layout parameters, which is the usual
   * LayoutInflater rule.
   */
  @NonNull
  public static BottomSheetImagePickerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetImagePickerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BottomSheetImagePickerOptionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_image_picker_options, root, attachToRoot, bindingComponent);
  }
}
