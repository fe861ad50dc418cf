/*
 * Binds the views of the create_interstate_etp layout to typed final fields, so screen code can
 * reach each widget without its own findViewById calls. bind walks a fixed sequence of resource
 * IDs under a root view. It stops at the first lookup that yields null and reports that ID by its
 * resource name in a NullPointerException. When every lookup succeeds, it passes all the results
 * to the private constructor in one call. The two inflate overloads inflate the layout and feed
 * its root to bind, optionally adding it to a parent first. The toolbar entry is bound as a nested
 * ToobarBinding rather than as a single view.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;
import com.tmd.utils.VerticalScrollView;

import pl.peltatro.searchablespinner.SearchableSpinner;

/**
 * Holds one final reference per bound widget, plus the layout root exposed through getRoot as
 * required by ViewBinding. Instances come only from bind, directly or through inflate, because the
 * constructor is private. So every public field of a returned binding is non-null: bind throws
 * before construction if any lookup fails. The class keeps no other state and does not register
 * listeners. Callers own any behaviour they attach to these views and must keep the layout file in
 * step with the ID list in bind.
 */
public final class CreateInterstateEtpBinding implements ViewBinding {
  /**
   * Like the other public view fields below, this is assigned once in the constructor and never
   * reassigned. Field names do not always echo the resource ID they were found by; bind pairs each
   * field with its ID explicitly, so check there before assuming which widget in the layout a
   * field points to.
   */
  public final LinearLayout arrivalInDays;

  public final LinearLayout arrivalInDays2;

  public final LinearLayout arrivalInDays3;

  public final LinearLayout arrivalInDays4;

  public final EditText consigneeNameEdt;

  /**
   * The list that this field refers to is found under R.id.item_list_view in bind. Nothing in this
   * class sets an adapter or listener on it; it is handed to callers exactly as inflated.
   */
  public final ListView consigneeListView;

  public final LinearLayout btnVeweHiddenData;

  public final TextView consigneePanTitle;

  public final Button consigneeVerifyBtn;

  public final ImageButton consigneeVerifyiImg;

  public final MaterialCardView cvDistanceContainer;

  public final LinearLayout distanceInKmContainer;

  public final MaterialCardView etpDetailsCardView;

  public final LinearLayout etpDetailsContainer;

  public final TextView etpNumberTitle;

  public final TextView etpNumberValue;

  public final EditText kmEdt;

  public final EditText mineralNameEdt;

  public final EditText minerallocalityEdt;

  public final EditText openAreaEdt;

  public final RelativeLayout rlNameDislayOfConsignee;

  public final ImageView selectVeh;

  public final ImageView selectVeh1;

  public final ImageView selectVeh2;

  public final RadioGroup selectVehicle;

  public final ImageView selectVehicle10;

  public final ImageView selectVehicle2;

  public final ImageView selectVehicle3;

  public final ImageView selectVehicle4;

  public final TextView tvArrivalInDays;

  public final TextView tvArrivalInDays1;

  public final TextView tvArrivalInDays4;

  public final LinearLayout vehTypeContainer;

  public final LinearLayout vehicleNoContainer;

  public final LinearLayout vehicleNoTitle9;

  public final LinearLayout vehicleType5;

  public final LinearLayout vehicleType10;

  public final LinearLayout vehicleType2;

  public final LinearLayout vehicleType3;

  public final LinearLayout vehicleType4;

  public final LinearLayout vehicleType6;

  public final LinearLayout vehicleType7;

  public final LinearLayout vehicleType8;

  public final LinearLayout vehicleTypeContainer1;

  public final LinearLayout vehicleTypeTitle1;

  public final LinearLayout vehicleTypeTitle2;

  public final LinearLayout vehicleTypeTitle6;

  public final LinearLayout vehicleTypeTitle7;

  public final LinearLayout vehicleTypeTitle8;

  public final LinearLayout vehicleTypeTitle9;

  public final LinearLayout vehicleTypeTitle9X;

  public final LinearLayout vehicleTypeTitle9XX;

  public final LinearLayout vehicleTypeTitle9XXX;

  public final LinearLayout vehicleTypeTitle9XXXX;

  public final LinearLayout vehicleTypeTitle9XXXXX;

  public final LinearLayout vehicleTypeTitle9XXXXXX;

  public final LinearLayout vercleNoTitle3;

  public final LinearLayout rowLayout1;

  public final LinearLayout rowLayout2;

  public final LinearLayout rowLayout3;

  public final LinearLayout rowLayout4;

  /**
   * A MapView placed in the layout and returned as is. This class forwards no lifecycle calls to
   * it; the maps library expects the hosting screen to relay them so the map can create and render
   * its content.
   */
  public final MapView veryTimeMapView;

  public final Spinner veziclesListSpinnerType;

  public final LinearLayout verifyBtnContainer;

  public final TextView veryTimeTxt;

  public final TextView view0;

  public final TextView view1;

  public final RadioButton vihicleTypeTata;

  public final Button vihileWieghtPlus;

  public final LinearLayout vihileWieghtPlusLy;

  public final RadioButton vihicleTypeTata2;

  public final LinearLayout vihileWieghtPlusLy2;

  public final TextView vihileWieghtPlusTvTare;

  public final LinearLayout vihileWieghtPlusTvTareLy;

  public final TextView vihileWieghtPlusTxt;

  public final TextView vihileWieghtPlusTxt3;

  public final TextView vihileWieghtTxt;

  public final EditText vihileWt;

  public final LinearLayout vihileWtLy;

  public final RadioGroup vihileWtRdo;

  public final RadioButton vihileWtRdo2;

  public final RadioButton vihileWtRdo3;

  public final RadioButton vihileWtRdoImg;

  public final RelativeLayout vihileWtRdoLy;

  public final RelativeLayout vihileWtRdoLy65;

  public final RelativeLayout vihileWtRdoLy654;

  public final ImageButton vihileWtRdoQuestion;

  public final Button vihileWtRdoQuestionBtn;

  public final LinearLayout vihileWtRdoQuestionLy;

