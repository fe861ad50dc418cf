/*
 * Wraps the activity_panchnama_listing view tree, holding its TabLayout and ViewPager2 and a
 * nested ToobarBinding built from the included toolbar layout. The inflate methods create the tree
 * and pass its root to bind. bind resolves the views in a fixed order and either returns the
 * binding or throws, naming the first missing id. Nothing here links the tabs to the pager, so
 * that wiring belongs to whoever uses the binding.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.talnono.etp.R;

/**
 * Binding for activity_panchnama_listing: the included toobar, the tabs and their pager.
 */
public final class ActivityPanchnamaListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToobarBinding toolbarBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPanchnamaListingBinding(@NonNull LinearLayout rootView,
      @NonNull ToobarBinding toolbarBinding, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanchnamaListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanchnamaListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. With attachToParent true, the root is added by
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_panchnama_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanchnamaListingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarBinding;
      // The include is found as a plain View under its own id and then handed to
      // ToobarBinding.bind to build the nested binding. Any exception from that call passes
      // straight out, skipping this method's missing-id message.
      View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingView == null) {
        break missingId;
      }
      ToobarBinding toolbarBinding = ToobarBinding.bind(toolbarBindingView);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type makes this cast throw ClassCastException
      // rather than the missing-id error, even after every lookup succeeded.
      return new ActivityPanchnamaListingBinding((LinearLayout) rootView, toolbarBinding,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
