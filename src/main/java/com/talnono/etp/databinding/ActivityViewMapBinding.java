/*
 * Implements ViewBinding without fields; getRoot always returns null.
 */
package com.talnono.etp.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityViewMapBinding implements ViewBinding {

    public RelativeLayout getRoot() {
        return null;
    }
}
