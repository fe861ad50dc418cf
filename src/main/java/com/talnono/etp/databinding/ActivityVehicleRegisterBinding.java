/*
 * Builds one typed object over the activity_vehicle_register layout so that callers reach its
 * views through fields rather than repeated id lookups. The two inflate methods create the view
 * tree from that layout, optionally add it to a parent, and then pass the tree's root to bind;
 * bind can also be called directly on a tree inflated elsewhere. bind looks up each id beneath the
 * root in a fixed order. Only when every lookup returns a view does bind call the private
 * constructor, which stores the views and the root that getRoot returns. The first id not found is
 * turned into its resource name and reported in a NullPointerException.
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
 * lacking any required view fails in bind instead of producing a partial binding. Field names are
 * the ones VehicleRegisterActivity reads and differ from most ids: editText1..editText22,
 * button1..button9, imageView1..imageView9, textView2..textView13, linearLayout4..linearLayout18,
 * relativeLayout1..3, radioButton1/2, spinner1..4 and searchableSpinner name the views whose ids
 * bind looks up next to each.
 */
public final class ActivityVehicleRegisterBinding implements ViewBinding {
  /**
   * Holds the top view that was passed to bind, typed as ConstraintLayout because bind casts it to
   * that type. Unlike the view fields it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the Button under R.id.btn_get1. That id is the first one bind checks, so a layout
   * missing it reports this id before any other.
   */
  @NonNull
  public final Button button1;

  /**
   * Holds the view under R.id.btnGetOTPEstate, typed as a LinearLayout even though its neighbours
   * are buttons. Each assignment in bind casts to the field's type, so if the layout put a Button
   * under this id, bind would throw ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  /**
   * button9, button4 and button5 hold the views under R.id.btn_getdetails1, R.id.btn_getdetails2
   * and R.id.btn_getdetails5, in that order. The digit in each field name does not follow the
   * digit in its id, so check the lookup in bind before relying on a name.
   */
  @NonNull
  public final Button button9;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  /**
   * Holds the Button under R.id.buttonmachinery1, while the next field, buttonmachinery2, keeps
   * the name of its own id.
   */
  @NonNull
  public final Button button7;

  @NonNull
  public final Button buttonmachinery2;

  /**
   * linearLayout16, linearLayout11 and linearLayout18 hold the views under R.id.editb2b,
   * R.id.editcause1 and R.id.editcause3. editcause4 holds the view under the id it is named after.
   * All four are containers typed as LinearLayout, not text inputs, and they must be LinearLayouts
   * or subclasses of it in the layout.
   */
  @NonNull
  public final LinearLayout linearLayout16;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final LinearLayout linearLayout18;

  @NonNull
  public final LinearLayout editcause4;

  /**
   * editText7, editText9 and editText8 hold the inputs under R.id.editname, R.id.editqty and
   * R.id.editqty5, in that order.
   */
  @NonNull
  public final EditText editText7;

  @NonNull
  public final EditText editText9;

  @NonNull
  public final EditText editText8;

  /**
   * editText20, editText3, editText21, editText17 and editText6 hold the inputs under
   * R.id.et_Address, R.id.et_Age1, R.id.et_contact1, R.id.et_contact2 and R.id.et_Email. The
   * separate etEmail field is bound to a different id, R.id.et_owner_email, so the two must not be
   * treated as the same input.
   */
  @NonNull
  public final EditText editText20;

  @NonNull
  public final EditText editText3;

  @NonNull
  public final EditText editText21;

  @NonNull
  public final EditText editText17;

  @NonNull
  public final EditText editText6;

  /**
   * Holds the LinearLayout under R.id.input_layout. It is declared among the EditText fields, but
   * its type is a container.
   */
  @NonNull
  public final LinearLayout linearLayout14;

  /**
   * editText1, editText5, editText22, editText18, editText2 and editText4 hold the inputs under
   * R.id.et_Family_Mob_No, R.id.et_FatherName, R.id.et_Name, R.id.et_Name2, R.id.et_Name3 and
   * R.id.et_NoinFamily, in that order.
   */
  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText5;

  @NonNull
  public final EditText editText22;

  @NonNull
  public final EditText editText18;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final EditText editText4;

  /**
   * editText16, editText19, editText15, editText10, editText14 and editText11 hold the inputs
   * under R.id.et_VehicleColour, R.id.et_VehicleName, R.id.et_VehicleNo, R.id.et_VehicleNumber1,
   * R.id.et_VehicleYear and R.id.et_VehicleYear1, in that order.
   */
  @NonNull
  public final EditText editText16;

