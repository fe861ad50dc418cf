/*
 * Carries just the LinearLayout root of its layout, kept in a final field and returned by getRoot
 * without any child view references.
 */
package com.talnono.etp.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemChatMessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
