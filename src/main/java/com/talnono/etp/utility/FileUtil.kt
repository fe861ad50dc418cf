package com.talnono.etp.utility

import android.content.Context
import android.net.Uri

import java.io.File

/**
 * Copies picked content into a cache-directory file named after the URI's last path segment.
 */
object FileUtil {

    fun saveUriToFile(context: Context, uri: Uri?): String? {
        val path = Util.getPathFromUri(context, uri) ?: return null
        val bytes = Util.getBytesFromUri(context, uri!!) ?: return null
        File(path).writeBytes(bytes)
        return path
    }
}
