/*
 * Wraps the root LinearLayout of a layout that exposes no child views. getRoot returns that same
 * instance, which meets the ViewBinding contract on its own.
 */
package com.talnono.etp.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class OptionorderlistBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    private OptionorderlistBinding(@androidx.annotation.NonNull LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
