/*
 * Wraps the root FrameLayout of a layout that exposes no child views. getRoot returns that same
 * instance, which is all the ViewBinding contract asks for.
 */
package com.talnono.etp.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class OfficerreportplotselectionBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    private OfficerreportplotselectionBinding(
            @androidx.annotation.NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
