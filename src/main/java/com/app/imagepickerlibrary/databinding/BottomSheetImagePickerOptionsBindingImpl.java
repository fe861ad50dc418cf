/*
 * Implements the bottom sheet binding. It maps six view slots, keeps the click listener in the
 * base field and, on rebind, installs it on the three option texts through one reusable wrapper.
 * In dirtyFlags, bit 0x1 marks a new click handler and 0x2 a full invalidation. setClickHandler
 * sets its bit and requests a rebind. executeBindings snapshots and clears the flags under the
 * lock before touching any views.
 */
package com.app.imagepickerlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.imagepickerlibrary.BR;
import com.app.imagepickerlibrary.R;

public class BottomSheetImagePickerOptionsBindingImpl extends BottomSheetImagePickerOptionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only the overlay and divider are found by id, in slots 4 and 5. Slot 0 is the root and slots
    // 1 to 3 hold the option texts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.overlay_view, 4);
    sViewsWithIds.put(R.id.divider_view, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Created on the first rebind that has a non-null handler and reused after that, so later
   * rebinds only swap its delegate.
   */
  @Nullable
  private OnClickListenerImpl listenerWrapper;

  private long dirtyFlags = -1L;

  public BottomSheetImagePickerOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BottomSheetImagePickerOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from field order: the second option text comes from slot 3 and the third
    // from slot 2.
    super(bindingComponent, root, 0
        , (View) bindings[5]
        , (View) bindings[4]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstOptionText.setTag(null);
    this.secondOptionText.setTag(null);
    this.thirdOptionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns true only for BR.clickHandler. A non-null value that is not a View.OnClickListener
    // fails the cast with ClassCastException.
    if (BR.clickHandler == variableId) {
      setClickHandler((View.OnClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
    this.clickListener = ClickHandler;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The snapshot and reset happen together under the lock. A setClickHandler call during the
    // view updates therefore sets a fresh bit and schedules another rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    View.OnClickListener clickHandlerClickListener = clickListener;
    OnClickListenerImpl clickHandlerOnClick = null;

    // The mask 0x3 covers both bits. Flags of 0x1 after setClickHandler or 0x2 after invalidateAll
    // both lead to the view update.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null handler, clickHandlerOnClick stays null and the three texts receive a null
      // listener.
      if (clickHandlerClickListener != null) {
        // a single wrapper is reused for every rebind
        OnClickListenerImpl wrapper = this.listenerWrapper;
        if (wrapper == null) {
          wrapper = new OnClickListenerImpl();
          this.listenerWrapper = wrapper;
        }
        clickHandlerOnClick = wrapper.setDelegate(clickHandlerClickListener);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.firstOptionText.setOnClickListener(clickHandlerOnClick);
      this.secondOptionText.setOnClickListener(clickHandlerOnClick);
      this.thirdOptionText.setOnClickListener(clickHandlerOnClick);
    }
  }

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener delegate;

    /**
     * Returns null for a null delegate, so callers install no listener instead of a wrapper that
     * would call through null.
     */
    public OnClickListenerImpl setDelegate(android.view.View.OnClickListener delegate) {
      this.delegate = delegate;
      return (delegate == null) ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // A view holds this wrapper only after setDelegate returned it, which happens only with a
      // non-null delegate.
      this.delegate.onClick(arg0); 
    }
  }
}
