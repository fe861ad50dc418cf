// Stand-in for com.app.imagepickerlibrary.listener.ImagePickerResultListener (an image picker library that no
// registry serves), with the member names the callers use: u = images picked with multiple selection on,
// r = the one image picked otherwise.
package com.app.imagepickerlibrary.listener;

import android.net.Uri;
import java.util.List;

public interface ImagePickerResultListener {
    void u(List<Uri> list);

    void r(Uri uri);
}
