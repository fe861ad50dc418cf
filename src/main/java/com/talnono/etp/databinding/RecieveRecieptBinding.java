/*
 * Binds the children of the recieve_reciept layout to typed final fields so callers can reach each
 * view without repeated lookups. The inflate overloads build the view tree from
 * R.layout.recieve_reciept, optionally add it to a parent, and then hand the new root to bind.
 * bind searches for every child by ID in a fixed order and either passes them all to the private
 * constructor or throws, naming the first ID it could not find. The object holds only these
 * references, and getRoot returns the RelativeLayout the tree was bound from.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;

/**
 * Instances come only from inflate or bind because the constructor is private, so every instance
 * has passed the full lookup in bind.
 */
public final class RecieveRecieptBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout, and is exposed only through getRoot as
   * the ViewBinding contract requires.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button thirdButton;

  /**
   * Bound to R.id.card_view; IDs written with underscores appear here in camel case, so search the
   * layout by the resource name, not the field name.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final EditText etAddInspection;

  @NonNull
  public final EditText etCashAmount;

  @NonNull
  public final EditText etTp;

  /**
   * Separate from llFirst: the two come from the distinct IDs R.id.first and R.id.llFirst.
   */
  @NonNull
  public final LinearLayout first;

  @NonNull
  public final LinearLayout llFifth;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llFourth;

  @NonNull
  public final LinearLayout llNinth;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llSeventh;

  @NonNull
  public final LinearLayout llSixth;

  @NonNull
  public final LinearLayout llTen;

  @NonNull
  public final LinearLayout llThird;

  @NonNull
  public final LinearLayout llWaseli;

  @NonNull
  public final TextView reason;

  @NonNull
  public final RadioGroup rgReciept;

  /**
   * rtCash and rtDd are looked up from the root, not through rgReciept, so they resolve wherever
   * they sit in the layout.
   */
  @NonNull
  public final RadioButton rtCash;

  @NonNull
  public final RadioButton rtDd;

  /**
   * The binding only holds both lists; this class sets no adapter or layout manager on either of
   * them.
   */
  @NonNull
  public final RecyclerView rvInspection;

  @NonNull
  public final RecyclerView rvcash;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBandit;

  @NonNull
  public final TextView tvFifth;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final TextView tvLax;

  @NonNull
  public final TextView tvPatta;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvWaseli;

  /**
   * Stores each argument unchanged. Many parameters share a type, so the argument order in bind
   * must match this list exactly; swapping two Buttons or two LinearLayouts would still compile
   * but would bind each field to the wrong view.
   */
  private RecieveRecieptBinding(@NonNull RelativeLayout rootView, @NonNull Button fifthButton,
      @NonNull Button firstButton, @NonNull Button fourthButton, @NonNull Button secondButton,
      @NonNull Button sixthButton, @NonNull Button thirdButton, @NonNull MaterialCardView cardView,
      @NonNull EditText etAddInspection, @NonNull EditText etCashAmount, @NonNull EditText etTp,
      @NonNull LinearLayout first, @NonNull LinearLayout llFifth,
      @NonNull LinearLayout llFirst, @NonNull LinearLayout llFourth, @NonNull LinearLayout llNinth,
      @NonNull LinearLayout llSecond, @NonNull LinearLayout llSeventh,
      @NonNull LinearLayout llSixth, @NonNull LinearLayout llTen, @NonNull LinearLayout llThird,
      @NonNull LinearLayout llWaseli, @NonNull TextView reason,
      @NonNull RadioGroup rgReciept, @NonNull RadioButton rtCash, @NonNull RadioButton rtDd,
      @NonNull RecyclerView rvInspection, @NonNull RecyclerView rvcash, @NonNull Toolbar toolbar,
      @NonNull TextView tvBandit, @NonNull TextView tvFifth, @NonNull TextView tvFourth,
      @NonNull TextView tvLax, @NonNull TextView tvPatta, @NonNull TextView tvSecond,
      @NonNull TextView tvThird, @NonNull TextView tvWaseli) {
    this.root = rootView;
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.fourthButton = fourthButton;
    this.secondButton = secondButton;
    this.sixthButton = sixthButton;
    this.thirdButton = thirdButton;
    this.cardView = cardView;
    this.etAddInspection = etAddInspection;
    this.etCashAmount = etCashAmount;
    this.etTp = etTp;
    this.first = first;
    this.llFifth = llFifth;
    this.llFirst = llFirst;
    this.llFourth = llFourth;
    this.llNinth = llNinth;
    this.llSecond = llSecond;
    this.llSeventh = llSeventh;
    this.llSixth = llSixth;
    this.llTen = llTen;
    this.llThird = llThird;
    this.llWaseli = llWaseli;
    this.reason = reason;
    this.rgReciept = rgReciept;
    this.rtCash = rtCash;
    this.rtDd = rtDd;
    this.rvInspection = rvInspection;
    this.rvcash = rvcash;
    this.toolbar = toolbar;
    this.tvBandit = tvBandit;
    this.tvFifth = tvFifth;
    this.tvFourth = tvFourth;
    this.tvLax = tvLax;
    this.tvPatta = tvPatta;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvWaseli = tvWaseli;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout on every call; no lookup is repeated after construction.
    return root;
  }

  @NonNull
  public static RecieveRecieptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no parent to resolve its layout
    // parameters against and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecieveRecieptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. With true, LayoutInflater would return the parent
    // instead of the layout's own root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.recieve_reciept, parent, false);
    // Callers that pass true must also supply a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point when requested, so a failure in bind still leaves
    // the view added to the parent.
    return bind(root);
  }

  @NonNull
  public static RecieveRecieptBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    // A labeled block lets each failed lookup jump past the return straight to the throw below. id
    // always holds the last ID tried. For example, if fifthButton and firstButton are found but
    // fourthButton is not, id is R.id.fourthButton when the break runs, and the error names that
    // resource.
    missingId: {
      id = R.id.fifthButton;
      // findChildViewById returns null only when no descendant has this ID. A view with the ID but
      // a different class is not null, so it fails with a ClassCastException at this assignment
      // instead of the missing-view error.
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.sixthButton;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      // The lookup order is fixed and stops at the first gap, so a layout missing both llNinth and
      // toolbar reports only llNinth; fixing that one exposes the next.
      id = R.id.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.etAddInspection;
      EditText etAddInspection = ViewBindings.findChildViewById(rootView, id);
      if (etAddInspection == null) {
        break missingId;
      }

      id = R.id.etCashAmount;
      EditText etCashAmount = ViewBindings.findChildViewById(rootView, id);
      if (etCashAmount == null) {
        break missingId;
      }

      id = R.id.etTp;
      EditText etTp = ViewBindings.findChildViewById(rootView, id);
      if (etTp == null) {
        break missingId;
      }

      // Looks up R.id.first, a different view from R.id.llFirst further down.
      id = R.id.first;
      LinearLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.llFifth;
      LinearLayout llFifth = ViewBindings.findChildViewById(rootView, id);
      if (llFifth == null) {
        break missingId;
      }

      id = R.id.llFirst;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.llFourth;
      LinearLayout llFourth = ViewBindings.findChildViewById(rootView, id);
      if (llFourth == null) {
        break missingId;
      }

      id = R.id.llNinth;
      LinearLayout llNinth = ViewBindings.findChildViewById(rootView, id);
      if (llNinth == null) {
        break missingId;
      }

      id = R.id.llSecond;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.llSeventh;
      LinearLayout llSeventh = ViewBindings.findChildViewById(rootView, id);
      if (llSeventh == null) {
        break missingId;
      }

      id = R.id.llSixth;
      LinearLayout llSixth = ViewBindings.findChildViewById(rootView, id);
      if (llSixth == null) {
        break missingId;
      }

      id = R.id.llTen;
      LinearLayout llTen = ViewBindings.findChildViewById(rootView, id);
      if (llTen == null) {
        break missingId;
      }

      id = R.id.llThird;
      LinearLayout llThird = ViewBindings.findChildViewById(rootView, id);
      if (llThird == null) {
        break missingId;
      }

      id = R.id.llWaseli;
      LinearLayout llWaseli = ViewBindings.findChildViewById(rootView, id);
      if (llWaseli == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // The group and its two buttons are each required; a layout holding only one radio button
      // fails here even if the group exists.
      id = R.id.rgReciept;
      RadioGroup rgReciept = ViewBindings.findChildViewById(rootView, id);
      if (rgReciept == null) {
        break missingId;
      }

      id = R.id.rtCash;
      RadioButton rtCash = ViewBindings.findChildViewById(rootView, id);
      if (rtCash == null) {
        break missingId;
      }

      id = R.id.rtDd;
      RadioButton rtDd = ViewBindings.findChildViewById(rootView, id);
      if (rtDd == null) {
        break missingId;
      }

      id = R.id.rvInspection;
      RecyclerView rvInspection = ViewBindings.findChildViewById(rootView, id);
      if (rvInspection == null) {
        break missingId;
      }

      id = R.id.rvcash;
      RecyclerView rvcash = ViewBindings.findChildViewById(rootView, id);
      if (rvcash == null) {
        break missingId;
      }

      // Must be the androidx.appcompat Toolbar; a platform Toolbar under this ID would fail at the
      // cast described above.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The remaining TextView IDs use underscores, for example tv_bandit, and map to the
      // camel-case fields such as tvBandit.
      id = R.id.tv_bandit;
      TextView tvBandit = ViewBindings.findChildViewById(rootView, id);
      if (tvBandit == null) {
        break missingId;
      }

      id = R.id.tv_fifth;
      TextView tvFifth = ViewBindings.findChildViewById(rootView, id);
      if (tvFifth == null) {
        break missingId;
      }

      id = R.id.tv_fourth;
      TextView tvFourth = ViewBindings.findChildViewById(rootView, id);
      if (tvFourth == null) {
        break missingId;
      }

      id = R.id.tv_lax;
      TextView tvLax = ViewBindings.findChildViewById(rootView, id);
      if (tvLax == null) {
        break missingId;
      }

      id = R.id.tv_patta;
      TextView tvPatta = ViewBindings.findChildViewById(rootView, id);
      if (tvPatta == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.tv_waseli;
      TextView tvWaseli = ViewBindings.findChildViewById(rootView, id);
      if (tvWaseli == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each constructor argument is non-null. The
      // cast requires the layout's root to be a RelativeLayout, and the argument order mirrors the
      // constructor's parameter list.
      return new RecieveRecieptBinding((RelativeLayout) rootView, fifthButton, firstButton,
          fourthButton, secondButton, sixthButton, thirdButton, cardView, etAddInspection,
          etCashAmount, etTp, first, llFifth, llFirst, llFourth, llNinth, llSecond,
          llSeventh, llSixth, llTen, llThird, llWaseli, reason, rgReciept, rtCash, rtDd,
          rvInspection, rvcash, toolbar, tvBandit, tvFifth, tvFourth, tvLax, tvPatta, tvSecond,
          tvThird, tvWaseli);
    }
    // Converts the integer ID into its full resource name, in package:type/entry form, so the
    // message identifies which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with a null field; every
    // public field is guaranteed set once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
