/*
 * Groups a referee's contact text, photo and signature bitmaps, and remarks and status text that
 * start empty.
 */
package com.talnono.etp.model

import android.graphics.Bitmap

import java.io.Serializable

class ModelRefreeDetails : Serializable {
    var name: String? = null
    var mobile: String? = null
    var address: String? = null
    var photo: Bitmap? = null
    var signature: Bitmap? = null
    var remarks: String? = ""
    var status: String? = ""
}
