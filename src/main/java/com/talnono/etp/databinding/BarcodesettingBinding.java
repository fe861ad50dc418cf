/*
 * Binds the barcodesetting layout, which is expected to have a RelativeLayout root, to nine typed
 * view fields. inflate creates the layout without letting the inflater attach it and hands the
 * root to bind. bind checks the nine ids in a fixed order and builds the instance only if all are
 * found; otherwise it throws an exception naming the first missing id.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

/**
 * Every field is non-null because the private constructor is reached only after every lookup in
 * bind has succeeded.
 */
public final class BarcodesettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The spinners map to ids in order: firstSpinner from spinner, secondSpinner from spinner_one,
   * and thirdSpinner from spinnerone; the last two ids differ only by an underscore.
   */
  @NonNull
  public final Spinner firstSpinner;

  @NonNull
  public final Spinner secondSpinner;

  @NonNull
  public final Spinner thirdSpinner;

  /**
   * Stored as the appcompat Toolbar found by id toolbar, with no nested binding around it.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Taken from barcode_text_one, while secondTextView comes from barcode_text_two; both are
   * TextViews, so their order in the constructor call is unchecked by the compiler.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private BarcodesettingBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull Spinner firstSpinner, @NonNull Spinner secondSpinner, @NonNull Spinner thirdSpinner,
      @NonNull Toolbar toolbar, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.thirdSpinner = thirdSpinner;
    this.toolbar = toolbar;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodesettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root receives no generated layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the result is the inflated root itself; the parent, if any, only supplies
    // layout params here, and attaching happens below.
    View root = inflater.inflate(R.layout.barcodesetting, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodesettingBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, so the return is skipped and id still holds the
    // failed id.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_one;
      Spinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      // spinnerone is a separate id from spinner_one above, so a layout that has only one of them
      // fails at whichever is absent, and the message names that id.
      id = R.id.spinnerone;
      Spinner thirdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (thirdSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.barcode_text_one;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.barcode_text_two;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException
      // after all lookups have passed.
      return new BarcodesettingBinding((RelativeLayout) rootView, button, imageView, linearLayout,
          firstSpinner, secondSpinner, thirdSpinner, toolbar, firstTextView, secondTextView);
    }
    // For example, if barcode_text_two is missing, every earlier check has passed, and the message
    // ends with id/barcode_text_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
