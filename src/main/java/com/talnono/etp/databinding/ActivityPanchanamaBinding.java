/*
 * Holds direct references to the 44 views of activity_panchanama under a LinearLayout root, filled
 * once by bind and never reassigned. inflate builds the tree and delegates to bind. bind walks the
 * ids in declaration order and returns a complete binding only when each lookup finds a view. A
 * single absent id aborts the walk with a NullPointerException naming that id, so callers either
 * get every field non-null or no object at all. The binding only locates views and configures none
 * of them.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

/**
 * Binding for activity_panchanama, the vehicle panchnama form.
 */
public final class ActivityPanchanamaBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, the ViewBinding accessor; unlike the other fields it is private.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Toolbar here is the androidx class, so a layout using the framework Toolbar at this id would
   * fail the typed lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Lookups search the whole subtree below the root, so fields are found whatever their nesting,
   * including anything inside this ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * tvPanchnamaDate and tvVehicleNumber are TextViews, not EditTexts, so they show text but accept
   * no typing by default.
   */
  @NonNull
  public final TextView tvPanchnamaDate;

  /**
   * etUserName through etCheckedLocation are EditTexts bound in consecutive steps; reading them
   * yields whatever the user typed, possibly empty.
   */
  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etOfficerName;

  @NonNull
  public final EditText etDesignation;

  @NonNull
  public final EditText etInspectionNumber;

  @NonNull
  public final EditText etCheckedLocation;

  @NonNull
  public final TextView tvVehicleNumber;

  /**
   * rgVehicle and its two RadioButtons are found independently; the binding does not check that
   * the buttons sit inside the group.
   */
  @NonNull
  public final RadioGroup rgVehicle;

  @NonNull
  public final RadioButton rbSameVehicle;

  @NonNull
  public final RadioButton rbDifferentVehicle;

  /**
   * tvVehicleLabel is a TextView distinct from tvVehicleNumber and etVehicleNumber; each is its
   * own lookup and can be missing on its own.
   */
  @NonNull
  public final TextView tvVehicleLabel;

  @NonNull
  public final EditText etVehicleNumber;

  @NonNull
  public final Button btnSearchVehicle;

  @NonNull
  public final EditText etVehicleMake;

  @NonNull
  public final EditText etVehicleModel;

  @NonNull
  public final EditText etOwnerName;

  @NonNull
  public final EditText etOwnerMobile;

  /**
   * The binding gives the four Spinner fields no adapter, so they list no entries until one is
   * set.
   */
  @NonNull
  public final Spinner spnrVehicleType;

  @NonNull
  public final Spinner spnrSubVehicleType;

  @NonNull
  public final Spinner spnrMaterialType;

  /**
   * etQuantity and etOverloadedQuantity are EditTexts, so any number in them arrives as text and
   * must be parsed by the reader.
   */
  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final Spinner spnrOverloaded;

  @NonNull
  public final EditText etOverloadedQuantity;

  @NonNull
  public final EditText etInvalidReason;

  @NonNull
  public final EditText etRemark;

  /**
   * layoutDriverStatement and ivDriverStatementStatus are separate fields of different types; the
   * binding ties neither to the other, so each is updated on its own.
   */
  @NonNull
  public final LinearLayout layoutDriverStatement;

  @NonNull
  public final ImageView ivDriverStatementStatus;

  @NonNull
  public final LinearLayout layoutInterceptedPhoto;

  @NonNull
  public final ImageView ivInterceptedPhotoStatus;

  @NonNull
  public final LinearLayout layoutAddPhoto;

  @NonNull
  public final ImageView ivPhotoPlaceholder;

  @NonNull
  public final TextView tvPhotoHint;

  @NonNull
  public final ImageView ivRefreePhoto;

  @NonNull
  public final EditText etRefreeName;

  @NonNull
  public final EditText etRefreeMobile;

  @NonNull
  public final EditText etRefreeAddress;

  /**
   * ivPanchSignature and ivOfficerSignature are plain ImageViews; whatever they show must be set
   * on them by the caller.
   */
  @NonNull
  public final ImageView ivPanchSignature;

  @NonNull
  public final Button btnAddRefree;

  /**
   * layoutRefreeList and rvRefrees are both bound, and visibility of either is left as the layout
   * defines it.
   */
  @NonNull
  public final LinearLayout layoutRefreeList;

  /**
   * Holding the RecyclerView gives it no layout manager or adapter, and without a layout manager a
   * RecyclerView lays out no items.
   */
  @NonNull
  public final RecyclerView rvRefrees;

  @NonNull
  public final ImageView ivOfficerSignature;

  /**
   * Last in the lookup order, so it is reported only when every earlier view is present.
   */
  @NonNull
  public final Button btnSubmit;

  /**
   * Private: the only way to build an instance is bind, directly or through inflate, which
   * guarantees that no argument is null.
   */
  private ActivityPanchanamaBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ScrollView scrollView, @NonNull TextView tvPanchnamaDate,
      @NonNull EditText etUserName, @NonNull EditText etOfficerName,
      @NonNull EditText etDesignation, @NonNull EditText etInspectionNumber,
      @NonNull EditText etCheckedLocation, @NonNull TextView tvVehicleNumber,
      @NonNull RadioGroup rgVehicle, @NonNull RadioButton rbSameVehicle,
      @NonNull RadioButton rbDifferentVehicle, @NonNull TextView tvVehicleLabel,
      @NonNull EditText etVehicleNumber, @NonNull Button btnSearchVehicle,
      @NonNull EditText etVehicleMake, @NonNull EditText etVehicleModel,
      @NonNull EditText etOwnerName, @NonNull EditText etOwnerMobile,
      @NonNull Spinner spnrVehicleType, @NonNull Spinner spnrSubVehicleType,
      @NonNull Spinner spnrMaterialType, @NonNull EditText etQuantity,
      @NonNull Spinner spnrOverloaded, @NonNull EditText etOverloadedQuantity,
      @NonNull EditText etInvalidReason, @NonNull EditText etRemark,
      @NonNull LinearLayout layoutDriverStatement, @NonNull ImageView ivDriverStatementStatus,
      @NonNull LinearLayout layoutInterceptedPhoto, @NonNull ImageView ivInterceptedPhotoStatus,
      @NonNull LinearLayout layoutAddPhoto, @NonNull ImageView ivPhotoPlaceholder,
      @NonNull TextView tvPhotoHint, @NonNull ImageView ivRefreePhoto,
      @NonNull EditText etRefreeName, @NonNull EditText etRefreeMobile,
      @NonNull EditText etRefreeAddress, @NonNull ImageView ivPanchSignature,
      @NonNull Button btnAddRefree, @NonNull LinearLayout layoutRefreeList,
      @NonNull RecyclerView rvRefrees, @NonNull ImageView ivOfficerSignature,
      @NonNull Button btnSubmit) {
    // Plain assignments in the same order as the parameters; the references are stored, not the
    // views copied.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.tvPanchnamaDate = tvPanchnamaDate;
    this.etUserName = etUserName;
    this.etOfficerName = etOfficerName;
    this.etDesignation = etDesignation;
    this.etInspectionNumber = etInspectionNumber;
    this.etCheckedLocation = etCheckedLocation;
    this.tvVehicleNumber = tvVehicleNumber;
    this.rgVehicle = rgVehicle;
    this.rbSameVehicle = rbSameVehicle;
    this.rbDifferentVehicle = rbDifferentVehicle;
    this.tvVehicleLabel = tvVehicleLabel;
    this.etVehicleNumber = etVehicleNumber;
    this.btnSearchVehicle = btnSearchVehicle;
    this.etVehicleMake = etVehicleMake;
    this.etVehicleModel = etVehicleModel;
    this.etOwnerName = etOwnerName;
    this.etOwnerMobile = etOwnerMobile;
    this.spnrVehicleType = spnrVehicleType;
    this.spnrSubVehicleType = spnrSubVehicleType;
    this.spnrMaterialType = spnrMaterialType;
    this.etQuantity = etQuantity;
    this.spnrOverloaded = spnrOverloaded;
    this.etOverloadedQuantity = etOverloadedQuantity;
    this.etInvalidReason = etInvalidReason;
    this.etRemark = etRemark;
    this.layoutDriverStatement = layoutDriverStatement;
    this.ivDriverStatementStatus = ivDriverStatementStatus;
    this.layoutInterceptedPhoto = layoutInterceptedPhoto;
    this.ivInterceptedPhotoStatus = ivInterceptedPhotoStatus;
    this.layoutAddPhoto = layoutAddPhoto;
    this.ivPhotoPlaceholder = ivPhotoPlaceholder;
    this.tvPhotoHint = tvPhotoHint;
    this.ivRefreePhoto = ivRefreePhoto;
    this.etRefreeName = etRefreeName;
    this.etRefreeMobile = etRefreeMobile;
    this.etRefreeAddress = etRefreeAddress;
    this.ivPanchSignature = ivPanchSignature;
    this.btnAddRefree = btnAddRefree;
    this.layoutRefreeList = layoutRefreeList;
    this.rvRefrees = rvRefrees;
    this.ivOfficerSignature = ivOfficerSignature;
    // Every field is final, so the same view objects stay bound for the life of this binding even
    // if the tree is later changed.
    this.btnSubmit = btnSubmit;
  }

  /**
   * Returns the LinearLayout type, narrowing ViewBinding's View return, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes are not applied, since no container generates
   * params for it.
   */
  @NonNull
  public static ActivityPanchanamaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Matches the single-argument form when parent is null and attachToParent is false, which is
   * exactly what that overload passes.
   */
  @NonNull
  public static ActivityPanchanamaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent is used only for layout params and the explicit
    // addView below does the attaching. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_panchanama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, but rootView must be the root of an activity_panchanama tree; otherwise
   * lookups fail or the final cast throws.
   */
  @NonNull
  public static ActivityPanchanamaBinding bind(@NonNull View rootView) {
    // id always holds the id under test, so after a break it identifies the view that was missing.
    int id;
    missingId: {
      // The walk follows field order from toolbar to btnSubmit. With tvPhotoHint and etRemark both
      // absent, etRemark comes first and is the one reported.
      id = R.id.toolbar;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; rootView itself is never matched.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvPanchnamaDate;
      TextView tvPanchnamaDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPanchnamaDate == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.etOfficerName;
      EditText etOfficerName = ViewBindings.findChildViewById(rootView, id);
      if (etOfficerName == null) {
        break missingId;
      }

      id = R.id.etDesignation;
      EditText etDesignation = ViewBindings.findChildViewById(rootView, id);
      if (etDesignation == null) {
        break missingId;
      }

      id = R.id.etInspectionNumber;
      EditText etInspectionNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInspectionNumber == null) {
        break missingId;
      }

      id = R.id.etCheckedLocation;
      EditText etCheckedLocation = ViewBindings.findChildViewById(rootView, id);
      if (etCheckedLocation == null) {
        break missingId;
      }

      id = R.id.tvVehicleNumber;
      TextView tvVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      id = R.id.rgVehicle;
      RadioGroup rgVehicle = ViewBindings.findChildViewById(rootView, id);
      if (rgVehicle == null) {
        break missingId;
      }

      id = R.id.rbSameVehicle;
      RadioButton rbSameVehicle = ViewBindings.findChildViewById(rootView, id);
      if (rbSameVehicle == null) {
        break missingId;
      }

      id = R.id.rbDifferentVehicle;
      RadioButton rbDifferentVehicle = ViewBindings.findChildViewById(rootView, id);
      if (rbDifferentVehicle == null) {
        break missingId;
      }

      id = R.id.tvVehicleLabel;
      TextView tvVehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleLabel == null) {
        break missingId;
      }

      id = R.id.etVehicleNumber;
      EditText etVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleNumber == null) {
        break missingId;
      }

      id = R.id.btnSearchVehicle;
      Button btnSearchVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchVehicle == null) {
        break missingId;
      }

      id = R.id.etVehicleMake;
      EditText etVehicleMake = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleMake == null) {
        break missingId;
      }

      id = R.id.etVehicleModel;
      EditText etVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleModel == null) {
        break missingId;
      }

      id = R.id.etOwnerName;
      EditText etOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerName == null) {
        break missingId;
      }

      id = R.id.etOwnerMobile;
      EditText etOwnerMobile = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerMobile == null) {
        break missingId;
      }

      id = R.id.spnrVehicleType;
      Spinner spnrVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (spnrVehicleType == null) {
        break missingId;
      }

      id = R.id.spnrSubVehicleType;
      Spinner spnrSubVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (spnrSubVehicleType == null) {
        break missingId;
      }

      id = R.id.spnrMaterialType;
      Spinner spnrMaterialType = ViewBindings.findChildViewById(rootView, id);
      if (spnrMaterialType == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.spnrOverloaded;
      Spinner spnrOverloaded = ViewBindings.findChildViewById(rootView, id);
      if (spnrOverloaded == null) {
        break missingId;
      }

      id = R.id.etOverloadedQuantity;
      EditText etOverloadedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etOverloadedQuantity == null) {
        break missingId;
      }

      id = R.id.etInvalidReason;
      EditText etInvalidReason = ViewBindings.findChildViewById(rootView, id);
      if (etInvalidReason == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      // Layout and image views are found with the same pattern. The generic findChildViewById
      // takes its target type from the local variable, so a view of another class at this id would
      // fail with ClassCastException.
      id = R.id.layoutDriverStatement;
      LinearLayout layoutDriverStatement = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriverStatement == null) {
        break missingId;
      }

      id = R.id.ivDriverStatementStatus;
      ImageView ivDriverStatementStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverStatementStatus == null) {
        break missingId;
      }

      id = R.id.layoutInterceptedPhoto;
      LinearLayout layoutInterceptedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutInterceptedPhoto == null) {
        break missingId;
      }

      id = R.id.ivInterceptedPhotoStatus;
      ImageView ivInterceptedPhotoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivInterceptedPhotoStatus == null) {
        break missingId;
      }

      id = R.id.layoutAddPhoto;
      LinearLayout layoutAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddPhoto == null) {
        break missingId;
      }

      id = R.id.ivPhotoPlaceholder;
      ImageView ivPhotoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPhotoHint;
      TextView tvPhotoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoHint == null) {
        break missingId;
      }

      id = R.id.ivRefreePhoto;
      ImageView ivRefreePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreePhoto == null) {
        break missingId;
      }

      id = R.id.etRefreeName;
      EditText etRefreeName = ViewBindings.findChildViewById(rootView, id);
      if (etRefreeName == null) {
        break missingId;
      }

      id = R.id.etRefreeMobile;
      EditText etRefreeMobile = ViewBindings.findChildViewById(rootView, id);
      if (etRefreeMobile == null) {
        break missingId;
      }

      id = R.id.etRefreeAddress;
      EditText etRefreeAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRefreeAddress == null) {
        break missingId;
      }

      id = R.id.ivPanchSignature;
      ImageView ivPanchSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivPanchSignature == null) {
        break missingId;
      }

      id = R.id.btnAddRefree;
      Button btnAddRefree = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRefree == null) {
        break missingId;
      }

      id = R.id.layoutRefreeList;
      LinearLayout layoutRefreeList = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreeList == null) {
        break missingId;
      }

      id = R.id.rvRefrees;
      RecyclerView rvRefrees = ViewBindings.findChildViewById(rootView, id);
      if (rvRefrees == null) {
        break missingId;
      }

      id = R.id.ivOfficerSignature;
      ImageView ivOfficerSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficerSignature == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only after all 44 lookups succeed; the cast requires the bound view to be the
      // layout's LinearLayout root, otherwise ClassCastException.
      return new ActivityPanchanamaBinding((LinearLayout) rootView, toolbar, scrollView,
          tvPanchnamaDate, etUserName, etOfficerName, etDesignation, etInspectionNumber,
          etCheckedLocation, tvVehicleNumber, rgVehicle, rbSameVehicle, rbDifferentVehicle,
          tvVehicleLabel, etVehicleNumber, btnSearchVehicle, etVehicleMake, etVehicleModel,
          etOwnerName, etOwnerMobile, spnrVehicleType, spnrSubVehicleType, spnrMaterialType,
          etQuantity, spnrOverloaded, etOverloadedQuantity, etInvalidReason, etRemark,
          layoutDriverStatement, ivDriverStatementStatus, layoutInterceptedPhoto,
          ivInterceptedPhotoStatus, layoutAddPhoto, ivPhotoPlaceholder, tvPhotoHint, ivRefreePhoto,
          etRefreeName, etRefreeMobile, etRefreeAddress, ivPanchSignature, btnAddRefree,
          layoutRefreeList, rvRefrees, ivOfficerSignature, btnSubmit);
    }
    // getResourceName gives the id's package:type/name form, so the message names the entry rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no null was dereferenced; catch that type to
    // detect a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
