/*
 * Binds the visited_history_list layout: a RelativeLayout root with two linear layouts, a recycler
 * view, a toolbar, a search view and four text views. Creation goes through bind, directly or
 * after either inflate overload. bind resolves the nine children in a fixed order, and several
 * fields are bound from ids whose names differ from the field names.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

public final class VisitedHistoryListBinding implements ViewBinding {


  @NonNull
  public final LinearLayout linearLayout;


  @NonNull
  public final LinearLayout linearLayout2;


  @NonNull
  public final RecyclerView recyclerView;


  @NonNull
  public final TextView textView;


  @NonNull
  public final TextView textView2;


  @NonNull
  public final TextView textView3;


  @NonNull
  public final TextView textView4;


  @NonNull
  public final Toolbar toolbar;


  /**
   * This is androidx.appcompat.widget.SearchView. If the layout declares a different SearchView
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchView;


  @NonNull
  private final RelativeLayout rootView;

  /**
   * Arguments come in a different order from the field declarations: toolbar and searchView
   * precede the text views here.
   */
  private VisitedHistoryListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linearLayout,
                                    @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView,
                                    @NonNull Toolbar toolbar, @NonNull SearchView searchView, @NonNull TextView textView,
                                    @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  public static VisitedHistoryListBinding bind(View view) {

    // Holds the id of the current lookup; after a break, it is the one reported.
    int id;
    // Stops at the first required child that is missing and reports its resource name.
    missingId:
    {
      // The linearLayout field takes the linearContent id, while linearLayout2 below keeps a
      // matching id name.
      id = R.id.linearContent;
      LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.linearContent);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.linearLayout2);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The recyclerView field is bound from the recyclerVisited id.
      id = R.id.recyclerVisited;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerVisited);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(view, R.id.searchView);
      if (searchView == null) {
        break missingId;
      }

      // textView through textView3 come from historyText through historyText3, in that order.
      id = R.id.historyText;
      TextView textView = ViewBindings.findChildViewById(view, R.id.historyText);
      if (textView == null) {
        break missingId;
      }

      id = R.id.historyText2;
      TextView textView2 = ViewBindings.findChildViewById(view, R.id.historyText2);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.historyText3;
      TextView textView3 = ViewBindings.findChildViewById(view, R.id.historyText3);
      if (textView3 == null) {
        break missingId;
      }

      // textView4 is bound from toolbarTitle. It is looked up last, so it is reported only when
      // all eight other ids were found.
      id = R.id.toolbarTitle;
      TextView textView4 = ViewBindings.findChildViewById(view, R.id.toolbarTitle);
      if (textView4 == null) {
        break missingId;
      }

      // All nine references are non-null here; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new VisitedHistoryListBinding((RelativeLayout) view, linearLayout, linearLayout2, recyclerView, toolbar,
              searchView, textView, textView2, textView3, textView4);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static VisitedHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  /**
   * Example: inflate(inflater, container, true) inflates without attaching, adds the root to
   * container, then binds. With false, the caller must add getRoot() itself if it is to be shown.
   */
  public static VisitedHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.visited_history_list, parent, false);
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
