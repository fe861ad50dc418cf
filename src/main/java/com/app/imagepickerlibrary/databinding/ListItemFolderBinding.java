/*
 * Base binding for a folder list row, holding a thumbnail image view and a name text. It also has
 * a bindable Folder model that subclasses must accept through the abstract setFolder.
 */
package com.app.imagepickerlibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.imagepickerlibrary.model.Folder;

public abstract class ListItemFolderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected Folder folder;

  protected ListItemFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView thumbnail, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.nameText = nameText;
  }

  public abstract void setFolder(@Nullable Folder folder);

}
