/*
 * Same shape as the plain image-row binding: it maps just the root view, declares no variables and
 * binds nothing. Its dirty flag starts set, and invalidateAll sets it again and requests a rebind.
 * executeBindings resets it to zero, so hasPendingBindings reports false afterwards.
 */
package com.app.imagepickerlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemImageBindingV23Impl extends ListItemImageBinding {

  @NonNull
  private final View rootLayout;

  private long dirtyFlags = -1L;

  public ListItemImageBindingV23Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of one covers only the root. The two nulls mean no included layouts and no views
    // with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }
  private ListItemImageBindingV23Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (View) bindings[0];
    // The root's own tag is cleared first, then setRootTag stores this binding on the root so the
    // runtime can find it from that view later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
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
    // This layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