  /**
   * Typed as VerticalScrollView from a utility package rather than a framework scroll view. The
   * lookup in bind assigns to this type, so the layout must declare that exact class (or a
   * subclass) for the implicit cast to succeed.
   */
  public final VerticalScrollView vihileWtRdoQuestionScroller;

  public final Spinner vilBlockSpinner;

  public final Spinner vilDistSpinner;

  public final Spinner vilStateSpinner;

  public final Spinner vilVilageSpinner;

  public final Spinner vivileWtSpinner1;

  /**
   * Unlike the neighbouring Spinner fields, this one is a SearchableSpinner from a third-party
   * package. The layout element with ID searchable_spinner must be that class or a subclass, or
   * bind fails with a ClassCastException at the assignment.
   */
  public final SearchableSpinner vivileWtSpinner2;

  public final Spinner vivileWtSpinner3;

  public final TextView vivileWtTxt1;

  public final TextView vivileWtTxtL;

  public final TextView vivileWtTxtX1;

  public final TextView vivileWtTxtZ;

  public final TextView vvivileWtTxt2;

  public final LinearLayout vvivileWtTxtBtnLy;

  /**
   * The root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * incoming View to RelativeLayout when building the binding, so the layout's top element must be
   * a RelativeLayout or a subclass of it.
   */
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included toolbar layout, not a View. Its own fields give access to
   * the toolbar's children. Its root is the view that bind finds under R.id.toolbar_include.
   */
  public final ToobarBinding toobarId;

  public final TextView txtValueConsignorName;

  public final TextView txtValueConsignorPan;

  public final TextView txtValueConsignorPanTitle;

  public final TextView txtValueConsignorTitle;

  public final TextView txtValueConsigneeName;

  public final TextView txtValueConsigneePan;

  public final TextView txtValueConsigneePanTile;

  public final TextView txtValueConsigneeTitle;

  public final TextView txtValueDespatchmentDateTime;

  public final TextView txtValueDespatchmentDateTimeTitle;

  public final TextView txtValueDestinationAddress;

  public final TextView userId;

  public final EditText userIdValue;

  public final EditText userLoginNameTitle;

  public final TextView userLoginNameTitle2;

  public final EditText userNameId;

  public final Button verifyId;

  public final LinearLayout vervyBtnLy;

  public final EditText vervyBtnLyEdt;

  public final EditText vervyBtnLyEdt2;

  public final Button vervyBtnLyVervy3456;

  public final TextView vervyBtnLyVervyTxt34563;

  public final EditText vervyBtnLyVervyTxt34563AccPwd3;

  public final EditText vervyBtnLyVervyTxt34563AccPwd34;

  public final EditText vervyBtnLyVervyTxti;

