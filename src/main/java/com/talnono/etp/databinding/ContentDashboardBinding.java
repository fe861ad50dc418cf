/*
 * Wraps the content_dashboard view tree so a caller can reach, through final fields, the officer
 * location row and its text, the invoice title and two plot-only layouts. inflate creates the tree
 * and calls bind, which checks five ids in a fixed order and throws naming the first absent one.
 * As a result, every field of a returned binding is non-null.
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

/**
 * Binding for content_dashboard, the dashboard body included by activity_dashboard. The screen
 * finds its other views by id.
 */
public final class ContentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as its own field, separate from txtOfficerLocation, so the row container and its text
   * can be handled apart. This class sets neither visibility nor text.
   */
  @NonNull
  public final LinearLayout officerLocationLayout;

  @NonNull
  public final TextView txtOfficerLocation;

  @NonNull
  public final TextView txtInvoiceTitle;

  @NonNull
  public final LinearLayout plotOnlyFirstLayout;

  @NonNull
  public final LinearLayout plotOnlySecondLayout;

  private ContentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout officerLocationLayout, @NonNull TextView txtOfficerLocation,
      @NonNull TextView txtInvoiceTitle, @NonNull LinearLayout plotOnlyFirstLayout,
      @NonNull LinearLayout plotOnlySecondLayout) {
    this.rootView = rootView;
    this.officerLocationLayout = officerLocationLayout;
    this.txtOfficerLocation = txtOfficerLocation;
    this.txtInvoiceTitle = txtInvoiceTitle;
    this.plotOnlyFirstLayout = plotOnlyFirstLayout;
    this.plotOnlySecondLayout = plotOnlySecondLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added through parent.addView, so that case needs a
    // non-null parent. With false, the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.content_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view it wanted.
    // For example, if txtInvoiceTitle were absent, the first two lookups succeed and id is
    // R.id.txtInvoiceTitle when the break happens. The message then reads "Missing required view
    // with ID: " followed by that view's resource name.
    missingId: {
      id = R.id.officerLocationLayout;
      LinearLayout officerLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (officerLocationLayout == null) {
        break missingId;
      }

      id = R.id.txtOfficerLocation;
      TextView txtOfficerLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtOfficerLocation == null) {
        break missingId;
      }

      id = R.id.txtInvoiceTitle;
      TextView txtInvoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceTitle == null) {
        break missingId;
      }

      id = R.id.plotOnlyFirstLayout;
      LinearLayout plotOnlyFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (plotOnlyFirstLayout == null) {
        break missingId;
      }

      id = R.id.plotOnlySecondLayout;
      LinearLayout plotOnlySecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (plotOnlySecondLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new ContentDashboardBinding((LinearLayout) rootView, officerLocationLayout,
          txtOfficerLocation, txtInvoiceTitle, plotOnlyFirstLayout, plotOnlySecondLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
