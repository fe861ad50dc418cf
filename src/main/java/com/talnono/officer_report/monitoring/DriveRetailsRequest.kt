/*
 * Builds a Volley GET request whose URL carries the given parameter map as an encoded query string
 * and whose headers carry the session token and an encrypted user ID. Volley calls getHeaders and
 * getUrl when it sends the request, and both read only the fields set in the constructor.
 * getHeaders reads the access token and user ID from the Report's shared preferences, encrypts the
 * user ID, and sends both values as headers.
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

class DriveRetailsRequest : StringRequest {
    private val url: String
    private val context: Report
    private val params: Map<String, String>

    /**
     * Constructor with url and request params.
     */
    constructor(
        url: String,
        context: Report,
        params: Map<String, String>,
        listener: Response.Listener<String?>,
        errorListener: Response.ErrorListener?
    ) : super(Method.GET, url, listener, errorListener) {
        this.url = url
        this.context = context
        this.params = params
    }

    /**
     * The two headers are put into the map only after encryption returns, so an exception while
     * reading preferences or encrypting is logged and an empty map is returned, and the request
     * goes out without Authorization or UserId.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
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

            Log.e("API_HEADERS", "userId: $userId")

            // Encrypt user ID
            val util = Util
            // removeNewlines strips line breaks from the encrypted text, because a header value
            // cannot span lines.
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
            return headers
        } catch (e: Exception) {
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    /**
     * Adds each pair in the map's iteration order; params id="A 1", type="x&y" give
     * url?id=A+1&type=x%26y, and an empty map returns url unchanged.
     */
    override fun getUrl(): String {
        val sb = java.lang.StringBuilder(url)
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
            // Set outside the try, so a pair that fails to encode still makes later pairs start
            // with &.
            isFirst = false
        }
        return sb.toString()
    }
}
