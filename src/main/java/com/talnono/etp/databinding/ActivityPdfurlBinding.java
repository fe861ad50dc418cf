/*
 * Implements ViewBinding without binding any views; its getRoot returns null.
 */
package com.talnono.etp.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityPdfurlBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
