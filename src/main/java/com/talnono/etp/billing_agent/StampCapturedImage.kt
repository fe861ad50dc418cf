/*
 * Decodes the photo at the given file path, rotates it by its EXIF data, stamps the current
 * date-time on it, and stores the compressed bytes in compressedBmp for the caller.
 */
package com.talnono.etp.billing_agent

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.Util
import kotlin.jvm.internal.Ref

internal fun stampCapturedImage(
    fileName: ModelImageUpload,
    activity: VehicleRegisterActivity,
    compressedBmp: Ref.ObjectRef<ByteArray?>,
) {
    try {
        val bmp = BitmapFactory.decodeFile(fileName.fileName)
        // Rotation happens before stamping, so the date text stays upright in the final image.
        val rotatedBitmap = Util.rotateBitmapByExif(fileName.fileName, bmp)
        val yourBitmap =
            activity.drawTextToBitmap(activity, rotatedBitmap, "Date - " + Util.getCurrentDateTime())
        compressedBmp.element = Util.compressBitmap(yourBitmap, activity)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
