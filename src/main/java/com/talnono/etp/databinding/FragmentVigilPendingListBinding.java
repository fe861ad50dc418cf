/*
 * Binds the fragment_vigil_pending_list layout: inflate creates the view tree and hands its root
 * to bind. Bind looks up an inner LinearLayout, a RecyclerView, two Spinners and a
 * SearchableSpinner by id and keeps them with the LinearLayout root. The private constructor is
 * reached only through bind, so each instance has five non-null views. The first id not found is
 * named in a NullPointerException.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;
import pl.peltatro.searchablespinner.SearchableSpinner;

public final class FragmentVigilPendingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inner layout found by the linear_layout id, distinct from the root stored in rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final SearchableSpinner searchableSpinner;

  private FragmentVigilPendingListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinner, @NonNull Spinner spinner2,
      @NonNull SearchableSpinner searchableSpinner) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.spinner2 = spinner2;
    this.searchableSpinner = searchableSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVigilPendingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the parent only shapes layout params; addView below
    // attaches on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_vigil_pending_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVigilPendingListBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // Lookups follow field order from linear_layout to searchable_spinner_two, so the earliest
    // missing id is the one reported.
    missingId: {
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_4;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinnerOne;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerTwo;
      // Assigned to Spinner, so a view with this id of another type fails with ClassCastException
      // rather than giving null.
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.searchable_spinner_two;
      SearchableSpinner searchableSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchableSpinner == null) {
        break missingId;
      }

      return new FragmentVigilPendingListBinding((LinearLayout) rootView, linearLayout, recyclerView,
          spinner, spinner2, searchableSpinner);
    }
    // getResourceName converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
