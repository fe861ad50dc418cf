/*
 * Builds the activity's binding. The constructor maps the view tree into a four-slot array, casts
 * the slots into the base class fields and registers the included toolbar binding. In dirtyFlags,
 * bit 0x1 marks a toolbar change and 0x2 a full invalidation. invalidateAll forwards to the
 * toolbar binding and hasPendingBindings also asks it. executeBindings only clears the flags and
 * runs the toolbar's bindings, since this layout declares no variables.
 */
package com.app.imagepickerlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.app.imagepickerlibrary.BR;
import com.app.imagepickerlibrary.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class ActivityImagePickerBindingImpl extends ActivityImagePickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: slot 0 is the root, slot 1 is the toolbar included under the root, and slots 2
    // and 3 are the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"toolbar_image_picker"}, new int[] {1}, new int[] {R.layout.toolbar_image_picker});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_container, 2);
    sViewsWithIds.put(R.id.progress_indicator, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
   * replaces the value with 0x2.
   */
  private long dirtyFlags = -1L;

  public ActivityImagePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityImagePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count. The one observed field is the toolbar binding, which
    // onFieldChange receives as local id 0.
    super(bindingComponent, root, 1
        , (FragmentContainerView) bindings[2]
        , (CircularProgressIndicator) bindings[3]
        , (ToolbarImagePickerBinding) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(toolbarBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    // An invalidation also reaches the included toolbar, so both bindings rebind together.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
      return true;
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
    switch (localFieldId) {
      case 0 :
        return onToolbarChanged((ToolbarImagePickerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onToolbarChanged(ToolbarImagePickerBinding Toolbar, int fieldId) {
    // Only a whole-binding change (BR._all) from the toolbar sets bit 0x1. Any other field id is
    // ignored and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are reset without being read, because nothing here depends on which bit was set.
      dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.toolbarBinding);
  }
}
