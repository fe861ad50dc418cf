/*
 * Implements ViewBinding with a getRoot that throws UnsupportedOperationException on every call,
 * returning no view.
 */
package com.talnono.etp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialoglistBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException("Stub!");
  }
}
