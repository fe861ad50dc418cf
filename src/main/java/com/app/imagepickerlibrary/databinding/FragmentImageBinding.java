/*
 * Base binding for the image grid screen. Its progress indicator, image RecyclerView and message
 * text are public final fields that the Impl fills. It declares no variables and no inflate
 * helpers.
 */
package com.app.imagepickerlibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class FragmentImageBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView messageText;

  protected FragmentImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressIndicator progressIndicator, RecyclerView imageList, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressIndicator;
    this.imageList = imageList;
    this.messageText = messageText;
  }
}
