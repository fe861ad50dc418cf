/*
 * Gives typed, direct access to the views of R.layout.reciever so callers need no lookups of their
 * own. Either inflate overload builds the view tree and passes its root to bind. A caller that
 * already has the tree can call bind directly. bind finds each required id under that root in
 * field order and passes the results to the private constructor, which only stores them. The
 * included toolbar is bound through its own ToobarBinding, held as a nested field rather than as a
 * View. Every field is final and set once, so a binding stays tied to the one tree it was built
 * from.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;
import com.tmd.utils.VerticalScrollView;

/**
 * Final, so no subclass can change how views are bound; callers read the public fields directly,
 * and getRoot satisfies the ViewBinding interface.
 */
public final class RecieverBinding implements ViewBinding {
  /**
   * The layout's root element, filled by casting the view handed to bind and exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.arrival_in_days, not an id spelled like this field, so the id used in bind,
   * not the field name, decides which view lands here.
   */
  @NonNull
  public final LinearLayout linearLayoutOne;

  @NonNull
  public final LinearLayout linearLayoutTwo;

  @NonNull
  public final LinearLayout linearLayoutThree;

  /**
   * Bound from R.id.et_area.
   */
  @NonNull
  public final EditText editTextOne;

  /**
   * buttonOne, buttonTwo, buttonThree and buttonFive come from ids with numeric suffixes
   * (button_one_2, button_two_3, button_three_2, button_five_2), while buttonFour uses plain
   * button_four; each must match the layout's id exactly or bind reports it as missing.
   */
  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final Button buttonFive;

  /**
   * A Material Components MaterialCardView bound from R.id.card_view_3; the view under that id
   * must be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final LinearLayout linearLayoutFour;

  /**
   * Bound from R.id.edit_text_two_2.
   */
  @NonNull
  public final EditText editTextTwo;

  /**
   * imageViewOne, imageViewTwo and imageViewThree come from R.id.select_veh, select_veh1 and
   * select_veh2, in that order.
   */
  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final ImageView imageViewThree;

  /**
   * Bound from R.id.payment_group.
   */
  @NonNull
  public final RadioGroup radioGroupOne;

  /**
   * Bound from R.id.image_second; imageViewFive and imageViewSix use ids spelled like their names.
   */
  @NonNull
  public final ImageView imageViewFour;

  @NonNull
  public final ImageView imageViewFive;

  @NonNull
  public final ImageView imageViewSix;

  /**
   * An EditText bound from R.id.label_boundary; the declared type, not the wording of the id,
   * decides the cast, so the view there must be an EditText.
   */
  @NonNull
  public final EditText editTextThree;

  /**
   * A RelativeLayout child bound from R.id.relative_layout_one, separate from rootView, which bind
   * takes as given and never looks up by id.
   */
  @NonNull
  public final RelativeLayout relativeLayoutOne;

  @NonNull
  public final LinearLayout linearLayoutFive;

  @NonNull
  public final LinearLayout linearLayoutSix;

  @NonNull
  public final LinearLayout linearLayoutSeven;

  @NonNull
  public final LinearLayout linearLayoutEight;

  @NonNull
  public final LinearLayout linearLayoutNine;

  @NonNull
  public final TextView textViewTwo;

  /**
   * textViewThree, textViewFour and textViewFive come from R.id.heading_text, view0 and view1.
   */
  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final TextView textViewFour;

  @NonNull
  public final TextView textViewFive;

  /**
   * radioButtonOne is bound from R.id.taluka_radio and radioButtonTwo from R.id.own_radio;
   * radioButtonThree to radioButtonSix use ids spelled like their names.
   */
  @NonNull
  public final RadioButton radioButtonOne;

  /**
   * linearLayoutTen, linearLayoutEleven and linearLayoutTwelve come from R.id.trip_layout,
   * org_layout and dest_layout.
   */
  @NonNull
  public final LinearLayout linearLayoutTen;

  @NonNull
  public final RadioButton radioButtonTwo;

  @NonNull
  public final LinearLayout linearLayoutEleven;

