package com.app.imagepickerlibrary.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the picker toolbar layout, included by the picker activity layout. It exposes no views.
 */
public abstract class ToolbarImagePickerBinding extends ViewDataBinding {
  protected ToolbarImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
