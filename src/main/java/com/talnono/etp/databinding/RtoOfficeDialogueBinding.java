/*
 * Holds typed references to the button and text view of the rto_office_dialogue layout, whose root
 * must be a LinearLayout. Both inflate overloads end in bind, which looks up each child by id and
 * creates the holder only when every lookup succeeds. getRoot returns the cast root.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

public final class RtoOfficeDialogueBinding implements ViewBinding {


  @NonNull
  public final Button button;


  @NonNull
  public final TextView textView;


  @NonNull
  private final LinearLayout rootView;

  private RtoOfficeDialogueBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
  }


  public static RtoOfficeDialogueBinding bind(View view) {

    // Set just before each lookup, so after a break it names the child that was not found.
    int id;
    // Stops at the first required child that is missing and reports its resource name.
    missingId:
    {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(view, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(view, R.id.textView);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RtoOfficeDialogueBinding((LinearLayout) view, button, textView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static RtoOfficeDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  public static RtoOfficeDialogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root, and attaching is
    // left to the next step. Parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rto_office_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
