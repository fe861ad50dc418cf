/*
 * Gives typed, final references to the views of the activity_plottodepot layout, so callers reach
 * each one without their own lookups. The one-argument inflate delegates to the three-argument
 * one. That overload inflates the layout, optionally adds it to a parent, and hands the result to
 * bind. bind searches below the root for each of the 39 required ids in a fixed order and casts
 * each hit to its field's declared type. Only when every id is found does it call the private
 * constructor; otherwise it throws, naming the first missing id. getRoot returns the
 * RelativeLayout that bind was given.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

import pl.peltatro.searchablespinner.SearchableSpinner;

/**
 * Implements androidx ViewBinding, whose contract is only getRoot; callers read the public final
 * fields directly, as there are no getters for them.
 */
public final class ActivityPlottodepotBinding implements ViewBinding {
    /**
     * Top-level view, obtained by casting the view passed to bind. bind searches only its
     * descendants, never the root's own id.
     */
    private final RelativeLayout rootView;

    /**
     * Holds the view with id linearLayout_one. Each field takes its id's name with the underscores
     * dropped and the next letter capitalised, so linearLayout_four maps to linearLayoutFour and
     * layout_trip_details to layoutTripDetails.
     */
    public final LinearLayout linearLayoutOne;

    public final LinearLayout linearLayoutTwo;

    public final LinearLayout linearLayoutThree;

    /**
     * A view with id button_one that is not a Button or a subclass fails the cast in bind with
     * ClassCastException; only a null result reaches the missing-view message.
     */
    public final Button buttonOne;

    public final Button buttonTwo;

    /**
     * This class only holds these EditText references and never reads or sets their content.
     */
    public final EditText editTextOne;

    public final EditText editTextTwo;

    public final EditText editTextThree;

    public final EditText editTextFour;

    public final ImageView imageViewOne;

    public final ImageView imageViewTwo;

    public final ImageView imageViewThree;

    public final ImageView imageViewFour;

    public final ImageView imageViewFive;

    public final ImageView imageViewSix;

    public final TextView textViewOne;

    public final TextView textViewTwo;

    public final TextView textViewThree;

    /**
     * The constructor parameters and bind's argument list follow the same order as these
     * declarations. Runs of parameters share a type, such as the four LinearLayouts here, so a
     * swapped pair would still compile but bind each field to the other's view.
     */
    public final LinearLayout linearLayoutFour;

    public final LinearLayout linearLayoutFive;

    public final LinearLayout linearLayoutSix;

    public final LinearLayout linearLayoutSeven;

    public final TextView textViewFour;

    public final TextView textViewFive;

    public final TextView textViewSix;

    /**
     * These RelativeLayouts are inner views found by id and are distinct from rootView, which is
     * not looked up by id at all.
     */
    public final RelativeLayout relativeLayoutOne;

    public final RelativeLayout relativeLayoutTwo;

    public final RelativeLayout relativeLayoutThree;

    /**
     * The id must name a pl.peltatro SearchableSpinner in the layout, or the cast in bind fails with
     * ClassCastException.
     */
    public final SearchableSpinner searchableSpinnerOne;

    public final SearchableSpinner searchableSpinnerTwo;

    public final TextView textViewSeven;

    public final TextView textViewEight;

    public final TextView textViewNine;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The view with id toolbar
     * must be that class or a subclass, or bind's cast throws ClassCastException.
     */
    public final Toolbar toolbar;

    public final TextView textViewTen;

    public final TextView textViewEleven;

    public final TextView textViewTwelve;

    public final TextView textViewThirteen;

    /**
     * Looked up last in bind, so its id is reported only when every other view was found and this
     * one is absent.
     */
    public final LinearLayout layoutTripDetails;

