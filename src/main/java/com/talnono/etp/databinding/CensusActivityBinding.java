/*
 * Wraps a single View that getRoot returns as is; because the constructor is private, instances
 * come only from code inside this class.
 */
package com.talnono.etp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CensusActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CensusActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