  @NonNull
  public final LinearLayout linearLayoutTwelve;

  @NonNull
  public final TextView textViewSix;

  @NonNull
  public final TextView textViewSeven;

  /**
   * textViewEight is bound from R.id.tv_state and textViewNine from R.id.label_status.
   */
  @NonNull
  public final TextView textViewEight;

  @NonNull
  public final TextView textViewNine;

  @NonNull
  public final TextView textViewTen;

  @NonNull
  public final RadioButton radioButtonThree;

  @NonNull
  public final RadioButton radioButtonFour;

  @NonNull
  public final RadioButton radioButtonFive;

  @NonNull
  public final RadioButton radioButtonSix;

  /**
   * Bound from R.id.vihile_wt_ly.
   */
  @NonNull
  public final LinearLayout linearLayoutThirteen;

  @NonNull
  public final RadioGroup radioGroupTwo;

  @NonNull
  public final RadioGroup radioGroupThree;

  /**
   * relativeLayoutTwo, relativeLayoutThree and relativeLayoutFour come from R.id.container_second,
   * vihile_wt_rdo_ly65 and vihile_wt_rdo_ly654; the last two ids differ only by their trailing
   * digit, so mixing them up still finds a view but binds the wrong one.
   */
  @NonNull
  public final RelativeLayout relativeLayoutTwo;

  @NonNull
  public final RelativeLayout relativeLayoutThree;

  @NonNull
  public final RelativeLayout relativeLayoutFour;

  /**
   * A com.tmd.utils.VerticalScrollView bound from R.id.vihile_wt_rdo_question_scroller; the layout
   * must declare that class or a subclass under this id, or the assignment in bind throws.
   */
  @NonNull
  public final VerticalScrollView scrollView;

  /**
   * Bound from R.id.remarks_view.
   */
  @NonNull
  public final TextView textViewEleven;

  /**
   * A nested binding, not a View, built by ToobarBinding.bind from the view found under
   * R.id.toolbar_include; the toolbar's own views are reached through this object.
   */
  @NonNull
  public final ToobarBinding toolbar;

  /**
   * textViewTwelve through textViewNineteen are looked up right after the toolbar, so if
   * ToobarBinding.bind throws, none of them has been checked yet.
   */
  @NonNull
  public final TextView textViewTwelve;

  @NonNull
  public final TextView textViewThirteen;

  @NonNull
  public final TextView textViewFourteen;

  @NonNull
  public final TextView textViewFifteen;

  @NonNull
  public final TextView textViewSixteen;

  @NonNull
  public final TextView textViewSeventeen;

  @NonNull
  public final TextView textViewEighteen;

  @NonNull
  public final TextView textViewNineteen;

  /**
   * Bound from R.id.et_boundary.
   */
  @NonNull
  public final EditText editTextFour;

  @NonNull
  public final TextView textViewTwenty;

  /**
   * Bound from R.id.vervy_btn_ly.
   */
  @NonNull
  public final LinearLayout linearLayoutFourteen;

  @NonNull
  public final LinearLayout linearLayoutFifteen;

  @NonNull
  public final TextView textViewTwentyOne;

  /**
   * editTextFive and editTextSix come from R.id.et_place and etxt_driver_name.
   */
  @NonNull
  public final EditText editTextFive;

  @NonNull
  public final EditText editTextSix;

  /**
   * Bound from R.id.btn_cancel.
   */
  @NonNull
  public final Button buttonSix;

  /**
   * editTextSeven, editTextEight and editTextNine come from R.id.et_consignee_no, state_input and
   * et_remarks.
   */
  @NonNull
  public final EditText editTextSeven;

  @NonNull
  public final EditText editTextEight;

  @NonNull
  public final EditText editTextNine;

  /**
   * The last seven fields use ids spelled like their names and are the final lookups in bind, so
   * one of them is reported missing only when every earlier view was found.
   */
  @NonNull
  public final LinearLayout choiceLayoutThree;

  @NonNull
  public final LinearLayout rowLayoutTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView detailFour;

  @NonNull
  public final LinearLayout rowLayoutOne;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView labelTwo;

