/*
 * Holds only the LinearLayout root of its layout and exposes it through getRoot; the private
 * constructor stores it and binds no child views.
 */
package com.talnono.etp.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListBeneficiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListBeneficiaryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
