/*
 * Binds the plot_selection layout to typed fields. inflate builds the tree and calls bind, which
 * looks up a container, a button, an edit field, a spinner, an included toolbar and seven text
 * views under the root. The included toolbar is wrapped in a ToobarBinding rather than held as a
 * plain view. Lookups run in a fixed order, and the first id not found ends bind with a
 * NullPointerException naming it, so a constructed instance has every field set. getRoot returns
 * the RelativeLayout at the top of the tree.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.places.R;

public final class PlotSelectionBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * Field names differ from their ids: linearLayout is id content, button is button_4, editText
     * is tv_state and spinner is spinner_2.
     */
    @androidx.annotation.NonNull
    public final LinearLayout linearLayout;

    @androidx.annotation.NonNull
    public final Button button;

    @androidx.annotation.NonNull
    public final EditText editText;

    @androidx.annotation.NonNull
    public final Spinner spinner;

    /**
     * The binding for the view found at toolbar_include, built by ToobarBinding.bind during bind.
     */
    @androidx.annotation.NonNull
    public final ToobarBinding toolbarBinding;

    /**
     * textView1 to textView7 come from the ids text_view1_2 to text_view7_2, in that order.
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

    /**
     * Only bind calls this, after all twelve lookups returned non-null.
     */
    private PlotSelectionBinding(@androidx.annotation.NonNull RelativeLayout rootView,
            @androidx.annotation.NonNull LinearLayout linearLayout,
            @androidx.annotation.NonNull Button button,
            @androidx.annotation.NonNull EditText editText,
            @androidx.annotation.NonNull Spinner spinner,
            @androidx.annotation.NonNull ToobarBinding toolbarBinding,
            @androidx.annotation.NonNull TextView textView1,
            @androidx.annotation.NonNull TextView textView2,
            @androidx.annotation.NonNull TextView textView3,
            @androidx.annotation.NonNull TextView textView4,
            @androidx.annotation.NonNull TextView textView5,
            @androidx.annotation.NonNull TextView textView6,
            @androidx.annotation.NonNull TextView textView7) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.button = button;
        this.editText = editText;
        this.spinner = spinner;
        this.toolbarBinding = toolbarBinding;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no container layout params.
     */
    @androidx.annotation.NonNull
    public static PlotSelectionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PlotSelectionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives layout params that match parent without adding the view.
        // attachToParent true needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.plot_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PlotSelectionBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // content is looked up first. If it is absent, the error names content even when later
            // views are missing too.
            id = R.id.content;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.button_4;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.tv_state;
            // The result is typed EditText. If the layout holds a different view type at tv_state,
            // the generic lookup's cast fails with ClassCastException rather than the missing-view
            // error.
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.spinner_2;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Bound straight after the toolbar_include lookup and before the text views are
            // checked. Any exception from ToobarBinding.bind propagates as is.
            ToobarBinding binding_toolbar = ToobarBinding.bind(toolbar);

            id = R.id.text_view1_2;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view2_2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3_2;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view4_2;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.text_view5_2;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.text_view6_2;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.text_view7_2;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only
            // after every child was found.
            return new PlotSelectionBinding((RelativeLayout) rootView, linearLayout, button, editText,
                    spinner, binding_toolbar, textView1, textView2, textView3, textView4, textView5,
                    textView6, textView7);
        }
        // Example: if spinner_2 is missing, content, button_4 and tv_state are found, and
        // toolbar_include and the text views are never searched. The message then carries
        // spinner_2's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
