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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

import pl.peltatro.searchablespinner.SearchableSpinner;

/**
 * Holds one reference for each view of R.layout.activity_vehicle_register that bind found. Every
 * field is final and set once in the constructor, so a binding never holds a null view. A layout
 * lacking any required view fails in bind instead of producing a partial binding.
 */
public final class ActivityVehicleRegisterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGet1;

  @NonNull
  public final LinearLayout btnGetOTPEstate;

  @NonNull
  public final Button btnGetdetails1;

  @NonNull
  public final Button btnGetdetails2;

  @NonNull
  public final Button btnGetdetails5;

  @NonNull
  public final Button buttonmachinery1;

  @NonNull
  public final Button buttonmachinery2;

  @NonNull
  public final LinearLayout editb2b;

  @NonNull
  public final LinearLayout editcause1;

  @NonNull
  public final LinearLayout editcause3;

  @NonNull
  public final LinearLayout editcause4;

  @NonNull
  public final EditText editname;

  @NonNull
  public final EditText editqty;

  @NonNull
  public final EditText editqty5;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAge1;

  @NonNull
  public final EditText etContact1;

  @NonNull
  public final EditText etContact2;

  @NonNull
  public final EditText etEmail;

  /**
   * inputLayout is found in bind by a literal number rather than an R.id constant. The lookup and
   * error reporting work the same as for the named ids.
   */
  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final EditText etFamilyMobNo;

  @NonNull
  public final EditText etFatherName;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etName2;

  @NonNull
  public final EditText etName3;

  @NonNull
  public final EditText etNoInFamily;

  @NonNull
  public final EditText etVehicleColor;

  @NonNull
  public final EditText etVehicleName;

  @NonNull
  public final EditText etVehicleNo;

  @NonNull
  public final EditText etVehicleNumber1;

  @NonNull
  public final EditText etVehicleYear;

  @NonNull
  public final EditText etVehicleYear1;

  /**
   * etVehicleInput1 and etVehicleInput2 are also found by literal numbers in bind.
   */
  @NonNull
  public final EditText etVehicleInput1;

  @NonNull
  public final EditText etVehicleInput2;

  @NonNull
  public final ImageView imgGetdetails;

  @NonNull
  public final ImageView imgV;

  @NonNull
  public final ImageView imgV1;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView tvClearAge1;

  @NonNull
  public final ImageView tvClearAge21;

  @NonNull
  public final ImageView tvClearAge2q;

  @NonNull
  public final ImageView tvClearAge31;

  @NonNull
  public final ImageView tvClearAge41;

  @NonNull
  public final ImageView tvClearAge51;

  @NonNull
  public final LinearLayout tvClearQTY;

  @NonNull
  public final LinearLayout tvClearQTY1;

  @NonNull
  public final LinearLayout tvClearQTY2;

  @NonNull
  public final LinearLayout tvClearQTY3;

  @NonNull
  public final LinearLayout tvClearQTY4;

  @NonNull
  public final LinearLayout tvClearQTY5;

  @NonNull
  public final LinearLayout tvClearQTY6;

  @NonNull
  public final LinearLayout tvClearQTY7;

  @NonNull
  public final LinearLayout tvClearQTY8;

  @NonNull
  public final LinearLayout tvClearQTY9;

  @NonNull
  public final LinearLayout tvClearQTY99;

  @NonNull
  public final TextView tvDateOfBirth1;

  @NonNull
  public final TextView tvDateOfBirth2;

  @NonNull
  public final TextView tvDateOfBirth3;

  /**
   * tvDateOfBirth4 holds the view whose id is R.id.txtcn1, not an id matching the field name.
   * Renaming that layout id means changing the lookup in bind, not this field.
   */
  @NonNull
  public final TextView tvDateOfBirth4;

  @NonNull
  public final Button tvGetDetails1;

  @NonNull
  public final RadioButton tvGetDetails2;

  @NonNull
  public final RadioButton tvGetDetails3;

  @NonNull
  public final LinearLayout tvLAyout1;

  @NonNull
  public final LinearLayout tvLAyout2;

  @NonNull
  public final LinearLayout tvLAyout3;

  @NonNull
  public final RelativeLayout tvLAyout4;

  @NonNull
  public final RelativeLayout tvLAyout5;

  @NonNull
  public final RelativeLayout tvLAyout6;

  @NonNull
  public final Button tvRegisterSave;

  @NonNull
  public final Button tvSubmit;

  @NonNull
  public final Spinner tvsp;

  @NonNull
  public final Spinner tvsp1;

  /**
   * The view under this id must be a SearchableSpinner from pl.peltatro.searchablespinner. A plain
   * Spinner there would fail the cast in bind.
   */
  @NonNull
  public final SearchableSpinner tvsp2;

  @NonNull
  public final Spinner tvsp3;

  @NonNull
  public final Toolbar tvt;

  @NonNull
  public final TextView txtb2b;

  @NonNull
  public final TextView txtcause1;

  @NonNull
  public final TextView txtcause2;

  @NonNull
  public final TextView txtcause3;

  @NonNull
  public final TextView txtcause5;

  @NonNull
  public final TextView txtce;

  @NonNull
  public final TextView txtce1;

  @NonNull
  public final TextView txtcl;

  @NonNull
  public final TextView txtcl1;

  @NonNull
  public final Spinner tvsp4;

  /**
   * Parameters are positional and many share a type, so the argument list in bind must follow this
   * exact order. Swapping two EditText or LinearLayout arguments still compiles but wires each
   * field to the other's view.
   */
  private ActivityVehicleRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGet1,
      @NonNull LinearLayout btnGetOTPEstate, @NonNull Button btnGetdetails1,
      @NonNull Button btnGetdetails2, @NonNull Button btnGetdetails5,
      @NonNull Button buttonmachinery1, @NonNull Button buttonmachinery2,
      @NonNull LinearLayout editb2b, @NonNull LinearLayout editcause1,
      @NonNull LinearLayout editcause3, @NonNull LinearLayout editcause4,
      @NonNull EditText editname, @NonNull EditText editqty, @NonNull EditText editqty5,
      @NonNull EditText etAddress, @NonNull EditText etAge1, @NonNull EditText etContact1,
      @NonNull EditText etContact2, @NonNull EditText etEmail, @NonNull LinearLayout inputLayout,
      @NonNull EditText etFamilyMobNo,
      @NonNull EditText etFatherName, @NonNull EditText etName, @NonNull EditText etName2,
      @NonNull EditText etName3, @NonNull EditText etNoInFamily, @NonNull EditText etVehicleColor,
      @NonNull EditText etVehicleName, @NonNull EditText etVehicleNo,
      @NonNull EditText etVehicleNumber1, @NonNull EditText etVehicleYear,
      @NonNull EditText etVehicleYear1, @NonNull EditText etVehicleInput1,
      @NonNull EditText etVehicleInput2, @NonNull ImageView imgGetdetails,
      @NonNull ImageView imgV, @NonNull ImageView imgV1, @NonNull RadioGroup radioGroup,
      @NonNull ImageView tvClearAge1, @NonNull ImageView tvClearAge21,
      @NonNull ImageView tvClearAge2q, @NonNull ImageView tvClearAge31,
      @NonNull ImageView tvClearAge41, @NonNull ImageView tvClearAge51,
      @NonNull LinearLayout tvClearQTY, @NonNull LinearLayout tvClearQTY1,
      @NonNull LinearLayout tvClearQTY2, @NonNull LinearLayout tvClearQTY3,
      @NonNull LinearLayout tvClearQTY4, @NonNull LinearLayout tvClearQTY5,
      @NonNull LinearLayout tvClearQTY6, @NonNull LinearLayout tvClearQTY7,
      @NonNull LinearLayout tvClearQTY8, @NonNull LinearLayout tvClearQTY9,
      @NonNull LinearLayout tvClearQTY99, @NonNull TextView tvDateOfBirth1,
      @NonNull TextView tvDateOfBirth2, @NonNull TextView tvDateOfBirth3,
      @NonNull TextView tvDateOfBirth4, @NonNull Button tvGetDetails1,
      @NonNull RadioButton tvGetDetails2, @NonNull RadioButton tvGetDetails3,
      @NonNull LinearLayout tvLAyout1, @NonNull LinearLayout tvLAyout2,
      @NonNull LinearLayout tvLAyout3, @NonNull RelativeLayout tvLAyout4,
      @NonNull RelativeLayout tvLAyout5, @NonNull RelativeLayout tvLAyout6,
      @NonNull Button tvRegisterSave, @NonNull Button tvSubmit, @NonNull Spinner tvsp,
      @NonNull Spinner tvsp1, @NonNull SearchableSpinner tvsp2, @NonNull Spinner tvsp3,
      @NonNull Toolbar tvt, @NonNull TextView txtb2b, @NonNull TextView txtcause1,
      @NonNull TextView txtcause2, @NonNull TextView txtcause3, @NonNull TextView txtcause5,
      @NonNull TextView txtce, @NonNull TextView txtce1, @NonNull TextView txtcl,
      @NonNull TextView txtcl1, @NonNull Spinner tvsp4) {
    // No null checks here. bind is the only caller and has already rejected any missing view
    // before calling.
    this.rootView = rootView;
    this.btnGet1 = btnGet1;
    this.btnGetOTPEstate = btnGetOTPEstate;
    this.btnGetdetails1 = btnGetdetails1;
    this.btnGetdetails2 = btnGetdetails2;
    this.btnGetdetails5 = btnGetdetails5;
    this.buttonmachinery1 = buttonmachinery1;
    this.buttonmachinery2 = buttonmachinery2;
    this.editb2b = editb2b;
    this.editcause1 = editcause1;
    this.editcause3 = editcause3;
    this.editcause4 = editcause4;
    this.editname = editname;
    this.editqty = editqty;
    this.editqty5 = editqty5;
    this.etAddress = etAddress;
    this.etAge1 = etAge1;
    this.etContact1 = etContact1;
    this.etContact2 = etContact2;
    this.etEmail = etEmail;
    this.inputLayout = inputLayout;
    this.etFamilyMobNo = etFamilyMobNo;
    this.etFatherName = etFatherName;
    this.etName = etName;
    this.etName2 = etName2;
    this.etName3 = etName3;
    this.etNoInFamily = etNoInFamily;
    this.etVehicleColor = etVehicleColor;
    this.etVehicleName = etVehicleName;
    this.etVehicleNo = etVehicleNo;
    this.etVehicleNumber1 = etVehicleNumber1;
    this.etVehicleYear = etVehicleYear;
    this.etVehicleYear1 = etVehicleYear1;
    this.etVehicleInput1 = etVehicleInput1;
    this.etVehicleInput2 = etVehicleInput2;
    this.imgGetdetails = imgGetdetails;
    this.imgV = imgV;
    this.imgV1 = imgV1;
    this.radioGroup = radioGroup;
    this.tvClearAge1 = tvClearAge1;
    this.tvClearAge21 = tvClearAge21;
    this.tvClearAge2q = tvClearAge2q;
    this.tvClearAge31 = tvClearAge31;
    this.tvClearAge41 = tvClearAge41;
    this.tvClearAge51 = tvClearAge51;
    this.tvClearQTY = tvClearQTY;
    this.tvClearQTY1 = tvClearQTY1;
    this.tvClearQTY2 = tvClearQTY2;
    this.tvClearQTY3 = tvClearQTY3;
    this.tvClearQTY4 = tvClearQTY4;
    this.tvClearQTY5 = tvClearQTY5;
    this.tvClearQTY6 = tvClearQTY6;
    this.tvClearQTY7 = tvClearQTY7;
    this.tvClearQTY8 = tvClearQTY8;
    this.tvClearQTY9 = tvClearQTY9;
    this.tvClearQTY99 = tvClearQTY99;
    this.tvDateOfBirth1 = tvDateOfBirth1;
    this.tvDateOfBirth2 = tvDateOfBirth2;
    this.tvDateOfBirth3 = tvDateOfBirth3;
    this.tvDateOfBirth4 = tvDateOfBirth4;
    this.tvGetDetails1 = tvGetDetails1;
    this.tvGetDetails2 = tvGetDetails2;
    this.tvGetDetails3 = tvGetDetails3;
    this.tvLAyout1 = tvLAyout1;
    this.tvLAyout2 = tvLAyout2;
    this.tvLAyout3 = tvLAyout3;
    this.tvLAyout4 = tvLAyout4;
    this.tvLAyout5 = tvLAyout5;
    this.tvLAyout6 = tvLAyout6;
    this.tvRegisterSave = tvRegisterSave;
    this.tvSubmit = tvSubmit;
    this.tvsp = tvsp;
    this.tvsp1 = tvsp1;
    this.tvsp2 = tvsp2;
    this.tvsp3 = tvsp3;
    this.tvt = tvt;
    this.txtb2b = txtb2b;
    this.txtcause1 = txtcause1;
    this.txtcause2 = txtcause2;
    this.txtcause3 = txtcause3;
    this.txtcause5 = txtcause5;
    this.txtce = txtce;
    this.txtce1 = txtce1;
    this.txtcl = txtcl;
    this.txtcl1 = txtcl1;
    this.tvsp4 = tvsp4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the same view that was passed to bind, cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityVehicleRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_width and layout_height are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asks to attach. With true,
    // LayoutInflater returns the parent instead of the inflated root, so bind would search the
    // wrong view and cast the parent to ConstraintLayout. Passing parent still lets the root get
    // layout params that fit that parent.
    View root = inflater.inflate(R.layout.activity_vehicle_register, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up every required view once and throws if any is absent. No view in this layout is
   * optional, so a single missing id makes the whole binding fail.
   */
  @NonNull
  public static ActivityVehicleRegisterBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block used as a jump target. Every failed lookup breaks out of it, which skips the
    // constructor call and falls through to the throw below. Only the first missing id in this
    // order is reported, even if several are missing.
    missingId: {
      id = R.id.btn_get1;
      // findChildViewById is generic and takes its target type from the assignment. If the view
      // under this id is of another class, the unchecked cast fails with ClassCastException here,
      // not with the missing-view error.
      Button btnGet1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGet1 == null) {
        break missingId;
      }

      id = R.id.btnGetOTPEstate;
      LinearLayout btnGetOTPEstate = ViewBindings.findChildViewById(rootView, id);
      if (btnGetOTPEstate == null) {
        break missingId;
      }

      id = R.id.btn_getdetails1;
      Button btnGetdetails1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGetdetails1 == null) {
        break missingId;
      }

      id = R.id.btn_getdetails2;
      Button btnGetdetails2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGetdetails2 == null) {
        break missingId;
      }

      id = R.id.btn_getdetails5;
      Button btnGetdetails5 = ViewBindings.findChildViewById(rootView, id);
      if (btnGetdetails5 == null) {
        break missingId;
      }

      id = R.id.buttonmachinery1;
      Button buttonmachinery1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonmachinery1 == null) {
        break missingId;
      }

      id = R.id.buttonmachinery2;
      Button buttonmachinery2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonmachinery2 == null) {
        break missingId;
      }

      id = R.id.editb2b;
      LinearLayout editb2b = ViewBindings.findChildViewById(rootView, id);
      if (editb2b == null) {
        break missingId;
      }

      id = R.id.editcause1;
      LinearLayout editcause1 = ViewBindings.findChildViewById(rootView, id);
      if (editcause1 == null) {
        break missingId;
      }

      id = R.id.editcause3;
      LinearLayout editcause3 = ViewBindings.findChildViewById(rootView, id);
      if (editcause3 == null) {
        break missingId;
      }

      id = R.id.editcause4;
      LinearLayout editcause4 = ViewBindings.findChildViewById(rootView, id);
      if (editcause4 == null) {
        break missingId;
      }

      id = R.id.editname;
      EditText editname = ViewBindings.findChildViewById(rootView, id);
      if (editname == null) {
        break missingId;
      }

      id = R.id.editqty;
      EditText editqty = ViewBindings.findChildViewById(rootView, id);
      if (editqty == null) {
        break missingId;
      }

      id = R.id.editqty5;
      EditText editqty5 = ViewBindings.findChildViewById(rootView, id);
      if (editqty5 == null) {
        break missingId;
      }

      id = R.id.et_Address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_Age1;
      EditText etAge1 = ViewBindings.findChildViewById(rootView, id);
      if (etAge1 == null) {
        break missingId;
      }

      id = R.id.et_contact1;
      EditText etContact1 = ViewBindings.findChildViewById(rootView, id);
      if (etContact1 == null) {
        break missingId;
      }

      id = R.id.et_contact2;
      EditText etContact2 = ViewBindings.findChildViewById(rootView, id);
      if (etContact2 == null) {
        break missingId;
      }

      id = R.id.et_Email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      // A literal number is passed here where most lookups use R.id constants. It goes through the
      // same null check and, if nothing matches, the same error path.
      id = 2131296685;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.et_Family_Mob_No;
      EditText etFamilyMobNo = ViewBindings.findChildViewById(rootView, id);
      if (etFamilyMobNo == null) {
        break missingId;
      }

      id = R.id.et_FatherName;
      EditText etFatherName = ViewBindings.findChildViewById(rootView, id);
      if (etFatherName == null) {
        break missingId;
      }

      id = R.id.et_Name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_Name2;
      EditText etName2 = ViewBindings.findChildViewById(rootView, id);
      if (etName2 == null) {
        break missingId;
      }

      id = R.id.et_Name3;
      EditText etName3 = ViewBindings.findChildViewById(rootView, id);
      if (etName3 == null) {
        break missingId;
      }

      id = R.id.et_NoinFamily;
      EditText etNoInFamily = ViewBindings.findChildViewById(rootView, id);
      if (etNoInFamily == null) {
        break missingId;
      }

      id = R.id.et_VehicleColour;
      EditText etVehicleColor = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleColor == null) {
        break missingId;
      }

      id = R.id.et_VehicleName;
      EditText etVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleName == null) {
        break missingId;
      }

      id = R.id.et_VehicleNo;
      EditText etVehicleNo = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleNo == null) {
        break missingId;
      }

      id = R.id.et_VehicleNumber1;
      EditText etVehicleNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleNumber1 == null) {
        break missingId;
      }

      id = R.id.et_VehicleYear;
      EditText etVehicleYear = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleYear == null) {
        break missingId;
      }

      id = R.id.et_VehicleYear1;
      EditText etVehicleYear1 = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleYear1 == null) {
        break missingId;
      }

      id = 2131296701;
      EditText etVehicleInput1 = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleInput1 == null) {
        break missingId;
      }

      id = 2131296702;
      EditText etVehicleInput2 = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleInput2 == null) {
        break missingId;
      }

      id = R.id.img_getdetails;
      ImageView imgGetdetails = ViewBindings.findChildViewById(rootView, id);
      if (imgGetdetails == null) {
        break missingId;
      }

      id = R.id.imgV;
      ImageView imgV = ViewBindings.findChildViewById(rootView, id);
      if (imgV == null) {
        break missingId;
      }

      id = R.id.imgV1;
      ImageView imgV1 = ViewBindings.findChildViewById(rootView, id);
      if (imgV1 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvClearAge1;
      ImageView tvClearAge1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAge1 == null) {
        break missingId;
      }

      id = R.id.tvClearAge21;
      ImageView tvClearAge21 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAge21 == null) {
        break missingId;
      }

      id = R.id.tvClearAge2q;
      ImageView tvClearAge2q = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAge2q == null) {
        break missingId;
      }

      id = R.id.tvClearAge31;
      ImageView tvClearAge31 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAge31 == null) {
        break missingId;
      }

      id = R.id.tvClearAge41;
      ImageView tvClearAge41 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAge41 == null) {
        break missingId;
      }

      id = R.id.tvClearAge51;
      ImageView tvClearAge51 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAge51 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY;
      LinearLayout tvClearQTY = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY == null) {
        break missingId;
      }

      id = R.id.tvClearQTY1;
      LinearLayout tvClearQTY1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY1 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY2;
      LinearLayout tvClearQTY2 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY2 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY3;
      LinearLayout tvClearQTY3 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY3 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY4;
      LinearLayout tvClearQTY4 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY4 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY5;
      LinearLayout tvClearQTY5 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY5 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY6;
      LinearLayout tvClearQTY6 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY6 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY7;
      LinearLayout tvClearQTY7 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY7 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY8;
      LinearLayout tvClearQTY8 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY8 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY9;
      LinearLayout tvClearQTY9 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY9 == null) {
        break missingId;
      }

      id = R.id.tvClearQTY99;
      LinearLayout tvClearQTY99 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearQTY99 == null) {
        break missingId;
      }

      id = R.id.tvDateOfBirth1;
      TextView tvDateOfBirth1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirth1 == null) {
        break missingId;
      }

      id = R.id.tvDateOfBirth2;
      TextView tvDateOfBirth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirth2 == null) {
        break missingId;
      }

      id = R.id.tvDateOfBirth3;
      TextView tvDateOfBirth3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirth3 == null) {
        break missingId;
      }

      // The view for tvDateOfBirth4 is found under R.id.txtcn1.
      id = R.id.txtcn1;
      TextView tvDateOfBirth4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirth4 == null) {
        break missingId;
      }

      id = R.id.tvGetDetails1;
      Button tvGetDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDetails1 == null) {
        break missingId;
      }

      id = R.id.tvGetDetails2;
      RadioButton tvGetDetails2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDetails2 == null) {
        break missingId;
      }

      id = R.id.tvGetDetails3;
      RadioButton tvGetDetails3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDetails3 == null) {
        break missingId;
      }

      id = R.id.tvLAyout1;
      LinearLayout tvLAyout1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLAyout1 == null) {
        break missingId;
      }

      id = R.id.tvLAyout2;
      LinearLayout tvLAyout2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLAyout2 == null) {
        break missingId;
      }

      id = R.id.tvLAyout3;
      LinearLayout tvLAyout3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLAyout3 == null) {
        break missingId;
      }

      id = R.id.tvLAyout4;
      RelativeLayout tvLAyout4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLAyout4 == null) {
        break missingId;
      }

      id = R.id.tvLAyout5;
      RelativeLayout tvLAyout5 = ViewBindings.findChildViewById(rootView, id);
      if (tvLAyout5 == null) {
        break missingId;
      }

      id = R.id.tvLAyout6;
      RelativeLayout tvLAyout6 = ViewBindings.findChildViewById(rootView, id);
      if (tvLAyout6 == null) {
        break missingId;
      }

      id = R.id.tvRegisterSave;
      Button tvRegisterSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterSave == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      Button tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvsp;
      Spinner tvsp = ViewBindings.findChildViewById(rootView, id);
      if (tvsp == null) {
        break missingId;
      }

      id = R.id.tvsp1;
      Spinner tvsp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvsp1 == null) {
        break missingId;
      }

      id = R.id.tvsp2;
      SearchableSpinner tvsp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvsp2 == null) {
        break missingId;
      }

      id = R.id.tvsp3;
      Spinner tvsp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvsp3 == null) {
        break missingId;
      }

      id = R.id.tvt;
      Toolbar tvt = ViewBindings.findChildViewById(rootView, id);
      if (tvt == null) {
        break missingId;
      }

      id = R.id.txtb2b;
      TextView txtb2b = ViewBindings.findChildViewById(rootView, id);
      if (txtb2b == null) {
        break missingId;
      }

      id = R.id.txtcause1;
      TextView txtcause1 = ViewBindings.findChildViewById(rootView, id);
      if (txtcause1 == null) {
        break missingId;
      }

      id = R.id.txtcause2;
      TextView txtcause2 = ViewBindings.findChildViewById(rootView, id);
      if (txtcause2 == null) {
        break missingId;
      }

      id = R.id.txtcause3;
      TextView txtcause3 = ViewBindings.findChildViewById(rootView, id);
      if (txtcause3 == null) {
        break missingId;
      }

      id = R.id.txtcause5;
      TextView txtcause5 = ViewBindings.findChildViewById(rootView, id);
      if (txtcause5 == null) {
        break missingId;
      }

      id = R.id.txtce;
      TextView txtce = ViewBindings.findChildViewById(rootView, id);
      if (txtce == null) {
        break missingId;
      }

      id = R.id.txtce1;
      TextView txtce1 = ViewBindings.findChildViewById(rootView, id);
      if (txtce1 == null) {
        break missingId;
      }

      id = R.id.txtcl;
      TextView txtcl = ViewBindings.findChildViewById(rootView, id);
      if (txtcl == null) {
        break missingId;
      }

      id = R.id.txtcl1;
      TextView txtcl1 = ViewBindings.findChildViewById(rootView, id);
      if (txtcl1 == null) {
        break missingId;
      }

      id = R.id.tvsp4;
      Spinner tvsp4 = ViewBindings.findChildViewById(rootView, id);
      if (tvsp4 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Calling bind on any
      // other view type fails here, after all lookups have succeeded.
      return new ActivityVehicleRegisterBinding((ConstraintLayout) rootView, btnGet1,
          btnGetOTPEstate, btnGetdetails1, btnGetdetails2, btnGetdetails5, buttonmachinery1,
          buttonmachinery2, editb2b, editcause1, editcause3, editcause4, editname, editqty,
          editqty5, etAddress, etAge1, etContact1, etContact2, etEmail, inputLayout, etFamilyMobNo,
          etFatherName, etName, etName2, etName3, etNoInFamily, etVehicleColor, etVehicleName,
          etVehicleNo, etVehicleNumber1, etVehicleYear, etVehicleYear1, etVehicleInput1,
          etVehicleInput2, imgGetdetails, imgV, imgV1, radioGroup,
          tvClearAge1, tvClearAge21, tvClearAge2q, tvClearAge31, tvClearAge41, tvClearAge51,
          tvClearQTY, tvClearQTY1, tvClearQTY2, tvClearQTY3, tvClearQTY4, tvClearQTY5, tvClearQTY6,
          tvClearQTY7, tvClearQTY8, tvClearQTY9, tvClearQTY99, tvDateOfBirth1, tvDateOfBirth2,
          tvDateOfBirth3, tvDateOfBirth4, tvGetDetails1, tvGetDetails2, tvGetDetails3, tvLAyout1,
          tvLAyout2, tvLAyout3, tvLAyout4, tvLAyout5, tvLAyout6, tvRegisterSave, tvSubmit, tvsp,
          tvsp1, tvsp2, tvsp3, tvt, txtb2b, txtcause1, txtcause2, txtcause3, txtcause5, txtce,
          txtce1, txtcl, txtcl1, tvsp4);
    }
    // Only reached after a break. getResourceName turns the numeric id into its resource name for
    // the message. If id has no resource entry, it throws Resources.NotFoundException instead, and
    // the NullPointerException below is never built.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type raised for a missing view, so a caller that catches a
    // specific type must catch this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
