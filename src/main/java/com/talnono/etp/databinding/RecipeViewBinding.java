/*
 * Inflates R.layout.recipe_view and returns a binding that keeps no views. bind only rejects a
 * null root and then drops it, and both inflate overloads end in bind.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RecipeViewBinding implements ViewBinding {
  private RecipeViewBinding( ) {
  }

  @NonNull
  public static RecipeViewBinding bind(@NonNull View rootView) {
    // Runs at runtime because @NonNull is only an annotation and does not stop a caller from
    // passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecipeViewBinding();
  }

  @NonNull
  public static RecipeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recipe_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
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
