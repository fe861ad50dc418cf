/*
 * Binds three views under a RelativeLayout root: a LinearLayout, an AppCompat Toolbar and a
 * TextView. bind looks them up in that order and throws naming the first absent id.
 */
package com.talnono.etp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

public final class LayoutTitleHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id R.id.linearLayoutS0; the field name and the id differ, so
   * searching for the field name will not show where it is bound.
   */
  @NonNull
  public final LinearLayout linearLayoutZ;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleTextView;

  private LayoutTitleHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayoutZ, @NonNull Toolbar toolbar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.linearLayoutZ = linearLayoutZ;
    this.toolbar = toolbar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linearLayoutS0;
      LinearLayout linearLayoutZ = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutZ == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new LayoutTitleHeaderBinding((RelativeLayout) rootView, linearLayoutZ, toolbar,
          titleTextView);
    }
    // id still holds the last id tried, so the message names the missing view, for example ending
    // in id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
