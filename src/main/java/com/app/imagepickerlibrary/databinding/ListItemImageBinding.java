package com.app.imagepickerlibrary.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Row binding for one image of the picker grid. It exposes no views.
 */
public abstract class ListItemImageBinding extends ViewDataBinding {
  protected ListItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
