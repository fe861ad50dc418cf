// Stand-in for com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet (an image picker library
// that no registry serves): the code uses only its listener interface, whose onImageProviderClicked is told the source picked.
package com.app.imagepickerlibrary.ui.bottomsheet;

import com.app.imagepickerlibrary.model.ImageProvider;

public final class SSPickerOptionsBottomSheet {
    private SSPickerOptionsBottomSheet() {
    }

    public interface ImagePickerClickListener {
        void onImageProviderClicked(ImageProvider provider);
    }
}
