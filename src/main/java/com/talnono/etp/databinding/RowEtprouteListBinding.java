/*
 * Empty binding for R.layout.row_etproute_list: each inflate call ends in bind, which checks the
 * root for null and returns a new instance that keeps neither the root nor any child.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RowEtprouteListBinding implements ViewBinding {
  private RowEtprouteListBinding( ) {
  }

  @NonNull
  public static RowEtprouteListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowEtprouteListBinding();
  }

  @NonNull
  public static RowEtprouteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEtprouteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_etproute_list, parent, false);
    // parent must be non-null whenever attachToParent is true; addView places the inflated root
    // after the parent's existing children.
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
