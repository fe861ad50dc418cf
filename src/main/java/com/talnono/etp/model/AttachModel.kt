/*
 * Holds one attachment record as plain mutable properties for Java serialization; uri and bitmap
 * are transient, so they come back null, while imageBytes survives.
 */
package com.talnono.etp.model

import android.graphics.Bitmap
import android.net.Uri

import java.io.Serializable

class AttachModel : Serializable {
    var title: String = ""
    @Transient
    var uri: Uri? = null
    var fileName: String? = null
    private val contentUri: Uri? = null
    var label = ""
    var type: Int = 0
    var path: String? = ""
    var remark: String? = ""
    var uploaded = false
    var description: String = ""
    var note = ""
    @Transient
    var bitmap: Bitmap? = null
    var imageBytes: ByteArray? = null
    var sequence: Int? = 0
    var name: String? = ""
}
