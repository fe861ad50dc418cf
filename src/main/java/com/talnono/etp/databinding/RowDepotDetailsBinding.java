/*
 * Inflates R.layout.row_depot_details into a binding that references no views. Both inflate
 * overloads reach bind, whose only work is the null check on the root before it returns a new
 * instance.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RowDepotDetailsBinding implements ViewBinding {
  private RowDepotDetailsBinding( ) {
  }

  @NonNull
  public static RowDepotDetailsBinding bind(@NonNull View rootView) {
    // Enforced at runtime despite the @NonNull annotation, which is not checked when the method is
    // called; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowDepotDetailsBinding();
  }

  @NonNull
  public static RowDepotDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDepotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_depot_details, parent, false);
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
