/*
 * Binding for R.layout.row_image_link that carries no fields. The two inflate overloads create the
 * tree and, when asked, add it to a parent before bind runs, and bind rejects only null.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RowImageLinkBinding implements ViewBinding {
  private RowImageLinkBinding( ) {
  }

  @NonNull
  public static RowImageLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null root is the only input refused, since no views are looked up beneath it.
      throw new NullPointerException("rootView");
    }

    return new RowImageLinkBinding();
  }

  @NonNull
  public static RowImageLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_image_link, parent, false);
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