    /**
     * Private, so only bind creates instances, and bind reaches it only after every lookup
     * returned non-null; no field of a constructed binding is null.
     */
    private ActivityPlottodepotBinding(RelativeLayout rootView, LinearLayout linearLayoutOne,
            LinearLayout linearLayoutTwo, LinearLayout linearLayoutThree, Button buttonOne,
            Button buttonTwo, EditText editTextOne, EditText editTextTwo, EditText editTextThree,
            EditText editTextFour, ImageView imageViewOne, ImageView imageViewTwo,
            ImageView imageViewThree, ImageView imageViewFour, ImageView imageViewFive,
            ImageView imageViewSix, TextView textViewOne, TextView textViewTwo,
            TextView textViewThree, LinearLayout linearLayoutFour, LinearLayout linearLayoutFive,
            LinearLayout linearLayoutSix, LinearLayout linearLayoutSeven, TextView textViewFour,
            TextView textViewFive, TextView textViewSix, RelativeLayout relativeLayoutOne,
            RelativeLayout relativeLayoutTwo, RelativeLayout relativeLayoutThree,
            SearchableSpinner searchableSpinnerOne, SearchableSpinner searchableSpinnerTwo,
            TextView textViewSeven, TextView textViewEight, TextView textViewNine, Toolbar toolbar,
            TextView textViewTen, TextView textViewEleven, TextView textViewTwelve,
            TextView textViewThirteen, LinearLayout layoutTripDetails) {
        // Plain one-to-one stores into final fields, so these references are fixed for the life of
        // the binding.
        this.rootView = rootView;
        this.linearLayoutOne = linearLayoutOne;
        this.linearLayoutTwo = linearLayoutTwo;
        this.linearLayoutThree = linearLayoutThree;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.editTextOne = editTextOne;
        this.editTextTwo = editTextTwo;
        this.editTextThree = editTextThree;
        this.editTextFour = editTextFour;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.imageViewFour = imageViewFour;
        this.imageViewFive = imageViewFive;
        this.imageViewSix = imageViewSix;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.linearLayoutFour = linearLayoutFour;
        this.linearLayoutFive = linearLayoutFive;
        this.linearLayoutSix = linearLayoutSix;
        this.linearLayoutSeven = linearLayoutSeven;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
        this.textViewSix = textViewSix;
        this.relativeLayoutOne = relativeLayoutOne;
        this.relativeLayoutTwo = relativeLayoutTwo;
        this.relativeLayoutThree = relativeLayoutThree;
        this.searchableSpinnerOne = searchableSpinnerOne;
        this.searchableSpinnerTwo = searchableSpinnerTwo;
        this.textViewSeven = textViewSeven;
        this.textViewEight = textViewEight;
        this.textViewNine = textViewNine;
        this.toolbar = toolbar;
        this.textViewTen = textViewTen;
        this.textViewEleven = textViewEleven;
        this.textViewTwelve = textViewTwelve;
        this.textViewThirteen = textViewThirteen;
        this.layoutTripDetails = layoutTripDetails;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no LayoutParams from a parent; the
     * caller decides where the returned getRoot() view goes.
     */
    public static ActivityPlottodepotBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The flag z asks for the new view to be added to viewGroup. attachToRoot is always false,
     * while a non-null viewGroup is still passed so the inflater can build LayoutParams for that
     * parent, and attaching is then done here by hand. With z true, viewGroup must be non-null or
     * addView throws NullPointerException.
     */
    public static ActivityPlottodepotBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_plottodepot, viewGroup, false);
        // Attaching happens before bind, so if bind throws for a missing view the inflated tree is
        // already inside viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs on the inflated root whether or not it was attached, so the binding's
        // getRoot() is that root in both cases.
        return bind(inflate);
    }

    /**
     * Works on any already-inflated view whose descendants carry these ids, not only one from
     * inflate. Each step casts the lookup result and checks it for null, and only then goes one
     * level deeper, so the first missing id stops the search. The constructor call sits at the
     * innermost level, and every other path falls through to the throw at the end.
     */
    public static ActivityPlottodepotBinding bind(View view) {
        // i always holds the id of the lookup in progress, set just before each findChildViewById
        // call, and only the final throw reads it. Example: if linearLayout_one through
        // editText_four are found and imageView_one is absent, the check after its lookup fails
        // with i equal to R.id.imageView_one, and that id is the one the message names.
        int i = R.id.linearLayout_one;
        // findChildViewById walks the root's children and searches within each of them, returning
        // null when nothing under the root has the id. A non-ViewGroup root therefore yields null
        // on this first lookup.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_one);
        if (linearLayout != null) {
            i = R.id.linearLayout_two;
            // Found views are held only in locals until the constructor runs, so a failure at any
            // later step discards everything found so far, and no partly filled binding exists.
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_two);
            if (linearLayout2 != null) {
                i = R.id.linearLayout_three;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_three);
                if (linearLayout3 != null) {
                    i = R.id.button_one;
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_one);
                    if (button != null) {
                        i = R.id.button_two;
                        Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.button_two);
                        if (button2 != null) {
                            i = R.id.editText_one;
                            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.editText_one);
                            if (editText != null) {
                                i = R.id.editText_two;
                                EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.editText_two);
                                if (editText2 != null) {
                                    i = R.id.editText_three;
                                    EditText editText3 = (EditText) ViewBindings.findChildViewById(view, R.id.editText_three);
                                    if (editText3 != null) {
                                        i = R.id.editText_four;
                                        EditText editText4 = (EditText) ViewBindings.findChildViewById(view, R.id.editText_four);
                                        if (editText4 != null) {
                                            i = R.id.imageView_one;
                                            // The six ImageView lookups run back to back; a
                                            // subclass of ImageView, such as an AppCompat image
                                            // view, also passes the cast.
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_one);
                                            if (imageView != null) {
                                                i = R.id.imageView_two;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_two);
                                                if (imageView2 != null) {
                                                    i = R.id.imageView_three;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_three);
                                                    if (imageView3 != null) {
                                                        i = R.id.imageView_four;
                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_four);
                                                        if (imageView4 != null) {
                                                            i = R.id.imageView_five;
                                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_five);
                                                            if (imageView5 != null) {
                                                                i = R.id.imageView_six;
                                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_six);
                                                                if (imageView6 != null) {
                                                                    i = R.id.textView_one;
                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView_one);
                                                                    if (textView != null) {
                                                                        i = R.id.textView_two;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_two);
                                                                        if (textView2 != null) {
                                                                            i = R.id.textView_three;
                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_three);
                                                                            if (textView3 != null) {
                                                                                i = R.id.linearLayout_four;
                                                                                // After the first three TextViews, the sequence
                                                                                // returns to the linearLayout ids. The order only
                                                                                // decides which id a failure reports when several
                                                                                // are missing, because the first absent one in this
                                                                                // sequence wins.
                                                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_four);
                                                                                if (linearLayout4 != null) {
                                                                                    i = R.id.linearLayout_five;
                                                                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_five);
                                                                                    if (linearLayout5 != null) {
                                                                                        i = R.id.linearLayout_six;
                                                                                        LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_six);
                                                                                        if (linearLayout6 != null) {
                                                                                            i = R.id.linearLayout_seven;
                                                                                            LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_seven);
                                                                                            if (linearLayout7 != null) {
                                                                                                i = R.id.textView_four;
                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_four);
                                                                                                if (textView4 != null) {
                                                                                                    i = R.id.textView_five;
                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_five);
                                                                                                    if (textView5 != null) {
                                                                                                        i = R.id.textView_six;
                                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_six);
                                                                                                        if (textView6 != null) {
                                                                                                            i = R.id.relativeLayout_one;
                                                                                                            // These three lookups find inner RelativeLayouts by
                                                                                                            // id. The root RelativeLayout is taken from view
                                                                                                            // itself when the constructor is called.
                                                                                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relativeLayout_one);
                                                                                                            if (relativeLayout != null) {
                                                                                                                i = R.id.relativeLayout_two;
                                                                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relativeLayout_two);
                                                                                                                if (relativeLayout2 != null) {
                                                                                                                    i = R.id.relativeLayout_three;
                                                                                                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relativeLayout_three);
                                                                                                                    if (relativeLayout3 != null) {
                                                                                                                        i = R.id.searchableSpinner_one;
                                                                                                                        SearchableSpinner searchableSpinner = (SearchableSpinner) ViewBindings.findChildViewById(view, R.id.searchableSpinner_one);
                                                                                                                        if (searchableSpinner != null) {
                                                                                                                            // The second spinner carries the same cast rule as
                                                                                                                            // searchableSpinnerOne: a view of another class
                                                                                                                            // under this id throws ClassCastException.
                                                                                                                            i = R.id.searchableSpinner_two;
                                                                                                                            SearchableSpinner searchableSpinner2 = (SearchableSpinner) ViewBindings.findChildViewById(view, R.id.searchableSpinner_two);
                                                                                                                            if (searchableSpinner2 != null) {
                                                                                                                                i = R.id.textView_seven;
                                                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_seven);
                                                                                                                                if (textView7 != null) {
                                                                                                                                    i = R.id.textView_eight;
                                                                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_eight);
                                                                                                                                    if (textView8 != null) {
                                                                                                                                        i = R.id.textView_nine;
                                                                                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_nine);
                                                                                                                                        if (textView9 != null) {
                                                                                                                                            i = R.id.toolbar;
                                                                                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                                                                                            if (toolbar != null) {
                                                                                                                                                i = R.id.textView_ten;
                                                                                                                                                // textView_ten to textView_thirteen follow the
                                                                                                                                                // toolbar; with textView_one to textView_nine
                                                                                                                                                // earlier, 13 TextView ids are required in all.
                                                                                                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_ten);
                                                                                                                                                if (textView10 != null) {
                                                                                                                                                    i = R.id.textView_eleven;
                                                                                                                                                    TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_eleven);
                                                                                                                                                    if (textView11 != null) {
                                                                                                                                                        i = R.id.textView_twelve;
                                                                                                                                                        TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_twelve);
                                                                                                                                                        if (textView12 != null) {
                                                                                                                                                            i = R.id.textView_thirteen;
                                                                                                                                                            TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_thirteen);
                                                                                                                                                            if (textView13 != null) {
                                                                                                                                                                i = R.id.layout_trip_details;
                                                                                                                                                                // The last of the 39 lookups; passing its null check
                                                                                                                                                                // means every required view exists.
                                                                                                                                                                LinearLayout layoutTripDetails = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_trip_details);
                                                                                                                                                                if (layoutTripDetails != null) {
                                                                                                                                                                    // The root is cast to RelativeLayout only here,
                                                                                                                                                                    // after every child was found. A layout whose
                                                                                                                                                                    // top-level element is another ViewGroup therefore
                                                                                                                                                                    // fails with ClassCastException rather than the
                                                                                                                                                                    // missing-view message, and only once all ids are
                                                                                                                                                                    // present. Arguments must keep the constructor's
                                                                                                                                                                    // parameter order: textView through textView3 go to
                                                                                                                                                                    // textViewOne through textViewThree, and textView4
                                                                                                                                                                    // follows the four later LinearLayouts.
                                                                                                                                                                    return new ActivityPlottodepotBinding((RelativeLayout) view, linearLayout, linearLayout2, linearLayout3, button, button2, editText, editText2, editText3, editText4, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, textView, textView2, textView3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, textView4, textView5, textView6, relativeLayout, relativeLayout2, relativeLayout3, searchableSpinner, searchableSpinner2, textView7, textView8, textView9, toolbar, textView10, textView11, textView12, textView13, layoutTripDetails);
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the
        // package:type/entry form, so a missing button_one reads "Missing required view with ID:
        // com.talnono.etp:id/button_one".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Narrows ViewBinding.getRoot's View return type to RelativeLayout and returns the same
     * instance bind received; it is the view to place when inflate did not attach.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
