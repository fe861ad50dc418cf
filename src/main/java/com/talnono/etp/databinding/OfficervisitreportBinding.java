/*
 * Connects the officervisitreport layout's views to typed public fields, so callers can use them
 * without their own findViewById calls. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which looks
 * up each child view by its resource id in a fixed order. When every lookup finds a view, bind
 * passes them all to the private constructor, which stores them in final fields. The first id that
 * finds nothing stops the search, and bind throws a NullPointerException that names that id.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;

/**
 * Final, and its only constructor is private, so bind is the only way to get an instance. The
 * ViewBinding interface it implements asks only for getRoot. Beyond the root and the view
 * references, an instance holds no state that changes.
 */
public final class OfficervisitreportBinding implements ViewBinding {
  /**
   * The outer view of the layout, kept private and handed out through getRoot. bind does not look
   * it up by id; it casts the view it was given. So the layout's top element must be a
   * RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RadioButton radioOptionOne;

  @NonNull
  public final RadioButton radioOptionTwo;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final CardView cardFive;

  @NonNull
  public final CardView cardSix;

  @NonNull
  public final CardView cardSeven;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final EditText inputTwo;

  @NonNull
  public final EditText inputThree;

  @NonNull
  public final EditText inputFour;

  @NonNull
  public final EditText inputFive;

  @NonNull
  public final EditText inputSix;

  @NonNull
  public final EditText inputSeven;

  @NonNull
  public final EditText inputEight;

  @NonNull
  public final EditText inputNine;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  /**
   * MaterialCardView is a CardView subclass. Typing the field as MaterialCardView, not CardView,
   * lets callers use its Material-specific setters without a cast. It also means the layout
   * element with this id must be a MaterialCardView, or the assignment in bind fails.
   */
  @NonNull
  public final MaterialCardView materialCardOne;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final LinearLayout layoutNine;

  @NonNull
  public final LinearLayout layoutTen;

  @NonNull
  public final LinearLayout layoutEleven;

  @NonNull
  public final LinearLayout layoutTwelve;

  @NonNull
  public final LinearLayout layoutThirteen;

  @NonNull
  public final LinearLayout layoutFourteen;

  @NonNull
  public final LinearLayout layoutFifteen;

  @NonNull
  public final LinearLayout layoutSixteen;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout layoutSeventeen;

  @NonNull
  public final RecyclerView recyclerViewTwo;

  @NonNull
  public final RecyclerView recyclerViewThree;

  /**
   * A separate view from rootView, even though both are RelativeLayouts. This one is found by
   * R.id.relativeLayout somewhere below the root. The root itself is only cast from the argument
   * of bind and never matched by id.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView recyclerViewFour;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final Button buttonFive;

  @NonNull
  public final MaterialCardView materialCardTwo;

  @NonNull
  public final Spinner spinnerOne;

  @NonNull
  public final Spinner spinnerTwo;

  @NonNull
  public final Spinner spinnerThree;

  /**
   * Unlike the fields around it, this one is filled from R.id.title, not from an id that matches
   * its own name. Renaming or removing the title id in the layout changes this field. It does not
   * change the textTwo id.
   */
  @NonNull
  public final TextView textTwo;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The layout element with
   * the toolbar id must be that class or a subclass, because bind assigns the found view straight
   * to a variable of this type.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final TextView textTwelve;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final TextView textFourteen;

  @NonNull
  public final TextView textFifteen;

  @NonNull
  public final TextView textSixteen;

  @NonNull
  public final TextView textSeventeen;

  @NonNull
  public final TextView textEighteen;

  @NonNull
  public final TextView textNineteen;

  @NonNull
  public final TextView textTwenty;

  @NonNull
  public final TextView textTwentyOne;

