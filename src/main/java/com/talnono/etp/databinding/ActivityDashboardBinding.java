/*
 * Wraps the inflated activity_dashboard tree. inflate creates the views, and bind looks up the one
 * required child and hands it to ContentDashboardBinding.bind. The resulting object keeps the
 * DrawerLayout root plus that nested binding, and a failed lookup ends in a NullPointerException
 * naming the missing id.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

/**
 * Binding for activity_dashboard: the drawer, whose toolbar, navigation view and included
 * content the screen finds by id; dashboardContent binds the included content.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is a nested binding rather than a View, so the included layout's own children are reached
   * through it.
   */
  @NonNull
  public final ContentDashboardBinding dashboardContent;

  private ActivityDashboardBinding(@NonNull DrawerLayout rootView,
      @NonNull ContentDashboardBinding dashboardContent) {
    this.rootView = rootView;
    this.dashboardContent = dashboardContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // The explicit addView then attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_content;
      View dashboardContentView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardContentView == null) {
        break missingId;
      }
      ContentDashboardBinding dashboardContent = ContentDashboardBinding.bind(dashboardContentView);

      // The cast requires the passed view to be a DrawerLayout; bind with any other root throws
      // ClassCastException.
      return new ActivityDashboardBinding((DrawerLayout) rootView, dashboardContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