  /**
   * Private so that instances are created only by bind, after each argument has been checked for
   * null. The constructor itself performs no checks and simply stores each argument. The parameter
   * order must match the argument order of the single call in bind exactly, since many parameters
   * share a type and a swap would compile but bind the wrong widget.
   */
  private CreateInterstateEtpBinding(RelativeLayout rootView, LinearLayout arrivalInDays,
      LinearLayout arrivalInDays2, LinearLayout arrivalInDays3, LinearLayout arrivalInDays4,
      EditText consigneeNameEdt, ListView consigneeListView, LinearLayout btnVeweHiddenData,
      TextView consigneePanTitle, Button consigneeVerifyBtn, ImageButton consigneeVerifyiImg,
      MaterialCardView cvDistanceContainer, LinearLayout distanceInKmContainer,
      MaterialCardView etpDetailsCardView, LinearLayout etpDetailsContainer, TextView etpNumberTitle,
      TextView etpNumberValue, EditText kmEdt, EditText mineralNameEdt, EditText minerallocalityEdt,
      EditText openAreaEdt, RelativeLayout rlNameDislayOfConsignee, ImageView selectVeh,
      ImageView selectVeh1, ImageView selectVeh2, RadioGroup selectVehicle, ImageView selectVehicle10,
      ImageView selectVehicle2, ImageView selectVehicle3, ImageView selectVehicle4,
      TextView tvArrivalInDays, TextView tvArrivalInDays1, TextView tvArrivalInDays4,
      LinearLayout vehTypeContainer, LinearLayout vehicleNoContainer, LinearLayout vehicleNoTitle9,
      LinearLayout vehicleType5, LinearLayout vehicleType10, LinearLayout vehicleType2,
      LinearLayout vehicleType3, LinearLayout vehicleType4, LinearLayout vehicleType6,
      LinearLayout vehicleType7, LinearLayout vehicleType8, LinearLayout vehicleTypeContainer1,
      LinearLayout vehicleTypeTitle1, LinearLayout vehicleTypeTitle2, LinearLayout vehicleTypeTitle6,
      LinearLayout vehicleTypeTitle7, LinearLayout vehicleTypeTitle8, LinearLayout vehicleTypeTitle9,
      LinearLayout vehicleTypeTitle9X, LinearLayout vehicleTypeTitle9XX,
      LinearLayout vehicleTypeTitle9XXX, LinearLayout vehicleTypeTitle9XXXX,
      LinearLayout vehicleTypeTitle9XXXXX, LinearLayout vehicleTypeTitle9XXXXXX,
      LinearLayout vercleNoTitle3, LinearLayout rowLayout1, LinearLayout rowLayout2,
      LinearLayout rowLayout3, LinearLayout rowLayout4, MapView veryTimeMapView,
      Spinner veziclesListSpinnerType, LinearLayout verifyBtnContainer, TextView veryTimeTxt,
      TextView view0, TextView view1, RadioButton vihicleTypeTata, Button vihileWieghtPlus,
      LinearLayout vihileWieghtPlusLy, RadioButton vihicleTypeTata2, LinearLayout vihileWieghtPlusLy2,
      TextView vihileWieghtPlusTvTare, LinearLayout vihileWieghtPlusTvTareLy,
      TextView vihileWieghtPlusTxt, TextView vihileWieghtPlusTxt3, TextView vihileWieghtTxt,
      EditText vihileWt, LinearLayout vihileWtLy, RadioGroup vihileWtRdo, RadioButton vihileWtRdo2,
      RadioButton vihileWtRdo3, RadioButton vihileWtRdoImg, RelativeLayout vihileWtRdoLy,
      RelativeLayout vihileWtRdoLy65, RelativeLayout vihileWtRdoLy654,
      ImageButton vihileWtRdoQuestion, Button vihileWtRdoQuestionBtn,
      LinearLayout vihileWtRdoQuestionLy, VerticalScrollView vihileWtRdoQuestionScroller,
      Spinner vilBlockSpinner, Spinner vilDistSpinner, Spinner vilStateSpinner,
      Spinner vilVilageSpinner, Spinner vivileWtSpinner1, SearchableSpinner vivileWtSpinner2,
      Spinner vivileWtSpinner3, TextView vivileWtTxt1, TextView vivileWtTxtL, TextView vivileWtTxtX1,
      TextView vivileWtTxtZ, TextView vvivileWtTxt2, LinearLayout vvivileWtTxtBtnLy,
      ToobarBinding toobarId, TextView txtValueConsignorName, TextView txtValueConsignorPan,
      TextView txtValueConsignorPanTitle, TextView txtValueConsignorTitle,
      TextView txtValueConsigneeName, TextView txtValueConsigneePan,
      TextView txtValueConsigneePanTile, TextView txtValueConsigneeTitle,
      TextView txtValueDespatchmentDateTime, TextView txtValueDespatchmentDateTimeTitle,
      TextView txtValueDestinationAddress, TextView userId, EditText userIdValue,
      EditText userLoginNameTitle, TextView userLoginNameTitle2, EditText userNameId,
      Button verifyId, LinearLayout vervyBtnLy, EditText vervyBtnLyEdt, EditText vervyBtnLyEdt2,
      Button vervyBtnLyVervy3456, TextView vervyBtnLyVervyTxt34563,
      EditText vervyBtnLyVervyTxt34563AccPwd3, EditText vervyBtnLyVervyTxt34563AccPwd34,
      EditText vervyBtnLyVervyTxti) {
    // The root is stored first but is not among the IDs looked up in bind; it is the view bind was
    // given, already cast to RelativeLayout by the caller of this constructor.
    this.rootView = rootView;
    this.arrivalInDays = arrivalInDays;
    this.arrivalInDays2 = arrivalInDays2;
    this.arrivalInDays3 = arrivalInDays3;
    this.arrivalInDays4 = arrivalInDays4;
    this.consigneeNameEdt = consigneeNameEdt;
    this.consigneeListView = consigneeListView;
    this.btnVeweHiddenData = btnVeweHiddenData;
    this.consigneePanTitle = consigneePanTitle;
    this.consigneeVerifyBtn = consigneeVerifyBtn;
    this.consigneeVerifyiImg = consigneeVerifyiImg;
    this.cvDistanceContainer = cvDistanceContainer;
    this.distanceInKmContainer = distanceInKmContainer;
    this.etpDetailsCardView = etpDetailsCardView;
    this.etpDetailsContainer = etpDetailsContainer;
    this.etpNumberTitle = etpNumberTitle;
    this.etpNumberValue = etpNumberValue;
    this.kmEdt = kmEdt;
    this.mineralNameEdt = mineralNameEdt;
    this.minerallocalityEdt = minerallocalityEdt;
    this.openAreaEdt = openAreaEdt;
    this.rlNameDislayOfConsignee = rlNameDislayOfConsignee;
    this.selectVeh = selectVeh;
    this.selectVeh1 = selectVeh1;
    this.selectVeh2 = selectVeh2;
    this.selectVehicle = selectVehicle;
    this.selectVehicle10 = selectVehicle10;
    this.selectVehicle2 = selectVehicle2;
    this.selectVehicle3 = selectVehicle3;
    this.selectVehicle4 = selectVehicle4;
    this.tvArrivalInDays = tvArrivalInDays;
    this.tvArrivalInDays1 = tvArrivalInDays1;
    this.tvArrivalInDays4 = tvArrivalInDays4;
    this.vehTypeContainer = vehTypeContainer;
    this.vehicleNoContainer = vehicleNoContainer;
    this.vehicleNoTitle9 = vehicleNoTitle9;
    this.vehicleType5 = vehicleType5;
    this.vehicleType10 = vehicleType10;
    this.vehicleType2 = vehicleType2;
    this.vehicleType3 = vehicleType3;
    this.vehicleType4 = vehicleType4;
    this.vehicleType6 = vehicleType6;
    this.vehicleType7 = vehicleType7;
    this.vehicleType8 = vehicleType8;
    this.vehicleTypeContainer1 = vehicleTypeContainer1;
    this.vehicleTypeTitle1 = vehicleTypeTitle1;
    this.vehicleTypeTitle2 = vehicleTypeTitle2;
    this.vehicleTypeTitle6 = vehicleTypeTitle6;
    this.vehicleTypeTitle7 = vehicleTypeTitle7;
    this.vehicleTypeTitle8 = vehicleTypeTitle8;
    this.vehicleTypeTitle9 = vehicleTypeTitle9;
    this.vehicleTypeTitle9X = vehicleTypeTitle9X;
    this.vehicleTypeTitle9XX = vehicleTypeTitle9XX;
    this.vehicleTypeTitle9XXX = vehicleTypeTitle9XXX;
    this.vehicleTypeTitle9XXXX = vehicleTypeTitle9XXXX;
    this.vehicleTypeTitle9XXXXX = vehicleTypeTitle9XXXXX;
    this.vehicleTypeTitle9XXXXXX = vehicleTypeTitle9XXXXXX;
    this.vercleNoTitle3 = vercleNoTitle3;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.veryTimeMapView = veryTimeMapView;
    this.veziclesListSpinnerType = veziclesListSpinnerType;
    this.verifyBtnContainer = verifyBtnContainer;
    this.veryTimeTxt = veryTimeTxt;
    this.view0 = view0;
    this.view1 = view1;
    this.vihicleTypeTata = vihicleTypeTata;
    this.vihileWieghtPlus = vihileWieghtPlus;
    this.vihileWieghtPlusLy = vihileWieghtPlusLy;
    this.vihicleTypeTata2 = vihicleTypeTata2;
    this.vihileWieghtPlusLy2 = vihileWieghtPlusLy2;
    this.vihileWieghtPlusTvTare = vihileWieghtPlusTvTare;
    this.vihileWieghtPlusTvTareLy = vihileWieghtPlusTvTareLy;
    this.vihileWieghtPlusTxt = vihileWieghtPlusTxt;
    this.vihileWieghtPlusTxt3 = vihileWieghtPlusTxt3;
    this.vihileWieghtTxt = vihileWieghtTxt;
    this.vihileWt = vihileWt;
    this.vihileWtLy = vihileWtLy;
    this.vihileWtRdo = vihileWtRdo;
    this.vihileWtRdo2 = vihileWtRdo2;
    this.vihileWtRdo3 = vihileWtRdo3;
    this.vihileWtRdoImg = vihileWtRdoImg;
    this.vihileWtRdoLy = vihileWtRdoLy;
    this.vihileWtRdoLy65 = vihileWtRdoLy65;
    this.vihileWtRdoLy654 = vihileWtRdoLy654;
    this.vihileWtRdoQuestion = vihileWtRdoQuestion;
    this.vihileWtRdoQuestionBtn = vihileWtRdoQuestionBtn;
    this.vihileWtRdoQuestionLy = vihileWtRdoQuestionLy;
    this.vihileWtRdoQuestionScroller = vihileWtRdoQuestionScroller;
    this.vilBlockSpinner = vilBlockSpinner;
    this.vilDistSpinner = vilDistSpinner;
    this.vilStateSpinner = vilStateSpinner;
    this.vilVilageSpinner = vilVilageSpinner;
    this.vivileWtSpinner1 = vivileWtSpinner1;
    this.vivileWtSpinner2 = vivileWtSpinner2;
    this.vivileWtSpinner3 = vivileWtSpinner3;
    this.vivileWtTxt1 = vivileWtTxt1;
    this.vivileWtTxtL = vivileWtTxtL;
    this.vivileWtTxtX1 = vivileWtTxtX1;
    this.vivileWtTxtZ = vivileWtTxtZ;
    this.vvivileWtTxt2 = vvivileWtTxt2;
    this.vvivileWtTxtBtnLy = vvivileWtTxtBtnLy;
    // Stores the nested toolbar binding built in bind from the included view, so the toolbar's own
    // widgets are reachable through this field.
    this.toobarId = toobarId;
    this.txtValueConsignorName = txtValueConsignorName;
    this.txtValueConsignorPan = txtValueConsignorPan;
    this.txtValueConsignorPanTitle = txtValueConsignorPanTitle;
    this.txtValueConsignorTitle = txtValueConsignorTitle;
    this.txtValueConsigneeName = txtValueConsigneeName;
    this.txtValueConsigneePan = txtValueConsigneePan;
    this.txtValueConsigneePanTile = txtValueConsigneePanTile;
    this.txtValueConsigneeTitle = txtValueConsigneeTitle;
    this.txtValueDespatchmentDateTime = txtValueDespatchmentDateTime;
    this.txtValueDespatchmentDateTimeTitle = txtValueDespatchmentDateTimeTitle;
    this.txtValueDestinationAddress = txtValueDestinationAddress;
    this.userId = userId;
    this.userIdValue = userIdValue;
    this.userLoginNameTitle = userLoginNameTitle;
    this.userLoginNameTitle2 = userLoginNameTitle2;
    this.userNameId = userNameId;
    this.verifyId = verifyId;
    this.vervyBtnLy = vervyBtnLy;
    this.vervyBtnLyEdt = vervyBtnLyEdt;
    this.vervyBtnLyEdt2 = vervyBtnLyEdt2;
    this.vervyBtnLyVervy3456 = vervyBtnLyVervy3456;
    this.vervyBtnLyVervyTxt34563 = vervyBtnLyVervyTxt34563;
    this.vervyBtnLyVervyTxt34563AccPwd3 = vervyBtnLyVervyTxt34563AccPwd3;
    this.vervyBtnLyVervyTxt34563AccPwd34 = vervyBtnLyVervyTxt34563AccPwd34;
    this.vervyBtnLyVervyTxti = vervyBtnLyVervyTxti;
  }

