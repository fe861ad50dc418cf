/*
 * Mutable Serializable record for one image to upload, holding its file details, its content as an
 * encoded string, bytes or bitmap, and an upload flag.
 */
package com.talnono.etp.model

import android.graphics.Bitmap

import java.io.Serializable

class ModelImageUpload : Serializable {
    var position: Int? = null
    var fileName: String? = null
    var tag: String? = null
    var description: String? = null
    var filePath: String? = null
    var encodedImage: String? = null
    var mimeType: String? = null
    var extension: String? = null
    /**
     * Nullable, so an unset flag stays distinct from false.
     */
    var uploaded: Boolean? = null
    var caption: String? = null
    var imageUrl: String? = null
    var imageBytes: ByteArray? = null
    var bitmap: Bitmap? = null
}