  /**
   * Only bind calls this constructor, so every argument has already passed its null check. The
   * argument order must match the call in bind exactly. There are 24 TextView, 18 LinearLayout and
   * 9 EditText parameters, so swapping two of the same type still compiles but puts views in the
   * wrong fields.
   */
  private RecieverBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linearLayoutOne,
      @NonNull LinearLayout linearLayoutTwo, @NonNull LinearLayout linearLayoutThree,
      @NonNull EditText editTextOne, @NonNull Button buttonOne, @NonNull Button buttonTwo,
      @NonNull Button buttonThree, @NonNull Button buttonFour, @NonNull Button buttonFive,
      @NonNull MaterialCardView cardView, @NonNull TextView textViewOne,
      @NonNull LinearLayout linearLayoutFour, @NonNull EditText editTextTwo,
      @NonNull ImageView imageViewOne, @NonNull ImageView imageViewTwo,
      @NonNull ImageView imageViewThree, @NonNull RadioGroup radioGroupOne,
      @NonNull ImageView imageViewFour, @NonNull ImageView imageViewFive,
      @NonNull ImageView imageViewSix, @NonNull EditText editTextThree,
      @NonNull RelativeLayout relativeLayoutOne, @NonNull LinearLayout linearLayoutFive,
      @NonNull LinearLayout linearLayoutSix, @NonNull LinearLayout linearLayoutSeven,
      @NonNull LinearLayout linearLayoutEight, @NonNull LinearLayout linearLayoutNine,
      @NonNull TextView textViewTwo, @NonNull TextView textViewThree,
      @NonNull TextView textViewFour, @NonNull TextView textViewFive,
      @NonNull RadioButton radioButtonOne, @NonNull LinearLayout linearLayoutTen,
      @NonNull RadioButton radioButtonTwo, @NonNull LinearLayout linearLayoutEleven,
      @NonNull LinearLayout linearLayoutTwelve, @NonNull TextView textViewSix,
      @NonNull TextView textViewSeven, @NonNull TextView textViewEight,
      @NonNull TextView textViewNine, @NonNull TextView textViewTen,
      @NonNull RadioButton radioButtonThree, @NonNull RadioButton radioButtonFour,
      @NonNull RadioButton radioButtonFive, @NonNull RadioButton radioButtonSix,
      @NonNull LinearLayout linearLayoutThirteen, @NonNull RadioGroup radioGroupTwo,
      @NonNull RadioGroup radioGroupThree, @NonNull RelativeLayout relativeLayoutTwo,
      @NonNull RelativeLayout relativeLayoutThree, @NonNull RelativeLayout relativeLayoutFour,
      @NonNull VerticalScrollView scrollView, @NonNull TextView textViewEleven,
      @NonNull ToobarBinding toolbar, @NonNull TextView textViewTwelve,
      @NonNull TextView textViewThirteen, @NonNull TextView textViewFourteen,
      @NonNull TextView textViewFifteen, @NonNull TextView textViewSixteen,
      @NonNull TextView textViewSeventeen, @NonNull TextView textViewEighteen,
      @NonNull TextView textViewNineteen, @NonNull EditText editTextFour,
      @NonNull TextView textViewTwenty, @NonNull LinearLayout linearLayoutFourteen,
      @NonNull LinearLayout linearLayoutFifteen, @NonNull TextView textViewTwentyOne,
      @NonNull EditText editTextFive, @NonNull EditText editTextSix, @NonNull Button buttonSix,
      @NonNull EditText editTextSeven, @NonNull EditText editTextEight,
      @NonNull EditText editTextNine,
      @NonNull LinearLayout choiceLayoutThree,
      @NonNull LinearLayout rowLayoutTwo,
      @NonNull TextView labelOne,
      @NonNull TextView detailFour,
      @NonNull LinearLayout rowLayoutOne,
      @NonNull ImageView imagePreview,
      @NonNull TextView labelTwo) {
    // Plain stores with no further checks; because every field is final, this is the only place
    // any of them is set.
    this.rootView = rootView;
    this.linearLayoutOne = linearLayoutOne;
    this.linearLayoutTwo = linearLayoutTwo;
    this.linearLayoutThree = linearLayoutThree;
    this.editTextOne = editTextOne;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.cardView = cardView;
    this.textViewOne = textViewOne;
    this.linearLayoutFour = linearLayoutFour;
    this.editTextTwo = editTextTwo;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.radioGroupOne = radioGroupOne;
    this.imageViewFour = imageViewFour;
    this.imageViewFive = imageViewFive;
    this.imageViewSix = imageViewSix;
    this.editTextThree = editTextThree;
    this.relativeLayoutOne = relativeLayoutOne;
    this.linearLayoutFive = linearLayoutFive;
    this.linearLayoutSix = linearLayoutSix;
    this.linearLayoutSeven = linearLayoutSeven;
    this.linearLayoutEight = linearLayoutEight;
    this.linearLayoutNine = linearLayoutNine;
    this.textViewTwo = textViewTwo;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
    this.textViewFive = textViewFive;
    this.radioButtonOne = radioButtonOne;
    this.linearLayoutTen = linearLayoutTen;
    this.radioButtonTwo = radioButtonTwo;
    this.linearLayoutEleven = linearLayoutEleven;
    this.linearLayoutTwelve = linearLayoutTwelve;
    this.textViewSix = textViewSix;
    this.textViewSeven = textViewSeven;
    this.textViewEight = textViewEight;
    this.textViewNine = textViewNine;
    this.textViewTen = textViewTen;
    this.radioButtonThree = radioButtonThree;
    this.radioButtonFour = radioButtonFour;
    this.radioButtonFive = radioButtonFive;
    this.radioButtonSix = radioButtonSix;
    this.linearLayoutThirteen = linearLayoutThirteen;
    this.radioGroupTwo = radioGroupTwo;
    this.radioGroupThree = radioGroupThree;
    this.relativeLayoutTwo = relativeLayoutTwo;
    this.relativeLayoutThree = relativeLayoutThree;
    this.relativeLayoutFour = relativeLayoutFour;
    this.scrollView = scrollView;
    this.textViewEleven = textViewEleven;
    this.toolbar = toolbar;
    this.textViewTwelve = textViewTwelve;
    this.textViewThirteen = textViewThirteen;
    this.textViewFourteen = textViewFourteen;
    this.textViewFifteen = textViewFifteen;
    this.textViewSixteen = textViewSixteen;
    this.textViewSeventeen = textViewSeventeen;
    this.textViewEighteen = textViewEighteen;
    this.textViewNineteen = textViewNineteen;
    this.editTextFour = editTextFour;
    this.textViewTwenty = textViewTwenty;
    this.linearLayoutFourteen = linearLayoutFourteen;
    this.linearLayoutFifteen = linearLayoutFifteen;
    this.textViewTwentyOne = textViewTwentyOne;
    this.editTextFive = editTextFive;
    this.editTextSix = editTextSix;
    this.buttonSix = buttonSix;
    this.editTextSeven = editTextSeven;
    this.editTextEight = editTextEight;
    this.editTextNine = editTextNine;
    this.choiceLayoutThree = choiceLayoutThree;
    this.rowLayoutTwo = rowLayoutTwo;
    this.labelOne = labelOne;
    this.detailFour = detailFour;
    this.rowLayoutOne = rowLayoutOne;
    this.imagePreview = imagePreview;
    this.labelTwo = labelTwo;
  }

  /**
   * Looks up 80 required views under rootView, one at a time, and stops at the first that is
   * missing. A view whose id matches but whose class differs from the declared type fails with a
   * ClassCastException at its assignment, not with the missing-view message. rootView itself must
   * be a RelativeLayout, and that cast is checked only after every lookup succeeds.
   */
  @NonNull
  public static RecieverBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // A labeled block: a null lookup breaks out to the code after it with id still holding the
    // failed id, while a full run returns from inside and never reaches that code.
    missingId: {
      // Example: if arrival_in_days is absent, this first check breaks out at once and the error
      // names that id, even if other views are missing too, because later ids are never tried.
      id = R.id.arrival_in_days;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id, which is what each null check below relies on.
      LinearLayout linearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOne == null) {
        break missingId;
      }

      id = R.id.linear_layout_two;
      LinearLayout linearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTwo == null) {
        break missingId;
      }

      id = R.id.linear_layout_three;
      LinearLayout linearLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutThree == null) {
        break missingId;
      }

      id = R.id.et_area;
      EditText editTextOne = ViewBindings.findChildViewById(rootView, id);
      if (editTextOne == null) {
        break missingId;
      }

      id = R.id.button_one_2;
      Button buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.button_two_3;
      Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.button_three_2;
      Button buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.button_four;
      Button buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.button_five_2;
      Button buttonFive = ViewBindings.findChildViewById(rootView, id);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.card_view_3;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.text_view_one;
      TextView textViewOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewOne == null) {
        break missingId;
      }

      id = R.id.linear_layout_four;
      LinearLayout linearLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFour == null) {
        break missingId;
      }

      id = R.id.edit_text_two_2;
      EditText editTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (editTextTwo == null) {
        break missingId;
      }

      id = R.id.select_veh;
      ImageView imageViewOne = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOne == null) {
        break missingId;
      }

      id = R.id.select_veh1;
      ImageView imageViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTwo == null) {
        break missingId;
      }

      id = R.id.select_veh2;
      ImageView imageViewThree = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThree == null) {
        break missingId;
      }

      id = R.id.payment_group;
      RadioGroup radioGroupOne = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupOne == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageViewFour = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFour == null) {
        break missingId;
      }

      id = R.id.image_view_five;
      ImageView imageViewFive = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFive == null) {
        break missingId;
      }

      id = R.id.image_view_six;
      ImageView imageViewSix = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSix == null) {
        break missingId;
      }

      id = R.id.label_boundary;
      EditText editTextThree = ViewBindings.findChildViewById(rootView, id);
      if (editTextThree == null) {
        break missingId;
      }

      id = R.id.relative_layout_one;
      RelativeLayout relativeLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutOne == null) {
        break missingId;
      }

      id = R.id.linear_layout_five;
      LinearLayout linearLayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFive == null) {
        break missingId;
      }

      id = R.id.linear_layout_six;
      LinearLayout linearLayoutSix = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSix == null) {
        break missingId;
      }

      id = R.id.linear_layout_seven;
      LinearLayout linearLayoutSeven = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSeven == null) {
        break missingId;
      }

      id = R.id.linear_layout_eight;
      LinearLayout linearLayoutEight = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEight == null) {
        break missingId;
      }

      id = R.id.linear_layout_nine;
      LinearLayout linearLayoutNine = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNine == null) {
        break missingId;
      }

      id = R.id.text_view_two;
      TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TextView textViewThree = ViewBindings.findChildViewById(rootView, id);
      if (textViewThree == null) {
        break missingId;
      }

      id = R.id.view0;
      TextView textViewFour = ViewBindings.findChildViewById(rootView, id);
      if (textViewFour == null) {
        break missingId;
      }

      id = R.id.view1;
      TextView textViewFive = ViewBindings.findChildViewById(rootView, id);
      if (textViewFive == null) {
        break missingId;
      }

      id = R.id.taluka_radio;
      RadioButton radioButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOne == null) {
        break missingId;
      }

      id = R.id.trip_layout;
      LinearLayout linearLayoutTen = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTen == null) {
        break missingId;
      }

      id = R.id.own_radio;
      RadioButton radioButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTwo == null) {
        break missingId;
      }

      id = R.id.org_layout;
      LinearLayout linearLayoutEleven = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEleven == null) {
        break missingId;
      }

      id = R.id.dest_layout;
      LinearLayout linearLayoutTwelve = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTwelve == null) {
        break missingId;
      }

      id = R.id.text_view_six;
      TextView textViewSix = ViewBindings.findChildViewById(rootView, id);
      if (textViewSix == null) {
        break missingId;
      }

      id = R.id.text_view_seven;
      TextView textViewSeven = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeven == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView textViewEight = ViewBindings.findChildViewById(rootView, id);
      if (textViewEight == null) {
        break missingId;
      }

      id = R.id.label_status;
      TextView textViewNine = ViewBindings.findChildViewById(rootView, id);
      if (textViewNine == null) {
        break missingId;
      }

      id = R.id.text_view_ten;
      TextView textViewTen = ViewBindings.findChildViewById(rootView, id);
      if (textViewTen == null) {
        break missingId;
      }

      id = R.id.radio_button_three;
      RadioButton radioButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonThree == null) {
        break missingId;
      }

      id = R.id.radio_button_four;
      RadioButton radioButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFour == null) {
        break missingId;
      }

      id = R.id.radio_button_five;
      RadioButton radioButtonFive = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFive == null) {
        break missingId;
      }

      id = R.id.radio_button_six;
      RadioButton radioButtonSix = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSix == null) {
        break missingId;
      }

      id = R.id.vihile_wt_ly;
      LinearLayout linearLayoutThirteen = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutThirteen == null) {
        break missingId;
      }

      id = R.id.radio_group_two;
      RadioGroup radioGroupTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTwo == null) {
        break missingId;
      }

      id = R.id.radio_group_three;
      RadioGroup radioGroupThree = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupThree == null) {
        break missingId;
      }

      id = R.id.container_second;
      RelativeLayout relativeLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTwo == null) {
        break missingId;
      }

      id = R.id.vihile_wt_rdo_ly65;
      RelativeLayout relativeLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutThree == null) {
        break missingId;
      }

      id = R.id.vihile_wt_rdo_ly654;
      RelativeLayout relativeLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutFour == null) {
        break missingId;
      }

      id = R.id.vihile_wt_rdo_question_scroller;
      VerticalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.remarks_view;
      TextView textViewEleven = ViewBindings.findChildViewById(rootView, id);
      if (textViewEleven == null) {
        break missingId;
      }

      // The include is fetched as a plain View because only its presence is checked here; its
      // specific class is left to ToobarBinding.bind.
      id = R.id.toolbar_include;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Anything thrown by ToobarBinding.bind passes through uncaught, since only a null lookup in
      // this method leads to the missing-view message.
      ToobarBinding toolbar = ToobarBinding.bind(toolbarView);

      id = R.id.text_view_twelve;
      TextView textViewTwelve = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwelve == null) {
        break missingId;
      }

      id = R.id.text_view_thirteen;
      TextView textViewThirteen = ViewBindings.findChildViewById(rootView, id);
      if (textViewThirteen == null) {
        break missingId;
      }

      id = R.id.text_view_fourteen;
      TextView textViewFourteen = ViewBindings.findChildViewById(rootView, id);
      if (textViewFourteen == null) {
        break missingId;
      }

      id = R.id.text_view_fifteen;
      TextView textViewFifteen = ViewBindings.findChildViewById(rootView, id);
      if (textViewFifteen == null) {
        break missingId;
      }

      id = R.id.text_view_sixteen;
      TextView textViewSixteen = ViewBindings.findChildViewById(rootView, id);
      if (textViewSixteen == null) {
        break missingId;
      }

      id = R.id.text_view_seventeen;
      TextView textViewSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeventeen == null) {
        break missingId;
      }

      id = R.id.text_view_eighteen;
      TextView textViewEighteen = ViewBindings.findChildViewById(rootView, id);
      if (textViewEighteen == null) {
        break missingId;
      }

      id = R.id.text_view_nineteen;
      TextView textViewNineteen = ViewBindings.findChildViewById(rootView, id);
      if (textViewNineteen == null) {
        break missingId;
      }

      id = R.id.et_boundary;
      EditText editTextFour = ViewBindings.findChildViewById(rootView, id);
      if (editTextFour == null) {
        break missingId;
      }

      id = R.id.text_view_twenty;
      TextView textViewTwenty = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwenty == null) {
        break missingId;
      }

      id = R.id.vervy_btn_ly;
      LinearLayout linearLayoutFourteen = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFourteen == null) {
        break missingId;
      }

      id = R.id.linear_layout_fifteen;
      LinearLayout linearLayoutFifteen = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFifteen == null) {
        break missingId;
      }

      id = R.id.text_view_twenty_one;
      TextView textViewTwentyOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwentyOne == null) {
        break missingId;
      }

      id = R.id.et_place;
      EditText editTextFive = ViewBindings.findChildViewById(rootView, id);
      if (editTextFive == null) {
        break missingId;
      }

      id = R.id.etxt_driver_name;
      EditText editTextSix = ViewBindings.findChildViewById(rootView, id);
      if (editTextSix == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button buttonSix = ViewBindings.findChildViewById(rootView, id);
      if (buttonSix == null) {
        break missingId;
      }

      id = R.id.et_consignee_no;
      EditText editTextSeven = ViewBindings.findChildViewById(rootView, id);
      if (editTextSeven == null) {
        break missingId;
      }

      id = R.id.state_input;
      EditText editTextEight = ViewBindings.findChildViewById(rootView, id);
      if (editTextEight == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText editTextNine = ViewBindings.findChildViewById(rootView, id);
      if (editTextNine == null) {
        break missingId;
      }

      id = R.id.choice_layout_three;
      LinearLayout choiceLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (choiceLayoutThree == null) {
        break missingId;
      }

      id = R.id.row_layout_two;
      LinearLayout rowLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutTwo == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.detail_four;
      TextView detailFour = ViewBindings.findChildViewById(rootView, id);
      if (detailFour == null) {
        break missingId;
      }

      id = R.id.row_layout_one;
      LinearLayout rowLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutOne == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // The last lookup: if only this view is absent, all 79 earlier lookups succeeded and the
      // message names label_two.
      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // Reached only when all 80 lookups succeeded. The cast of rootView to RelativeLayout can
      // still fail here if the layout's root element is a different class.
      return new RecieverBinding((RelativeLayout) rootView, linearLayoutOne, linearLayoutTwo,
          linearLayoutThree, editTextOne, buttonOne, buttonTwo, buttonThree, buttonFour,
          buttonFive, cardView, textViewOne, linearLayoutFour, editTextTwo, imageViewOne,
          imageViewTwo, imageViewThree, radioGroupOne, imageViewFour, imageViewFive, imageViewSix,
          editTextThree, relativeLayoutOne, linearLayoutFive, linearLayoutSix, linearLayoutSeven,
          linearLayoutEight, linearLayoutNine, textViewTwo, textViewThree, textViewFour,
          textViewFive, radioButtonOne, linearLayoutTen, radioButtonTwo, linearLayoutEleven,
          linearLayoutTwelve, textViewSix, textViewSeven, textViewEight, textViewNine,
          textViewTen, radioButtonThree, radioButtonFour, radioButtonFive, radioButtonSix,
          linearLayoutThirteen, radioGroupTwo, radioGroupThree, relativeLayoutTwo,
          relativeLayoutThree, relativeLayoutFour, scrollView, textViewEleven, toolbar,
          textViewTwelve, textViewThirteen, textViewFourteen, textViewFifteen, textViewSixteen,
          textViewSeventeen, textViewEighteen, textViewNineteen, editTextFour, textViewTwenty,
          linearLayoutFourteen, linearLayoutFifteen, textViewTwentyOne, editTextFive, editTextSix,
          buttonSix, editTextSeven, editTextEight, editTextNine, choiceLayoutThree, rowLayoutTwo,
          labelOne, detailFour, rowLayoutOne, imagePreview, labelTwo);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form, so a
    // missing label_two gives a name ending in id/label_two. The local String shares the label's
    // name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose, so the failure carries the missing id and surfaces inside bind rather
    // than at some later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and stays
   * detached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static RecieverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecieverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind needs the layout's own root. The parent is still
    // passed so the root's layout attributes become params suited to it.
    View root = inflater.inflate(R.layout.reciever, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attach case, the root is already inside parent when bind runs, so if bind throws for
    // a missing view the root stays in that hierarchy.
    return bind(root);
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers get the root's
   * concrete type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