  /**
   * Private, so only bind builds instances, and only after every view has been found. Many
   * parameters share a type: nine EditTexts, seventeen LinearLayouts, twenty TextViews. Because of
   * that, swapping two arguments of the same type at the call in bind would still compile and
   * quietly wire fields to the wrong views. The argument order there must follow this parameter
   * list exactly.
   */
  private OfficervisitreportBinding(@NonNull RelativeLayout rootView, @NonNull EditText searchInput,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout containerLayout,
      @NonNull Button primaryButton, @NonNull ImageView iconImage,
      @NonNull RadioButton radioOptionOne, @NonNull RadioButton radioOptionTwo,
      @NonNull CardView cardOne, @NonNull CardView cardTwo, @NonNull CardView cardThree,
      @NonNull CardView cardFour, @NonNull CardView cardFive, @NonNull CardView cardSix,
      @NonNull CardView cardSeven, @NonNull EditText inputOne, @NonNull EditText inputTwo,
      @NonNull EditText inputThree, @NonNull EditText inputFour, @NonNull EditText inputFive,
      @NonNull EditText inputSix, @NonNull EditText inputSeven, @NonNull EditText inputEight,
      @NonNull EditText inputNine, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull ImageView imageFive,
      @NonNull ImageView imageSix, @NonNull ImageView imageSeven, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
      @NonNull MaterialCardView materialCardOne, @NonNull LinearLayout layoutFour,
      @NonNull LinearLayout layoutFive, @NonNull LinearLayout layoutSix,
      @NonNull LinearLayout layoutSeven, @NonNull LinearLayout layoutEight,
      @NonNull LinearLayout layoutNine, @NonNull LinearLayout layoutTen,
      @NonNull LinearLayout layoutEleven, @NonNull LinearLayout layoutTwelve,
      @NonNull LinearLayout layoutThirteen, @NonNull LinearLayout layoutFourteen,
      @NonNull LinearLayout layoutFifteen, @NonNull LinearLayout layoutSixteen,
      @NonNull Button buttonTwo, @NonNull ListView listView, @NonNull LinearLayout layoutSeventeen,
      @NonNull RecyclerView recyclerViewTwo, @NonNull RecyclerView recyclerViewThree,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerViewFour,
      @NonNull Button buttonThree, @NonNull TextView textOne, @NonNull NestedScrollView scrollView,
      @NonNull Button buttonFour, @NonNull Button buttonFive,
      @NonNull MaterialCardView materialCardTwo, @NonNull Spinner spinnerOne,
      @NonNull Spinner spinnerTwo, @NonNull Spinner spinnerThree, @NonNull TextView textTwo,
      @NonNull Toolbar toolbar, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven,
      @NonNull TextView textEight, @NonNull TextView textNine, @NonNull TextView textTen,
      @NonNull TextView textEleven, @NonNull TextView textTwelve, @NonNull TextView textThirteen,
      @NonNull TextView textFourteen, @NonNull TextView textFifteen, @NonNull TextView textSixteen,
      @NonNull TextView textSeventeen, @NonNull TextView textEighteen,
      @NonNull TextView textNineteen, @NonNull TextView textTwenty, @NonNull TextView textTwentyOne) {
    // Plain field copies with no checks. Non-null is ensured before this runs, by the early break
    // in bind, not here.
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
    this.containerLayout = containerLayout;
    this.primaryButton = primaryButton;
    this.iconImage = iconImage;
    this.radioOptionOne = radioOptionOne;
    this.radioOptionTwo = radioOptionTwo;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.cardSeven = cardSeven;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.inputFour = inputFour;
    this.inputFive = inputFive;
    this.inputSix = inputSix;
    this.inputSeven = inputSeven;
    this.inputEight = inputEight;
    this.inputNine = inputNine;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.materialCardOne = materialCardOne;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.layoutNine = layoutNine;
    this.layoutTen = layoutTen;
    this.layoutEleven = layoutEleven;
    this.layoutTwelve = layoutTwelve;
    this.layoutThirteen = layoutThirteen;
    this.layoutFourteen = layoutFourteen;
    this.layoutFifteen = layoutFifteen;
    this.layoutSixteen = layoutSixteen;
    this.buttonTwo = buttonTwo;
    this.listView = listView;
    this.layoutSeventeen = layoutSeventeen;
    this.recyclerViewTwo = recyclerViewTwo;
    this.recyclerViewThree = recyclerViewThree;
    this.relativeLayout = relativeLayout;
    this.recyclerViewFour = recyclerViewFour;
    this.buttonThree = buttonThree;
    this.textOne = textOne;
    this.scrollView = scrollView;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.materialCardTwo = materialCardTwo;
    this.spinnerOne = spinnerOne;
    this.spinnerTwo = spinnerTwo;
    this.spinnerThree = spinnerThree;
    this.textTwo = textTwo;
    this.toolbar = toolbar;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.textSixteen = textSixteen;
    this.textSeventeen = textSeventeen;
    this.textEighteen = textEighteen;
    this.textNineteen = textNineteen;
    this.textTwenty = textTwenty;
    this.textTwentyOne = textTwentyOne;
  }

