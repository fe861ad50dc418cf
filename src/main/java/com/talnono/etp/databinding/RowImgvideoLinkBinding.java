/*
 * Inflates R.layout.row_imgvideo_link and returns a binding without view references. bind needs
 * only a non-null root. inflate passes the parent for layout params but never lets the inflater
 * attach; it adds the view itself when asked.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RowImgvideoLinkBinding implements ViewBinding {
  private RowImgvideoLinkBinding( ) {
  }

  @NonNull
  public static RowImgvideoLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowImgvideoLinkBinding();
  }

  @NonNull
  public static RowImgvideoLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImgvideoLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_imgvideo_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so the root is already inside the parent by the time bind returns.
    return bind(root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
