/*
 * Binds the officer_survey_form_two layout to typed fields. inflate builds the view tree from that
 * layout resource and hands its root to bind, which looks up a card view, a toolbar and fourteen
 * text views by id under that root. Every lookup must succeed before the private constructor runs,
 * so an instance always has all of its fields set. The first id not found stops the search and
 * raises a NullPointerException naming that id. getRoot returns the RelativeLayout at the top of
 * the tree.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnono.etp.R;

public final class OfficerSurveyFormTwoBinding implements ViewBinding {

    /**
     * The inflated layout's top view, cast to RelativeLayout in bind and exposed only through
     * getRoot.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * Found under the id card_view_2, not card_view, so renaming that id in the layout must be
     * matched in bind.
     */
    @androidx.annotation.NonNull
    public final CardView cardView;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    /**
     * textView1 through textView14 map one-to-one to the ids text_view1 through text_view14, in
     * the same order that bind looks them up.
     */
    @androidx.annotation.NonNull
    public final TextView textView1;

    @androidx.annotation.NonNull
    public final TextView textView2;

    @androidx.annotation.NonNull
    public final TextView textView3;

    @androidx.annotation.NonNull
    public final TextView textView4;

    @androidx.annotation.NonNull
    public final TextView textView5;

    @androidx.annotation.NonNull
    public final TextView textView6;

    @androidx.annotation.NonNull
    public final TextView textView7;

    @androidx.annotation.NonNull
    public final TextView textView8;

    @androidx.annotation.NonNull
    public final TextView textView9;

    @androidx.annotation.NonNull
    public final TextView textView10;

    @androidx.annotation.NonNull
    public final TextView textView11;

    @androidx.annotation.NonNull
    public final TextView textView12;

    @androidx.annotation.NonNull
    public final TextView textView13;

    @androidx.annotation.NonNull
    public final TextView textView14;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so the non-null
     * annotations on the parameters hold.
     */
    private OfficerSurveyFormTwoBinding(@androidx.annotation.NonNull RelativeLayout rootView,
            @androidx.annotation.NonNull CardView cardView, @androidx.annotation.NonNull Toolbar toolbar,
            @androidx.annotation.NonNull TextView textView1, @androidx.annotation.NonNull TextView textView2,
            @androidx.annotation.NonNull TextView textView3, @androidx.annotation.NonNull TextView textView4,
            @androidx.annotation.NonNull TextView textView5, @androidx.annotation.NonNull TextView textView6,
            @androidx.annotation.NonNull TextView textView7, @androidx.annotation.NonNull TextView textView8,
            @androidx.annotation.NonNull TextView textView9, @androidx.annotation.NonNull TextView textView10,
            @androidx.annotation.NonNull TextView textView11, @androidx.annotation.NonNull TextView textView12,
            @androidx.annotation.NonNull TextView textView13, @androidx.annotation.NonNull TextView textView14) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.toolbar = toolbar;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @androidx.annotation.NonNull
    public static OfficerSurveyFormTwoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with attachToParent true, a null
     * parent makes addView throw.
     */
    @androidx.annotation.NonNull
    public static OfficerSurveyFormTwoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params that match the parent's
        // type without adding the view. The add happens below, so the view is attached at most
        // once.
        View root = inflater.inflate(R.layout.officer_survey_form_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child still throws even though the view has
        // already been added to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OfficerSurveyFormTwoBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labeled block lets any failed lookup jump past the return straight to the throw. At
        // that point id still holds the id that was being searched for.
        missingId: {
            id = R.id.card_view_2;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.text_view1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.text_view5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.text_view6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.text_view7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.text_view8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.text_view9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.text_view10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.text_view11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.text_view12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.text_view13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.text_view14;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only
            // once all sixteen children have been found.
            return new OfficerSurveyFormTwoBinding((RelativeLayout) rootView, cardView, toolbar,
                    textView1, textView2, textView3, textView4, textView5, textView6, textView7,
                    textView8, textView9, textView10, textView11, textView12, textView13,
                    textView14);
        }
        // Example: if text_view5 is absent, card_view_2, toolbar and text_view1 to text_view4 are
        // found first and id is left at text_view5. The message then ends with that id's full
        // resource name, of the form package:id/text_view5.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
