/*
 * Binds the set_route layout, a RelativeLayout root holding two buttons, a text view, an image, a
 * linear layout, a map view, a recycler view, a toolbar and a card view. An instance comes only
 * from bind, directly or through either inflate overload. bind looks up all nine children in a
 * fixed order and fails on the first absent one, so a returned object has no null field.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.talnono.etp.R;

public final class SetRouteBinding implements ViewBinding {


  @NonNull
  public final Button primaryButton;


  @NonNull
  public final Button secondaryButton;


  @NonNull
  public final CardView cardView;


  @NonNull
  public final ImageView imageView;


  @NonNull
  public final LinearLayout linearLayout;


  /**
   * Only a reference is kept; no MapView lifecycle methods are called in this class.
   */
  @NonNull
  public final MapView mapView;


  @NonNull
  public final RecyclerView recyclerView;


  @NonNull
  public final TextView textView;


  @NonNull
  public final Toolbar toolbar;


  @NonNull
  private final RelativeLayout rootView;

  /**
   * Parameter order differs from field declaration order. bind passes arguments in this
   * constructor's order, so reordering either side must be done together.
   */
  private SetRouteBinding(@NonNull RelativeLayout rootView, @NonNull Button primaryButton, @NonNull Button secondaryButton,
                          @NonNull TextView textView, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
                          @NonNull MapView mapView, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
                          @NonNull CardView cardView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.textView = textView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.cardView = cardView;
  }


  public static SetRouteBinding bind(View view) {

    // Holds the id of the lookup in progress; after a break, it is the id the error message names.
    int id;
    // Stops at the first required child that is missing and reports its resource name.
    missingId:
    {
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(view, R.id.primaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(view, R.id.secondaryButton);
      if (secondaryButton == null) {
        break missingId;
      }

      // The textView field is bound from the routeText id, not from an id named textView. Renaming
      // the id in the layout means changing both the constant and this lookup.
      id = R.id.routeText;
      TextView textView = ViewBindings.findChildViewById(view, R.id.routeText);
      if (textView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(view, R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(view, R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast requires the root to be a
      // RelativeLayout.
      return new SetRouteBinding((RelativeLayout) view, primaryButton, secondaryButton, textView, imageView, linearLayout,
              mapView, recyclerView, toolbar, cardView);
    }
    // getResourceName gives the full package:type/name form, so a missing routeText yields a
    // message ending in id/routeText.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  public static SetRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  public static SetRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.set_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
