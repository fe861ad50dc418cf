/*
 * Gives typed access to the views of the plotcameradetailnew layout, whose root is a
 * RelativeLayout holding buttons, cards, text fields, radio groups, recycler views, spinners, a
 * toolbar and text views. Either inflate overload inflates R.layout.plotcameradetailnew and hands
 * the root to bind, and bind can also be called directly with a view already inflated from that
 * layout. bind looks up every child id in a fixed order and builds the object only when all of
 * them are found; otherwise it throws with the name of the first missing id. Once built, an
 * instance does not change, because every field is final and is set once by the private
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;

import pl.peltatro.searchablespinner.SearchableSpinner;

/**
 * Holds one public final reference per looked-up child, plus the private root. Instances come only
 * from bind, which passes the constructor nothing but views it found, so a returned binding has no
 * null fields.
 */
public final class PlotcameradetailnewBinding implements ViewBinding {
    /**
     * Field names follow their own numbering, which often differs from the resource id bind uses
     * for the same view; for example, buttonOne comes from R.id.button_one_3 and buttonTwo from
     * R.id.button_two_2. Find the field's lookup in bind before renaming either a field or an id.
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
    @NonNull
    public final MaterialCardView cardOne;
    @NonNull
    public final MaterialCardView cardTwo;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final EditText editOne;
    @NonNull
    public final EditText editTwo;
    @NonNull
    public final EditText editThree;
    @NonNull
    public final EditText editFour;
    @NonNull
    public final EditText editFive;
    @NonNull
    public final EditText editSix;
    @NonNull
    public final EditText editSeven;
    @NonNull
    public final EditText editEight;
    @NonNull
    public final EditText editNine;
    @NonNull
    public final EditText editTen;
    @NonNull
    public final EditText editEleven;
    @NonNull
    public final EditText editTwelve;
    @NonNull
    public final EditText editThirteen;
    @NonNull
    public final EditText editFourteen;
    @NonNull
    public final EditText editFifteen;
    @NonNull
    public final EditText editSixteen;
    @NonNull
    public final EditText editSeventeen;
    @NonNull
    public final EditText editEighteen;
    @NonNull
    public final EditText editNineteen;
    @NonNull
    public final EditText editTwenty;
    @NonNull
    public final EditText editTwentyOne;
    @NonNull
    public final EditText editTwentyTwo;
    @NonNull
    public final ImageView image;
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
    public final TextView textOne;
    @NonNull
    public final RadioGroup radioGroupOne;
    @NonNull
    public final RadioGroup radioGroupTwo;
    @NonNull
    public final RadioButton radioOne;
    @NonNull
    public final RadioButton radioTwo;
    @NonNull
    public final RadioButton radioThree;
    @NonNull
    public final RadioButton radioFour;
    @NonNull
    public final RadioButton radioFive;
    @NonNull
    public final RadioButton radioSix;
    /**
     * Declared after the radio buttons rather than with the other EditText fields, and the
     * constructor parameters and the lookup in bind use this same position. Keep all three in step
     * when moving it.
     */
    @NonNull
    public final EditText editTwentyThree;
    @NonNull
    public final RadioGroup radioGroupThree;
    @NonNull
    public final RecyclerView recyclerOne;
    @NonNull
    public final RecyclerView recyclerTwo;
    @NonNull
    public final RecyclerView recyclerThree;
    @NonNull
    public final RecyclerView recyclerFour;
    @NonNull
    public final Button buttonSix;
    @NonNull
    public final Spinner spinnerOne;
    @NonNull
    public final Spinner spinnerTwo;
    @NonNull
    public final Spinner spinnerThree;
    @NonNull
    public final Spinner spinnerFour;
    @NonNull
    public final Spinner spinnerFive;
    @NonNull
    public final Spinner spinnerSix;
    /**
     * Typed as the library's SearchableSpinner, not android.widget.Spinner. The view found for
     * this field must be of that class, or the implicit cast in bind throws ClassCastException.
     */
    @NonNull
    public final SearchableSpinner searchableSpinnerOne;
    @NonNull
    public final Spinner spinnerSeven;
    @NonNull
    public final SearchableSpinner searchableSpinnerTwo;
    /**
     * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar. The layout's view must
     * be the appcompat class for the cast in bind to succeed.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;

    /**
     * Only bind calls this, passing the views by position in exactly this parameter order. Many
     * neighbouring parameters share a type, for example the runs of EditText and LinearLayout, so
     * swapping two arguments of the same type still compiles but silently binds the wrong view to
     * a field.
     */
    private PlotcameradetailnewBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOne,
            @NonNull Button buttonTwo, @NonNull Button buttonThree, @NonNull Button buttonFour,
            @NonNull Button buttonFive, @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
            @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
            @NonNull EditText editOne, @NonNull EditText editTwo, @NonNull EditText editThree,
            @NonNull EditText editFour, @NonNull EditText editFive, @NonNull EditText editSix,
            @NonNull EditText editSeven, @NonNull EditText editEight, @NonNull EditText editNine,
            @NonNull EditText editTen, @NonNull EditText editEleven, @NonNull EditText editTwelve,
            @NonNull EditText editThirteen, @NonNull EditText editFourteen, @NonNull EditText editFifteen,
            @NonNull EditText editSixteen, @NonNull EditText editSeventeen, @NonNull EditText editEighteen,
            @NonNull EditText editNineteen, @NonNull EditText editTwenty, @NonNull EditText editTwentyOne,
            @NonNull EditText editTwentyTwo, @NonNull ImageView image, @NonNull LinearLayout layoutFour,
            @NonNull LinearLayout layoutFive, @NonNull LinearLayout layoutSix, @NonNull LinearLayout layoutSeven,
            @NonNull LinearLayout layoutEight, @NonNull LinearLayout layoutNine, @NonNull LinearLayout layoutTen,
            @NonNull LinearLayout layoutEleven, @NonNull LinearLayout layoutTwelve,
            @NonNull LinearLayout layoutThirteen, @NonNull LinearLayout layoutFourteen,
            @NonNull LinearLayout layoutFifteen, @NonNull TextView textOne, @NonNull RadioGroup radioGroupOne,
            @NonNull RadioGroup radioGroupTwo, @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo,
            @NonNull RadioButton radioThree, @NonNull RadioButton radioFour, @NonNull RadioButton radioFive,
            @NonNull RadioButton radioSix, @NonNull EditText editTwentyThree, @NonNull RadioGroup radioGroupThree,
            @NonNull RecyclerView recyclerOne, @NonNull RecyclerView recyclerTwo,
            @NonNull RecyclerView recyclerThree, @NonNull RecyclerView recyclerFour, @NonNull Button buttonSix,
            @NonNull Spinner spinnerOne, @NonNull Spinner spinnerTwo, @NonNull Spinner spinnerThree,
            @NonNull Spinner spinnerFour, @NonNull Spinner spinnerFive, @NonNull Spinner spinnerSix,
            @NonNull SearchableSpinner searchableSpinnerOne, @NonNull Spinner spinnerSeven,
            @NonNull SearchableSpinner searchableSpinnerTwo, @NonNull Toolbar toolbar, @NonNull TextView textTwo,
            @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
        // Each line copies one parameter into its same-named field. The order of these assignments
        // has no effect; only the order of the parameters matters.
        this.rootView = rootView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.editOne = editOne;
        this.editTwo = editTwo;
        this.editThree = editThree;
        this.editFour = editFour;
        this.editFive = editFive;
        this.editSix = editSix;
        this.editSeven = editSeven;
        this.editEight = editEight;
        this.editNine = editNine;
        this.editTen = editTen;
        this.editEleven = editEleven;
        this.editTwelve = editTwelve;
        this.editThirteen = editThirteen;
        this.editFourteen = editFourteen;
        this.editFifteen = editFifteen;
        this.editSixteen = editSixteen;
        this.editSeventeen = editSeventeen;
        this.editEighteen = editEighteen;
        this.editNineteen = editNineteen;
        this.editTwenty = editTwenty;
        this.editTwentyOne = editTwentyOne;
        this.editTwentyTwo = editTwentyTwo;
        this.image = image;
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
        this.textOne = textOne;
        this.radioGroupOne = radioGroupOne;
        this.radioGroupTwo = radioGroupTwo;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
        this.editTwentyThree = editTwentyThree;
        this.radioGroupThree = radioGroupThree;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.recyclerThree = recyclerThree;
        this.recyclerFour = recyclerFour;
        this.buttonSix = buttonSix;
        this.spinnerOne = spinnerOne;
        this.spinnerTwo = spinnerTwo;
        this.spinnerThree = spinnerThree;
        this.spinnerFour = spinnerFour;
        this.spinnerFive = spinnerFive;
        this.spinnerSix = spinnerSix;
        this.searchableSpinnerOne = searchableSpinnerOne;
        this.spinnerSeven = spinnerSeven;
        this.searchableSpinnerTwo = searchableSpinnerTwo;
        this.toolbar = toolbar;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    /**
     * Returns the same view object that was passed to bind, typed as RelativeLayout because bind
     * cast it to that class.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The layout root itself, not one of the looked-up children; it is set once in the
     * constructor.
     */
    private final RelativeLayout rootView;