  /**
   * Fulfils the ViewBinding contract. The return type is narrowed to RelativeLayout, so callers
   * can use RelativeLayout methods on the root without a cast. It returns the same object on every
   * call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. The inflater has no parent to build layout
   * params from, so the root's own layout_ attributes are not turned into params. This form fits
   * callers that set the root as a whole screen or attach it themselves later.
   */
  @NonNull
  public static OfficervisitreportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficervisitreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, even when the caller asked to attach. With true,
    // LayoutInflater.inflate returns the parent instead of the inflated layout, and bind would
    // then search the wrong view. Passing parent still lets the inflater build layout params that
    // suit it.
    View root = inflater.inflate(R.layout.officervisitreport, parent, false);
    // Attaching is done by hand after inflation, so the result is the same as inflating with
    // attach set to true. When attachToParent is true, parent must be non-null, because addView is
    // called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path. Any missing id in the layout file shows up here as the
    // exception thrown by bind, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, but two things must hold for it to succeed. The view must be a
   * RelativeLayout, for the cast at the end. It must also contain every listed id below it with a
   * matching view type. Each lookup is tried in turn, and the first failure ends the method with
   * an exception, never with a partly filled binding.
   */
  @NonNull
  public static OfficervisitreportBinding bind(@NonNull View rootView) {
    // Rewritten before every lookup, so after a break it still holds the id whose lookup failed.
    // The code after the labelled block depends on that to build its error message.
    int id;
    // The labelled block acts as a single exit for any failed lookup. Every null check uses break
    // to jump past the constructor call to the throw at the end. Falling out of the block any
    // other way is impossible, because the block ends with a return.
    missingId: {
      // The lookups run in the same order as the constructor parameters. That order only decides
      // which id gets reported when several are missing: the first one in this sequence wins.
      id = R.id.searchInput;
      // ViewBindings.findChildViewById returns a generic type, so the cast to EditText happens at
      // this assignment. A view with this id that is not an EditText throws ClassCastException
      // here instead of returning null. So a wrong view type gives a different error than a
      // missing view.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The two radio buttons are looked up on their own, like any other view. Nothing here checks
      // that they share a group. Their checked state is left to the layout and to callers.
      id = R.id.radioOptionOne;
      RadioButton radioOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionOne == null) {
        break missingId;
      }

      id = R.id.radioOptionTwo;
      RadioButton radioOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioOptionTwo == null) {
        break missingId;
      }

      // The seven CardView lookups that follow use the same pattern. A view typed in the layout as
      // MaterialCardView would also satisfy one of these, since it is a subclass of CardView.
      id = R.id.cardOne;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardTwo;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.cardThree;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.cardFour;
      CardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.cardFive;
      CardView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = R.id.cardSix;
      CardView cardSix = ViewBindings.findChildViewById(rootView, id);
      if (cardSix == null) {
        break missingId;
      }

      id = R.id.cardSeven;
      CardView cardSeven = ViewBindings.findChildViewById(rootView, id);
      if (cardSeven == null) {
        break missingId;
      }

      id = R.id.inputOne;
      EditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.inputTwo;
      EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = R.id.inputThree;
      EditText inputThree = ViewBindings.findChildViewById(rootView, id);
      if (inputThree == null) {
        break missingId;
      }

      id = R.id.inputFour;
      EditText inputFour = ViewBindings.findChildViewById(rootView, id);
      if (inputFour == null) {
        break missingId;
      }

