/*
 * Inflates R.layout.row_etp_visit_details and wraps it in an empty binding. bind makes no child
 * lookups, so it cannot fail on a missing view; it throws only when the root is null.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RowEtpVisitDetailsBinding implements ViewBinding {
  private RowEtpVisitDetailsBinding( ) {
  }

  @NonNull
  public static RowEtpVisitDetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowEtpVisitDetailsBinding();
  }

  @NonNull
  public static RowEtpVisitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the caller decides where the root goes
    // and which layout params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEtpVisitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_etp_visit_details, parent, false);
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
