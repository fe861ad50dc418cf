/*
 * Wraps R.layout.reciver_list in a binding with no fields. inflate builds the tree, optionally
 * adds it to a parent, then calls bind, which checks the root for null and returns a new empty
 * instance without keeping the root.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class ReciverListBinding implements ViewBinding {
  private ReciverListBinding( ) {
  }

  @NonNull
  public static ReciverListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ReciverListBinding();
  }

  @NonNull
  public static ReciverListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so this call returns the layout's root, not the parent;
    // attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.reciver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
