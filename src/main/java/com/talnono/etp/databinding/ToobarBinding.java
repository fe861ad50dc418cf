/*
 * Gives typed access to a toolbar layout rooted at a RelativeLayout: two images, a linear layout,
 * an inner relative layout, the Toolbar and its title text. An instance comes only from bind,
 * which resolves the six children in order and casts the root. The caller must therefore already
 * hold an inflated view of this layout.
 */
package com.talnono.etp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

/**
 * Built only from an existing view through bind; no inflate method is declared here. Field names
 * differ from ids: imageView is toolbarImage, imageView2 is toolbarImage2, linearLayout is
 * toolbarLinear.
 */
public final class ToobarBinding implements ViewBinding {


  @NonNull
  public final ImageView imageView;


  @NonNull
  public final ImageView imageView2;


  @NonNull
  public final LinearLayout linearLayout;


  /**
   * Looked up among the root's children by the relativeLayout id; it is kept apart from rootView
   * even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout relativeLayout;


  @NonNull
  public final Toolbar toolbar;


  @NonNull
  public final TextView toolbarTitle;


  /**
   * The view passed to bind, kept as the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  private ToobarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView, @NonNull ImageView imageView2,
                        @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull Toolbar toolbar,
                        @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }


  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ToobarBinding bind(View view) {

    // Records the id being looked up, so the exception after the block can name the one that was
    // absent.
    int id;
    // Stops at the first required child that is missing and reports its resource name.
    missingId:
    {
      id = R.id.toolbarImage;
      ImageView imageView = ViewBindings.findChildViewById(view, R.id.toolbarImage);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolbarImage2;
      ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.toolbarImage2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.toolbarLinear;
      LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.toolbarLinear);
      if (linearLayout == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are absent. Here relativeLayout is
      // reported only if the three ids before it were found.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.relativeLayout);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(view, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless bind received a RelativeLayout.
      return new ToobarBinding((RelativeLayout) view, imageView, imageView2, linearLayout, relativeLayout, toolbar,
              toolbarTitle);
    }
    // Example: if toolbarTitle is absent, the message ends with id/toolbarTitle, resolved from the
    // resources of the view passed in.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
