/*
 * Binds the views of the activity_plot_panchanama layout, rooted at a RelativeLayout, to typed
 * fields. Both inflate overloads end in bind, which looks up fifty-one required views one at a
 * time, each by a fixed resource ID. It stops at the first missing one by breaking out of a
 * labelled block, and the id left behind then names that view in a NullPointerException. Only when
 * every lookup succeeds does bind pass all the views, in constructor parameter order, to the
 * private constructor, which just stores them.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;

/**
 * Holds typed references to all fifty-one views of one inflated layout rooted at a RelativeLayout.
 * The constructor is private, so bind is the only way to get an instance, and bind returns only after
 * every lookup succeeds. Every public field is therefore non-null for the life of the binding.
 */
public final class ActivityPlotPanchanamaBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is not one of the fifty-one looked-up
   * children and is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names do not track ID names: buttonFirst comes from button_first_2, cardSecond from
   * card_one, imageFirst from select_veh and layoutFirst from layout_ten, so check bind before
   * relying on what a field's name suggests.
   */
  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final MaterialCardView cardFourth;

  @NonNull
  public final MaterialCardView cardFifth;

  /**
   * The thirteen EditTexts come from IDs of two naming patterns, edit_text_* and edit_*, so a
   * search for one pattern in the layout misses edit_four and edit_five.
   */
  @NonNull
  public final EditText editTextOne;

  @NonNull
  public final EditText editTextTwo;

  @NonNull
  public final EditText editTextThree;

  @NonNull
  public final EditText editTextFour;

  @NonNull
  public final EditText editTextFive;

  @NonNull
  public final EditText editTextSix;

  @NonNull
  public final EditText editTextSeven;

  @NonNull
  public final EditText editTextEight;

  @NonNull
  public final EditText editTextNine;

  @NonNull
  public final EditText editTextTen;

  @NonNull
  public final EditText editTextEleven;

  @NonNull
  public final EditText editTextTwelve;

  @NonNull
  public final EditText editTextThirteen;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final LinearLayout layoutFourth;

  @NonNull
  public final LinearLayout layoutFifth;

  @NonNull
  public final LinearLayout layoutSixth;

  @NonNull
  public final TextView headingText;

  /**
   * Bound from radio_group_two; radioFirst and radioSecond are separate lookups by their own IDs
   * and are stored independently of this field.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RelativeLayout containerFirst;

  @NonNull
  public final RelativeLayout containerSecond;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final RecyclerView recyclerThird;

  /**
   * Found under the camel-case ID scrollView, unlike the snake_case IDs used for the other views.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * An androidx Toolbar found directly by the toolbar ID and stored as a plain view, with no
   * nested binding object around it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageSixth;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  /**
   * Last field and last constructor parameter; a new view needs a field, a parameter at the
   * matching position, an assignment and a lookup in bind, or the class will not compile or will
   * bind out of step.
   */
  @NonNull
  public final TextView pendingText;

  /**
   * Only assigns and performs no checks of its own; the order of these assignments is free, unlike
   * the order of arguments at the call in bind.
   */
  private ActivityPlotPanchanamaBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonFirst, @NonNull Button buttonSecond,
      @NonNull MaterialCardView cardFirst, @NonNull MaterialCardView cardSecond,
      @NonNull MaterialCardView cardThird, @NonNull MaterialCardView cardFourth,
      @NonNull MaterialCardView cardFifth, @NonNull EditText editTextOne,
      @NonNull EditText editTextTwo, @NonNull EditText editTextThree,
      @NonNull EditText editTextFour, @NonNull EditText editTextFive,
      @NonNull EditText editTextSix, @NonNull EditText editTextSeven,
      @NonNull EditText editTextEight, @NonNull EditText editTextNine,
      @NonNull EditText editTextTen, @NonNull EditText editTextEleven,
      @NonNull EditText editTextTwelve, @NonNull EditText editTextThirteen,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull LinearLayout layoutFirst,
      @NonNull LinearLayout layoutSecond, @NonNull LinearLayout layoutThird,
      @NonNull LinearLayout layoutFourth, @NonNull LinearLayout layoutFifth,
      @NonNull LinearLayout layoutSixth, @NonNull TextView headingText,
      @NonNull RadioGroup radioGroup, @NonNull RecyclerView recyclerFirst,
      @NonNull RadioButton radioFirst, @NonNull RadioButton radioSecond,
      @NonNull RelativeLayout containerFirst, @NonNull RelativeLayout containerSecond,
      @NonNull RecyclerView recyclerSecond, @NonNull RecyclerView recyclerThird,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull ImageView imageFifth, @NonNull ImageView imageSixth, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView pendingText) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.cardFourth = cardFourth;
    this.cardFifth = cardFifth;
    this.editTextOne = editTextOne;
    this.editTextTwo = editTextTwo;
    this.editTextThree = editTextThree;
    this.editTextFour = editTextFour;
    this.editTextFive = editTextFive;
    this.editTextSix = editTextSix;
    this.editTextSeven = editTextSeven;
    this.editTextEight = editTextEight;
    this.editTextNine = editTextNine;
    this.editTextTen = editTextTen;
    this.editTextEleven = editTextEleven;
    this.editTextTwelve = editTextTwelve;
    this.editTextThirteen = editTextThirteen;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.layoutFifth = layoutFifth;
    this.layoutSixth = layoutSixth;
    this.headingText = headingText;
    this.radioGroup = radioGroup;
    this.recyclerFirst = recyclerFirst;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.pendingText = pendingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same typed RelativeLayout object for the life of the binding, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityPlotPanchanamaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater builds no LayoutParams from the root's layout_
    // attributes and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlotPanchanamaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies
    // LayoutParams and bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_plot_panchanama, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlotPanchanamaBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // error path with a single break; it is not a loop and runs once.
    missingId: {
      // findChildViewById is generic over the view type, so if the view under an ID is not the
      // declared class, this assignment throws ClassCastException instead of reaching the break,
      // and no message naming the ID is built.
      id = R.id.button_first_2;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_second_2;
      Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      // card_first feeds cardFirst, card_one feeds cardSecond and card_two feeds cardFifth; in
      // ActivityPanchnamaTypesBinding card_one feeds cardFirst, so the same ID maps to differently
      // named fields across the two layouts.
      id = R.id.card_first;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_one;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.card_third;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.card_fourth;
      MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      id = R.id.card_two;
      MaterialCardView cardFifth = ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      id = R.id.edit_text_one;
      EditText editTextOne = ViewBindings.findChildViewById(rootView, id);
      if (editTextOne == null) {
        break missingId;
      }

      id = R.id.edit_text_two;
      EditText editTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (editTextTwo == null) {
        break missingId;
      }

      id = R.id.edit_text_three;
      EditText editTextThree = ViewBindings.findChildViewById(rootView, id);
      if (editTextThree == null) {
        break missingId;
      }

      // edit_four and edit_five drop the text_ part used by the other EditText IDs, so renaming
      // either ID in the layout means editing these lookups as well.
      id = R.id.edit_four;
      EditText editTextFour = ViewBindings.findChildViewById(rootView, id);
      if (editTextFour == null) {
        break missingId;
      }

      id = R.id.edit_five;
      EditText editTextFive = ViewBindings.findChildViewById(rootView, id);
      if (editTextFive == null) {
        break missingId;
      }

      id = R.id.edit_text_six;
      EditText editTextSix = ViewBindings.findChildViewById(rootView, id);
      if (editTextSix == null) {
        break missingId;
      }

      id = R.id.edit_text_seven;
      EditText editTextSeven = ViewBindings.findChildViewById(rootView, id);
      if (editTextSeven == null) {
        break missingId;
      }

      id = R.id.edit_text_eight;
      EditText editTextEight = ViewBindings.findChildViewById(rootView, id);
      if (editTextEight == null) {
        break missingId;
      }

      id = R.id.edit_text_nine;
      EditText editTextNine = ViewBindings.findChildViewById(rootView, id);
      if (editTextNine == null) {
        break missingId;
      }

      id = R.id.edit_text_ten;
      EditText editTextTen = ViewBindings.findChildViewById(rootView, id);
      if (editTextTen == null) {
        break missingId;
      }

      id = R.id.edit_text_eleven;
      EditText editTextEleven = ViewBindings.findChildViewById(rootView, id);
      if (editTextEleven == null) {
        break missingId;
      }

      id = R.id.edit_text_twelve;
      EditText editTextTwelve = ViewBindings.findChildViewById(rootView, id);
      if (editTextTwelve == null) {
        break missingId;
      }

      id = R.id.edit_text_thirteen;
      EditText editTextThirteen = ViewBindings.findChildViewById(rootView, id);
      if (editTextThirteen == null) {
        break missingId;
      }

      // imageFirst is read from select_veh, not from an image_ ID like the other five ImageViews.
      id = R.id.select_veh;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.image_fourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      // layoutFirst comes from layout_ten; the _2 suffixed IDs below, layout_third_2 and
      // layout_fourth_2, are separate IDs from their unsuffixed names.
      id = R.id.layout_ten;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layout_second;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.layout_third_2;
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.layout_fourth_2;
      LinearLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = R.id.layout_fifth;
      LinearLayout layoutFifth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFifth == null) {
        break missingId;
      }

      id = R.id.layout_sixth;
      LinearLayout layoutSixth = ViewBindings.findChildViewById(rootView, id);
      if (layoutSixth == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      // The RadioGroup ID carries a _two suffix while its field has none; the lookup order here,
      // not the ID, decides that this is the thirty-second view checked.
      id = R.id.radio_group_two;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler_first;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = R.id.radio_first;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      // radioSecond is read from radio_four, and recyclerThird below is read from recycler_four,
      // so the field ordinals and ID ordinals differ for both.
      id = R.id.radio_four;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.container_first;
      RelativeLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.container_second;
      RelativeLayout containerSecond = ViewBindings.findChildViewById(rootView, id);
      if (containerSecond == null) {
        break missingId;
      }

      id = R.id.recycler_second;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = R.id.recycler_four;
      RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
      if (recyclerThird == null) {
        break missingId;
      }

      // The scroll container is found by descendant search like every other view, so it must sit
      // below the RelativeLayout root rather than be the root itself.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // textOne is read from text_one_2, while the remaining text IDs have no suffix.
      id = R.id.text_one_2;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.image_fifth;
      ImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = R.id.image_sixth;
      ImageView imageSixth = ViewBindings.findChildViewById(rootView, id);
      if (imageSixth == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_seven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      // Last lookup: once pendingText is found, all fifty-one checks have passed and control falls
      // through to the constructor call below.
      id = R.id.pending_text;
      TextView pendingText = ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups succeeded. The arguments must follow the constructor's parameter order exactly.
      // Several neighbours share a type, for example thirteen EditTexts and eight TextViews, so a
      // swap compiles and silently binds a field to the wrong view.
      return new ActivityPlotPanchanamaBinding((RelativeLayout) rootView, buttonFirst, buttonSecond,
          cardFirst, cardSecond, cardThird, cardFourth, cardFifth, editTextOne, editTextTwo,
          editTextThree, editTextFour, editTextFive, editTextSix, editTextSeven, editTextEight,
          editTextNine, editTextTen, editTextEleven, editTextTwelve, editTextThirteen, imageFirst,
          imageSecond, imageThird, imageFourth, layoutFirst, layoutSecond, layoutThird, layoutFourth,
          layoutFifth, layoutSixth, headingText, radioGroup, recyclerFirst, radioFirst, radioSecond,
          containerFirst, containerSecond, recyclerSecond, recyclerThird, scrollView, toolbar,
          textOne, textTwo, textThree, textFour, imageFifth, imageSixth, textFive, textSix,
          textSeven, pendingText);
    }
    // Reached only through a break; getResourceName turns the failed int ID into its
    // package:type/entry form, so a missing pending_text, for example, yields a message ending in
    // id/pending_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown deliberately with that message; no null reference is
    // dereferenced here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