  @NonNull
  public final EditText editText19;

  @NonNull
  public final EditText editText15;

  @NonNull
  public final EditText editText10;

  @NonNull
  public final EditText editText14;

  @NonNull
  public final EditText editText11;

  /**
   * editText13 and editText12 are also found by literal numbers in bind.
   */
  @NonNull
  public final EditText editText13;

  /**
   * Holds the input under R.id.et_vehicle_input2. editText13 holds the one under
   * R.id.et_vehicle_input1, and bind looks that one up first, so the field numbers run opposite to
   * the id numbers.
   */
  @NonNull
  public final EditText editText12;

  /**
   * imageView9, imageView1 and imageView2 hold the images under R.id.img_getdetails, R.id.imgV and
   * R.id.imgV1.
   */
  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  /**
   * Holds the RadioGroup under R.id.radioGroup. radioButton1 and radioButton2 are found by their
   * own ids, so this binding does not depend on those buttons being children of this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * imageView4, imageView5, imageView3, imageView6 and imageView7 hold the views under
   * R.id.tvClearAge1, R.id.tvClearAge21, R.id.tvClearAge2q, R.id.tvClearAge31 and
   * R.id.tvClearAge41. Despite the tv prefix, each of these ids must name an ImageView in the
   * layout.
   */
  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  /**
   * Keeps the name of its id, R.id.tvClearAge51, and like the other tvClearAge views it is typed
   * as an ImageView.
   */
  @NonNull
  public final ImageView tvClearAge51;

  /**
   * This field and the ten after it, tvClearQTY1 through tvClearQTY9 and then tvClearQTY99, each
   * hold the LinearLayout under the id of the same name.
   */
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

  /**
   * textView2, textView3 and textView4 hold the views under R.id.tvDateOfBirth1,
   * R.id.tvDateOfBirth2 and R.id.tvDateOfBirth3. Any subclass of TextView in the layout passes the
   * cast in bind.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * textView5 holds the view whose id is R.id.txtcn1, not an id matching the field name.
   * Renaming that layout id means changing the lookup in bind, not this field.
   */
  @NonNull
  public final TextView textView5;

  /**
   * Holds the Button under R.id.tvGetDetails1. radioButton1 and radioButton2 take
   * R.id.tvGetDetails2 and R.id.tvGetDetails3, so the three ids in one numbered series must carry
   * different widget types.
   */
  @NonNull
  public final Button button6;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  /**
   * linearLayout4, linearLayout5 and linearLayout8 hold the views under R.id.tvLAyout1 through
   * R.id.tvLAyout3. relativeLayout1 through relativeLayout3 hold those under R.id.tvLAyout4
   * through R.id.tvLAyout6, so the layout must switch container type exactly at tvLAyout4.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * Holds the Button under R.id.tvRegisterSave. button2 holds the Button under R.id.tvSubmit.
   */
  @NonNull
  public final Button tvRegisterSave;

  @NonNull
  public final Button button2;

  /**
   * spinner1, spinner2 and spinner3 hold the Spinners under R.id.tvsp, R.id.tvsp1 and R.id.tvsp3,
   * and R.id.tvsp2 goes to searchableSpinner. spinner4, under R.id.tvsp4, is looked up much later
   * in bind, after R.id.txtcl1.
   */
  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final Spinner spinner2;

  /**
   * The view under this id must be a SearchableSpinner from pl.peltatro.searchablespinner. A plain
   * Spinner there would fail the cast in bind.
   */
  @NonNull
  public final SearchableSpinner searchableSpinner;

  @NonNull
  public final Spinner spinner3;

  /**
   * Typed as the androidx.appcompat Toolbar rather than android.widget.Toolbar, so the layout must
   * declare that class under R.id.tvt or the cast in bind fails.
   */
  @NonNull
  public final Toolbar tvt;

  /**
   * txtb2b, txtcause2, txtcause5 and txtce hold the views under the ids they are named after.
   * textView6, textView8, textView11, textView12 and textView13 take R.id.txtcause1,
   * R.id.txtcause3, R.id.txtce1, R.id.txtcl and R.id.txtcl1.
   */
  @NonNull
  public final TextView txtb2b;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txtcause2;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView txtcause5;

  @NonNull
  public final TextView txtce;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final Spinner spinner4;

