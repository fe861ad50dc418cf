package com.talnono.etp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Declares no bound views; only the root that ViewBinding requires.
 */
public final class RowMeasurementListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RowMeasurementListBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
