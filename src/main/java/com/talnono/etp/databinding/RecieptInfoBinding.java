/*
 * Wraps the reciept_info layout, whose root must be a LinearLayout. It exposes only that root,
 * since bind looks up no children.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnono.etp.R;

public final class RecieptInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    private RecieptInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecieptInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and no attachment, so the caller must add the returned root to a
        // container itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RecieptInfoBinding inflate(@NonNull LayoutInflater layoutInflater,@Nullable ViewGroup viewGroup,boolean attachToParent) {
        // Passing viewGroup lets the inflater build LayoutParams for the root even though
        // attachment waits for the addView below. attachToParent true requires viewGroup to be
        // non-null.
        View view = layoutInflater.inflate(R.layout.reciept_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecieptInfoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RecieptInfoBinding((LinearLayout) rootView);
    }
}