  /**
   * This field and the eight after it hold the inputs under the snake_case ids bind looks up, such
   * as R.id.et_chassis_no. etEmail is the exception: its id is R.id.et_owner_email, not a name
   * matching the field.
   */
  @NonNull
  public final EditText etChassisNo;

  @NonNull
  public final EditText etEngineNo;

  @NonNull
  public final EditText etMake;

  @NonNull
  public final EditText etModel;

  @NonNull
  public final EditText etRegDate;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etAxleCount;

  @NonNull
  public final EditText etWheelCount;

  @NonNull
  public final EditText etTyreCount;

  /**
   * firstFocusInput, secondFocusInput and thirdFocusInput hold the inputs under
   * R.id.first_focus_input, R.id.second_focus_input and R.id.third_focus_input.
   */
  @NonNull
  public final EditText firstFocusInput;

  @NonNull
  public final EditText secondFocusInput;

  @NonNull
  public final EditText thirdFocusInput;

  /**
   * layoutOwnerDetails, layoutDocuments and layoutSearch are the last three lookups in bind. If
   * any of them is absent, every view found before it is discarded and only that id is reported.
   */
  @NonNull
  public final LinearLayout layoutOwnerDetails;

  @NonNull
  public final LinearLayout layoutDocuments;

  @NonNull
  public final LinearLayout layoutSearch;

