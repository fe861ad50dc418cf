/*
 * Builds a Volley GET request that appends the parameter map to the URL as an encoded query string
 * and attaches Authorization and UserId headers read from the Report's shared preferences. Volley
 * calls getUrl and getHeaders when it sends the request. Both work only from the constructor's
 * fields, so one instance always yields the same URL.
 */
package com.talnono.officer_report.monitoring

import android.content.Context
import android.util.Log
import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class FetchLocationsRequest(
    private val url: String,
    private val context: Report,
    private val params: Map<String, String>,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {

    /**
     * The map comes back empty when anything throws before the puts, because both headers are
     * added only after the user ID has been encrypted.
     */
    override fun getHeaders(): Map<String?, String?> {
        val headers =
            HashMap<String?, String?>()
        try {
            val preferences = context.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
            val authorization = preferences.getString("accessToken", "") ?: ""

            val userPreferences = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
            val userId =
                java.lang.String.valueOf(
                    userPreferences.getString(
                        "user_id",
                        ""
                    )
                )

            // Encrypt user ID
            Log.e("API_HEADERS", "userId: $userId")
            val util = Util
            val encryptedUserId = util.removeNewlines(
                util.encryptAesPkcs7(
                    userId,
                    util.getEncryptionKey()
                )
            )

            // Add headers
            headers["Authorization"] = authorization
            headers["UserId"] = encryptedUserId

            // Debug output
            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
        } catch (e: Exception) {
            Log.e("API_HEADERS", "Error preparing headers", e)
        }

        return headers
    }

    /**
     * The first pair is prefixed with ? and every later one with &; for example, url with {a to "1
     * 2"} gives url?a=1+2.
     */
    override fun getUrl(): String {
        val sb = StringBuilder(url)
        var isFirst = true

        for ((key, value) in params) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")

                if (isFirst) {
                    sb.append("?").append(encodedKey).append("=").append(encodedValue)
                } else {
                    sb.append("&").append(encodedKey).append("=").append(encodedValue)
                }
            } catch (io: UnsupportedEncodingException) {
                io.printStackTrace()
            }
            // Cleared outside the try, so a pair skipped on an encoding error still leaves later
            // pairs joined with &.
            isFirst = false
        }

        return sb.toString()
    }

}
