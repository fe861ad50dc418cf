/*
 * Binds the photo_display layout. inflate builds the tree and calls bind, which requires an
 * ImageView with id image_view_2 and an included header with id toolbar_include under the root.
 * The header is wrapped in its own LayoutTitleHeaderBinding. A missing id stops bind with a
 * NullPointerException naming it, so every built instance has both fields.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnono.etp.R;

public final class PhotoDisplayBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView imageView;

    /**
     * A nested binding for the included header, built from the view at toolbar_include rather than
     * looked up field by field here.
     */
    @androidx.annotation.NonNull
    public final LayoutTitleHeaderBinding layoutTitleHeader;

    private PhotoDisplayBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull ImageView imageView,
            @androidx.annotation.NonNull LayoutTitleHeaderBinding layoutTitleHeader) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.layoutTitleHeader = layoutTitleHeader;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PhotoDisplayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PhotoDisplayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the layout params match the parent.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.photo_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PhotoDisplayBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A failed lookup breaks out of this block to the throw, with id still set to the id that
        // was not found.
        missingId: {
            id = R.id.image_view_2;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            View layoutTitleHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleHeader == null) {
                break missingId;
            }
            // Any exception thrown by LayoutTitleHeaderBinding.bind propagates unchanged. Only the
            // two lookups above route to the throw below.
            LayoutTitleHeaderBinding binding_layoutTitleHeader = LayoutTitleHeaderBinding.bind(layoutTitleHeader);

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new PhotoDisplayBinding((LinearLayout) rootView, imageView,
                    binding_layoutTitleHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
