package com.talnono.officer_report.monitoring

import android.content.Context
import android.util.Log
import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Custom request to make get request based on query params.
 *
 * Class extends StringRequest so that the [getUrl] method could be
 * overridden to supply the GET request with query parameters.
 */
class ETPFromBarcodeRequest(
    private val url: String,
    private val context: Report,
    private val params: Map<String, String>,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {

    /**
     * Missing preferences give empty strings, and both headers are still sent. If reading or
     * encryption throws, the map comes back empty.
     */
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        try {
            val authorization =
                context.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                    .getString("accessToken", "")
                    ?: ""

            val userId =
                context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                    .getString("user_id", "")
                    .toString()

            // Encrypt user ID
            Log.e("API_HEADERS", "userId: $userId")
            val util = Util
            // The encrypted text is stripped of line breaks so it can be used as a header value.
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
     * Method to add Request Parameters.
     * `sb` is used to build the map key-value pair that the GET
     * request sends in the format `?name=value`.
     * Note: If multiple params then use isFirst to determine
     * if it's first parameter, append ? else &
     *
     * @return url added with encoded(UTF8) parameters
     */
    override fun getUrl(): String {
        // url must not already hold a query string, since the first pair always adds "?".
        val sb = StringBuilder(url)
        var isFirst = true


        // With empty params the url is returned unchanged. Example: {"code":"AB 12"} gives url +
        // "?code=AB+12".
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
                // UTF-8 must exist on every Java platform, so this catch is not expected to run.
                io.printStackTrace()
            }
            isFirst = false
        }

        return sb.toString()
    }


}
