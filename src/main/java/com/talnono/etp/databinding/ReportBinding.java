/*
 * Holds typed references to the views of the R.layout.report layout so callers can use them
 * without doing their own id lookups. A caller gets an instance in one of two ways: one of the two
 * inflate overloads, which both end in bind, or a direct call to bind with a tree that is already
 * inflated. bind looks up every required child in a fixed order. Only when all of them are found
 * does it pass them to the private constructor, which stores each one in a final field. The object
 * keeps no other state, and getRoot returns the same root instance that bind received. If any
 * child is absent, no binding is made and bind throws a NullPointerException naming the resource
 * of the first missing id.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnono.etp.R;
import com.talnono.etp.utility.NonScrollListView;
import com.tmd.utils.VerticalScrollView;

/**
 * Final, with a private constructor that only bind calls, so every instance has all of its view
 * fields set to views found under one single root, and none of them can be rebound afterwards; a
 * freshly inflated layout needs a fresh binding.
 */
public final class ReportBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very view object passed to bind, cast
   * to RelativeLayout, so changing the layout's root element type means changing this field,
   * getRoot and the cast in bind together.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBeforeRiverbed;

  @NonNull
  public final LinearLayout llChecked;

  @NonNull
  public final LinearLayout llChkThisIs;

  @NonNull
  public final FloatingActionButton location;

  @NonNull
  public final LinearLayout mainGuardsSelectionLinearLayout;

  @NonNull
  public final EditText noOfGuards;

  /**
   * Typed as the app's own NonScrollListView, so the view under this id in the layout must be that
   * class or a subclass of it; a plain ListView there would make bind fail with a
   * ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final NonScrollListView nonScrollListView;

  /**
   * Filled from the id non_scroll_listView_add_btn; several ids in this layout are in snake case
   * while the fields use camel-cased forms of them, so search the layout XML by the id string used
   * in bind, not by the field name.
   */
  @NonNull
  public final Button nonScrollListViewAddBtn;

  @NonNull
  public final Button nonScrollListViewBtnSubmit;

  @NonNull
  public final ImageButton openCamera;

  /**
   * Declared as a Button, while openCamera, openCamera23 and openCamera24 are ImageButtons;
   * changing any of these view types in the layout needs the field, the constructor parameter and
   * the local in bind changed to match, or binding throws ClassCastException.
   */
  @NonNull
  public final Button openCamera2;

  @NonNull
  public final ImageButton openCamera23;

  @NonNull
  public final ImageButton openCamera24;

  @NonNull
  public final Button reportBtnAdd;

  @NonNull
  public final Button reportBtnSubmit;

  @NonNull
  public final Button reportListBtnAdd;

  /**
   * MaterialCardView comes from the Material Components library, so the layout must use that class
   * (or a subclass) for both card ids; a platform or androidx CardView would not be assignable
   * here.
   */
  @NonNull
  public final MaterialCardView reportMCardView;

  @NonNull
  public final MaterialCardView reportMCardView1;

  @NonNull
  public final TextView reportTvAfter;

  @NonNull
  public final TextView reportTvBefore;

  @NonNull
  public final TextView reportTvBetween;

  @NonNull
  public final LinearLayout route;

  @NonNull
  public final EditText rrCommDate;

  @NonNull
  public final EditText rrCommGrams;

  @NonNull
  public final EditText rrCommNames;

  @NonNull
  public final FloatingActionButton rrSaveDataPickerBtn;

  @NonNull
  public final TextView rrSaveDatePick;

  @NonNull
  public final FloatingActionButton rrStartDataPickerBtn;

  @NonNull
  public final TextView rrStartDatePick;

  @NonNull
  public final FloatingActionButton rrSttDataPickerBtn;

  @NonNull
  public final TextView rrSttDatePick;

  @NonNull
  public final FloatingActionButton rrTrpDataPickerBtn;

  @NonNull
  public final TextView rrTrpDatePick;

  /**
   * A RadioGroup reference only; the binding registers no listener and reads no checked state, so
   * whatever is selected in it must be read by the code that holds the binding.
   */
  @NonNull
  public final RadioGroup submitNoResponseWithRR;

  @NonNull
  public final TextView tvChecked;

  @NonNull
  public final EditText txtRemarkMain;

  /**
   * whenAlertLinear1 to whenAlertLinear8 and their Spin partners are sixteen separate LinearLayout
   * fields, each Spin one filled from the id with a _spin suffix; there is no array over them, so
   * code that walks them has to name every field.
   */
  @NonNull
  public final LinearLayout whenAlertLinear1;

  @NonNull
  public final LinearLayout whenAlertLinear1Spin;

  @NonNull
  public final LinearLayout whenAlertLinear2;

  @NonNull
  public final LinearLayout whenAlertLinear2Spin;

  @NonNull
  public final LinearLayout whenAlertLinear3;

  @NonNull
  public final LinearLayout whenAlertLinear3Spin;

  @NonNull
  public final LinearLayout whenAlertLinear4;

  @NonNull
  public final LinearLayout whenAlertLinear4Spin;

  @NonNull
  public final LinearLayout whenAlertLinear5;

  @NonNull
  public final LinearLayout whenAlertLinear5Spin;

  @NonNull
  public final LinearLayout whenAlertLinear6;

  @NonNull
  public final LinearLayout whenAlertLinear6Spin;

  @NonNull
  public final LinearLayout whenAlertLinear7;

  @NonNull
  public final LinearLayout whenAlertLinear7Spin;

  @NonNull
  public final LinearLayout whenAlertLinear8;

  @NonNull
  public final LinearLayout whenAlertLinear8Spin;

  @NonNull
  public final TextView whenAlertSelectText;

  @NonNull
  public final RadioButton whenAlertThis;

  @NonNull
  public final LinearLayout whenAlertThisLinear;

  @NonNull
  public final Button whenAlertThisMinusButton;

  @NonNull
  public final RadioButton whenAlertThisNo;

  @NonNull
  public final LinearLayout whenGotAmount;

  @NonNull
  public final LinearLayout whenGotAmountLinearLayout;

  @NonNull
  public final TextView whenGotAmountTv2;

  @NonNull
  public final TextView whenGotAmountTv3;

  @NonNull
  public final TextView whenGotAmountTv4;

  @NonNull
  public final TextView whenGotAmountTv5;

  /**
   * The eight whenGotAmountYes radio buttons are bound one by one; this class does not know which
   * RadioGroup, if any, each belongs to, so mutual exclusion comes only from the layout.
   */
  @NonNull
  public final RadioButton whenGotAmountYes10;

  @NonNull
  public final RadioButton whenGotAmountYes5;

  @NonNull
  public final RadioButton whenGotAmountYesMore15;

  @NonNull
  public final RadioButton whenGotAmountYesMore20;

  @NonNull
  public final RadioButton whenGotAmountYesOrNo;

  @NonNull
  public final RadioButton whenGotAmountYesUSeless;

  @NonNull
  public final RadioButton whenGotAmountYesUSeless0;

  @NonNull
  public final RadioButton whenGotAmountYesUSeless00;

  @NonNull
  public final LinearLayout whenGotAmountYesUSelessLinear;

  @NonNull
  public final RadioGroup whenGotBigDealRadioGroup;

  @NonNull
  public final RadioGroup whenGotSeizureAgenciesRRadioGroup;

  @NonNull
  public final RadioGroup whenGotSeizureRr;

  @NonNull
  public final RadioGroup whenGotSeizureYesOrNoGroup;

  /**
   * Filled from the id when_got_seizure_Yes; inside bind the matching local is spelled
   * whenGotSeizureYes, so the field, the local and the id are three different spellings of one
   * view.
   */
  @NonNull
  public final RadioButton whenGotSeizure_Yes;

  /**
   * Typed as a RadioButton and filled from the id whenGotSeziureRR_edt_submit, while the next
   * field, with a Btn suffix, is a Button; the two are distinct views and must stay distinct ids
   * in the layout.
   */
  @NonNull
  public final RadioButton whenGotSeziureRR_edt_submit;

  @NonNull
  public final Button whenGotSeziureRR_edt_submitBtn;

  /**
   * VerticalScrollView comes from the com.tmd.utils package, not the platform, so the layout
   * element for this id has to be that class or a subclass of it for the cast in bind to succeed.
   */
  @NonNull
  public final VerticalScrollView whenHaveVS;

  /**
   * Four Spinner fields, bound without adapters; any adapter or selection listener has to be
   * attached by the holder of the binding after bind returns.
   */
  @NonNull
  public final Spinner whenHaveVSSpin;

  @NonNull
  public final Spinner whenHaveVSSpin0;

  @NonNull
  public final Spinner whenHaveVSSpin00;

  @NonNull
  public final Spinner whenHaveVSSpin01;

  @NonNull
  public final TextView whenHaveVSTv;

  @NonNull
  public final LinearLayout whenNoResponseReq;

  /**
   * Typed as the appcompat Toolbar, so a platform android.widget.Toolbar in the layout is not
   * assignable and bind would throw ClassCastException for this id.
   */
  @NonNull
  public final Toolbar whenNoResponseToolitle;

  @NonNull
  public final TextView whenNoResponseTv2;

  @NonNull
  public final TextView whenNoResponseTv3;

  @NonNull
  public final TextView whenNoResponseTv31;

  @NonNull
  public final TextView whenNoResponseTv32;

  @NonNull
  public final TextView whenNoResponseTv33;

  @NonNull
  public final TextView whenNoResponseTv34;

  @NonNull
  public final TextView whenNoResponseTv35;

  @NonNull
  public final TextView whenNoResponseTv36;

  @NonNull
  public final TextView whenNoResponseTv37;

  @NonNull
  public final TextView whenNoResponseTv43;

  @NonNull
  public final EditText whenNoResponseTvEd;

  @NonNull
  public final EditText whenNoResponseTvEd0;

  @NonNull
  public final LinearLayout whenNoResponseTvEdLinear;

  @NonNull
  public final EditText whenNoResponseVehicalModel;

  @NonNull
  public final TextView whenNoResponseVehicalModelTv;

  @NonNull
  public final TextView whenOnResTv;

  @NonNull
  public final EditText whenOnResponseEd;

  @NonNull
  public final LinearLayout whenOnResponseTvEdLinear;

  /**
   * Filled from the id whenOnResponseTvEdLinear0, not from an id ending in 01; keep that in mind
   * when matching this field to the layout XML.
   */
  @NonNull
  public final LinearLayout whenOnResponseTvEdLinear01;

  /**
   * Declared as a TextView, so callers get only the TextView API through it even if the layout
   * uses a subclass there.
   */
  @NonNull
  public final TextView whenOnResponse_edt5;

  @NonNull
  public final EditText whenOnResponse_submitLatitude;

  @NonNull
  public final EditText whenOnResponse_submitLongitude;

  @NonNull
  public final Button whenOnResponse_submitTaken;

  @NonNull
  public final TextView whenOnResponse_submitText;

  @NonNull
  public final EditText whenOnResponse_submitTv2_ed;

  @NonNull
  public final EditText whenOnResponse_submitTv3_ed;

  @NonNull
  public final EditText whenOnResponse_submitTv4_ed;

  @NonNull
  public final Button whenonresponsesubmitBtn;

  /**
   * Filled from the id whenonresponsesubmitBtn_on and is a separate Button from
   * whenonresponsesubmitBtn, so both ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Button whenonresponsesubmitBtnOn;

  /**
   * Only bind calls this, after every lookup succeeded, so every argument is non-null. The
   * parameter order must match the argument order at the call in bind one for one. Many
   * neighbouring parameters share a type (LinearLayout, TextView, EditText, RadioButton), so a
   * swapped pair still compiles and quietly binds the wrong view to a field.
   */
  private ReportBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBeforeRiverbed,
      @NonNull LinearLayout llChecked, @NonNull LinearLayout llChkThisIs,
      @NonNull FloatingActionButton location, @NonNull LinearLayout mainGuardsSelectionLinearLayout,
      @NonNull EditText noOfGuards, @NonNull NonScrollListView nonScrollListView,
      @NonNull Button nonScrollListViewAddBtn, @NonNull Button nonScrollListViewBtnSubmit,
      @NonNull ImageButton openCamera, @NonNull Button openCamera2,
      @NonNull ImageButton openCamera23, @NonNull ImageButton openCamera24,
      @NonNull Button reportBtnAdd, @NonNull Button reportBtnSubmit,
      @NonNull Button reportListBtnAdd, @NonNull MaterialCardView reportMCardView,
      @NonNull MaterialCardView reportMCardView1, @NonNull TextView reportTvAfter,
      @NonNull TextView reportTvBefore, @NonNull TextView reportTvBetween,
      @NonNull LinearLayout route, @NonNull EditText rrCommDate, @NonNull EditText rrCommGrams,
      @NonNull EditText rrCommNames, @NonNull FloatingActionButton rrSaveDataPickerBtn,
      @NonNull TextView rrSaveDatePick,
      @NonNull FloatingActionButton rrStartDataPickerBtn, @NonNull TextView rrStartDatePick,
      @NonNull FloatingActionButton rrSttDataPickerBtn, @NonNull TextView rrSttDatePick,
      @NonNull FloatingActionButton rrTrpDataPickerBtn, @NonNull TextView rrTrpDatePick,
      @NonNull RadioGroup submitNoResponseWithRR, @NonNull TextView tvChecked,
      @NonNull EditText txtRemarkMain, @NonNull LinearLayout whenAlertLinear1,
      @NonNull LinearLayout whenAlertLinear1Spin, @NonNull LinearLayout whenAlertLinear2,
      @NonNull LinearLayout whenAlertLinear2Spin, @NonNull LinearLayout whenAlertLinear3,
      @NonNull LinearLayout whenAlertLinear3Spin, @NonNull LinearLayout whenAlertLinear4,
      @NonNull LinearLayout whenAlertLinear4Spin, @NonNull LinearLayout whenAlertLinear5,
      @NonNull LinearLayout whenAlertLinear5Spin, @NonNull LinearLayout whenAlertLinear6,
      @NonNull LinearLayout whenAlertLinear6Spin, @NonNull LinearLayout whenAlertLinear7,
      @NonNull LinearLayout whenAlertLinear7Spin, @NonNull LinearLayout whenAlertLinear8,
      @NonNull LinearLayout whenAlertLinear8Spin, @NonNull TextView whenAlertSelectText,
      @NonNull RadioButton whenAlertThis, @NonNull LinearLayout whenAlertThisLinear,
      @NonNull Button whenAlertThisMinusButton, @NonNull RadioButton whenAlertThisNo,
      @NonNull LinearLayout whenGotAmount, @NonNull LinearLayout whenGotAmountLinearLayout,
      @NonNull TextView whenGotAmountTv2, @NonNull TextView whenGotAmountTv3,
      @NonNull TextView whenGotAmountTv4, @NonNull TextView whenGotAmountTv5,
      @NonNull RadioButton whenGotAmountYes10, @NonNull RadioButton whenGotAmountYes5,
      @NonNull RadioButton whenGotAmountYesMore15, @NonNull RadioButton whenGotAmountYesMore20,
      @NonNull RadioButton whenGotAmountYesOrNo, @NonNull RadioButton whenGotAmountYesUSeless,
      @NonNull RadioButton whenGotAmountYesUSeless0, @NonNull RadioButton whenGotAmountYesUSeless00,
      @NonNull LinearLayout whenGotAmountYesUSelessLinear,
      @NonNull RadioGroup whenGotBigDealRadioGroup,
      @NonNull RadioGroup whenGotSeizureAgenciesRRadioGroup, @NonNull RadioGroup whenGotSeizureRr,
      @NonNull RadioGroup whenGotSeizureYesOrNoGroup, @NonNull RadioButton whenGotSeizure_Yes,
      @NonNull RadioButton whenGotSeziureRR_edt_submit,
      @NonNull Button whenGotSeziureRR_edt_submitBtn, @NonNull VerticalScrollView whenHaveVS,
      @NonNull Spinner whenHaveVSSpin, @NonNull Spinner whenHaveVSSpin0,
      @NonNull Spinner whenHaveVSSpin00, @NonNull Spinner whenHaveVSSpin01,
      @NonNull TextView whenHaveVSTv, @NonNull LinearLayout whenNoResponseReq,
      @NonNull Toolbar whenNoResponseToolitle, @NonNull TextView whenNoResponseTv2,
      @NonNull TextView whenNoResponseTv3, @NonNull TextView whenNoResponseTv31,
      @NonNull TextView whenNoResponseTv32, @NonNull TextView whenNoResponseTv33,
      @NonNull TextView whenNoResponseTv34, @NonNull TextView whenNoResponseTv35,
      @NonNull TextView whenNoResponseTv36, @NonNull TextView whenNoResponseTv37,
      @NonNull TextView whenNoResponseTv43, @NonNull EditText whenNoResponseTvEd,
      @NonNull EditText whenNoResponseTvEd0, @NonNull LinearLayout whenNoResponseTvEdLinear,
      @NonNull EditText whenNoResponseVehicalModel, @NonNull TextView whenNoResponseVehicalModelTv,
      @NonNull TextView whenOnResTv, @NonNull EditText whenOnResponseEd,
      @NonNull LinearLayout whenOnResponseTvEdLinear,
      @NonNull LinearLayout whenOnResponseTvEdLinear01, @NonNull TextView whenOnResponse_edt5,
      @NonNull EditText whenOnResponse_submitLatitude,
      @NonNull EditText whenOnResponse_submitLongitude, @NonNull Button whenOnResponse_submitTaken,
      @NonNull TextView whenOnResponse_submitText, @NonNull EditText whenOnResponse_submitTv2_ed,
      @NonNull EditText whenOnResponse_submitTv3_ed, @NonNull EditText whenOnResponse_submitTv4_ed,
      @NonNull Button whenonresponsesubmitBtn, @NonNull Button whenonresponsesubmitBtnOn) {
    // Stores each reference exactly as given: no view is copied, checked, or given a listener
    // here. Because every field is final, these assignments are the only place the fields are ever
    // set.
    this.rootView = rootView;
    this.llBeforeRiverbed = llBeforeRiverbed;
    this.llChecked = llChecked;
    this.llChkThisIs = llChkThisIs;
    this.location = location;
    this.mainGuardsSelectionLinearLayout = mainGuardsSelectionLinearLayout;
    this.noOfGuards = noOfGuards;
    this.nonScrollListView = nonScrollListView;
    this.nonScrollListViewAddBtn = nonScrollListViewAddBtn;
    this.nonScrollListViewBtnSubmit = nonScrollListViewBtnSubmit;
    this.openCamera = openCamera;
    this.openCamera2 = openCamera2;
    this.openCamera23 = openCamera23;
    this.openCamera24 = openCamera24;
    this.reportBtnAdd = reportBtnAdd;
    this.reportBtnSubmit = reportBtnSubmit;
    this.reportListBtnAdd = reportListBtnAdd;
    this.reportMCardView = reportMCardView;
    this.reportMCardView1 = reportMCardView1;
    this.reportTvAfter = reportTvAfter;
    this.reportTvBefore = reportTvBefore;
    this.reportTvBetween = reportTvBetween;
    this.route = route;
    this.rrCommDate = rrCommDate;
    this.rrCommGrams = rrCommGrams;
    this.rrCommNames = rrCommNames;
    this.rrSaveDataPickerBtn = rrSaveDataPickerBtn;
    this.rrSaveDatePick = rrSaveDatePick;
    this.rrStartDataPickerBtn = rrStartDataPickerBtn;
    this.rrStartDatePick = rrStartDatePick;
    this.rrSttDataPickerBtn = rrSttDataPickerBtn;
    this.rrSttDatePick = rrSttDatePick;
    this.rrTrpDataPickerBtn = rrTrpDataPickerBtn;
    this.rrTrpDatePick = rrTrpDatePick;
    this.submitNoResponseWithRR = submitNoResponseWithRR;
    this.tvChecked = tvChecked;
    this.txtRemarkMain = txtRemarkMain;
    this.whenAlertLinear1 = whenAlertLinear1;
    this.whenAlertLinear1Spin = whenAlertLinear1Spin;
    this.whenAlertLinear2 = whenAlertLinear2;
    this.whenAlertLinear2Spin = whenAlertLinear2Spin;
    this.whenAlertLinear3 = whenAlertLinear3;
    this.whenAlertLinear3Spin = whenAlertLinear3Spin;
    this.whenAlertLinear4 = whenAlertLinear4;
    this.whenAlertLinear4Spin = whenAlertLinear4Spin;
    this.whenAlertLinear5 = whenAlertLinear5;
    this.whenAlertLinear5Spin = whenAlertLinear5Spin;
    this.whenAlertLinear6 = whenAlertLinear6;
    this.whenAlertLinear6Spin = whenAlertLinear6Spin;
    this.whenAlertLinear7 = whenAlertLinear7;
    this.whenAlertLinear7Spin = whenAlertLinear7Spin;
    this.whenAlertLinear8 = whenAlertLinear8;
    this.whenAlertLinear8Spin = whenAlertLinear8Spin;
    this.whenAlertSelectText = whenAlertSelectText;
    this.whenAlertThis = whenAlertThis;
    this.whenAlertThisLinear = whenAlertThisLinear;
    this.whenAlertThisMinusButton = whenAlertThisMinusButton;
    this.whenAlertThisNo = whenAlertThisNo;
    this.whenGotAmount = whenGotAmount;
    this.whenGotAmountLinearLayout = whenGotAmountLinearLayout;
    this.whenGotAmountTv2 = whenGotAmountTv2;
    this.whenGotAmountTv3 = whenGotAmountTv3;
    this.whenGotAmountTv4 = whenGotAmountTv4;
    this.whenGotAmountTv5 = whenGotAmountTv5;
    this.whenGotAmountYes10 = whenGotAmountYes10;
    this.whenGotAmountYes5 = whenGotAmountYes5;
    this.whenGotAmountYesMore15 = whenGotAmountYesMore15;
    this.whenGotAmountYesMore20 = whenGotAmountYesMore20;
    this.whenGotAmountYesOrNo = whenGotAmountYesOrNo;
    this.whenGotAmountYesUSeless = whenGotAmountYesUSeless;
    this.whenGotAmountYesUSeless0 = whenGotAmountYesUSeless0;
    this.whenGotAmountYesUSeless00 = whenGotAmountYesUSeless00;
    this.whenGotAmountYesUSelessLinear = whenGotAmountYesUSelessLinear;
    this.whenGotBigDealRadioGroup = whenGotBigDealRadioGroup;
    this.whenGotSeizureAgenciesRRadioGroup = whenGotSeizureAgenciesRRadioGroup;
    this.whenGotSeizureRr = whenGotSeizureRr;
    this.whenGotSeizureYesOrNoGroup = whenGotSeizureYesOrNoGroup;
    this.whenGotSeizure_Yes = whenGotSeizure_Yes;
    this.whenGotSeziureRR_edt_submit = whenGotSeziureRR_edt_submit;
    this.whenGotSeziureRR_edt_submitBtn = whenGotSeziureRR_edt_submitBtn;
    this.whenHaveVS = whenHaveVS;
    this.whenHaveVSSpin = whenHaveVSSpin;
    this.whenHaveVSSpin0 = whenHaveVSSpin0;
    this.whenHaveVSSpin00 = whenHaveVSSpin00;
    this.whenHaveVSSpin01 = whenHaveVSSpin01;
    this.whenHaveVSTv = whenHaveVSTv;
    this.whenNoResponseReq = whenNoResponseReq;
    this.whenNoResponseToolitle = whenNoResponseToolitle;
    this.whenNoResponseTv2 = whenNoResponseTv2;
    this.whenNoResponseTv3 = whenNoResponseTv3;
    this.whenNoResponseTv31 = whenNoResponseTv31;
    this.whenNoResponseTv32 = whenNoResponseTv32;
    this.whenNoResponseTv33 = whenNoResponseTv33;
    this.whenNoResponseTv34 = whenNoResponseTv34;
    this.whenNoResponseTv35 = whenNoResponseTv35;
    this.whenNoResponseTv36 = whenNoResponseTv36;
    this.whenNoResponseTv37 = whenNoResponseTv37;
    this.whenNoResponseTv43 = whenNoResponseTv43;
    this.whenNoResponseTvEd = whenNoResponseTvEd;
    this.whenNoResponseTvEd0 = whenNoResponseTvEd0;
    this.whenNoResponseTvEdLinear = whenNoResponseTvEdLinear;
    this.whenNoResponseVehicalModel = whenNoResponseVehicalModel;
    this.whenNoResponseVehicalModelTv = whenNoResponseVehicalModelTv;
    this.whenOnResTv = whenOnResTv;
    this.whenOnResponseEd = whenOnResponseEd;
    this.whenOnResponseTvEdLinear = whenOnResponseTvEdLinear;
    this.whenOnResponseTvEdLinear01 = whenOnResponseTvEdLinear01;
    this.whenOnResponse_edt5 = whenOnResponse_edt5;
    this.whenOnResponse_submitLatitude = whenOnResponse_submitLatitude;
    this.whenOnResponse_submitLongitude = whenOnResponse_submitLongitude;
    this.whenOnResponse_submitTaken = whenOnResponse_submitTaken;
    this.whenOnResponse_submitText = whenOnResponse_submitText;
    this.whenOnResponse_submitTv2_ed = whenOnResponse_submitTv2_ed;
    this.whenOnResponse_submitTv3_ed = whenOnResponse_submitTv3_ed;
    this.whenOnResponse_submitTv4_ed = whenOnResponse_submitTv4_ed;
    this.whenonresponsesubmitBtn = whenonresponsesubmitBtn;
    // Last of the field assignments; the object is usable as soon as the constructor returns, with
    // no later setup call required.
    this.whenonresponsesubmitBtnOn = whenonresponsesubmitBtnOn;
  }

  /**
   * Satisfies ViewBinding with the narrower return type RelativeLayout, which Java allows for
   * overriding methods, so callers get the root's own type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view bind received. After inflate with attachToParent false, that view has
    // no parent yet, and the caller has to add it somewhere itself for it to appear on screen.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater then has no parent to build the
   * root's layout parameters against, so the root's own layout attributes from the XML are not
   * applied until the caller adds it to a parent.
   */
  @NonNull
  public static ReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload with a null parent and false, so the parent.addView
    // branch is never taken on this path.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * on it; with false, parent may be null and is used only by the inflater.
   */
  @NonNull
  public static ReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so LayoutInflater returns the layout's own root and not
    // the parent; the parent still supplies the root's layout parameters. Passing attachToParent
    // here instead would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.report, parent, false);
    // The attachment is done by hand before bind runs. If bind then throws for a missing view, the
    // inflated tree has already been added to parent and stays there.
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout parameters the
      // inflater created from parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout file lacking any required id fails at this point
    // with the exception thrown by bind.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, such as one inflated elsewhere or by a fragment.
   * It inflates nothing and attaches nothing, and it returns a new binding on every call, even for
   * the same root. The root must be a RelativeLayout, but that is checked only by the cast at the
   * very end, after all lookups.
   */
  @NonNull
  public static ReportBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labelled block, not a loop. Each failed lookup breaks out with id still holding the id
    // that failed, which skips the return, so control falls through to the code after the block.
    // id is declared outside the block so that value survives the break. The label shares its name
    // with the String declared after the block, which Java allows because labels and variables are
    // separate namespaces.
    missingId: {
      id = R.id.llBeforeRiverbed;
      // findChildViewById is generic in its return type, so the cast to LinearLayout happens at
      // this assignment. A view that has this id but is of another class throws ClassCastException
      // here, not the missing-view exception.
      LinearLayout llBeforeRiverbed = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id exists under rootView. Views already found are
      // dropped, since their locals go out of scope with the block.
      if (llBeforeRiverbed == null) {
        break missingId;
      }

      id = R.id.llChecked;
      LinearLayout llChecked = ViewBindings.findChildViewById(rootView, id);
      if (llChecked == null) {
        break missingId;
      }

      id = R.id.llChkThisIs;
      LinearLayout llChkThisIs = ViewBindings.findChildViewById(rootView, id);
      if (llChkThisIs == null) {
        break missingId;
      }

      // The root's descendants are matched only by id, so if the layout reuses an id, the view
      // that comes back is the one the library's search reaches first, not necessarily the one
      // intended.
      id = R.id.location;
      FloatingActionButton location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.mainGuardsSelectionLinearLayout;
      LinearLayout mainGuardsSelectionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainGuardsSelectionLinearLayout == null) {
        break missingId;
      }

      id = R.id.noOfGuards;
      EditText noOfGuards = ViewBindings.findChildViewById(rootView, id);
      if (noOfGuards == null) {
        break missingId;
      }

      // Same pattern as every step below: set id first, then look it up. Setting id first matters
      // because the break leaves id as the only record of which lookup failed.
      id = R.id.nonScrollListView;
      NonScrollListView nonScrollListView = ViewBindings.findChildViewById(rootView, id);
      if (nonScrollListView == null) {
        break missingId;
      }

      id = R.id.non_scroll_listView_add_btn;
      Button nonScrollListViewAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (nonScrollListViewAddBtn == null) {
        break missingId;
      }

      id = R.id.non_scroll_listView_btn_submit;
      Button nonScrollListViewBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (nonScrollListViewBtnSubmit == null) {
        break missingId;
      }

      id = R.id.open_camera;
      ImageButton openCamera = ViewBindings.findChildViewById(rootView, id);
      if (openCamera == null) {
        break missingId;
      }

      // Looked up as a Button, unlike the three open_camera ImageButtons around it, so swapping
      // these view types in the layout fails here with a ClassCastException.
      id = R.id.open_camera2;
      Button openCamera2 = ViewBindings.findChildViewById(rootView, id);
      if (openCamera2 == null) {
        break missingId;
      }

      id = R.id.open_camera23;
      ImageButton openCamera23 = ViewBindings.findChildViewById(rootView, id);
      if (openCamera23 == null) {
        break missingId;
      }

      id = R.id.open_camera24;
      ImageButton openCamera24 = ViewBindings.findChildViewById(rootView, id);
      if (openCamera24 == null) {
        break missingId;
      }

      id = R.id.report_btn_add;
      Button reportBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (reportBtnAdd == null) {
        break missingId;
      }

      id = R.id.report_btn_submit;
      Button reportBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (reportBtnSubmit == null) {
        break missingId;
      }

      id = R.id.report_list_btn_add;
      Button reportListBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (reportListBtnAdd == null) {
        break missingId;
      }

      // Both card views are required; if either id is removed from the layout, bind throws even
      // when the code using the binding never touches that card.
      id = R.id.reportMCardView;
      MaterialCardView reportMCardView = ViewBindings.findChildViewById(rootView, id);
      if (reportMCardView == null) {
        break missingId;
      }

      id = R.id.reportMCardView1;
      MaterialCardView reportMCardView1 = ViewBindings.findChildViewById(rootView, id);
      if (reportMCardView1 == null) {
        break missingId;
      }

      id = R.id.report_tv_after;
      TextView reportTvAfter = ViewBindings.findChildViewById(rootView, id);
      if (reportTvAfter == null) {
        break missingId;
      }

      id = R.id.report_tv_before;
      TextView reportTvBefore = ViewBindings.findChildViewById(rootView, id);
      if (reportTvBefore == null) {
        break missingId;
      }

      id = R.id.report_tv_between;
      TextView reportTvBetween = ViewBindings.findChildViewById(rootView, id);
      if (reportTvBetween == null) {
        break missingId;
      }

      id = R.id.route;
      LinearLayout route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      // The three rrComm fields are EditTexts; only their presence is checked here, and their text
      // is never read, so an empty field binds just as well as a filled one.
      id = R.id.rrCommDate;
      EditText rrCommDate = ViewBindings.findChildViewById(rootView, id);
      if (rrCommDate == null) {
        break missingId;
      }

      id = R.id.rrCommGrams;
      EditText rrCommGrams = ViewBindings.findChildViewById(rootView, id);
      if (rrCommGrams == null) {
        break missingId;
      }

      id = R.id.rrCommNames;
      EditText rrCommNames = ViewBindings.findChildViewById(rootView, id);
      if (rrCommNames == null) {
        break missingId;
      }

      // The four date-picker pairs (Save, Start, Stt, Trp) are each looked up button first, then
      // its TextView. If both views of a pair are missing, the error names only the button's id.
      id = R.id.rrSaveDataPickerBtn;
      FloatingActionButton rrSaveDataPickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (rrSaveDataPickerBtn == null) {
        break missingId;
      }

      id = R.id.rrSaveDatePick;
      TextView rrSaveDatePick = ViewBindings.findChildViewById(rootView, id);
      if (rrSaveDatePick == null) {
        break missingId;
      }

      id = R.id.rrStartDataPickerBtn;
      FloatingActionButton rrStartDataPickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (rrStartDataPickerBtn == null) {
        break missingId;
      }

      id = R.id.rrStartDatePick;
      TextView rrStartDatePick = ViewBindings.findChildViewById(rootView, id);
      if (rrStartDatePick == null) {
        break missingId;
      }

      id = R.id.rrSttDataPickerBtn;
      FloatingActionButton rrSttDataPickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (rrSttDataPickerBtn == null) {
        break missingId;
      }

      id = R.id.rrSttDatePick;
      TextView rrSttDatePick = ViewBindings.findChildViewById(rootView, id);
      if (rrSttDatePick == null) {
        break missingId;
      }

      id = R.id.rrTrpDataPickerBtn;
      FloatingActionButton rrTrpDataPickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (rrTrpDataPickerBtn == null) {
        break missingId;
      }

      id = R.id.rrTrpDatePick;
      TextView rrTrpDatePick = ViewBindings.findChildViewById(rootView, id);
      if (rrTrpDatePick == null) {
        break missingId;
      }

      // RadioGroup lookups match only the group view itself. Its child RadioButtons are separate
      // required ids looked up later, so removing a child from the layout fails on that child's
      // own id.
      id = R.id.submitNoResponseWithRR;
      RadioGroup submitNoResponseWithRR = ViewBindings.findChildViewById(rootView, id);
      if (submitNoResponseWithRR == null) {
        break missingId;
      }

      id = R.id.tvChecked;
      TextView tvChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvChecked == null) {
        break missingId;
      }

      id = R.id.txtRemarkMain;
      EditText txtRemarkMain = ViewBindings.findChildViewById(rootView, id);
      if (txtRemarkMain == null) {
        break missingId;
      }

      // The whenAlertLinear layouts are looked up in pairs, each plain one before its _spin
      // partner. So when both views of a pair are missing, the exception names the plain id, and
      // the _spin id is reported only on the next run after the plain one is restored.
      id = R.id.whenAlertLinear1;
      LinearLayout whenAlertLinear1 = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear1 == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear1_spin;
      LinearLayout whenAlertLinear1Spin = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear1Spin == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear2;
      LinearLayout whenAlertLinear2 = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear2 == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear2_spin;
      LinearLayout whenAlertLinear2Spin = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear2Spin == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear3;
      LinearLayout whenAlertLinear3 = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear3 == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear3_spin;
      LinearLayout whenAlertLinear3Spin = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear3Spin == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear4;
      LinearLayout whenAlertLinear4 = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear4 == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear4_spin;
      LinearLayout whenAlertLinear4Spin = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear4Spin == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear5;
      LinearLayout whenAlertLinear5 = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear5 == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear5_spin;
      LinearLayout whenAlertLinear5Spin = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear5Spin == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear6;
      LinearLayout whenAlertLinear6 = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear6 == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear6_spin;
      LinearLayout whenAlertLinear6Spin = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear6Spin == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear7;
      LinearLayout whenAlertLinear7 = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear7 == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear7_spin;
      LinearLayout whenAlertLinear7Spin = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear7Spin == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear8;
      LinearLayout whenAlertLinear8 = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear8 == null) {
        break missingId;
      }

      id = R.id.whenAlertLinear8_spin;
      LinearLayout whenAlertLinear8Spin = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertLinear8Spin == null) {
        break missingId;
      }

      // The ids when_alert_selectText and when_alert_this_minus_button mix snake and camel case.
      // Renaming them in the XML means updating these R.id references, while the field names can
      // stay as they are.
      id = R.id.when_alert_selectText;
      TextView whenAlertSelectText = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertSelectText == null) {
        break missingId;
      }

      id = R.id.whenAlertThis;
      RadioButton whenAlertThis = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertThis == null) {
        break missingId;
      }

      id = R.id.whenAlertThisLinear;
      LinearLayout whenAlertThisLinear = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertThisLinear == null) {
        break missingId;
      }

      id = R.id.when_alert_this_minus_button;
      Button whenAlertThisMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertThisMinusButton == null) {
        break missingId;
      }

      id = R.id.whenAlertThisNo;
      RadioButton whenAlertThisNo = ViewBindings.findChildViewById(rootView, id);
      if (whenAlertThisNo == null) {
        break missingId;
      }

      id = R.id.whenGotAmount;
      LinearLayout whenGotAmount = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmount == null) {
        break missingId;
      }

      id = R.id.whenGotAmountLinearLayout;
      LinearLayout whenGotAmountLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountLinearLayout == null) {
        break missingId;
      }

      id = R.id.whenGotAmount_tv2;
      TextView whenGotAmountTv2 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountTv2 == null) {
        break missingId;
      }

      id = R.id.whenGotAmount_tv3;
      TextView whenGotAmountTv3 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountTv3 == null) {
        break missingId;
      }

      id = R.id.whenGotAmount_tv4;
      TextView whenGotAmountTv4 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountTv4 == null) {
        break missingId;
      }

      id = R.id.whenGotAmount_tv5;
      TextView whenGotAmountTv5 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountTv5 == null) {
        break missingId;
      }

      // Order decides which id is reported. If whenGotAmountYes10 and whenGotAmountYes5 are both
      // missing, only whenGotAmountYes10 appears in the message; after adding it back, the next
      // run reports whenGotAmountYes5.
      id = R.id.whenGotAmountYes10;
      RadioButton whenGotAmountYes10 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYes10 == null) {
        break missingId;
      }

      id = R.id.whenGotAmountYes5;
      RadioButton whenGotAmountYes5 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYes5 == null) {
        break missingId;
      }

      id = R.id.whenGotAmountYesMore15;
      RadioButton whenGotAmountYesMore15 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYesMore15 == null) {
        break missingId;
      }

      id = R.id.whenGotAmountYesMore20;
      RadioButton whenGotAmountYesMore20 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYesMore20 == null) {
        break missingId;
      }

      id = R.id.whenGotAmountYesOrNo;
      RadioButton whenGotAmountYesOrNo = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYesOrNo == null) {
        break missingId;
      }

      id = R.id.whenGotAmountYesUSeless;
      RadioButton whenGotAmountYesUSeless = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYesUSeless == null) {
        break missingId;
      }

      id = R.id.whenGotAmountYesUSeless0;
      RadioButton whenGotAmountYesUSeless0 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYesUSeless0 == null) {
        break missingId;
      }

      id = R.id.whenGotAmountYesUSeless00;
      RadioButton whenGotAmountYesUSeless00 = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYesUSeless00 == null) {
        break missingId;
      }

      id = R.id.whenGotAmountYesUSelessLinear;
      LinearLayout whenGotAmountYesUSelessLinear = ViewBindings.findChildViewById(rootView, id);
      if (whenGotAmountYesUSelessLinear == null) {
        break missingId;
      }

      id = R.id.whenGotBigDealRadioGroup;
      RadioGroup whenGotBigDealRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (whenGotBigDealRadioGroup == null) {
        break missingId;
      }

      id = R.id.whenGotSeizureAgenciesRRadioGroup;
      RadioGroup whenGotSeizureAgenciesRRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (whenGotSeizureAgenciesRRadioGroup == null) {
        break missingId;
      }

      id = R.id.whenGotSeizureRr;
      RadioGroup whenGotSeizureRr = ViewBindings.findChildViewById(rootView, id);
      if (whenGotSeizureRr == null) {
        break missingId;
      }

      id = R.id.whenGotSeizureYesOrNoGroup;
      RadioGroup whenGotSeizureYesOrNoGroup = ViewBindings.findChildViewById(rootView, id);
      if (whenGotSeizureYesOrNoGroup == null) {
        break missingId;
      }

      // The local is named whenGotSeizureYes, while the id is when_got_seizure_Yes and the field
      // is whenGotSeizure_Yes; the constructor call pairs them by position, not by name.
      id = R.id.when_got_seizure_Yes;
      RadioButton whenGotSeizureYes = ViewBindings.findChildViewById(rootView, id);
      if (whenGotSeizureYes == null) {
        break missingId;
      }

      id = R.id.whenGotSeziureRR_edt_submit;
      RadioButton whenGotSeziureRREdtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (whenGotSeziureRREdtSubmit == null) {
        break missingId;
      }

      id = R.id.whenGotSeziureRR_edt_submitBtn;
      Button whenGotSeziureRREdtSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (whenGotSeziureRREdtSubmitBtn == null) {
        break missingId;
      }

      // The cast to the com.tmd.utils VerticalScrollView happens here, so the layout must use that
      // class for this id, or a subclass of it.
      id = R.id.whenHaveVS;
      VerticalScrollView whenHaveVS = ViewBindings.findChildViewById(rootView, id);
      if (whenHaveVS == null) {
        break missingId;
      }

      // The four Spinner lookups run in the order Spin, Spin0, Spin00, Spin01, so a missing Spin0
      // is reported ahead of a missing Spin00 or Spin01.
      id = R.id.whenHaveVSSpin;
      Spinner whenHaveVSSpin = ViewBindings.findChildViewById(rootView, id);
      if (whenHaveVSSpin == null) {
        break missingId;
      }

      id = R.id.whenHaveVSSpin0;
      Spinner whenHaveVSSpin0 = ViewBindings.findChildViewById(rootView, id);
      if (whenHaveVSSpin0 == null) {
        break missingId;
      }

      id = R.id.whenHaveVSSpin00;
      Spinner whenHaveVSSpin00 = ViewBindings.findChildViewById(rootView, id);
      if (whenHaveVSSpin00 == null) {
        break missingId;
      }

      id = R.id.whenHaveVSSpin01;
      Spinner whenHaveVSSpin01 = ViewBindings.findChildViewById(rootView, id);
      if (whenHaveVSSpin01 == null) {
        break missingId;
      }

      id = R.id.whenHaveVSTv;
      TextView whenHaveVSTv = ViewBindings.findChildViewById(rootView, id);
      if (whenHaveVSTv == null) {
        break missingId;
      }

      id = R.id.whenNoResponseReq;
      LinearLayout whenNoResponseReq = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseReq == null) {
        break missingId;
      }

      // Assigned to the appcompat Toolbar type; a platform Toolbar under this id throws
      // ClassCastException at this line.
      id = R.id.whenNoResponseToolitle;
      Toolbar whenNoResponseToolitle = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseToolitle == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv2;
      TextView whenNoResponseTv2 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv2 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv3;
      TextView whenNoResponseTv3 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv3 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv31;
      TextView whenNoResponseTv31 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv31 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv32;
      TextView whenNoResponseTv32 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv32 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv33;
      TextView whenNoResponseTv33 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv33 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv34;
      TextView whenNoResponseTv34 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv34 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv35;
      TextView whenNoResponseTv35 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv35 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv36;
      TextView whenNoResponseTv36 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv36 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv37;
      TextView whenNoResponseTv37 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv37 == null) {
        break missingId;
      }

      id = R.id.whenNoResponse_tv43;
      TextView whenNoResponseTv43 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTv43 == null) {
        break missingId;
      }

      id = R.id.whenNoResponseTv_ed;
      EditText whenNoResponseTvEd = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTvEd == null) {
        break missingId;
      }

      id = R.id.whenNoResponseTv_ed0;
      EditText whenNoResponseTvEd0 = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTvEd0 == null) {
        break missingId;
      }

      id = R.id.whenNoResponseTvEdLinear;
      LinearLayout whenNoResponseTvEdLinear = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseTvEdLinear == null) {
        break missingId;
      }

      // The id when_no_response_vehical_model and its _tv partner are matched by these exact
      // spellings; correcting the spelling in the layout alone would make this lookup return null
      // and bind throw.
      id = R.id.when_no_response_vehical_model;
      EditText whenNoResponseVehicalModel = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseVehicalModel == null) {
        break missingId;
      }

      id = R.id.when_no_response_vehical_model_tv;
      TextView whenNoResponseVehicalModelTv = ViewBindings.findChildViewById(rootView, id);
      if (whenNoResponseVehicalModelTv == null) {
        break missingId;
      }

      id = R.id.whenOnRes_tv;
      TextView whenOnResTv = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResTv == null) {
        break missingId;
      }

      id = R.id.whenOnResponse_Ed;
      EditText whenOnResponseEd = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseEd == null) {
        break missingId;
      }

      id = R.id.whenOnResponseTvEdLinear;
      LinearLayout whenOnResponseTvEdLinear = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseTvEdLinear == null) {
        break missingId;
      }

      // Looks up the id whenOnResponseTvEdLinear0 and stores it in a local ending in 01, which
      // then fills the field of that name through the constructor.
      id = R.id.whenOnResponseTvEdLinear0;
      LinearLayout whenOnResponseTvEdLinear01 = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseTvEdLinear01 == null) {
        break missingId;
      }

      // Typed as TextView at this assignment, so the layout may place any TextView subclass under
      // this id, and callers still see it only as a TextView.
      id = R.id.whenOnResponse_edt5;
      TextView whenOnResponseEdt5 = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseEdt5 == null) {
        break missingId;
      }

      // Latitude and longitude are plain EditTexts; this class neither parses nor validates their
      // contents.
      id = R.id.whenOnResponse_submitLatitude;
      EditText whenOnResponseSubmitLatitude = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseSubmitLatitude == null) {
        break missingId;
      }

      id = R.id.whenOnResponse_submitLongitude;
      EditText whenOnResponseSubmitLongitude = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseSubmitLongitude == null) {
        break missingId;
      }

      id = R.id.whenOnResponse_submit_taken;
      Button whenOnResponseSubmitTaken = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseSubmitTaken == null) {
        break missingId;
      }

      id = R.id.whenOnResponse_submit_text;
      TextView whenOnResponseSubmitText = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseSubmitText == null) {
        break missingId;
      }

      id = R.id.whenOnResponse_submit_tv2_ed;
      EditText whenOnResponseSubmitTv2Ed = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseSubmitTv2Ed == null) {
        break missingId;
      }

      id = R.id.whenOnResponse_submit_tv3_ed;
      EditText whenOnResponseSubmitTv3Ed = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseSubmitTv3Ed == null) {
        break missingId;
      }

      id = R.id.whenOnResponse_submit_tv4_ed;
      EditText whenOnResponseSubmitTv4Ed = ViewBindings.findChildViewById(rootView, id);
      if (whenOnResponseSubmitTv4Ed == null) {
        break missingId;
      }

      id = R.id.whenonresponsesubmitBtn;
      Button whenonresponsesubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (whenonresponsesubmitBtn == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required view was found under
      // rootView.
      id = R.id.whenonresponsesubmitBtn_on;
      Button whenonresponsesubmitBtnOn = ViewBindings.findChildViewById(rootView, id);
      if (whenonresponsesubmitBtnOn == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all lookups, so a wrongly typed root
      // goes through the whole search and then fails with ClassCastException. The arguments follow
      // the constructor's parameter order exactly.
      return new ReportBinding((RelativeLayout) rootView, llBeforeRiverbed, llChecked, llChkThisIs,
          location, mainGuardsSelectionLinearLayout, noOfGuards, nonScrollListView,
          nonScrollListViewAddBtn, nonScrollListViewBtnSubmit, openCamera, openCamera2,
          openCamera23, openCamera24, reportBtnAdd, reportBtnSubmit, reportListBtnAdd,
          reportMCardView, reportMCardView1, reportTvAfter, reportTvBefore, reportTvBetween, route,
          rrCommDate, rrCommGrams, rrCommNames, rrSaveDataPickerBtn, rrSaveDatePick,
          rrStartDataPickerBtn, rrStartDatePick, rrSttDataPickerBtn, rrSttDatePick,
          rrTrpDataPickerBtn, rrTrpDatePick, submitNoResponseWithRR, tvChecked, txtRemarkMain,
          whenAlertLinear1, whenAlertLinear1Spin, whenAlertLinear2, whenAlertLinear2Spin,
          whenAlertLinear3, whenAlertLinear3Spin, whenAlertLinear4, whenAlertLinear4Spin,
          whenAlertLinear5, whenAlertLinear5Spin, whenAlertLinear6, whenAlertLinear6Spin,
          whenAlertLinear7, whenAlertLinear7Spin, whenAlertLinear8, whenAlertLinear8Spin,
          whenAlertSelectText, whenAlertThis,
          whenAlertThisLinear, whenAlertThisMinusButton, whenAlertThisNo, whenGotAmount,
          whenGotAmountLinearLayout, whenGotAmountTv2, whenGotAmountTv3, whenGotAmountTv4,
          whenGotAmountTv5, whenGotAmountYes10, whenGotAmountYes5, whenGotAmountYesMore15,
          whenGotAmountYesMore20, whenGotAmountYesOrNo, whenGotAmountYesUSeless,
          whenGotAmountYesUSeless0, whenGotAmountYesUSeless00, whenGotAmountYesUSelessLinear,
          whenGotBigDealRadioGroup, whenGotSeizureAgenciesRRadioGroup, whenGotSeizureRr,
          whenGotSeizureYesOrNoGroup, whenGotSeizureYes, whenGotSeziureRREdtSubmit,
          whenGotSeziureRREdtSubmitBtn, whenHaveVS, whenHaveVSSpin, whenHaveVSSpin0,
          whenHaveVSSpin00, whenHaveVSSpin01, whenHaveVSTv, whenNoResponseReq,
          whenNoResponseToolitle, whenNoResponseTv2, whenNoResponseTv3, whenNoResponseTv31,
          whenNoResponseTv32, whenNoResponseTv33, whenNoResponseTv34, whenNoResponseTv35,
          whenNoResponseTv36, whenNoResponseTv37, whenNoResponseTv43, whenNoResponseTvEd,
          whenNoResponseTvEd0, whenNoResponseTvEdLinear, whenNoResponseVehicalModel,
          whenNoResponseVehicalModelTv, whenOnResTv, whenOnResponseEd, whenOnResponseTvEdLinear,
          whenOnResponseTvEdLinear01, whenOnResponseEdt5,
          whenOnResponseSubmitLatitude, whenOnResponseSubmitLongitude, whenOnResponseSubmitTaken,
          whenOnResponseSubmitText, whenOnResponseSubmitTv2Ed, whenOnResponseSubmitTv3Ed,
          whenOnResponseSubmitTv4Ed, whenonresponsesubmitBtn, whenonresponsesubmitBtnOn);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message names the id instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so neither bind nor inflate declares it, and it
    // travels up to whatever code inflated or bound the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
