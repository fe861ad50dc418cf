// Stand-in for com.app.imagepickerlibrary.model.ImageExtension (an image picker library that no registry
// serves): which images the gallery offers.
package com.app.imagepickerlibrary.model;

public enum ImageExtension {
    JPEG("image/jpeg"), PNG("image/png"), ALL("image/*");

    public final String mimeType;

    ImageExtension(String mimeType) {
        this.mimeType = mimeType;
    }
}