  /**
   * Resolves every widget under rootView by its resource ID, in a fixed order, and returns a
   * binding holding all of them. The method returns normally only if every lookup finds a view.
   * Otherwise, it throws NullPointerException naming the first missing ID, and later IDs are never
   * tried. For an included toolbar, it delegates to ToobarBinding.bind, whose failures propagate
   * unchanged. It is safe to call on a root that was inflated elsewhere, provided it holds this
   * layout's views.
   */
  @NonNull
  public static CreateInterstateEtpBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed. The code after the block needs that ID to build the error message. Each step
    // assigns it just before searching.
    int id;
    // A labelled block used as a single exit for failures. Each null check breaks out of it,
    // skipping every remaining lookup. The success path returns from inside the block, so control
    // reaches the code after it only when a view is missing.
    missingId: {
      // The first of the lookups, all of which follow the same pattern: set id, search, break on
      // null. ViewBindings.findChildViewById searches the children of rootView and their
      // descendants, not rootView itself. Its generic result is cast to the declared variable type
      // at the assignment, so a view of the wrong class raises ClassCastException here rather than
      // a null.
      id = R.id.arrival_in_days;
      LinearLayout arrivalInDays = ViewBindings.findChildViewById(rootView, id);
      if (arrivalInDays == null) {
        // Leaving at this point leaves id equal to R.id.arrival_in_days, so the thrown message
        // names that entry. For example, if the layout lacked that view, the error would read as
        // the prefix followed by the resource name resolved from this ID.
        break missingId;
      }

      id = R.id.arrival_in_days2;
      LinearLayout arrivalInDays2 = ViewBindings.findChildViewById(rootView, id);
      if (arrivalInDays2 == null) {
        break missingId;
      }

      // Here, the field arrivalInDays3 is filled from R.id.button_layout, not from an
      // arrival-named ID. Several entries below pair field names with unrelated ID names in the
      // same way. When renaming a view in the layout, search this method by the ID, not by the
      // field name.
      id = R.id.button_layout;
      LinearLayout arrivalInDays3 = ViewBindings.findChildViewById(rootView, id);
      if (arrivalInDays3 == null) {
        break missingId;
      }

      id = R.id.layout_amount2;
      LinearLayout arrivalInDays4 = ViewBindings.findChildViewById(rootView, id);
      if (arrivalInDays4 == null) {
        break missingId;
      }

      id = R.id.et_area;
      EditText consigneeNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (consigneeNameEdt == null) {
        break missingId;
      }

      id = R.id.item_list_view;
      ListView consigneeListView = ViewBindings.findChildViewById(rootView, id);
      if (consigneeListView == null) {
        break missingId;
      }

      id = R.id.btn_vewe_hidden_data;
      LinearLayout btnVeweHiddenData = ViewBindings.findChildViewById(rootView, id);
      if (btnVeweHiddenData == null) {
        break missingId;
      }

      id = R.id.label_place;
      TextView consigneePanTitle = ViewBindings.findChildViewById(rootView, id);
      if (consigneePanTitle == null) {
        break missingId;
      }

      id = R.id.add_button;
      Button consigneeVerifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (consigneeVerifyBtn == null) {
        break missingId;
      }

      id = R.id.location_button;
      ImageButton consigneeVerifyiImg = ViewBindings.findChildViewById(rootView, id);
      if (consigneeVerifyiImg == null) {
        break missingId;
      }

      id = R.id.cv_distance_container;
      MaterialCardView cvDistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvDistanceContainer == null) {
        break missingId;
      }