  /**
   * Private, so bind is the only way to build a binding. Arguments are matched by position, and
   * many neighbouring parameters share a type. Swapping two EditText arguments in bind's call
   * would still compile and would silently wire a field to the wrong view, so any added view needs
   * a matching parameter, assignment and argument in the same position.
   */
  private ActivityVehicleRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button button1,
      @NonNull LinearLayout linearLayout13, @NonNull Button button9,
      @NonNull Button button4, @NonNull Button button5,
      @NonNull Button button7, @NonNull Button buttonmachinery2,
      @NonNull LinearLayout linearLayout16, @NonNull LinearLayout linearLayout11,
      @NonNull LinearLayout linearLayout18, @NonNull LinearLayout editcause4,
      @NonNull EditText editText7, @NonNull EditText editText9, @NonNull EditText editText8,
      @NonNull EditText editText20, @NonNull EditText editText3, @NonNull EditText editText21,
      @NonNull EditText editText17, @NonNull EditText editText6, @NonNull LinearLayout linearLayout14,
      @NonNull EditText editText1,
      @NonNull EditText editText5, @NonNull EditText editText22, @NonNull EditText editText18,
      @NonNull EditText editText2, @NonNull EditText editText4, @NonNull EditText editText16,
      @NonNull EditText editText19, @NonNull EditText editText15,
      @NonNull EditText editText10, @NonNull EditText editText14,
      @NonNull EditText editText11, @NonNull EditText editText13,
      @NonNull EditText editText12, @NonNull ImageView imageView9,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull RadioGroup radioGroup,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView3, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView tvClearAge51,
      @NonNull LinearLayout tvClearQTY, @NonNull LinearLayout tvClearQTY1,
      @NonNull LinearLayout tvClearQTY2, @NonNull LinearLayout tvClearQTY3,
      @NonNull LinearLayout tvClearQTY4, @NonNull LinearLayout tvClearQTY5,
      @NonNull LinearLayout tvClearQTY6, @NonNull LinearLayout tvClearQTY7,
      @NonNull LinearLayout tvClearQTY8, @NonNull LinearLayout tvClearQTY9,
      @NonNull LinearLayout tvClearQTY99, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull Button button6,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout8, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
      @NonNull Button tvRegisterSave, @NonNull Button button2, @NonNull Spinner spinner1,
      @NonNull Spinner spinner2, @NonNull SearchableSpinner searchableSpinner, @NonNull Spinner spinner3,
      @NonNull Toolbar tvt, @NonNull TextView txtb2b, @NonNull TextView textView6,
      @NonNull TextView txtcause2, @NonNull TextView textView8, @NonNull TextView txtcause5,
      @NonNull TextView txtce, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull Spinner spinner4,
      @NonNull EditText etChassisNo,
      @NonNull EditText etEngineNo,
      @NonNull EditText etMake,
      @NonNull EditText etModel,
      @NonNull EditText etRegDate,
      @NonNull EditText etEmail,
      @NonNull EditText etAxleCount,
      @NonNull EditText etWheelCount,
      @NonNull EditText etTyreCount,
      @NonNull EditText firstFocusInput,
      @NonNull EditText secondFocusInput,
      @NonNull EditText thirdFocusInput,
      @NonNull LinearLayout layoutOwnerDetails,
      @NonNull LinearLayout layoutDocuments,
      @NonNull LinearLayout layoutSearch) {
    // Stores each argument without checking it. The non-null guarantee on the fields comes from
    // bind refusing to reach this constructor when any lookup returned null.
    this.rootView = rootView;
    this.button1 = button1;
    this.linearLayout13 = linearLayout13;
    this.button9 = button9;
    this.button4 = button4;
    this.button5 = button5;
    this.button7 = button7;
    this.buttonmachinery2 = buttonmachinery2;
    this.linearLayout16 = linearLayout16;
    this.linearLayout11 = linearLayout11;
    this.linearLayout18 = linearLayout18;
    this.editcause4 = editcause4;
    this.editText7 = editText7;
    this.editText9 = editText9;
    this.editText8 = editText8;
    this.editText20 = editText20;
    this.editText3 = editText3;
    this.editText21 = editText21;
    this.editText17 = editText17;
    this.editText6 = editText6;
    this.linearLayout14 = linearLayout14;
    this.editText1 = editText1;
    this.editText5 = editText5;
    this.editText22 = editText22;
    this.editText18 = editText18;
    this.editText2 = editText2;
    this.editText4 = editText4;
    this.editText16 = editText16;
    this.editText19 = editText19;
    this.editText15 = editText15;
    this.editText10 = editText10;
    this.editText14 = editText14;
    this.editText11 = editText11;
    this.editText13 = editText13;
    this.editText12 = editText12;
    this.imageView9 = imageView9;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.radioGroup = radioGroup;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView3 = imageView3;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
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
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.button6 = button6;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout8 = linearLayout8;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.tvRegisterSave = tvRegisterSave;
    this.button2 = button2;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.searchableSpinner = searchableSpinner;
    this.spinner3 = spinner3;
    this.tvt = tvt;
    this.txtb2b = txtb2b;
    this.textView6 = textView6;
    this.txtcause2 = txtcause2;
    this.textView8 = textView8;
    this.txtcause5 = txtcause5;
    this.txtce = txtce;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.spinner4 = spinner4;
    this.etChassisNo = etChassisNo;
    this.etEngineNo = etEngineNo;
    this.etMake = etMake;
    this.etModel = etModel;
    this.etRegDate = etRegDate;
    this.etEmail = etEmail;
    this.etAxleCount = etAxleCount;
    this.etWheelCount = etWheelCount;
    this.etTyreCount = etTyreCount;
    this.firstFocusInput = firstFocusInput;
    this.secondFocusInput = secondFocusInput;
    this.thirdFocusInput = thirdFocusInput;
    this.layoutOwnerDetails = layoutOwnerDetails;
    this.layoutDocuments = layoutDocuments;
    this.layoutSearch = layoutSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received and cast, so callers can pass it to
    // setContentView or add it to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityVehicleRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. With no parent, LayoutInflater cannot build layout
    // params for the root, so the root's own layout_ attributes are not applied until something
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the inflated root, and bind would then
    // search and cast the wrong view. Passing the parent still lets the root's layout params be
    // built for it.
    View root = inflater.inflate(R.layout.activity_vehicle_register, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. This needs a non-null parent, because addView is
      // called on it directly.
      parent.addView(root);
    }
    // Binds the freshly inflated root, not the parent, so the ids are searched within this
    // layout's own tree.
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleRegisterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed. The code after the block reads it to name that view.
    int id;
    // Each lookup that returns null leaves this block through break, skipping the constructor call
    // and falling through to the throw. Because checks run in order, only the first missing id is
    // reported; later ones are never looked up.
    missingId: {
      id = R.id.btn_get1;
      // ViewBindings.findChildViewById searches the views beneath rootView for the id and returns
      // null when none matches. The generic result is cast to the declared local type, so a view
      // of the wrong class fails here with ClassCastException rather than through break.
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // Example of a failed lookup: if R.id.btn_get1 was found but nothing carries
      // R.id.btnGetOTPEstate, id now holds R.id.btnGetOTPEstate. The null check breaks out, and
      // the exception names btnGetOTPEstate.
      id = R.id.btnGetOTPEstate;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.btn_getdetails1;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.btn_getdetails2;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.btn_getdetails5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.buttonmachinery1;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.buttonmachinery2;
      Button buttonmachinery2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonmachinery2 == null) {
        break missingId;
      }

      id = R.id.editb2b;
      LinearLayout linearLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout16 == null) {
        break missingId;
      }

      id = R.id.editcause1;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.editcause3;
      LinearLayout linearLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout18 == null) {
        break missingId;
      }

      id = R.id.editcause4;
      LinearLayout editcause4 = ViewBindings.findChildViewById(rootView, id);
      if (editcause4 == null) {
        break missingId;
      }

      id = R.id.editname;
      EditText editText7 = ViewBindings.findChildViewById(rootView, id);
      if (editText7 == null) {
        break missingId;
      }

      id = R.id.editqty;
      EditText editText9 = ViewBindings.findChildViewById(rootView, id);
      if (editText9 == null) {
        break missingId;
      }

      id = R.id.editqty5;
      EditText editText8 = ViewBindings.findChildViewById(rootView, id);
      if (editText8 == null) {
        break missingId;
      }

      id = R.id.et_Address;
      EditText editText20 = ViewBindings.findChildViewById(rootView, id);
      if (editText20 == null) {
        break missingId;
      }

      id = R.id.et_Age1;
      EditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.et_contact1;
      EditText editText21 = ViewBindings.findChildViewById(rootView, id);
      if (editText21 == null) {
        break missingId;
      }

      id = R.id.et_contact2;
      EditText editText17 = ViewBindings.findChildViewById(rootView, id);
      if (editText17 == null) {
        break missingId;
      }

      id = R.id.et_Email;
      EditText editText6 = ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.et_Family_Mob_No;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.et_FatherName;
      EditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = R.id.et_Name;
      EditText editText22 = ViewBindings.findChildViewById(rootView, id);
      if (editText22 == null) {
        break missingId;
      }

      id = R.id.et_Name2;
      EditText editText18 = ViewBindings.findChildViewById(rootView, id);
      if (editText18 == null) {
        break missingId;
      }

      id = R.id.et_Name3;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.et_NoinFamily;
      EditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.et_VehicleColour;
      EditText editText16 = ViewBindings.findChildViewById(rootView, id);
      if (editText16 == null) {
        break missingId;
      }

      id = R.id.et_VehicleName;
      EditText editText19 = ViewBindings.findChildViewById(rootView, id);
      if (editText19 == null) {
        break missingId;
      }

      id = R.id.et_VehicleNo;
      EditText editText15 = ViewBindings.findChildViewById(rootView, id);
      if (editText15 == null) {
        break missingId;
      }

      id = R.id.et_VehicleNumber1;
      EditText editText10 = ViewBindings.findChildViewById(rootView, id);
      if (editText10 == null) {
        break missingId;
      }

      id = R.id.et_VehicleYear;
      EditText editText14 = ViewBindings.findChildViewById(rootView, id);
      if (editText14 == null) {
        break missingId;
      }

      id = R.id.et_VehicleYear1;
      EditText editText11 = ViewBindings.findChildViewById(rootView, id);
      if (editText11 == null) {
        break missingId;
      }

      // Bound to the local editText13, which is why et_vehicle_input1 comes before
      // et_vehicle_input2 in the argument list.
      id = R.id.et_vehicle_input1;
      EditText editText13 = ViewBindings.findChildViewById(rootView, id);
      if (editText13 == null) {
        break missingId;
      }

      id = R.id.et_vehicle_input2;
      EditText editText12 = ViewBindings.findChildViewById(rootView, id);
      if (editText12 == null) {
        break missingId;
      }

      id = R.id.img_getdetails;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imgV;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imgV1;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvClearAge1;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.tvClearAge21;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.tvClearAge2q;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tvClearAge31;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.tvClearAge41;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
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
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvDateOfBirth2;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvDateOfBirth3;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The view for textView5 is found under R.id.txtcn1.
      id = R.id.txtcn1;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvGetDetails1;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.tvGetDetails2;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.tvGetDetails3;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.tvLAyout1;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.tvLAyout2;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.tvLAyout3;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.tvLAyout4;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.tvLAyout5;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tvLAyout6;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.tvRegisterSave;
      Button tvRegisterSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterSave == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.tvsp;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.tvsp1;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.tvsp2;
      // This is the only lookup of a class outside the platform and androidx. Its declared local
      // type decides the cast, unlike spinner3 and spinner4, which accept any Spinner.
      SearchableSpinner searchableSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchableSpinner == null) {
        break missingId;
      }

      id = R.id.tvsp3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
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
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txtcause2;
      TextView txtcause2 = ViewBindings.findChildViewById(rootView, id);
      if (txtcause2 == null) {
        break missingId;
      }

      id = R.id.txtcause3;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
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
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.txtcl;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.txtcl1;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // R.id.tvsp4 is checked after all the txt ids, not beside R.id.tvsp3, so when both are
      // missing the error names tvsp3.
      id = R.id.tvsp4;
      Spinner spinner4 = ViewBindings.findChildViewById(rootView, id);
      if (spinner4 == null) {
        break missingId;
      }

      id = R.id.et_chassis_no;
      EditText etChassisNo = ViewBindings.findChildViewById(rootView, id);
      if (etChassisNo == null) {
        break missingId;
      }

      id = R.id.et_engine_no;
      EditText etEngineNo = ViewBindings.findChildViewById(rootView, id);
      if (etEngineNo == null) {
        break missingId;
      }

      id = R.id.et_make;
      EditText etMake = ViewBindings.findChildViewById(rootView, id);
      if (etMake == null) {
        break missingId;
      }

      id = R.id.et_model;
      EditText etModel = ViewBindings.findChildViewById(rootView, id);
      if (etModel == null) {
        break missingId;
      }

      id = R.id.et_reg_date;
      EditText etRegDate = ViewBindings.findChildViewById(rootView, id);
      if (etRegDate == null) {
        break missingId;
      }

      // The local etEmail is filled from R.id.et_owner_email. R.id.et_Email went to editText6
      // earlier, so the layout needs both ids.
      id = R.id.et_owner_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_axle_count;
      EditText etAxleCount = ViewBindings.findChildViewById(rootView, id);
      if (etAxleCount == null) {
        break missingId;
      }

      id = R.id.et_wheel_count;
      EditText etWheelCount = ViewBindings.findChildViewById(rootView, id);
      if (etWheelCount == null) {
        break missingId;
      }

      id = R.id.et_tyre_count;
      EditText etTyreCount = ViewBindings.findChildViewById(rootView, id);
      if (etTyreCount == null) {
        break missingId;
      }

      id = R.id.first_focus_input;
      EditText firstFocusInput = ViewBindings.findChildViewById(rootView, id);
      if (firstFocusInput == null) {
        break missingId;
      }

      id = R.id.second_focus_input;
      EditText secondFocusInput = ViewBindings.findChildViewById(rootView, id);
      if (secondFocusInput == null) {
        break missingId;
      }

      id = R.id.third_focus_input;
      EditText thirdFocusInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdFocusInput == null) {
        break missingId;
      }

      id = R.id.layout_owner_details;
      LinearLayout layoutOwnerDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutOwnerDetails == null) {
        break missingId;
      }

      id = R.id.layout_documents;
      LinearLayout layoutDocuments = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocuments == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded. rootView is cast to ConstraintLayout
      // here, so a root of any other class throws ClassCastException even when every child view
      // was found.
      return new ActivityVehicleRegisterBinding((ConstraintLayout) rootView, button1,
          linearLayout13, button9, button4, button5, button7,
          buttonmachinery2, linearLayout16, linearLayout11, linearLayout18, editcause4, editText7, editText9,
          editText8, editText20, editText3, editText21, editText17, editText6, linearLayout14, editText1,
          editText5, editText22, editText18, editText2, editText4, editText16, editText19,
          editText15, editText10, editText14, editText11, editText13,
          editText12, imageView9, imageView1, imageView2, radioGroup,
          imageView4, imageView5, imageView3, imageView6, imageView7, tvClearAge51,
          tvClearQTY, tvClearQTY1, tvClearQTY2, tvClearQTY3, tvClearQTY4, tvClearQTY5, tvClearQTY6,
          tvClearQTY7, tvClearQTY8, tvClearQTY9, tvClearQTY99, textView2, textView3,
          textView4, textView5, button6, radioButton1, radioButton2, linearLayout4,
          linearLayout5, linearLayout8, relativeLayout1, relativeLayout2, relativeLayout3, tvRegisterSave, button2, spinner1,
          spinner2, searchableSpinner, spinner3, tvt, txtb2b, textView6, txtcause2, textView8, txtcause5, txtce,
          textView11, textView12, textView13, spinner4,
          etChassisNo, etEngineNo, etMake, etModel, etRegDate, etEmail, etAxleCount, etWheelCount, etTyreCount, firstFocusInput, secondFocusInput, thirdFocusInput, layoutOwnerDetails, layoutDocuments, layoutSearch);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in the
    // package:type/entry form, which makes the message readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException, so callers that catch failures from bind or
    // inflate must catch this type. Nothing of the partial lookup is kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