      id = R.id.inputFive;
      EditText inputFive = ViewBindings.findChildViewById(rootView, id);
      if (inputFive == null) {
        break missingId;
      }

      id = R.id.inputSix;
      EditText inputSix = ViewBindings.findChildViewById(rootView, id);
      if (inputSix == null) {
        break missingId;
      }

      id = R.id.inputSeven;
      EditText inputSeven = ViewBindings.findChildViewById(rootView, id);
      if (inputSeven == null) {
        break missingId;
      }

      id = R.id.inputEight;
      EditText inputEight = ViewBindings.findChildViewById(rootView, id);
      if (inputEight == null) {
        break missingId;
      }

      id = R.id.inputNine;
      EditText inputNine = ViewBindings.findChildViewById(rootView, id);
      if (inputNine == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.imageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.imageSix;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.imageSeven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      // Worked example: if the layout lacks layoutOne, the thirty lookups from searchInput through
      // imageSeven succeed. The thirty-first sets id to R.id.layoutOne, gets null and breaks out.
      // The throw then reports layoutOne, and none of the later views are searched for.
      id = R.id.layoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layoutThree;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      // A MaterialCardView lookup sits between layoutThree and layoutFour because the sequence
      // follows the constructor's parameter order, not grouping by type. Moving it would only
      // change which missing id is reported first.
      id = R.id.materialCardOne;
      MaterialCardView materialCardOne = ViewBindings.findChildViewById(rootView, id);
      if (materialCardOne == null) {
        break missingId;
      }

      id = R.id.layoutFour;
      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.layoutFive;
      LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = R.id.layoutSix;
      LinearLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }

      id = R.id.layoutSeven;
      LinearLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeven == null) {
        break missingId;
      }

      id = R.id.layoutEight;
      LinearLayout layoutEight = ViewBindings.findChildViewById(rootView, id);
      if (layoutEight == null) {
        break missingId;
      }

      id = R.id.layoutNine;
      LinearLayout layoutNine = ViewBindings.findChildViewById(rootView, id);
      if (layoutNine == null) {
        break missingId;
      }

      id = R.id.layoutTen;
      LinearLayout layoutTen = ViewBindings.findChildViewById(rootView, id);
      if (layoutTen == null) {
        break missingId;
      }

      id = R.id.layoutEleven;
      LinearLayout layoutEleven = ViewBindings.findChildViewById(rootView, id);
      if (layoutEleven == null) {
        break missingId;
      }

      id = R.id.layoutTwelve;
      LinearLayout layoutTwelve = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwelve == null) {
        break missingId;
      }

      id = R.id.layoutThirteen;
      LinearLayout layoutThirteen = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirteen == null) {
        break missingId;
      }

      id = R.id.layoutFourteen;
      LinearLayout layoutFourteen = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourteen == null) {
        break missingId;
      }

      id = R.id.layoutFifteen;
      LinearLayout layoutFifteen = ViewBindings.findChildViewById(rootView, id);
      if (layoutFifteen == null) {
        break missingId;
      }

      id = R.id.layoutSixteen;
      LinearLayout layoutSixteen = ViewBindings.findChildViewById(rootView, id);
      if (layoutSixteen == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      // A ListView and four RecyclerViews are looked up in this method. Binding does not attach
      // adapters or layout managers to any of them, so callers must set those before the lists
      // show anything.
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.layoutSeventeen;
      LinearLayout layoutSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeventeen == null) {
        break missingId;
      }

      id = R.id.recyclerViewTwo;
      RecyclerView recyclerViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTwo == null) {
        break missingId;
      }

      id = R.id.recyclerViewThree;
      RecyclerView recyclerViewThree = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewThree == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewFour;
      RecyclerView recyclerViewFour = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFour == null) {
        break missingId;
      }

      id = R.id.buttonThree;
      Button buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      // The NestedScrollView is bound as a plain child like the others. Whether other bound views
      // sit inside it does not matter to the lookup, because the search covers every descendant of
      // the root.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.buttonFour;
      Button buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.buttonFive;
      Button buttonFive = ViewBindings.findChildViewById(rootView, id);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.materialCardTwo;
      MaterialCardView materialCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (materialCardTwo == null) {
        break missingId;
      }

      // The three spinners are only found here. No adapter or selection is set, so after binding
      // they stay empty until a caller supplies data.
      id = R.id.spinnerOne;
      Spinner spinnerOne = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOne == null) {
        break missingId;
      }

      id = R.id.spinnerTwo;
      Spinner spinnerTwo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTwo == null) {
        break missingId;
      }

      id = R.id.spinnerThree;
      Spinner spinnerThree = ViewBindings.findChildViewById(rootView, id);
      if (spinnerThree == null) {
        break missingId;
      }

      // The only lookup whose id does not match its variable name: R.id.title fills textTwo. If
      // this lookup fails, the error message names title, not textTwo. Keep that in mind when
      // matching an error to a field.
      id = R.id.title;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // Succeeds only if the view with the toolbar id is the androidx Toolbar type or a subclass.
      // A framework android.widget.Toolbar with this id would fail at this assignment with
      // ClassCastException, not with the missing-view message.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.textEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.textNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.textTen;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.textEleven;
      TextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.textTwelve;
      TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      id = R.id.textThirteen;
      TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      id = R.id.textFourteen;
      TextView textFourteen = ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      id = R.id.textFifteen;
      TextView textFifteen = ViewBindings.findChildViewById(rootView, id);
      if (textFifteen == null) {
        break missingId;
      }

      id = R.id.textSixteen;
      TextView textSixteen = ViewBindings.findChildViewById(rootView, id);
      if (textSixteen == null) {
        break missingId;
      }

      id = R.id.textSeventeen;
      TextView textSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (textSeventeen == null) {
        break missingId;
      }

      id = R.id.textEighteen;
      TextView textEighteen = ViewBindings.findChildViewById(rootView, id);
      if (textEighteen == null) {
        break missingId;
      }

      id = R.id.textNineteen;
      TextView textNineteen = ViewBindings.findChildViewById(rootView, id);
      if (textNineteen == null) {
        break missingId;
      }

      id = R.id.textTwenty;
      TextView textTwenty = ViewBindings.findChildViewById(rootView, id);
      if (textTwenty == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every view required by the constructor has been found
      // non-null, and the return below can no longer be skipped.
      id = R.id.textTwentyOne;
      TextView textTwentyOne = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyOne == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the only check on the root's type. A root of any other type
      // throws ClassCastException here, after all the child lookups have already succeeded. That
      // failure is not reported as a missing id.
      return new OfficervisitreportBinding((RelativeLayout) rootView, searchInput, recyclerView,
          containerLayout, primaryButton, iconImage, radioOptionOne, radioOptionTwo, cardOne,
          cardTwo, cardThree, cardFour, cardFive, cardSix, cardSeven, inputOne, inputTwo,
          inputThree, inputFour, inputFive, inputSix, inputSeven, inputEight, inputNine, imageOne,
          imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, layoutOne, layoutTwo,
          layoutThree, materialCardOne, layoutFour, layoutFive, layoutSix, layoutSeven, layoutEight,
          layoutNine, layoutTen, layoutEleven, layoutTwelve, layoutThirteen, layoutFourteen,
          layoutFifteen, layoutSixteen, buttonTwo, listView, layoutSeventeen, recyclerViewTwo,
          recyclerViewThree, relativeLayout, recyclerViewFour, buttonThree, textOne, scrollView,
          buttonFour, buttonFive, materialCardTwo, spinnerOne, spinnerTwo, spinnerThree, textTwo,
          toolbar, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen,
          textEleven, textTwelve, textThirteen, textFourteen, textFifteen, textSixteen,
          textSeventeen, textEighteen, textNineteen, textTwenty, textTwentyOne);
    }
    // Turns the numeric id into its full resource name. For example, if the searchInput lookup
    // failed, this gives "com.talnono.etp:id/searchInput".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds a value taken from R.id. If the resources could
    // not resolve it, getResourceName would throw Resources.NotFoundException before this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