    /**
     * Inflates with no parent, so LayoutInflater has no container from which to build the root's
     * LayoutParams. The caller must add the returned root to a container itself.
     */
    @NonNull
    public static PlotcameradetailnewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a non-null parent, the inflater uses it to build the root's LayoutParams even though
     * attachment is deferred. attachToParent true requires parent to be non-null.
     */
    @NonNull
    public static PlotcameradetailnewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is passed in every case so the inflater returns the layout root itself rather than
        // the parent. Attaching, when asked for, happens on the next line instead.
        View root = inflater.inflate(R.layout.plotcameradetailnew, parent, false);
        // addView runs before bind, so if a lookup then fails, the exception is thrown after the
        // root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a RelativeLayout root whose descendants include a view of the declared class for
     * every id looked up below. Failing that, it throws instead of returning a partial binding.
     */
    @NonNull
    public static PlotcameradetailnewBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each break missingId skips the remaining lookups and the return and lands on the throw
        // after the block, with id still holding the id that failed. The block's only normal exit
        // is the return at its end.
        missingId: {
            // id is assigned before each lookup so that it names the view being searched for
            // whenever a break happens. For example, if the layout has all five buttons but no
            // card_one, the five button lookups pass, id becomes R.id.card_one, that lookup
            // returns null, and the message names card_one.
            id = R.id.button_one_3;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null for a root that is not a ViewGroup; in that case this first lookup
            // fails and button_one_3 is reported. The result is cast to the local's declared type,
            // so a view with this id but another class throws ClassCastException instead of the
            // missing-view error.
            Button buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            id = R.id.button_two_2;
            // When two views share an id, the search goes through rootView's direct children in
            // order, and the first child whose subtree contains the id supplies the view.
            Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) {
                break missingId;
            }

