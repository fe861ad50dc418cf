/*
 * Holds direct references to the views of the create_invoice_activity layout, so an activity can
 * reach them without repeated lookups. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and hand its root to bind, or by calling bind on a tree that
 * is already inflated. bind looks up each required view by id in a fixed order. It stops at the
 * first id with no view and throws a NullPointerException that names that id. Otherwise it passes
 * every found view to the private constructor, which stores them in public final fields, and the
 * root, which bind casts to RelativeLayout, is returned by getRoot.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;
import com.talnono.etp.utility.NonScrollListView;
import com.tmd.utils.VerticalScrollView;

import pl.peltatro.searchablespinner.SearchableSpinner;

/**
 * Implements ViewBinding, so code written against that interface can call getRoot to place the
 * layout, for example by passing it to setContentView. Every field is final and set once in the
 * private constructor, so if the view tree is inflated again, a new binding has to be made with
 * bind; the old one keeps pointing at the old views.
 */
public final class CreateInvoiceActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. bind fills it by
   * casting the very view it was given, so it is the same object the caller passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The upper-case first letter matches the layout id exactly, as with LinearYear and
   * PnamePanValidate below. Renaming a field does not change which id it is bound from, because
   * that id is fixed by the lookup in bind.
   */
  @NonNull
  public final LinearLayout CnameValidate;

  @NonNull
  public final LinearLayout LinearYear;

  @NonNull
  public final LinearLayout PnamePanValidate;

  @NonNull
  public final LinearLayout adminLogout;

  @NonNull
  public final EditText approverEmailId;

  /**
   * Typed as the app's NonScrollListView rather than ListView. The cast happens at the lookup in
   * bind, so if the layout puts a widget of another class under this id, the result is a
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public final NonScrollListView approvers;

  @NonNull
  public final LinearLayout approversLinear;

  @NonNull
  public final TextView approversTxt;

  @NonNull
  public final Button btnInvoice;

  /**
   * MaterialCardView comes from the Material Components library. The layout must declare that
   * class, or a subclass of it, under this id, or the cast in bind fails.
   */
  @NonNull
  public final MaterialCardView carryCard;

  /**
   * Bound from the id named content in the Google Places library's R class, not from the app's own
   * R. It therefore holds whichever descendant of this layout carries that id; see the matching
   * lookup in bind.
   */
  @NonNull
  public final LinearLayout carryFrowordLinear;

  @NonNull
  public final MaterialCardView cdCard;

  @NonNull
  public final TextView checkSum;

  @NonNull
  public final TextView contractorCountySpin;

  @NonNull
  public final EditText editCarightValue;

  @NonNull
  public final EditText editCdqty;

  @NonNull
  public final EditText editLast4Pan;

  @NonNull
  public final RelativeLayout gstLayout;

  /**
   * Despite its name this field is an ImageView. The only field typed ImageButton in this class is
   * txtFileUpLoadOpen.
   */
  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final RadioGroup invoiceTypeRadio;

  /**
   * Fields spelled with underscores, such as the three iv_ fields and the ut_ fields further down,
   * keep the layout id's spelling. bind's locals use camel case instead, for example ivBackSlip,
   * and the constructor links the two only by argument position.
   */
  @NonNull
  public final ImageView iv_back_slip;

  @NonNull
  public final ImageView iv_consent_letter;

  @NonNull
  public final ImageView iv_transportation_slip;

  /**
   * Typed TextView even though it is named like a layout; the same holds for linear3 and linear4.
   * The declared type, not the name, decides which methods a caller can use.
   */
  @NonNull
  public final TextView linear2;

  @NonNull
  public final TextView linear3;

  @NonNull
  public final TextView linear4;

  @NonNull
  public final LinearLayout linearContractor;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final LinearLayout linearLayout1111;

  @NonNull
  public final LinearLayout linearLayout12Cname;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout16;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final LinearLayout linearLayout18;

  @NonNull
  public final LinearLayout linearLayout19;

  @NonNull
  public final LinearLayout linearLayout20;

  @NonNull
  public final LinearLayout linearLayout21;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final LinearLayout linearLayout23;

  @NonNull
  public final LinearLayout linearLayout54;

  @NonNull
  public final LinearLayout linearLayout55;

  @NonNull
  public final LinearLayout linearLayout56;

  @NonNull
  public final LinearLayout linearLayout57;

  @NonNull
  public final LinearLayout linearLayout58;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout88;

  @NonNull
  public final LinearLayout linearLayout89;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout linearLayout99;

  /**
   * This field and linearLayoutCarryForword below are bound from two different ids,
   * linearLayoutCarriedforword and linearLayout_carry_forword. Their names differ only slightly,
   * so check the id in bind before using one in place of the other.
   */
  @NonNull
  public final LinearLayout linearLayoutCarriedforword;

  @NonNull
  public final LinearLayout linearLayoutCarryForword;

  @NonNull
  public final LinearLayout llgst;

  /**
   * A plain android.widget.Spinner; its adapter and selection listener are set by the code that
   * uses this binding, since the binding only stores the reference.
   */
  @NonNull
  public final Spinner mSpinnerCompoundname;

  @NonNull
  public final LinearLayout mineralTypeLayout;

  @NonNull
  public final TextView mineralTypeTxt;

  @NonNull
  public final TextView mobileNO;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton nonTaxedInvoice;

  @NonNull
  public final Button nxtButton;

  @NonNull
  public final LinearLayout openCloseCompoundLayout;

  @NonNull
  public final RadioButton royaltyChallan;

  @NonNull
  public final LinearLayout salesUserLayout;

  @NonNull
  public final TextView salesUserNameTxt;

  @NonNull
  public final LinearLayout salesUserNameValidate;

  @NonNull
  public final TextView singleprice;

  @NonNull
  public final TextView singlepriceTwo;

  @NonNull
  public final TextView singlepriceTwoCess;

  @NonNull
  public final EditText sparkVehiclePlate;

  @NonNull
  public final LinearLayout sparkVehiclePlateLayout;

  @NonNull
  public final RadioGroup srgRaioTransit;

  @NonNull
  public final RadioButton srvButtonTransit;

  @NonNull
  public final RadioButton srvButtonTransit2;

  @NonNull
  public final RadioButton srvButtonTransxit;

  /**
   * toobar, toobar123 and toobar456 are raw RelativeLayouts. The upcomingtoobar field further down
   * is a nested binding object and not a view.
   */
  @NonNull
  public final RelativeLayout toobar;

  @NonNull
  public final RelativeLayout toobar123;

  @NonNull
  public final RelativeLayout toobar456;

  /**
   * txtFileUpLoadOpen is the ImageButton, while txtFileUpLoadOpenImage below is a plain Button.
   * Their names do not reflect which is the image-based widget.
   */
  @NonNull
  public final ImageButton txtFileUpLoadOpen;

  @NonNull
  public final Button txtFileUpLoadOpenImage;

  @NonNull
  public final LinearLayout upLoadOpenLayout;

  /**
   * A VerticalScrollView from com.tmd.utils; its scrolling behaviour is defined in that class, and
   * this binding only holds the reference.
   */
  @NonNull
  public final VerticalScrollView vertical;

  @NonNull
  public final Spinner spinnerCarriedForword;

  @NonNull
  public final Spinner spinnerCarryForword;

  @NonNull
  public final Spinner spinnerDestincteName;

  @NonNull
  public final Spinner stateDestName;

  @NonNull
  public final Spinner stateSoureName;

  /**
   * The only spinner field not typed android.widget.Spinner. The methods available on it are those
   * of the SearchableSpinner class from the pl.peltatro library.
   */
  @NonNull
  public final SearchableSpinner stockYardSinner;

  @NonNull
  public final Spinner tpTypeSinner;

  @NonNull
  public final Spinner utSinner;

  /**
   * ut_name through ut_wb_number are bound from ut_ ids of the same spelling, but ut_yard_slip is
   * bound from the places library's title id; see its lookup in bind.
   */
  @NonNull
  public final TextView ut_name;

  @NonNull
  public final TextView ut_tip_for;

  @NonNull
  public final TextView ut_vahan_number;

  @NonNull
  public final TextView ut_wb_number;

  @NonNull
  public final TextView ut_yard_slip;

  @NonNull
  public final LinearLayout upcomingContractorLayout;

  /**
   * Holds a ToobarBinding rather than a View. bind finds the included layout's root by id and
   * wraps it with ToobarBinding.bind, so the views inside it are reached through that object's own
   * fields.
   */
  @NonNull
  public final ToobarBinding upcomingtoobar;

  @NonNull
  public final TextView vehicleNameNotDeck;

  @NonNull
  public final TextView vehicleNumberNotDeck;

  @NonNull
  public final TextView vehicleTpNameNotDeck;

  @NonNull
  public final TextView vehicleTpNumberNotDeck;

  @NonNull
  public final TextView vhouterr2;

  @NonNull
  public final TextView wbNumberNotDeck;

  @NonNull
  public final TextView wbouterr;

  @NonNull
  public final TextView weightBriggTxt;

  @NonNull
  public final TextView wghtTransit;

  /**
   * wghtcarry is a TextView and wghtcarryEt is an EditText bound from the separate id
   * wghtcarry_et. Text typed by the user is therefore read from wghtcarryEt, not from wghtcarry.
   */
  @NonNull
  public final TextView wghtcarry;

  @NonNull
  public final EditText wghtcarryEt;

  @NonNull
  public final EditText wghttransitvalue;

  @NonNull
  public final TextView yard_slip_cond;

  @NonNull
  public final EditText yardslip;

  @NonNull
  public final Button yardslipButton;

  @NonNull
  public final LinearLayout yardslipParent;

  @NonNull
  public final EditText yardslipyear;

  @NonNull
  public final EditText yardslipyear2;

  /**
   * yeardb is a Button, yeardp a TextView and yeardp2 to yeardp4 are EditTexts. Names that differ
   * by a letter or a digit here hold widgets of different types.
   */
  @NonNull
  public final Button yeardb;

  @NonNull
  public final TextView yeardp;

  @NonNull
  public final EditText yeardp2;

  @NonNull
  public final EditText yeardp3;

  @NonNull
  public final EditText yeardp4;

  /**
   * The fields from spinner93 to fetchVehicle come after the rest in the declarations, the
   * constructor parameters and the lookups in bind, in the same relative order in all three
   * places.
   */
  @NonNull
  public final Spinner spinner93;

  @NonNull
  public final RelativeLayout relativeLayout79;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final RelativeLayout relativeLayout80;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final LinearLayout crusherSearchLayout;

  @NonNull
  public final LinearLayout locationSpinnerLayout;

  /**
   * fetchVehicle is the last view bind looks up. Its id is reported only when every earlier id was
   * found and this one was not.
   */
  @NonNull
  public final Button fetchVehicle;

  /**
   * Private, so instances come only from bind, which has already rejected null views. The
   * parameters are positional and many share a type; swapping two LinearLayout arguments in bind's
   * call would still compile but would silently store each view in the other's field.
   */
  private CreateInvoiceActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout CnameValidate, @NonNull LinearLayout LinearYear,
      @NonNull LinearLayout PnamePanValidate, @NonNull LinearLayout adminLogout,
      @NonNull EditText approverEmailId, @NonNull NonScrollListView approvers,
      @NonNull LinearLayout approversLinear, @NonNull TextView approversTxt,
      @NonNull Button btnInvoice, @NonNull MaterialCardView carryCard,
      @NonNull LinearLayout carryFrowordLinear, @NonNull MaterialCardView cdCard,
      @NonNull TextView checkSum, @NonNull TextView contractorCountySpin,
      @NonNull EditText editCarightValue, @NonNull EditText editCdqty,
      @NonNull EditText editLast4Pan, @NonNull RelativeLayout gstLayout,
      @NonNull ImageView imageButton, @NonNull ImageView imageView11,
      @NonNull ImageView imageView12, @NonNull RadioGroup invoiceTypeRadio,
      @NonNull ImageView iv_back_slip, @NonNull ImageView iv_consent_letter,
      @NonNull ImageView iv_transportation_slip, @NonNull TextView linear2,
      @NonNull TextView linear3, @NonNull TextView linear4,
      @NonNull LinearLayout linearContractor, @NonNull LinearLayout linearLayout10,
      @NonNull LinearLayout linearLayout11, @NonNull LinearLayout linearLayout1111,
      @NonNull LinearLayout linearLayout12Cname, @NonNull LinearLayout linearLayout14,
      @NonNull LinearLayout linearLayout15, @NonNull LinearLayout linearLayout16,
      @NonNull LinearLayout linearLayout17, @NonNull LinearLayout linearLayout18,
      @NonNull LinearLayout linearLayout19, @NonNull LinearLayout linearLayout20,
      @NonNull LinearLayout linearLayout21, @NonNull LinearLayout linearLayout22,
      @NonNull LinearLayout linearLayout23, @NonNull LinearLayout linearLayout54,
      @NonNull LinearLayout linearLayout55, @NonNull LinearLayout linearLayout56,
      @NonNull LinearLayout linearLayout57, @NonNull LinearLayout linearLayout58,
      @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout88,
      @NonNull LinearLayout linearLayout89, @NonNull LinearLayout linearLayout9,
      @NonNull LinearLayout linearLayout99, @NonNull LinearLayout linearLayoutCarriedforword,
      @NonNull LinearLayout linearLayoutCarryForword, @NonNull LinearLayout llgst,
      @NonNull Spinner mSpinnerCompoundname,
      @NonNull LinearLayout mineralTypeLayout, @NonNull TextView mineralTypeTxt,
      @NonNull TextView mobileNO, @NonNull TextView name,
      @NonNull RadioButton nonTaxedInvoice, @NonNull Button nxtButton,
      @NonNull LinearLayout openCloseCompoundLayout, @NonNull RadioButton royaltyChallan,
      @NonNull LinearLayout salesUserLayout, @NonNull TextView salesUserNameTxt,
      @NonNull LinearLayout salesUserNameValidate, @NonNull TextView singleprice,
      @NonNull TextView singlepriceTwo, @NonNull TextView singlepriceTwoCess,
      @NonNull EditText sparkVehiclePlate, @NonNull LinearLayout sparkVehiclePlateLayout,
      @NonNull RadioGroup srgRaioTransit, @NonNull RadioButton srvButtonTransit,
      @NonNull RadioButton srvButtonTransit2, @NonNull RadioButton srvButtonTransxit,
      @NonNull RelativeLayout toobar, @NonNull RelativeLayout toobar123,
      @NonNull RelativeLayout toobar456, @NonNull ImageButton txtFileUpLoadOpen,
      @NonNull Button txtFileUpLoadOpenImage, @NonNull LinearLayout upLoadOpenLayout,
      @NonNull VerticalScrollView vertical,
      @NonNull Spinner spinnerCarriedForword, @NonNull Spinner spinnerCarryForword,
      @NonNull Spinner spinnerDestincteName, @NonNull Spinner stateDestName,
      @NonNull Spinner stateSoureName, @NonNull SearchableSpinner stockYardSinner,
      @NonNull Spinner tpTypeSinner, @NonNull Spinner utSinner, @NonNull TextView ut_name,
      @NonNull TextView ut_tip_for, @NonNull TextView ut_vahan_number,
      @NonNull TextView ut_wb_number, @NonNull TextView ut_yard_slip,
      @NonNull LinearLayout upcomingContractorLayout, @NonNull ToobarBinding upcomingtoobar,
      @NonNull TextView vehicleNameNotDeck, @NonNull TextView vehicleNumberNotDeck,
      @NonNull TextView vehicleTpNameNotDeck, @NonNull TextView vehicleTpNumberNotDeck,
      @NonNull TextView vhouterr2, @NonNull TextView wbNumberNotDeck, @NonNull TextView wbouterr,
      @NonNull TextView weightBriggTxt, @NonNull TextView wghtTransit,
      @NonNull TextView wghtcarry, @NonNull EditText wghtcarryEt,
      @NonNull EditText wghttransitvalue, @NonNull TextView yard_slip_cond,
      @NonNull EditText yardslip, @NonNull Button yardslipButton,
      @NonNull LinearLayout yardslipParent, @NonNull EditText yardslipyear,
      @NonNull EditText yardslipyear2, @NonNull Button yeardb, @NonNull TextView yeardp,
      @NonNull EditText yeardp2, @NonNull EditText yeardp3, @NonNull EditText yeardp4,
      @NonNull Spinner spinner93, @NonNull RelativeLayout relativeLayout79,
      @NonNull ImageView imageView24, @NonNull ImageView imageView20, @NonNull TextView textView60,
      @NonNull RelativeLayout relativeLayout80, @NonNull ImageView imageView25,
      @NonNull ImageView imageView21, @NonNull TextView textView61,
      @NonNull LinearLayout crusherSearchLayout, @NonNull LinearLayout locationSpinnerLayout,
      @NonNull Button fetchVehicle) {
    // Plain assignments with no checks; the @NonNull annotations on the fields rely on bind having
    // rejected nulls. Java's definite-assignment rule for final fields means that deleting one of
    // these lines stops compilation rather than leaving a field null.
    this.rootView = rootView;
    this.CnameValidate = CnameValidate;
    this.LinearYear = LinearYear;
    this.PnamePanValidate = PnamePanValidate;
    this.adminLogout = adminLogout;
    this.approverEmailId = approverEmailId;
    this.approvers = approvers;
    this.approversLinear = approversLinear;
    this.approversTxt = approversTxt;
    this.btnInvoice = btnInvoice;
    this.carryCard = carryCard;
    this.carryFrowordLinear = carryFrowordLinear;
    this.cdCard = cdCard;
    this.checkSum = checkSum;
    this.contractorCountySpin = contractorCountySpin;
    this.editCarightValue = editCarightValue;
    this.editCdqty = editCdqty;
    this.editLast4Pan = editLast4Pan;
    this.gstLayout = gstLayout;
    this.imageButton = imageButton;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.invoiceTypeRadio = invoiceTypeRadio;
    this.iv_back_slip = iv_back_slip;
    this.iv_consent_letter = iv_consent_letter;
    this.iv_transportation_slip = iv_transportation_slip;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.linear4 = linear4;
    this.linearContractor = linearContractor;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout1111 = linearLayout1111;
    this.linearLayout12Cname = linearLayout12Cname;
    this.linearLayout14 = linearLayout14;
    this.linearLayout15 = linearLayout15;
    this.linearLayout16 = linearLayout16;
    this.linearLayout17 = linearLayout17;
    this.linearLayout18 = linearLayout18;
    this.linearLayout19 = linearLayout19;
    this.linearLayout20 = linearLayout20;
    this.linearLayout21 = linearLayout21;
    this.linearLayout22 = linearLayout22;
    this.linearLayout23 = linearLayout23;
    this.linearLayout54 = linearLayout54;
    this.linearLayout55 = linearLayout55;
    this.linearLayout56 = linearLayout56;
    this.linearLayout57 = linearLayout57;
    this.linearLayout58 = linearLayout58;
    this.linearLayout8 = linearLayout8;
    this.linearLayout88 = linearLayout88;
    this.linearLayout89 = linearLayout89;
    this.linearLayout9 = linearLayout9;
    this.linearLayout99 = linearLayout99;
    this.linearLayoutCarriedforword = linearLayoutCarriedforword;
    this.linearLayoutCarryForword = linearLayoutCarryForword;
    this.llgst = llgst;
    this.mSpinnerCompoundname = mSpinnerCompoundname;
    this.mineralTypeLayout = mineralTypeLayout;
    this.mineralTypeTxt = mineralTypeTxt;
    this.mobileNO = mobileNO;
    this.name = name;
    this.nonTaxedInvoice = nonTaxedInvoice;
    this.nxtButton = nxtButton;
    this.openCloseCompoundLayout = openCloseCompoundLayout;
    this.royaltyChallan = royaltyChallan;
    this.salesUserLayout = salesUserLayout;
    this.salesUserNameTxt = salesUserNameTxt;
    this.salesUserNameValidate = salesUserNameValidate;
    this.singleprice = singleprice;
    this.singlepriceTwo = singlepriceTwo;
    this.singlepriceTwoCess = singlepriceTwoCess;
    this.sparkVehiclePlate = sparkVehiclePlate;
    this.sparkVehiclePlateLayout = sparkVehiclePlateLayout;
    this.srgRaioTransit = srgRaioTransit;
    this.srvButtonTransit = srvButtonTransit;
    this.srvButtonTransit2 = srvButtonTransit2;
    this.srvButtonTransxit = srvButtonTransxit;
    this.toobar = toobar;
    this.toobar123 = toobar123;
    this.toobar456 = toobar456;
    this.txtFileUpLoadOpen = txtFileUpLoadOpen;
    this.txtFileUpLoadOpenImage = txtFileUpLoadOpenImage;
    this.upLoadOpenLayout = upLoadOpenLayout;
    this.vertical = vertical;
    this.spinnerCarriedForword = spinnerCarriedForword;
    this.spinnerCarryForword = spinnerCarryForword;
    this.spinnerDestincteName = spinnerDestincteName;
    this.stateDestName = stateDestName;
    this.stateSoureName = stateSoureName;
    this.stockYardSinner = stockYardSinner;
    this.tpTypeSinner = tpTypeSinner;
    this.utSinner = utSinner;
    this.ut_name = ut_name;
    this.ut_tip_for = ut_tip_for;
    this.ut_vahan_number = ut_vahan_number;
    this.ut_wb_number = ut_wb_number;
    this.ut_yard_slip = ut_yard_slip;
    this.upcomingContractorLayout = upcomingContractorLayout;
    // Stores the nested ToobarBinding that bind created for the included layout, not the included
    // root view itself.
    this.upcomingtoobar = upcomingtoobar;
    this.vehicleNameNotDeck = vehicleNameNotDeck;
    this.vehicleNumberNotDeck = vehicleNumberNotDeck;
    this.vehicleTpNameNotDeck = vehicleTpNameNotDeck;
    this.vehicleTpNumberNotDeck = vehicleTpNumberNotDeck;
    this.vhouterr2 = vhouterr2;
    this.wbNumberNotDeck = wbNumberNotDeck;
    this.wbouterr = wbouterr;
    this.weightBriggTxt = weightBriggTxt;
    this.wghtTransit = wghtTransit;
    this.wghtcarry = wghtcarry;
    this.wghtcarryEt = wghtcarryEt;
    this.wghttransitvalue = wghttransitvalue;
    this.yard_slip_cond = yard_slip_cond;
    this.yardslip = yardslip;
    this.yardslipButton = yardslipButton;
    this.yardslipParent = yardslipParent;
    this.yardslipyear = yardslipyear;
    this.yardslipyear2 = yardslipyear2;
    this.yeardb = yeardb;
    this.yeardp = yeardp;
    this.yeardp2 = yeardp2;
    this.yeardp3 = yeardp3;
    this.yeardp4 = yeardp4;
    this.spinner93 = spinner93;
    this.relativeLayout79 = relativeLayout79;
    this.imageView24 = imageView24;
    this.imageView20 = imageView20;
    this.textView60 = textView60;
    this.relativeLayout80 = relativeLayout80;
    this.imageView25 = imageView25;
    this.imageView21 = imageView21;
    this.crusherSearchLayout = crusherSearchLayout;
    this.locationSpinnerLayout = locationSpinnerLayout;
    this.fetchVehicle = fetchVehicle;
    // Assigned last rather than in declaration order. Nothing in the constructor reads a field, so
    // the order of these assignments has no effect.
    this.textView61 = textView61;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers that need RelativeLayout
   * methods on the root do not have to cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attaching. With a null parent,
   * LayoutInflater cannot build layout parameters for the root, so the root has none until the
   * caller adds it to a container.
   */
  @NonNull
  public static CreateInvoiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static CreateInvoiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach, because
    // LayoutInflater.inflate returns the parent rather than the inflated view when it attaches,
    // and bind needs the inflated RelativeLayout itself. Passing parent still lets the inflater
    // give the root layout parameters of the parent's type.
    View root = inflater.inflate(R.layout.create_invoice_activity, parent, false);
    // Adding the root by hand gives the same tree as inflating with attach set to true, but the
    // local root still refers to the new view and not to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing the exception is thrown
    // with the incomplete layout already attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, provided its descendants carry every required id
   * and the view passed in is a RelativeLayout. If rootView is not a ViewGroup at all, the first
   * lookup already returns null and the error names CnameValidate's id.
   */
  @NonNull
  public static CreateInvoiceActivityBinding bind(@NonNull View rootView) {
    // Every view is required; the first one that is missing is reported after the block.
    int id;
    // missingId labels a plain block, not a loop. break missingId skips the rest of the block,
    // including the return, and lands on the error code after it, with id still holding the id
    // that failed. The label and the String declared after the block can share a name because Java
    // keeps labels and variables in separate namespaces.
    missingId: {
      // Each step writes id before the lookup so that the error path can name it. The order of
      // steps therefore decides which id is reported when several are missing: if both LinearYear
      // and fetchVehicle were absent, only LinearYear's id would appear in the message.
      id = R.id.CnameValidate;
      // findChildViewById searches the children of rootView and their subtrees, but not rootView
      // itself, so an id set on the root is never found here. Each child subtree is searched in
      // order and the first match is returned, so an id that appears twice binds to the earlier
      // one. Its generic return type means the cast to LinearLayout happens at this assignment.
      LinearLayout CnameValidate = ViewBindings.findChildViewById(rootView, id);
      if (CnameValidate == null) {
        break missingId;
      }

      id = R.id.LinearYear;
      LinearLayout LinearYear = ViewBindings.findChildViewById(rootView, id);
      if (LinearYear == null) {
        break missingId;
      }

      id = R.id.PnamePanValidate;
      LinearLayout PnamePanValidate = ViewBindings.findChildViewById(rootView, id);
      if (PnamePanValidate == null) {
        break missingId;
      }

      id = R.id.adminLogout;
      LinearLayout adminLogout = ViewBindings.findChildViewById(rootView, id);
      if (adminLogout == null) {
        break missingId;
      }

      // The layout id is approver_emailId, while the local and the field drop the underscore. A
      // search of the layout for the field name will not find the view.
      id = R.id.approver_emailId;
      EditText approverEmailId = ViewBindings.findChildViewById(rootView, id);
      if (approverEmailId == null) {
        break missingId;
      }

      id = R.id.approvers;
      // If the view under this id is not a NonScrollListView, this assignment throws a
      // ClassCastException and the missing-view path is never reached.
      NonScrollListView approvers = ViewBindings.findChildViewById(rootView, id);
      if (approvers == null) {
        break missingId;
      }

      id = R.id.approvers_linear;
      LinearLayout approversLinear = ViewBindings.findChildViewById(rootView, id);
      if (approversLinear == null) {
        break missingId;
      }

      id = R.id.approvers_txt;
      TextView approversTxt = ViewBindings.findChildViewById(rootView, id);
      if (approversTxt == null) {
        break missingId;
      }

      id = R.id.btnInvoice;
      Button btnInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnInvoice == null) {
        break missingId;
      }

      id = R.id.carryCard;
      MaterialCardView carryCard = ViewBindings.findChildViewById(rootView, id);
      if (carryCard == null) {
        break missingId;
      }

      // Uses the id named content from the Google Places library's R class instead of the app's
      // own R. The view found is whichever descendant carries that id, and if none does, the error
      // names that id's resource name.
      id = com.google.android.libraries.places.R.id.content;
      LinearLayout carryFrowordLinear = ViewBindings.findChildViewById(rootView, id);
      if (carryFrowordLinear == null) {
        break missingId;
      }

      id = R.id.cdCard;
      MaterialCardView cdCard = ViewBindings.findChildViewById(rootView, id);
      if (cdCard == null) {
        break missingId;
      }

      id = R.id.checkSum;
      TextView checkSum = ViewBindings.findChildViewById(rootView, id);
      if (checkSum == null) {
        break missingId;
      }

      id = R.id.contractorCountySpin;
      TextView contractorCountySpin = ViewBindings.findChildViewById(rootView, id);
      if (contractorCountySpin == null) {
        break missingId;
      }

      id = R.id.edit_carightValue;
      EditText editCarightValue = ViewBindings.findChildViewById(rootView, id);
      if (editCarightValue == null) {
        break missingId;
      }

      id = R.id.edit_cdqty;
      EditText editCdqty = ViewBindings.findChildViewById(rootView, id);
      if (editCdqty == null) {
        break missingId;
      }

      id = R.id.edit_last_4_pan;
      EditText editLast4Pan = ViewBindings.findChildViewById(rootView, id);
      if (editLast4Pan == null) {
        break missingId;
      }

      id = R.id.gst_layout;
      RelativeLayout gstLayout = ViewBindings.findChildViewById(rootView, id);
      if (gstLayout == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.invoiceTypeRadio;
      RadioGroup invoiceTypeRadio = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTypeRadio == null) {
        break missingId;
      }

      id = R.id.iv_back_slip;
      // The local is ivBackSlip while the field is iv_back_slip, and the same split applies to the
      // next two lookups. The constructor call matches them by position, not by name.
      ImageView ivBackSlip = ViewBindings.findChildViewById(rootView, id);
      if (ivBackSlip == null) {
        break missingId;
      }

      id = R.id.iv_consent_letter;
      ImageView ivConsentLetter = ViewBindings.findChildViewById(rootView, id);
      if (ivConsentLetter == null) {
        break missingId;
      }

      id = R.id.iv_transportation_slip;
      ImageView ivTransportationSlip = ViewBindings.findChildViewById(rootView, id);
      if (ivTransportationSlip == null) {
        break missingId;
      }

      id = R.id.linear2;
      TextView linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear3;
      TextView linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.linear4;
      TextView linear4 = ViewBindings.findChildViewById(rootView, id);
      if (linear4 == null) {
        break missingId;
      }

      id = R.id.linearContractor;
      LinearLayout linearContractor = ViewBindings.findChildViewById(rootView, id);
      if (linearContractor == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      // The layout id linearLayout_1111 has an underscore that the field linearLayout1111 drops.
      // Likewise linearLayout12_cname below maps to linearLayout12Cname.
      id = R.id.linearLayout_1111;
      LinearLayout linearLayout1111 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1111 == null) {
        break missingId;
      }

      id = R.id.linearLayout12_cname;
      LinearLayout linearLayout12Cname = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12Cname == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout16;
      LinearLayout linearLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout16 == null) {
        break missingId;
      }

      id = R.id.linearLayout17;
      LinearLayout linearLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout17 == null) {
        break missingId;
      }

      id = R.id.linearLayout18;
      LinearLayout linearLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout18 == null) {
        break missingId;
      }

      id = R.id.linearLayout19;
      LinearLayout linearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout19 == null) {
        break missingId;
      }

      id = R.id.linearLayout20;
      LinearLayout linearLayout20 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout20 == null) {
        break missingId;
      }

      id = R.id.linearLayout21;
      LinearLayout linearLayout21 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout21 == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      LinearLayout linearLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout22 == null) {
        break missingId;
      }

      id = R.id.linearLayout23;
      LinearLayout linearLayout23 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout23 == null) {
        break missingId;
      }

      id = R.id.linearLayout54;
      LinearLayout linearLayout54 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout54 == null) {
        break missingId;
      }

      id = R.id.linearLayout55;
      LinearLayout linearLayout55 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout55 == null) {
        break missingId;
      }

      id = R.id.linearLayout56;
      LinearLayout linearLayout56 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout56 == null) {
        break missingId;
      }

      id = R.id.linearLayout57;
      LinearLayout linearLayout57 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout57 == null) {
        break missingId;
      }

      id = R.id.linearLayout58;
      LinearLayout linearLayout58 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout58 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout88;
      LinearLayout linearLayout88 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout88 == null) {
        break missingId;
      }

      id = R.id.linearLayout89;
      LinearLayout linearLayout89 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout89 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.linearLayout99;
      LinearLayout linearLayout99 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout99 == null) {
        break missingId;
      }

      // This id and linearLayout_carry_forword in the next step are different layout entries that
      // both have to exist. Each one is checked separately and reported under its own name if
      // absent.
      id = R.id.linearLayoutCarriedforword;
      LinearLayout linearLayoutCarriedforword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCarriedforword == null) {
        break missingId;
      }

      id = R.id.linearLayout_carry_forword;
      LinearLayout linearLayoutCarryForword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCarryForword == null) {
        break missingId;
      }

      id = R.id.llgst;
      LinearLayout llgst = ViewBindings.findChildViewById(rootView, id);
      if (llgst == null) {
        break missingId;
      }

      id = R.id.mSpinnerCompoundname;
      Spinner mSpinnerCompoundname = ViewBindings.findChildViewById(rootView, id);
      if (mSpinnerCompoundname == null) {
        break missingId;
      }

      id = R.id.mineralTypeLayout;
      LinearLayout mineralTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineralTypeLayout == null) {
        break missingId;
      }

      id = R.id.mineralTypeTxt;
      TextView mineralTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (mineralTypeTxt == null) {
        break missingId;
      }

      id = R.id.mobileNO;
      TextView mobileNO = ViewBindings.findChildViewById(rootView, id);
      if (mobileNO == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // non_taxed_invoice and royalty_challan are each looked up on their own from the root. Their
      // being found does not depend on invoiceTypeRadio or on any other view found earlier.
      id = R.id.non_taxed_invoice;
      RadioButton nonTaxedInvoice = ViewBindings.findChildViewById(rootView, id);
      if (nonTaxedInvoice == null) {
        break missingId;
      }

      id = R.id.nxtButton;
      Button nxtButton = ViewBindings.findChildViewById(rootView, id);
      if (nxtButton == null) {
        break missingId;
      }

      id = R.id.openCloseCompoundLayout;
      LinearLayout openCloseCompoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (openCloseCompoundLayout == null) {
        break missingId;
      }

      id = R.id.royalty_challan;
      RadioButton royaltyChallan = ViewBindings.findChildViewById(rootView, id);
      if (royaltyChallan == null) {
        break missingId;
      }

      id = R.id.salesUserLayout;
      LinearLayout salesUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (salesUserLayout == null) {
        break missingId;
      }

      id = R.id.salesUserNameTxt;
      TextView salesUserNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (salesUserNameTxt == null) {
        break missingId;
      }

      id = R.id.salesUserNameValidate;
      LinearLayout salesUserNameValidate = ViewBindings.findChildViewById(rootView, id);
      if (salesUserNameValidate == null) {
        break missingId;
      }

      id = R.id.singleprice;
      TextView singleprice = ViewBindings.findChildViewById(rootView, id);
      if (singleprice == null) {
        break missingId;
      }

      id = R.id.singleprice_two;
      TextView singlepriceTwo = ViewBindings.findChildViewById(rootView, id);
      if (singlepriceTwo == null) {
        break missingId;
      }

      id = R.id.singleprice_two_cess;
      TextView singlepriceTwoCess = ViewBindings.findChildViewById(rootView, id);
      if (singlepriceTwoCess == null) {
        break missingId;
      }

      id = R.id.sparkVehiclePlate;
      EditText sparkVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (sparkVehiclePlate == null) {
        break missingId;
      }

      // The layout id sparkVehicleplatelayout has a lower-case p, while the field
      // sparkVehiclePlateLayout capitalises it. The id as written here is the one that has to
      // match the layout.
      id = R.id.sparkVehicleplatelayout;
      LinearLayout sparkVehiclePlateLayout = ViewBindings.findChildViewById(rootView, id);
      if (sparkVehiclePlateLayout == null) {
        break missingId;
      }

      id = R.id.srg_raio_transit;
      RadioGroup srgRaioTransit = ViewBindings.findChildViewById(rootView, id);
      if (srgRaioTransit == null) {
        break missingId;
      }

      // srv_button_transit, srv_button_transit2 and srv_button_transxit are three separate ids
      // that differ by a digit or a letter. All three must be present in the layout, and a missing
      // one is reported under its exact spelling.
      id = R.id.srv_button_transit;
      RadioButton srvButtonTransit = ViewBindings.findChildViewById(rootView, id);
      if (srvButtonTransit == null) {
        break missingId;
      }

      id = R.id.srv_button_transit2;
      RadioButton srvButtonTransit2 = ViewBindings.findChildViewById(rootView, id);
      if (srvButtonTransit2 == null) {
        break missingId;
      }

      id = R.id.srv_button_transxit;
      RadioButton srvButtonTransxit = ViewBindings.findChildViewById(rootView, id);
      if (srvButtonTransxit == null) {
        break missingId;
      }

      id = R.id.toobar;
      RelativeLayout toobar = ViewBindings.findChildViewById(rootView, id);
      if (toobar == null) {
        break missingId;
      }

      id = R.id.toobar123;
      RelativeLayout toobar123 = ViewBindings.findChildViewById(rootView, id);
      if (toobar123 == null) {
        break missingId;
      }

      id = R.id.toobar456;
      RelativeLayout toobar456 = ViewBindings.findChildViewById(rootView, id);
      if (toobar456 == null) {
        break missingId;
      }

      id = R.id.txtFileUpLoadOpen;
      ImageButton txtFileUpLoadOpen = ViewBindings.findChildViewById(rootView, id);
      if (txtFileUpLoadOpen == null) {
        break missingId;
      }

      id = R.id.txtFileUpLoadOpenImage;
      Button txtFileUpLoadOpenImage = ViewBindings.findChildViewById(rootView, id);
      if (txtFileUpLoadOpenImage == null) {
        break missingId;
      }

      id = R.id.upLoadOpenLayout;
      LinearLayout upLoadOpenLayout = ViewBindings.findChildViewById(rootView, id);
      if (upLoadOpenLayout == null) {
        break missingId;
      }

      id = R.id.vertical;
      VerticalScrollView vertical = ViewBindings.findChildViewById(rootView, id);
      if (vertical == null) {
        break missingId;
      }

      id = R.id.spinnerCarriedForword;
      Spinner spinnerCarriedForword = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCarriedForword == null) {
        break missingId;
      }

      id = R.id.spinnerCarryForword;
      Spinner spinnerCarryForword = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCarryForword == null) {
        break missingId;
      }

      id = R.id.spinnerDestincteName;
      Spinner spinnerDestincteName = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDestincteName == null) {
        break missingId;
      }

      id = R.id.stateDestName;
      Spinner stateDestName = ViewBindings.findChildViewById(rootView, id);
      if (stateDestName == null) {
        break missingId;
      }

      id = R.id.stateSoureName;
      Spinner stateSoureName = ViewBindings.findChildViewById(rootView, id);
      if (stateSoureName == null) {
        break missingId;
      }

      // The cast to SearchableSpinner happens here, so the layout must declare that library class
      // under stock_yard_sinner; a plain Spinner there throws a ClassCastException.
      id = R.id.stock_yard_sinner;
      SearchableSpinner stockYardSinner = ViewBindings.findChildViewById(rootView, id);
      if (stockYardSinner == null) {
        break missingId;
      }

      id = R.id.tpTypeSinner;
      Spinner tpTypeSinner = ViewBindings.findChildViewById(rootView, id);
      if (tpTypeSinner == null) {
        break missingId;
      }

      id = R.id.ut_sinner;
      Spinner utSinner = ViewBindings.findChildViewById(rootView, id);
      if (utSinner == null) {
        break missingId;
      }

      id = R.id.ut_name;
      TextView utName = ViewBindings.findChildViewById(rootView, id);
      if (utName == null) {
        break missingId;
      }

      id = R.id.ut_tip_for;
      TextView utTipFor = ViewBindings.findChildViewById(rootView, id);
      if (utTipFor == null) {
        break missingId;
      }

      id = R.id.ut_vahan_number;
      TextView utVahanNumber = ViewBindings.findChildViewById(rootView, id);
      if (utVahanNumber == null) {
        break missingId;
      }

      id = R.id.ut_wb_number;
      TextView utWbNumber = ViewBindings.findChildViewById(rootView, id);
      if (utWbNumber == null) {
        break missingId;
      }

      // Bound from the title id of the Google Places library's R class, not from a ut_ id like its
      // neighbours. The local utYardSlip and the field ut_yard_slip receive whatever descendant
      // carries that id.
      id = com.google.android.libraries.places.R.id.title;
      TextView utYardSlip = ViewBindings.findChildViewById(rootView, id);
      if (utYardSlip == null) {
        break missingId;
      }

      id = R.id.upcoming_contractor_layout;
      LinearLayout upcomingContractorLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcomingContractorLayout == null) {
        break missingId;
      }

      id = R.id.upcomingtoobar;
      // Looked up as a plain View, because only its presence is checked here; its class does not
      // matter to this step.
      View upcomingtoobar = ViewBindings.findChildViewById(rootView, id);
      if (upcomingtoobar == null) {
        break missingId;
      }
      // ToobarBinding.bind works on the views inside the included layout. Anything it throws is
      // not caught here, so it leaves this method unchanged and bypasses the missingId path and
      // its message.
      ToobarBinding binding_upcomingtoobar = ToobarBinding.bind(upcomingtoobar);

      id = R.id.vehicleName_not_deck;
      TextView vehicleNameNotDeck = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameNotDeck == null) {
        break missingId;
      }

      id = R.id.vehicleNumber_not_deck;
      TextView vehicleNumberNotDeck = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberNotDeck == null) {
        break missingId;
      }

      id = R.id.vehicleTpName_not_deck;
      TextView vehicleTpNameNotDeck = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTpNameNotDeck == null) {
        break missingId;
      }

      id = R.id.vehicleTpNumber_not_deck;
      TextView vehicleTpNumberNotDeck = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTpNumberNotDeck == null) {
        break missingId;
      }

      id = R.id.vhouterr2;
      TextView vhouterr2 = ViewBindings.findChildViewById(rootView, id);
      if (vhouterr2 == null) {
        break missingId;
      }

      id = R.id.wbNumber_not_deck;
      TextView wbNumberNotDeck = ViewBindings.findChildViewById(rootView, id);
      if (wbNumberNotDeck == null) {
        break missingId;
      }

      id = R.id.wbouterr;
      TextView wbouterr = ViewBindings.findChildViewById(rootView, id);
      if (wbouterr == null) {
        break missingId;
      }

      id = R.id.weightBriggTxt;
      TextView weightBriggTxt = ViewBindings.findChildViewById(rootView, id);
      if (weightBriggTxt == null) {
        break missingId;
      }

      id = R.id.wght_transit;
      TextView wghtTransit = ViewBindings.findChildViewById(rootView, id);
      if (wghtTransit == null) {
        break missingId;
      }

      id = R.id.wghtcarry;
      TextView wghtcarry = ViewBindings.findChildViewById(rootView, id);
      if (wghtcarry == null) {
        break missingId;
      }

      id = R.id.wghtcarry_et;
      EditText wghtcarryEt = ViewBindings.findChildViewById(rootView, id);
      if (wghtcarryEt == null) {
        break missingId;
      }

      id = R.id.wghttransitvalue;
      EditText wghttransitvalue = ViewBindings.findChildViewById(rootView, id);
      if (wghttransitvalue == null) {
        break missingId;
      }

      // The local yardSlipCond and the field yard_slip_cond differ only in case style; both come
      // from the yard_slip_cond id.
      id = R.id.yard_slip_cond;
      TextView yardSlipCond = ViewBindings.findChildViewById(rootView, id);
      if (yardSlipCond == null) {
        break missingId;
      }

      id = R.id.yardslip;
      EditText yardslip = ViewBindings.findChildViewById(rootView, id);
      if (yardslip == null) {
        break missingId;
      }

      id = R.id.yardslip_button;
      Button yardslipButton = ViewBindings.findChildViewById(rootView, id);
      if (yardslipButton == null) {
        break missingId;
      }

      id = R.id.yardslip_parent;
      LinearLayout yardslipParent = ViewBindings.findChildViewById(rootView, id);
      if (yardslipParent == null) {
        break missingId;
      }

      id = R.id.yardslipyear;
      EditText yardslipyear = ViewBindings.findChildViewById(rootView, id);
      if (yardslipyear == null) {
        break missingId;
      }

      id = R.id.yardslipyear2;
      EditText yardslipyear2 = ViewBindings.findChildViewById(rootView, id);
      if (yardslipyear2 == null) {
        break missingId;
      }

      // yeardb, yeardp and yeardp2 to yeardp4 are looked up in this order, each with its own cast.
      // A widget of the wrong class under any of these ids fails here with a ClassCastException,
      // not with the missing-view message.
      id = R.id.yeardb;
      Button yeardb = ViewBindings.findChildViewById(rootView, id);
      if (yeardb == null) {
        break missingId;
      }

      id = R.id.yeardp;
      TextView yeardp = ViewBindings.findChildViewById(rootView, id);
      if (yeardp == null) {
        break missingId;
      }

      id = R.id.yeardp2;
      EditText yeardp2 = ViewBindings.findChildViewById(rootView, id);
      if (yeardp2 == null) {
        break missingId;
      }

      id = R.id.yeardp3;
      EditText yeardp3 = ViewBindings.findChildViewById(rootView, id);
      if (yeardp3 == null) {
        break missingId;
      }

      id = R.id.yeardp4;
      EditText yeardp4 = ViewBindings.findChildViewById(rootView, id);
      if (yeardp4 == null) {
        break missingId;
      }

      id = R.id.spinner93;
      Spinner spinner93 = ViewBindings.findChildViewById(rootView, id);
      if (spinner93 == null) {
        break missingId;
      }

      id = R.id.relativeLayout79;
      RelativeLayout relativeLayout79 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout79 == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.relativeLayout80;
      RelativeLayout relativeLayout80 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout80 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.crusherSearchLayout;
      LinearLayout crusherSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (crusherSearchLayout == null) {
        break missingId;
      }

      id = R.id.locationSpinnerLayout;
      LinearLayout locationSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinnerLayout == null) {
        break missingId;
      }

      // This is the last null check. Once it passes, every local handed to the constructor is
      // known to be non-null.
      id = R.id.fetchVehicle;
      Button fetchVehicle = ViewBindings.findChildViewById(rootView, id);
      if (fetchVehicle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast of rootView to RelativeLayout also
      // happens here, after all lookups, so a tree with all required descendants but a different
      // root class fails at this point with a ClassCastException. Arguments are matched to
      // constructor parameters purely by position.
      return new CreateInvoiceActivityBinding((RelativeLayout) rootView, CnameValidate, LinearYear,
          PnamePanValidate, adminLogout, approverEmailId, approvers, approversLinear, approversTxt,
          btnInvoice, carryCard, carryFrowordLinear, cdCard, checkSum, contractorCountySpin,
          editCarightValue, editCdqty, editLast4Pan, gstLayout, imageButton, imageView11,
          imageView12, invoiceTypeRadio, ivBackSlip, ivConsentLetter, ivTransportationSlip, linear2,
          linear3, linear4, linearContractor, linearLayout10, linearLayout11, linearLayout1111,
          linearLayout12Cname, linearLayout14, linearLayout15, linearLayout16, linearLayout17,
          linearLayout18, linearLayout19, linearLayout20, linearLayout21, linearLayout22,
          linearLayout23, linearLayout54, linearLayout55, linearLayout56, linearLayout57,
          linearLayout58, linearLayout8, linearLayout88, linearLayout89, linearLayout9,
          linearLayout99, linearLayoutCarriedforword, linearLayoutCarryForword, llgst,
          mSpinnerCompoundname, mineralTypeLayout, mineralTypeTxt, mobileNO, name, nonTaxedInvoice,
          nxtButton, openCloseCompoundLayout, royaltyChallan, salesUserLayout, salesUserNameTxt,
          salesUserNameValidate, singleprice, singlepriceTwo, singlepriceTwoCess,
          sparkVehiclePlate, sparkVehiclePlateLayout, srgRaioTransit, srvButtonTransit,
          srvButtonTransit2, srvButtonTransxit, toobar, toobar123, toobar456, txtFileUpLoadOpen,
          txtFileUpLoadOpenImage, upLoadOpenLayout, vertical, spinnerCarriedForword,
          spinnerCarryForword, spinnerDestincteName, stateDestName, stateSoureName, stockYardSinner,
          tpTypeSinner, utSinner, utName, utTipFor, utVahanNumber, utWbNumber, utYardSlip,
          upcomingContractorLayout, binding_upcomingtoobar, vehicleNameNotDeck,
          vehicleNumberNotDeck, vehicleTpNameNotDeck, vehicleTpNumberNotDeck, vhouterr2,
          wbNumberNotDeck, wbouterr, weightBriggTxt, wghtTransit, wghtcarry, wghtcarryEt,
          wghttransitvalue, yardSlipCond, yardslip, yardslipButton, yardslipParent, yardslipyear,
          yardslipyear2, yeardb, yeardp, yeardp2, yeardp3, yeardp4, spinner93, relativeLayout79,
          imageView24, imageView20, textView60, relativeLayout80, imageView25, imageView21,
          textView61, crusherSearchLayout, locationSpinnerLayout, fetchVehicle);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    // getResourceName turns that number into a name of the form package:id/entry so the message is
    // readable; if these resources do not know the id, Resources.NotFoundException is thrown
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a caller such as an activity's onCreate fails at this
    // point unless it catches the exception. The message carries only the first missing id, never
    // all of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
