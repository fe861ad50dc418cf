// Stand-in for com.app.imagepickerlibrary.listener.ImagePickerResultListener (an image picker library that no
// registry serves): onImagesPicked hears the images picked with multiple selection on, onImagePicked the
// one image picked otherwise.
package com.app.imagepickerlibrary.listener;

import android.net.Uri;
import java.util.List;

public interface ImagePickerResultListener {
    void onImagesPicked(List<Uri> list);

    void onImagePicked(Uri uri);
}