            id = R.id.button_three;
            Button buttonThree = ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) {
                break missingId;
            }

            id = R.id.button_four_2;
            Button buttonFour = ViewBindings.findChildViewById(rootView, id);
            if (buttonFour == null) {
                break missingId;
            }

            id = R.id.button_five;
            Button buttonFive = ViewBindings.findChildViewById(rootView, id);
            if (buttonFive == null) {
                break missingId;
            }

            // The lookups follow field order, not the position of views in the layout. This order
            // alone decides which missing id is reported when several are absent.
            id = R.id.card_one;
            MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.card_two;
            MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = R.id.layout_one;
            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = R.id.layout_two;
            LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.layout_three;
            LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            // The EditText lookups run from edit_one to edit_twenty_two in sequence;
            // edit_twenty_three is looked up much later, after the radio buttons.
            id = R.id.edit_one;
            EditText editOne = ViewBindings.findChildViewById(rootView, id);
            if (editOne == null) {
                break missingId;
            }

            id = R.id.edit_two;
            EditText editTwo = ViewBindings.findChildViewById(rootView, id);
            if (editTwo == null) {
                break missingId;
            }

            id = R.id.edit_three;
            EditText editThree = ViewBindings.findChildViewById(rootView, id);
            if (editThree == null) {
                break missingId;
            }

            id = R.id.edit_four;
            EditText editFour = ViewBindings.findChildViewById(rootView, id);
            if (editFour == null) {
                break missingId;
            }

            id = R.id.edit_five;
            EditText editFive = ViewBindings.findChildViewById(rootView, id);
            if (editFive == null) {
                break missingId;
            }

            id = R.id.edit_six;
            EditText editSix = ViewBindings.findChildViewById(rootView, id);
            if (editSix == null) {
                break missingId;
            }

            id = R.id.edit_seven;
            EditText editSeven = ViewBindings.findChildViewById(rootView, id);
            if (editSeven == null) {
                break missingId;
            }

            id = R.id.edit_eight;
            EditText editEight = ViewBindings.findChildViewById(rootView, id);
            if (editEight == null) {
                break missingId;
            }

            id = R.id.edit_nine;
            EditText editNine = ViewBindings.findChildViewById(rootView, id);
            if (editNine == null) {
                break missingId;
            }

            id = R.id.edit_ten;
            EditText editTen = ViewBindings.findChildViewById(rootView, id);
            if (editTen == null) {
                break missingId;
            }

            id = R.id.edit_eleven;
            EditText editEleven = ViewBindings.findChildViewById(rootView, id);
            if (editEleven == null) {
                break missingId;
            }

            id = R.id.edit_twelve;
            EditText editTwelve = ViewBindings.findChildViewById(rootView, id);
            if (editTwelve == null) {
                break missingId;
            }

            id = R.id.edit_thirteen;
            EditText editThirteen = ViewBindings.findChildViewById(rootView, id);
            if (editThirteen == null) {
                break missingId;
            }

            id = R.id.edit_fourteen;
            EditText editFourteen = ViewBindings.findChildViewById(rootView, id);
            if (editFourteen == null) {
                break missingId;
            }

            id = R.id.edit_fifteen;
            EditText editFifteen = ViewBindings.findChildViewById(rootView, id);
            if (editFifteen == null) {
                break missingId;
            }

            id = R.id.edit_sixteen;
            EditText editSixteen = ViewBindings.findChildViewById(rootView, id);
            if (editSixteen == null) {
                break missingId;
            }

            id = R.id.edit_seventeen;
            EditText editSeventeen = ViewBindings.findChildViewById(rootView, id);
            if (editSeventeen == null) {
                break missingId;
            }

            id = R.id.edit_eighteen;
            EditText editEighteen = ViewBindings.findChildViewById(rootView, id);
            if (editEighteen == null) {
                break missingId;
            }

            id = R.id.edit_nineteen;
            EditText editNineteen = ViewBindings.findChildViewById(rootView, id);
            if (editNineteen == null) {
                break missingId;
            }

            id = R.id.edit_twenty;
            EditText editTwenty = ViewBindings.findChildViewById(rootView, id);
            if (editTwenty == null) {
                break missingId;
            }

            id = R.id.edit_twenty_one;
            EditText editTwentyOne = ViewBindings.findChildViewById(rootView, id);
            if (editTwentyOne == null) {
                break missingId;
            }

            id = R.id.edit_twenty_two;
            EditText editTwentyTwo = ViewBindings.findChildViewById(rootView, id);
            if (editTwentyTwo == null) {
                break missingId;
            }

            // The ImageView is found under R.id.image_third.
            id = R.id.image_third;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // layoutFour is found under R.id.linear_layout, the only LinearLayout id here that
            // does not start with layout_.
            id = R.id.linear_layout;
            LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = R.id.layout_five;
            LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
            if (layoutFive == null) {
                break missingId;
            }

            id = R.id.layout_six;
            LinearLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
            if (layoutSix == null) {
                break missingId;
            }

            id = R.id.layout_seven;
            LinearLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
            if (layoutSeven == null) {
                break missingId;
            }

            id = R.id.layout_eight;
            LinearLayout layoutEight = ViewBindings.findChildViewById(rootView, id);
            if (layoutEight == null) {
                break missingId;
            }

            id = R.id.layout_nine;
            LinearLayout layoutNine = ViewBindings.findChildViewById(rootView, id);
            if (layoutNine == null) {
                break missingId;
            }

            id = R.id.layout_ten;
            LinearLayout layoutTen = ViewBindings.findChildViewById(rootView, id);
            if (layoutTen == null) {
                break missingId;
            }

            id = R.id.layout_eleven;
            LinearLayout layoutEleven = ViewBindings.findChildViewById(rootView, id);
            if (layoutEleven == null) {
                break missingId;
            }

            id = R.id.layout_twelve;
            LinearLayout layoutTwelve = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwelve == null) {
                break missingId;
            }

            // layoutThirteen is found under R.id.layout_sixth, while layoutSix uses
            // R.id.layout_six.
            id = R.id.layout_sixth;
            LinearLayout layoutThirteen = ViewBindings.findChildViewById(rootView, id);
            if (layoutThirteen == null) {
                break missingId;
            }

            id = R.id.layout_fourteen;
            LinearLayout layoutFourteen = ViewBindings.findChildViewById(rootView, id);
            if (layoutFourteen == null) {
                break missingId;
            }

            id = R.id.layout_fifteen;
            LinearLayout layoutFifteen = ViewBindings.findChildViewById(rootView, id);
            if (layoutFifteen == null) {
                break missingId;
            }

            id = R.id.text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.radio_group_one;
            RadioGroup radioGroupOne = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupOne == null) {
                break missingId;
            }

            id = R.id.radio_group_two;
            RadioGroup radioGroupTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupTwo == null) {
                break missingId;
            }

            // radioOne and radioTwo use camelCase ids, while the other radio buttons use ids with
            // underscores.
            id = R.id.radioOne;
            RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radioTwo;
            RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            // radioThree is found under R.id.radio_first.
            id = R.id.radio_first;
            RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
            if (radioThree == null) {
                break missingId;
            }

            id = R.id.radio_four;
            RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
            if (radioFour == null) {
                break missingId;
            }

            id = R.id.radio_five;
            RadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
            if (radioFive == null) {
                break missingId;
            }

            id = R.id.radio_six;
            RadioButton radioSix = ViewBindings.findChildViewById(rootView, id);
            if (radioSix == null) {
                break missingId;
            }

            // Checked after the six radio buttons, so a missing edit_twenty_three is reported only
            // when every earlier view is present.
            id = R.id.edit_twenty_three;
            EditText editTwentyThree = ViewBindings.findChildViewById(rootView, id);
            if (editTwentyThree == null) {
                break missingId;
            }

            // radioGroupThree comes from R.id.radio_group_three_2, looked up after editTwentyThree
            // rather than with the other radio groups.
            id = R.id.radio_group_three_2;
            RadioGroup radioGroupThree = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupThree == null) {
                break missingId;
            }

            id = R.id.recycler_one;
            RecyclerView recyclerOne = ViewBindings.findChildViewById(rootView, id);
            if (recyclerOne == null) {
                break missingId;
            }

            id = R.id.recycler_two;
            RecyclerView recyclerTwo = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTwo == null) {
                break missingId;
            }

            id = R.id.recycler_three;
            RecyclerView recyclerThree = ViewBindings.findChildViewById(rootView, id);
            if (recyclerThree == null) {
                break missingId;
            }

            id = R.id.recycler_four;
            RecyclerView recyclerFour = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFour == null) {
                break missingId;
            }

            // buttonSix is looked up after the four recycler views, apart from the other buttons.
            id = R.id.button_six;
            Button buttonSix = ViewBindings.findChildViewById(rootView, id);
            if (buttonSix == null) {
                break missingId;
            }

            // spinnerOne and spinnerTwo use the camelCase ids R.id.spinnerOne and R.id.spinnerTwo;
            // spinnerThree onward use ids with underscores.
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

            id = R.id.spinner_three;
            Spinner spinnerThree = ViewBindings.findChildViewById(rootView, id);
            if (spinnerThree == null) {
                break missingId;
            }

            id = R.id.spinner_four;
            Spinner spinnerFour = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFour == null) {
                break missingId;
            }

            id = R.id.spinner_five;
            Spinner spinnerFive = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFive == null) {
                break missingId;
            }

            id = R.id.spinner_six;
            Spinner spinnerSix = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSix == null) {
                break missingId;
            }

            // The two searchable spinners sit on either side of spinnerSeven in the lookup order,
            // matching the field and parameter order.
            id = R.id.searchable_spinner_one;
            SearchableSpinner searchableSpinnerOne = ViewBindings.findChildViewById(rootView, id);
            if (searchableSpinnerOne == null) {
                break missingId;
            }

            id = R.id.spinner_seven;
            Spinner spinnerSeven = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSeven == null) {
                break missingId;
            }

            id = R.id.searchable_spinner_two;
            SearchableSpinner searchableSpinnerTwo = ViewBindings.findChildViewById(rootView, id);
            if (searchableSpinnerTwo == null) {
                break missingId;
            }

            // The appcompat Toolbar type of the local is what the found view is cast to here.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // textTwo and textThree come from R.id.text_two_2 and R.id.text_three_2.
            id = R.id.text_two_2;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.text_three_2;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            // textFour is found under R.id.text_six and textFive under R.id.text_seven, so no
            // text_four or text_five id is looked up.
            id = R.id.text_six;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_seven;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The cast to RelativeLayout
            // comes last, so a root of another ViewGroup type whose children all match gets
            // through the lookups and fails here with ClassCastException.
            return new PlotcameradetailnewBinding((RelativeLayout) rootView, buttonOne, buttonTwo, buttonThree,
                    buttonFour, buttonFive, cardOne, cardTwo, layoutOne, layoutTwo, layoutThree, editOne, editTwo,
                    editThree, editFour, editFive, editSix, editSeven, editEight, editNine, editTen, editEleven,
                    editTwelve, editThirteen, editFourteen, editFifteen, editSixteen, editSeventeen, editEighteen,
                    editNineteen, editTwenty, editTwentyOne, editTwentyTwo, image, layoutFour, layoutFive, layoutSix,
                    layoutSeven, layoutEight, layoutNine, layoutTen, layoutEleven, layoutTwelve, layoutThirteen,
                    layoutFourteen, layoutFifteen, textOne, radioGroupOne, radioGroupTwo, radioOne, radioTwo,
                    radioThree, radioFour, radioFive, radioSix, editTwentyThree, radioGroupThree, recyclerOne,
                    recyclerTwo, recyclerThree, recyclerFour, buttonSix, spinnerOne, spinnerTwo, spinnerThree,
                    spinnerFour, spinnerFive, spinnerSix, searchableSpinnerOne, spinnerSeven, searchableSpinnerTwo,
                    toolbar, textTwo, textThree, textFour, textFive);
        }
        // getResourceName gives the full package:type/entry name, so in the earlier example the
        // message ends in id/card_one. The local missingId shares its name with the block label,
        // which Java allows because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of inflate and bind get this failure
        // without a throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
