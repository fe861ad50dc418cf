/*
 * Binds activity_driver_statement. inflate builds the tree from the layout resource, then bind
 * checks each required id in a fixed order and stores the views in final fields on an immutable
 * holder. The first id that resolves to no view stops the walk, and its resource name goes into a
 * NullPointerException, so no half-filled binding is ever returned.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

/**
 * Binding for activity_driver_statement: the included toobar, the statement fields, the
 * signature image and the two buttons.
 */
public final class ActivityDriverStatementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ToobarBinding, the included toolbar's binding, not a plain view.
   */
  @NonNull
  public final ToobarBinding toolbarLayout;

  @NonNull
  public final EditText etAge;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCourtDate;

  @NonNull
  public final ImageView imgSign;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  private ActivityDriverStatementBinding(@NonNull LinearLayout rootView,
      @NonNull ToobarBinding toolbarLayout, @NonNull EditText etAge, @NonNull EditText etAddress,
      @NonNull EditText etCourtDate, @NonNull ImageView imgSign, @NonNull Button btnCancel,
      @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.etAge = etAge;
    this.etAddress = etAddress;
    this.etCourtDate = etCourtDate;
    this.imgSign = imgSign;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_driver_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverStatementBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming exactly the view
    // that was absent. If etAge and imgSign were both missing, the message would name etAge,
    // because the walk stops at the first gap.
    missingId: {
      id = R.id.toolbarLayout;
      // findChildViewById searches beneath rootView, not rootView itself.
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) {
        break missingId;
      }
      ToobarBinding toolbarLayout = ToobarBinding.bind(toolbarLayoutView);

      id = R.id.etAge;
      EditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etCourtDate;
      EditText etCourtDate = ViewBindings.findChildViewById(rootView, id);
      if (etCourtDate == null) {
        break missingId;
      }

      id = R.id.imgSign;
      ImageView imgSign = ViewBindings.findChildViewById(rootView, id);
      if (imgSign == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ActivityDriverStatementBinding((LinearLayout) rootView, toolbarLayout, etAge,
          etAddress, etCourtDate, imgSign, btnCancel, btnSubmit);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
