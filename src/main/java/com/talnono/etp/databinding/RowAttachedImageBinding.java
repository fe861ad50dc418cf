/*
 * Inflates R.layout.row_attached_image and returns an empty binding. The one-argument inflate
 * delegates with no parent; the three-argument one inflates against the given parent and may
 * attach. bind checks only that the root is non-null.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RowAttachedImageBinding implements ViewBinding {
  private RowAttachedImageBinding( ) {
  }

  @NonNull
  public static RowAttachedImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowAttachedImageBinding();
  }

  @NonNull
  public static RowAttachedImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttachedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_attached_image, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView, before
    // bind is reached.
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
