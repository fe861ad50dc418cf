/*
 * Binds the folder row of the image picker. mapBindings finds the root, thumbnail and name views
 * once, and the generated base class receives them. dirtyFlags records what changed: setFolder
 * sets the folder bit and invalidateAll sets the rebind-all bit, and each then requests a rebind.
 * The runtime later calls executeBindings, which takes the flags and writes the folder's name.
 * Nothing here binds the thumbnail.
 */
package com.app.imagepickerlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.imagepickerlibrary.BR;
import com.app.imagepickerlibrary.R;
import com.app.imagepickerlibrary.model.Folder;

public class ListItemFolderBindingImpl extends ListItemFolderBinding {

  /**
   * No included layouts, so mapBindings receives null for them.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots are root 0, thumbnail 1 and name 2.
    sViewsWithIds.put(R.id.thumbnail, 1);
    sViewsWithIds.put(R.id.name_text, 2);
  }

  @NonNull
  private final View rootLayout;

  /**
   * 0x1 is the folder variable, 0x2 "rebind all".
   */
  private long dirtyFlags = -1L;

  public ListItemFolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three is the slot count: the root plus the two views listed in sViewsWithIds. mapBindings
    // returns them in an array indexed by those slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ListItemFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no observable fields are watched, which is why onFieldChange returns
    // false.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (View) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starting with the rebind-all bit makes the first executeBindings write the name, even when
    // setFolder is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs. The single 0x2 bit is enough, because executeBindings tests
      // the mask 0x3.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.folder == variableId) {
      setFolder((Folder) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFolder(@Nullable Folder folder) {
    this.folder = folder;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // The text is not set here. requestRebind schedules executeBindings, which writes it on a
    // later pass.
    notifyPropertyChanged(BR.folder);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    // After setFolder the flags are 0x1, and after invalidateAll they are 0x2. Either value masked
    // with 0x3 is nonzero, so the name is rewritten.
    synchronized(this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    // The name shows the bound folder's name, or nothing without a folder.
    if ((flags & 0x3L) != 0) {
      nameText.setText(folder != null ? folder.name : null);
    }
  }
}