      // This ID is taken from the places library's R class, not from the app's own R. So the
      // layout must contain a view carrying that library-defined ID for distanceInKmContainer to
      // be found.
      id = com.google.android.libraries.places.R.id.content;
      LinearLayout distanceInKmContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceInKmContainer == null) {
        break missingId;
      }

      // A MaterialCardView is expected under rl_recycler. If the layout declared a plain card or
      // another view type there, the implicit cast at this assignment would throw instead of
      // reaching the null check.
      id = R.id.rl_recycler;
      MaterialCardView etpDetailsCardView = ViewBindings.findChildViewById(rootView, id);
      if (etpDetailsCardView == null) {
        break missingId;
      }

      id = R.id.etp_details_container;
      LinearLayout etpDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (etpDetailsContainer == null) {
        break missingId;
      }

      id = R.id.text_view_one;
      TextView etpNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (etpNumberTitle == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView etpNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (etpNumberValue == null) {
        break missingId;
      }

      id = R.id.km_edt;
      EditText kmEdt = ViewBindings.findChildViewById(rootView, id);
      if (kmEdt == null) {
        break missingId;
      }

      id = R.id.et_capacity;
      EditText mineralNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (mineralNameEdt == null) {
        break missingId;
      }

      id = R.id.et_challan_no;
      EditText minerallocalityEdt = ViewBindings.findChildViewById(rootView, id);
      if (minerallocalityEdt == null) {
        break missingId;
      }

      id = R.id.date_input;
      EditText openAreaEdt = ViewBindings.findChildViewById(rootView, id);
      if (openAreaEdt == null) {
        break missingId;
      }

      id = R.id.map_layout;
      RelativeLayout rlNameDislayOfConsignee = ViewBindings.findChildViewById(rootView, id);
      if (rlNameDislayOfConsignee == null) {
        break missingId;
      }

      id = R.id.select_veh;
      ImageView selectVeh = ViewBindings.findChildViewById(rootView, id);
      if (selectVeh == null) {
        break missingId;
      }

      id = R.id.select_veh1;
      ImageView selectVeh1 = ViewBindings.findChildViewById(rootView, id);
      if (selectVeh1 == null) {
        break missingId;
      }

      id = R.id.select_veh2;
      ImageView selectVeh2 = ViewBindings.findChildViewById(rootView, id);
      if (selectVeh2 == null) {
        break missingId;
      }

      // The RadioGroup bound as selectVehicle is found under payment_group. Its RadioButton
      // children are not looked up here; only the group itself is bound, so callers reach the
      // buttons through the group or through the separate RadioButton fields.
      id = R.id.payment_group;
      RadioGroup selectVehicle = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicle == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView selectVehicle10 = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicle10 == null) {
        break missingId;
      }

      id = R.id.image_view_five;
      ImageView selectVehicle2 = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicle2 == null) {
        break missingId;
      }

      id = R.id.image_view_six;
      ImageView selectVehicle3 = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicle3 == null) {
        break missingId;
      }

      id = R.id.select_vehicle4;
      ImageView selectVehicle4 = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicle4 == null) {
        break missingId;
      }

      id = R.id.weight_text;
      TextView tvArrivalInDays = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalInDays == null) {
        break missingId;
      }

      id = R.id.label_boundary;
      TextView tvArrivalInDays1 = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalInDays1 == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView tvArrivalInDays4 = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalInDays4 == null) {
        break missingId;
      }

      id = R.id.carrier_layout;
      LinearLayout vehTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehTypeContainer == null) {
        break missingId;
      }

      id = R.id.vehicle_no_container;
      LinearLayout vehicleNoContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNoContainer == null) {
        break missingId;
      }

      id = R.id.amount_row;
      LinearLayout vehicleNoTitle9 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNoTitle9 == null) {
        break missingId;
      }

      id = R.id.cart_layout;
      LinearLayout vehicleType5 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType5 == null) {
        break missingId;
      }

      id = R.id.challan_row;
      LinearLayout vehicleType10 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType10 == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout vehicleType2 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType2 == null) {
        break missingId;
      }

      id = R.id.vehicle_type3;
      LinearLayout vehicleType3 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType3 == null) {
        break missingId;
      }

      id = R.id.vehicle_type4;
      LinearLayout vehicleType4 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType4 == null) {
        break missingId;
      }

      id = R.id.vehicle_type6;
      LinearLayout vehicleType6 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType6 == null) {
        break missingId;
      }

      id = R.id.vehicle_type7;
      LinearLayout vehicleType7 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType7 == null) {
        break missingId;
      }

      id = R.id.layout_owner;
      LinearLayout vehicleType8 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType8 == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout vehicleTypeContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeContainer1 == null) {
        break missingId;
      }

      id = R.id.vehicle_type_title1;
      LinearLayout vehicleTypeTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle1 == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      LinearLayout vehicleTypeTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle2 == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout vehicleTypeTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle6 == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout vehicleTypeTitle7 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle7 == null) {
        break missingId;
      }

      id = R.id.remark_row;
      LinearLayout vehicleTypeTitle8 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle8 == null) {
        break missingId;
      }

      id = R.id.info_row;
      LinearLayout vehicleTypeTitle9 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle9 == null) {
        break missingId;
      }

      id = R.id.other_layout;
      LinearLayout vehicleTypeTitle9X = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle9X == null) {
        break missingId;
      }

      id = R.id.bank_layout;
      LinearLayout vehicleTypeTitle9XX = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle9XX == null) {
        break missingId;
      }

      id = R.id.linear_layout_eight;
      LinearLayout vehicleTypeTitle9XXX = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle9XXX == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout vehicleTypeTitle9XXXX = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle9XXXX == null) {
        break missingId;
      }

      id = R.id.other_base;
      LinearLayout vehicleTypeTitle9XXXXX = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle9XXXXX == null) {
        break missingId;
      }

      id = R.id.layout_number;
      LinearLayout vehicleTypeTitle9XXXXXX = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeTitle9XXXXXX == null) {
        break missingId;
      }

      id = R.id.layout_a;
      LinearLayout vercleNoTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (vercleNoTitle3 == null) {
        break missingId;
      }

      id = R.id.row_layout1;
      LinearLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.row_layout2;
      LinearLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.base;
      LinearLayout rowLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout rowLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout4 == null) {
        break missingId;
      }

      // Lookup for the MapView. Finding the view here does not initialise the map; the hosting
      // screen must still drive its lifecycle after bind returns.
      id = R.id.very_time_map_view;
      MapView veryTimeMapView = ViewBindings.findChildViewById(rootView, id);
      if (veryTimeMapView == null) {
        break missingId;
      }

      id = R.id.type_spinner2;
      Spinner veziclesListSpinnerType = ViewBindings.findChildViewById(rootView, id);
      if (veziclesListSpinnerType == null) {
        break missingId;
      }

      id = R.id.verify_btn_container;
      LinearLayout verifyBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtnContainer == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TextView veryTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (veryTimeTxt == null) {
        break missingId;
      }

      id = R.id.view0;
      TextView view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view1;
      TextView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // This RadioButton and the one under own_radio further down are bound individually. Nothing
      // in this method checks whether they belong to the same RadioGroup as selectVehicle or
      // vihileWtRdo.
      id = R.id.taluka_radio;
      RadioButton vihicleTypeTata = ViewBindings.findChildViewById(rootView, id);
      if (vihicleTypeTata == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button vihileWieghtPlus = ViewBindings.findChildViewById(rootView, id);
      if (vihileWieghtPlus == null) {
        break missingId;
      }

      id = R.id.trip_layout;
      LinearLayout vihileWieghtPlusLy = ViewBindings.findChildViewById(rootView, id);
      if (vihileWieghtPlusLy == null) {
        break missingId;
      }

      id = R.id.own_radio;
      RadioButton vihicleTypeTata2 = ViewBindings.findChildViewById(rootView, id);
      if (vihicleTypeTata2 == null) {
        break missingId;
      }

      id = R.id.org_layout;
      LinearLayout vihileWieghtPlusLy2 = ViewBindings.findChildViewById(rootView, id);
      if (vihileWieghtPlusLy2 == null) {
        break missingId;
      }

      id = R.id.label_amount;
      TextView vihileWieghtPlusTvTare = ViewBindings.findChildViewById(rootView, id);
      if (vihileWieghtPlusTvTare == null) {
        break missingId;
      }

      id = R.id.dest_layout;
      LinearLayout vihileWieghtPlusTvTareLy = ViewBindings.findChildViewById(rootView, id);
      if (vihileWieghtPlusTvTareLy == null) {
        break missingId;
      }

      id = R.id.text_view_seven;
      TextView vihileWieghtPlusTxt = ViewBindings.findChildViewById(rootView, id);
      if (vihileWieghtPlusTxt == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView vihileWieghtPlusTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (vihileWieghtPlusTxt3 == null) {
        break missingId;
      }

      id = R.id.label_status;
      TextView vihileWieghtTxt = ViewBindings.findChildViewById(rootView, id);
      if (vihileWieghtTxt == null) {
        break missingId;
      }

      id = R.id.vihile_wt;
      EditText vihileWt = ViewBindings.findChildViewById(rootView, id);
      if (vihileWt == null) {
        break missingId;
      }

      id = R.id.vihile_wt_ly;
      LinearLayout vihileWtLy = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtLy == null) {
        break missingId;
      }

      // The RadioGroup stored as vihileWtRdo comes from rg_state. As with the other groups, only
      // the group view is resolved by this step; its buttons are separate lookups with their own
      // IDs.
      id = R.id.rg_state;
      RadioGroup vihileWtRdo = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdo == null) {
        break missingId;
      }

      id = R.id.vihile_wt_rdo2;
      RadioButton vihileWtRdo2 = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdo2 == null) {
        break missingId;
      }

      id = R.id.card_radio;
      RadioButton vihileWtRdo3 = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdo3 == null) {
        break missingId;
      }

      id = R.id.credit_radio;
      RadioButton vihileWtRdoImg = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdoImg == null) {
        break missingId;
      }

      id = R.id.container_second;
      RelativeLayout vihileWtRdoLy = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdoLy == null) {
        break missingId;
      }

      id = R.id.vihile_wt_rdo_ly65;
      RelativeLayout vihileWtRdoLy65 = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdoLy65 == null) {
        break missingId;
      }

      id = R.id.vihile_wt_rdo_ly654;
      RelativeLayout vihileWtRdoLy654 = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdoLy654 == null) {
        break missingId;
      }

      id = R.id.search_item;
      ImageButton vihileWtRdoQuestion = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdoQuestion == null) {
        break missingId;
      }

      id = R.id.vihile_wt_rdo_question_btn;
      Button vihileWtRdoQuestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdoQuestionBtn == null) {
        break missingId;
      }

      id = R.id.scan_layout;
      LinearLayout vihileWtRdoQuestionLy = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdoQuestionLy == null) {
        break missingId;
      }

      // The lookup uses the utility VerticalScrollView type, so the cast happens at this
      // assignment. A layout that swapped in a standard ScrollView would fail here with
      // ClassCastException.
      id = R.id.vihile_wt_rdo_question_scroller;
      VerticalScrollView vihileWtRdoQuestionScroller = ViewBindings.findChildViewById(rootView, id);
      if (vihileWtRdoQuestionScroller == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      Spinner vilBlockSpinner = ViewBindings.findChildViewById(rootView, id);
      if (vilBlockSpinner == null) {
        break missingId;
      }

      id = R.id.vil_dist_spinner;
      Spinner vilDistSpinner = ViewBindings.findChildViewById(rootView, id);
      if (vilDistSpinner == null) {
        break missingId;
      }

      id = R.id.vil_state_spinner;
      Spinner vilStateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (vilStateSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerTwo;
      Spinner vilVilageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (vilVilageSpinner == null) {
        break missingId;
      }

      id = R.id.sp_state;
      Spinner vivileWtSpinner1 = ViewBindings.findChildViewById(rootView, id);
      if (vivileWtSpinner1 == null) {
        break missingId;
      }

      // The only SearchableSpinner lookup. The target type comes from the variable declaration, so
      // findChildViewById needs no explicit type argument.
      id = R.id.searchable_spinner;
      SearchableSpinner vivileWtSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (vivileWtSpinner2 == null) {
        break missingId;
      }

      id = R.id.sp_city;
      Spinner vivileWtSpinner3 = ViewBindings.findChildViewById(rootView, id);
      if (vivileWtSpinner3 == null) {
        break missingId;
      }

      id = R.id.remarks_view;
      TextView vivileWtTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (vivileWtTxt1 == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView vivileWtTxtL = ViewBindings.findChildViewById(rootView, id);
      if (vivileWtTxtL == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView vivileWtTxtX1 = ViewBindings.findChildViewById(rootView, id);
      if (vivileWtTxtX1 == null) {
        break missingId;
      }

      id = R.id.repeat_label;
      TextView vivileWtTxtZ = ViewBindings.findChildViewById(rootView, id);
      if (vivileWtTxtZ == null) {
        break missingId;
      }

      // The second ID drawn from the places library's R class. Like the earlier one, the layout
      // must reuse that library ID on a TextView for this lookup to succeed.
      id = com.google.android.libraries.places.R.id.title;
      TextView vvivileWtTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (vvivileWtTxt2 == null) {
        break missingId;
      }

      id = R.id.vvivile_wt_txt_btn_ly;
      LinearLayout vvivileWtTxtBtnLy = ViewBindings.findChildViewById(rootView, id);
      if (vvivileWtTxtBtnLy == null) {
        break missingId;
      }

      // The include tag's ID is looked up as a plain View, since its concrete type is decided by
      // the included layout. A missing include breaks out with id set to toolbar_include, like any
      // other lookup.
      id = R.id.toolbar_include;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }
      // Binds the included layout's own children. ToobarBinding.bind performs its own checks and
      // can throw. Its exception is not caught here, so a missing toolbar child surfaces with an
      // ID from the toolbar layout rather than one from this method.
      ToobarBinding toobarId = ToobarBinding.bind(view2);

      id = R.id.rate_label;
      TextView txtValueConsignorName = ViewBindings.findChildViewById(rootView, id);
      if (txtValueConsignorName == null) {
        break missingId;
      }

      id = R.id.destination_view;
      TextView txtValueConsignorPan = ViewBindings.findChildViewById(rootView, id);
      if (txtValueConsignorPan == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView txtValueConsignorPanTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtValueConsignorPanTitle == null) {
        break missingId;
      }

      id = R.id.txt_value_consignor_title;
      TextView txtValueConsignorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtValueConsignorTitle == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView txtValueConsigneeName = ViewBindings.findChildViewById(rootView, id);
      if (txtValueConsigneeName == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView txtValueConsigneePan = ViewBindings.findChildViewById(rootView, id);
      if (txtValueConsigneePan == null) {
        break missingId;
      }

      id = R.id.info_label;
      TextView txtValueConsigneePanTile = ViewBindings.findChildViewById(rootView, id);
      if (txtValueConsigneePanTile == null) {
        break missingId;
      }

      id = R.id.txt_value_consignee_title;
      TextView txtValueConsigneeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtValueConsigneeTitle == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView txtValueDespatchmentDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtValueDespatchmentDateTime == null) {
        break missingId;
      }

      id = R.id.label_unit;
      TextView txtValueDespatchmentDateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtValueDespatchmentDateTimeTitle == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView txtValueDestinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtValueDestinationAddress == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText userIdValue = ViewBindings.findChildViewById(rootView, id);
      if (userIdValue == null) {
        break missingId;
      }

      id = R.id.driver_input;
      EditText userLoginNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (userLoginNameTitle == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView userLoginNameTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (userLoginNameTitle2 == null) {
        break missingId;
      }

      id = R.id.et_boundary;
      EditText userNameId = ViewBindings.findChildViewById(rootView, id);
      if (userNameId == null) {
        break missingId;
      }

      id = R.id.verify_id;
      Button verifyId = ViewBindings.findChildViewById(rootView, id);
      if (verifyId == null) {
        break missingId;
      }

      id = R.id.vervy_btn_ly;
      LinearLayout vervyBtnLy = ViewBindings.findChildViewById(rootView, id);
      if (vervyBtnLy == null) {
        break missingId;
      }

      id = R.id.et_place;
      EditText vervyBtnLyEdt = ViewBindings.findChildViewById(rootView, id);
      if (vervyBtnLyEdt == null) {
        break missingId;
      }

      id = R.id.etxt_driver_name;
      EditText vervyBtnLyEdt2 = ViewBindings.findChildViewById(rootView, id);
      if (vervyBtnLyEdt2 == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button vervyBtnLyVervy3456 = ViewBindings.findChildViewById(rootView, id);
      if (vervyBtnLyVervy3456 == null) {
        break missingId;
      }

      id = R.id.owner_name_view;
      TextView vervyBtnLyVervyTxt34563 = ViewBindings.findChildViewById(rootView, id);
      if (vervyBtnLyVervyTxt34563 == null) {
        break missingId;
      }

      id = R.id.et_consignee_no;
      EditText vervyBtnLyVervyTxt34563AccPwd3 = ViewBindings.findChildViewById(rootView, id);
      if (vervyBtnLyVervyTxt34563AccPwd3 == null) {
        break missingId;
      }

      id = R.id.state_input;
      EditText vervyBtnLyVervyTxt34563AccPwd34 = ViewBindings.findChildViewById(rootView, id);
      if (vervyBtnLyVervyTxt34563AccPwd34 == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText vervyBtnLyVervyTxti = ViewBindings.findChildViewById(rootView, id);
      if (vervyBtnLyVervyTxti == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The cast of rootView
      // to RelativeLayout happens here; a root of another class throws ClassCastException after
      // all children were found. The argument order mirrors the constructor's parameters one for
      // one.
      return new CreateInterstateEtpBinding((RelativeLayout) rootView, arrivalInDays,
          arrivalInDays2, arrivalInDays3, arrivalInDays4, consigneeNameEdt, consigneeListView,
          btnVeweHiddenData, consigneePanTitle, consigneeVerifyBtn, consigneeVerifyiImg,
          cvDistanceContainer, distanceInKmContainer, etpDetailsCardView, etpDetailsContainer,
          etpNumberTitle, etpNumberValue, kmEdt, mineralNameEdt, minerallocalityEdt, openAreaEdt,
          rlNameDislayOfConsignee, selectVeh, selectVeh1, selectVeh2, selectVehicle,
          selectVehicle10, selectVehicle2, selectVehicle3, selectVehicle4, tvArrivalInDays,
          tvArrivalInDays1, tvArrivalInDays4, vehTypeContainer, vehicleNoContainer,
          vehicleNoTitle9, vehicleType5, vehicleType10, vehicleType2, vehicleType3, vehicleType4,
          vehicleType6, vehicleType7, vehicleType8, vehicleTypeContainer1, vehicleTypeTitle1,
          vehicleTypeTitle2, vehicleTypeTitle6, vehicleTypeTitle7, vehicleTypeTitle8,
          vehicleTypeTitle9, vehicleTypeTitle9X, vehicleTypeTitle9XX, vehicleTypeTitle9XXX,
          vehicleTypeTitle9XXXX, vehicleTypeTitle9XXXXX, vehicleTypeTitle9XXXXXX, vercleNoTitle3,
          rowLayout1, rowLayout2, rowLayout3, rowLayout4, veryTimeMapView,
          veziclesListSpinnerType, verifyBtnContainer, veryTimeTxt, view0, view1,
          vihicleTypeTata, vihileWieghtPlus, vihileWieghtPlusLy, vihicleTypeTata2,
          vihileWieghtPlusLy2, vihileWieghtPlusTvTare, vihileWieghtPlusTvTareLy,
          vihileWieghtPlusTxt, vihileWieghtPlusTxt3, vihileWieghtTxt, vihileWt, vihileWtLy,
          vihileWtRdo, vihileWtRdo2, vihileWtRdo3, vihileWtRdoImg, vihileWtRdoLy,
          vihileWtRdoLy65, vihileWtRdoLy654, vihileWtRdoQuestion, vihileWtRdoQuestionBtn,
          vihileWtRdoQuestionLy, vihileWtRdoQuestionScroller, vilBlockSpinner, vilDistSpinner,
          vilStateSpinner, vilVilageSpinner, vivileWtSpinner1, vivileWtSpinner2, vivileWtSpinner3,
          vivileWtTxt1, vivileWtTxtL, vivileWtTxtX1, vivileWtTxtZ, vvivileWtTxt2,
          vvivileWtTxtBtnLy, toobarId, txtValueConsignorName, txtValueConsignorPan,
          txtValueConsignorPanTitle, txtValueConsignorTitle, txtValueConsigneeName,
          txtValueConsigneePan, txtValueConsigneePanTile, txtValueConsigneeTitle,
          txtValueDespatchmentDateTime, txtValueDespatchmentDateTimeTitle,
          txtValueDestinationAddress, userId, userIdValue, userLoginNameTitle,
          userLoginNameTitle2, userNameId, verifyId, vervyBtnLy, vervyBtnLyEdt, vervyBtnLyEdt2,
          vervyBtnLyVervy3456, vervyBtnLyVervyTxt34563, vervyBtnLyVervyTxt34563AccPwd3,
          vervyBtnLyVervyTxt34563AccPwd34, vervyBtnLyVervyTxti);
    }
    // Reached only via a break, with id holding the failed lookup's ID. getResourceName turns the
    // numeric ID into a readable package:type/entry name. For example, a failed weight_text lookup
    // would yield a name ending in id/weight_text. If the ID is unknown to these resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resolved name. Callers
    // that want to handle a layout that lacks a view must catch this exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, the inflater does not build
   * layout params for the root from its XML attributes. Those attributes only take effect once the
   * root is added to a container that supplies params.
   */
  @NonNull
  public static CreateInterstateEtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload, so both paths share one inflate-then-bind
    // sequence.
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies the layout params used to inflate the root. The root is attached
   * to it only if attachToParent is true. If attachToParent is true, parent must be non-null,
   * because it is dereferenced to add the view.
   */
  @NonNull
  public static CreateInterstateEtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment, inflate would return the parent
    // rather than the layout root, and bind needs the layout root to cast and search. Attachment
    // is therefore done separately below.
    View root = inflater.inflate(R.layout.create_interstate_etp, parent, false);
    if (attachToParent) {
      // Added before bind runs. If bind then throws for a missing view, the root stays attached to
      // parent.
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout file that is missing any of the expected
    // IDs fails here, at creation time, rather than later at first use of a field.
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout instance that bind received and cast, so a screen can pass
    // it to setContentView or add it to a container.
    return rootView;
  }
}
