/*
 * Binds the activity_vehicle_details layout: a MaterialCardView, an included toolbar wrapped in
 * its own ToobarBinding, and 24 TextViews. inflate builds the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up cardView, then the toolbar_include view, then
 * detailText_one through detailText_twenty_four in numeric order. Only when all are found does it
 * hand them to the private constructor; otherwise it throws, naming the first missing id. The
 * toolbar's inner views are reached through toolbarInclude rather than through fields here.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;

public final class ActivityVehicleDetailsBinding implements ViewBinding {
    /**
     * Top-level view; bind casts the view it receives to RelativeLayout, and getRoot returns it.
     */
    private final RelativeLayout rootView;

    /**
     * This is the Material Components MaterialCardView. The view with id cardView must be that
     * class or a subclass, or bind's cast fails with ClassCastException.
     */
    public final MaterialCardView cardView;

    /**
     * The TextView fields are declared in alphabetical order of their names, while the constructor
     * and bind use numeric order. Each textViewN holds the view with id detailText_N:
     * textViewEight is detailText_eight and textViewTwentyOne is detailText_twenty_one. Searching
     * the layout for a field's name will therefore not find its id.
     */
    public final TextView textViewEight;

    public final TextView textViewEighteen;

    public final TextView textViewEleven;

    public final TextView textViewFifteen;

    public final TextView textViewFive;

    public final TextView textViewFour;

    public final TextView textViewFourteen;

    public final TextView textViewNine;

    public final TextView textViewNineteen;

    public final TextView textViewOne;

    public final TextView textViewSeven;

    public final TextView textViewSeventeen;

    public final TextView textViewSix;

    public final TextView textViewSixteen;

    public final TextView textViewTen;

    public final TextView textViewThirteen;

    public final TextView textViewThree;

    public final TextView textViewTwelve;

    public final TextView textViewTwenty;

    public final TextView textViewTwentyFour;

    public final TextView textViewTwentyOne;

    public final TextView textViewTwentyThree;

    public final TextView textViewTwentyTwo;

    public final TextView textViewTwo;

    /**
     * Not a View but a nested binding built from the view with id toolbar_include; the toolbar's
     * own views are reached through this object.
     */
    public final ToobarBinding toolbarInclude;

    /**
     * Private, reached only from bind after every lookup succeeded. The parameter order is
     * rootView, cardView, toolbarInclude, then textViewOne to textViewTwentyFour, which differs
     * from the alphabetical field order. Because 24 parameters share the TextView type, a
     * mis-ordered call would compile and bind the wrong views.
     */
    private ActivityVehicleDetailsBinding(RelativeLayout rootView, MaterialCardView cardView,
            ToobarBinding toolbarInclude, TextView textViewOne, TextView textViewTwo,
            TextView textViewThree, TextView textViewFour, TextView textViewFive,
            TextView textViewSix, TextView textViewSeven, TextView textViewEight,
            TextView textViewNine, TextView textViewTen, TextView textViewEleven,
            TextView textViewTwelve, TextView textViewThirteen, TextView textViewFourteen,
            TextView textViewFifteen, TextView textViewSixteen, TextView textViewSeventeen,
            TextView textViewEighteen, TextView textViewNineteen, TextView textViewTwenty,
            TextView textViewTwentyOne, TextView textViewTwentyTwo, TextView textViewTwentyThree,
            TextView textViewTwentyFour) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.toolbarInclude = toolbarInclude;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
        this.textViewSix = textViewSix;
        this.textViewSeven = textViewSeven;
        this.textViewEight = textViewEight;
        this.textViewNine = textViewNine;
        this.textViewTen = textViewTen;
        this.textViewEleven = textViewEleven;
        this.textViewTwelve = textViewTwelve;
        this.textViewThirteen = textViewThirteen;
        this.textViewFourteen = textViewFourteen;
        this.textViewFifteen = textViewFifteen;
        this.textViewSixteen = textViewSixteen;
        this.textViewSeventeen = textViewSeventeen;
        this.textViewEighteen = textViewEighteen;
        this.textViewNineteen = textViewNineteen;
        this.textViewTwenty = textViewTwenty;
        this.textViewTwentyOne = textViewTwentyOne;
        this.textViewTwentyTwo = textViewTwentyTwo;
        this.textViewTwentyThree = textViewTwentyThree;
        this.textViewTwentyFour = textViewTwentyFour;
    }

    /**
     * Inflates without a parent, so the root receives no parent-derived LayoutParams and is not
     * attached anywhere.
     */
    public static ActivityVehicleDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z asks for the new view to be added to viewGroup. inflate always gets false for
     * attachToRoot, and attaching is done here by hand. A non-null viewGroup still shapes the
     * LayoutParams, but with z true it must be non-null or addView throws NullPointerException.
     */
    public static ActivityVehicleDetailsBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_vehicle_details, viewGroup, false);
        // The view is added before bind runs, so a bind failure leaves the inflated tree attached
        // to viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup result is checked for null before the next one, and the first missing id stops
     * the chain so control falls to the throw. Found views stay in locals, so no partly built
     * binding escapes.
     */
    public static ActivityVehicleDetailsBinding bind(View view) {
        // i tracks the id being looked up and is read only by the final message. Example: if
        // cardView, toolbar_include and detailText_one to detailText_six exist but
        // detailText_seven is absent, i is R.id.detailText_seven when its null check fails.
        int i = R.id.cardView;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cardView);
        if (materialCardView != null) {
            i = R.id.toolbar_include;
            // Not cast: the included layout's root is taken as a plain View and handed to
            // ToobarBinding.bind, which decides how its contents are checked.
            View view2 = ViewBindings.findChildViewById(view, R.id.toolbar_include);
            if (view2 != null) {
                // Any exception thrown by ToobarBinding.bind propagates straight out of this
                // method, since nothing here catches it, so it never reaches the missing-view
                // message below. i still holds toolbar_include during that call.
                ToobarBinding bind = ToobarBinding.bind(view2);
                // From here on the ids are detailText_* while the locals and fields are textView*,
                // so the local textViewN and the id detailText_N line up by number.
                i = R.id.detailText_one;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_one);
                if (textView != null) {
                    i = R.id.detailText_two;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_two);
                    if (textView2 != null) {
                        i = R.id.detailText_three;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_three);
                        if (textView3 != null) {
                            i = R.id.detailText_four;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_four);
                            if (textView4 != null) {
                                i = R.id.detailText_five;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_five);
                                if (textView5 != null) {
                                    i = R.id.detailText_six;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_six);
                                    if (textView6 != null) {
                                        i = R.id.detailText_seven;
                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_seven);
                                        if (textView7 != null) {
                                            i = R.id.detailText_eight;
                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_eight);
                                            if (textView8 != null) {
                                                i = R.id.detailText_nine;
                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_nine);
                                                if (textView9 != null) {
                                                    i = R.id.detailText_ten;
                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_ten);
                                                    if (textView10 != null) {
                                                        i = R.id.detailText_eleven;
                                                        TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_eleven);
                                                        if (textView11 != null) {
                                                            i = R.id.detailText_twelve;
                                                            TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_twelve);
                                                            if (textView12 != null) {
                                                                i = R.id.detailText_thirteen;
                                                                TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_thirteen);
                                                                if (textView13 != null) {
                                                                    i = R.id.detailText_fourteen;
                                                                    TextView textView14 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_fourteen);
                                                                    if (textView14 != null) {
                                                                        i = R.id.detailText_fifteen;
                                                                        TextView textView15 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_fifteen);
                                                                        if (textView15 != null) {
                                                                            i = R.id.detailText_sixteen;
                                                                            TextView textView16 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_sixteen);
                                                                            if (textView16 != null) {
                                                                                i = R.id.detailText_seventeen;
                                                                                TextView textView17 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_seventeen);
                                                                                if (textView17 != null) {
                                                                                    i = R.id.detailText_eighteen;
                                                                                    TextView textView18 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_eighteen);
                                                                                    if (textView18 != null) {
                                                                                        i = R.id.detailText_nineteen;
                                                                                        TextView textView19 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_nineteen);
                                                                                        if (textView19 != null) {
                                                                                            i = R.id.detailText_twenty;
                                                                                            TextView textView20 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_twenty);
                                                                                            if (textView20 != null) {
                                                                                                i = R.id.detailText_twenty_one;
                                                                                                TextView textView21 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_twenty_one);
                                                                                                if (textView21 != null) {
                                                                                                    i = R.id.detailText_twenty_two;
                                                                                                    TextView textView22 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_twenty_two);
                                                                                                    if (textView22 != null) {
                                                                                                        i = R.id.detailText_twenty_three;
                                                                                                        TextView textView23 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_twenty_three);
                                                                                                        if (textView23 != null) {
                                                                                                            i = R.id.detailText_twenty_four;
                                                                                                            // The last lookup; passing its check means all 26
                                                                                                            // required views were found.
                                                                                                            TextView textView24 = (TextView) ViewBindings.findChildViewById(view, R.id.detailText_twenty_four);
                                                                                                            if (textView24 != null) {
                                                                                                                // The root is cast to RelativeLayout only after
                                                                                                                // every lookup succeeded, so a different top-level
                                                                                                                // type surfaces as ClassCastException only when all
                                                                                                                // ids are present. The local named bind, which holds
                                                                                                                // the ToobarBinding, is the third argument and
                                                                                                                // matches the toolbarInclude parameter.
                                                                                                                return new ActivityVehicleDetailsBinding((RelativeLayout) view, materialCardView, bind, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, textView23, textView24);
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
        // Reached only when a lookup returned null. For a missing detailText_seven, the message
        // reads "Missing required view with ID: com.talnono.etp:id/detailText_seven".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the RelativeLayout given to bind, narrowing ViewBinding.getRoot's View type; it is
     * the view to place when inflate did not attach.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
