/*
 * Builds a Volley GET request whose URL gets the parameter map as an encoded query string. Its
 * headers carry the session access token and a user ID that is encrypted before sending. Volley
 * calls getHeaders and getUrl when it sends the request, and both read only the constructor's
 * fields and the Report's shared preferences.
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

class VehicleDetailsRequest(
    private val url: String,
    private val context: Report,
    private val params: Map<String, String>,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {

    /**
     * An exception in the preference reads or the encryption is logged and the empty map is
     * returned, since both headers are set only after those steps.
     */
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        try {
            val authorization =
                context.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                    .getString("accessToken", "")
                    ?: ""

            // toString on a nullable String gives the text null for null, so userId is never null
            // when it is encrypted.
            val userId =
                context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                    .getString("user_id", "")
                    .toString()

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
     * For params {id to "A 1"} the result is url?id=A+1, and an empty map leaves url unchanged.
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
            isFirst = false
        }
        return sb.toString()
    }
}
