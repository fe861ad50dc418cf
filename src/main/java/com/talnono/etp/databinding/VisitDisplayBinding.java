/*
 * Binds the visit_display layout: a LinearLayout root with an included title header and five text
 * views. bind first resolves the header and wraps it in its own LayoutTitleHeaderBinding, then
 * resolves the five texts, so the result nests one binding inside another. The inflate overloads
 * inflate the layout and hand its root to bind.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

public final class VisitDisplayBinding implements ViewBinding {


  @NonNull
  public final TextView textView;


  @NonNull
  public final TextView textView2;


  @NonNull
  public final TextView textView3;


  @NonNull
  public final TextView textView4;


  @NonNull
  public final TextView textView5;


  /**
   * A nested binding, not a view; the header's views are reached through this binding's members.
   */
  @NonNull
  public final LayoutTitleHeaderBinding titleHeader;


  @NonNull
  private final LinearLayout rootView;

  private VisitDisplayBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleHeaderBinding titleHeader,
                              @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
                              @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.titleHeader = titleHeader;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }


  public static VisitDisplayBinding bind(View view) {

    int id;
    // Stops at the first required child that is missing and reports its resource name.
    missingId:
    {
      id = R.id.titleHeader;
      // Found as a plain View because the header is wrapped by its own binding class in the next
      // step.
      View titleHeader = ViewBindings.findChildViewById(view, R.id.titleHeader);
      if (titleHeader == null) {
        break missingId;
      }
      // Runs before the visitText lookups, so an exception from the header's own bind propagates
      // first and the visitText ids are not checked.
      LayoutTitleHeaderBinding binding_titleHeader = LayoutTitleHeaderBinding.bind(titleHeader);

      // Fields textView to textView5 map to ids visitText to visitText5, in the same order.
      id = R.id.visitText;
      TextView textView = ViewBindings.findChildViewById(view, R.id.visitText);
      if (textView == null) {
        break missingId;
      }

      id = R.id.visitText2;
      TextView textView2 = ViewBindings.findChildViewById(view, R.id.visitText2);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.visitText3;
      TextView textView3 = ViewBindings.findChildViewById(view, R.id.visitText3);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.visitText4;
      TextView textView4 = ViewBindings.findChildViewById(view, R.id.visitText4);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.visitText5;
      TextView textView5 = ViewBindings.findChildViewById(view, R.id.visitText5);
      if (textView5 == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; the nested header binding is stored as built above.
      return new VisitDisplayBinding((LinearLayout) view, binding_titleHeader, textView, textView2, textView3, textView4,
              textView5);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static VisitDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  /**
   * Parent only supplies layout params at inflation, and attaching happens below through addView.
   * A null parent is therefore allowed only with attachToParent false.
   */
  public static VisitDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
    View root = inflater.inflate(R.layout.visit_display, parent, false);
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
