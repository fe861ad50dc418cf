/*
 * Binding for R.layout.reciver_listtext that holds no view references. Every path ends in bind,
 * which throws a NullPointerException naming rootView when given null and otherwise returns a
 * fresh instance without storing the root.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class ReciverListtextBinding implements ViewBinding {
  private ReciverListtextBinding( ) {
  }

  @NonNull
  public static ReciverListtextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ReciverListtextBinding();
  }

  @NonNull
  public static ReciverListtextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the inflated root gets no layout params from a parent and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciverListtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reciver_listtext, parent, false);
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
