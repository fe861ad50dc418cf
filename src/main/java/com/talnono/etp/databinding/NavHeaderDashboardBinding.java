/*
 * Unlike its neighbours, this binding types its root as a plain View; it is stored once and
 * returned by getRoot.
 */
package com.talnono.etp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NavHeaderDashboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NavHeaderDashboardBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
