/*
 * Binding for R.layout.row_book_list with no fields. bind accepts any non-null view and looks up
 * no children, so it succeeds on any tree, and inflate creates the tree and routes it through
 * bind.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RowBookListBinding implements ViewBinding {
  private RowBookListBinding( ) {
  }

  @NonNull
  public static RowBookListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowBookListBinding();
  }

  @NonNull
  public static RowBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become params for that parent even though
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.row_book_list, parent, false);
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
