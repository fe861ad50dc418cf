/*
 * Volley GET string request that sends the session access token and an encrypted user id as
 * headers and puts params into the query string. getHeaders reads the token from the "SESSION"
 * preferences and the user id from "USER_ID", encrypts the id with Util's AES key and strips line
 * breaks. getUrl appends every entry of params to baseUrl, URL-encoded as UTF-8.
 */
package com.talnono.etp.billing_agent

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

internal class SaveInvoiceStringRequest(
    private val baseUrl: String?,
    private val invoice: Invoice,
    private val params: Map<String?, String?>?,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.GET, baseUrl, listener, errorListener) {
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        try {
            // A missing token becomes an empty Authorization header.
            val token = invoice.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                .getString("accessToken", "") ?: ""
            val userId =
                invoice.getSharedPreferences("USER_ID", Context.MODE_PRIVATE).getString("user_id", "")
                    .toString()
            Log.e("API_HEADERS", "userId: $userId")

            val util = Util
            val key = util.getEncryptionKey()
            // Line breaks are removed because a header value must stay on one line.
            val encryptedUserId = util.removeNewlines(util.encryptAesPkcs7(userId, key))

            headers["Authorization"] = token
            headers["UserId"] = encryptedUserId

            // Only the header names are logged so the access token stays out of the log
            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
        } catch (e: Exception) {
            // On any exception the partly filled or empty map is still returned, so the request is
            // sent without the missing headers.
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    override fun getUrl(): String {
        val urlBuilder = StringBuilder(baseUrl)
        var isFirst = true

        // params must not be null here, or the !! throws.
        for ((key, value) in params!!) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")

                // Only the first pair gets "?", e.g. url?a=1&b=2, so url must not already carry a
                // query.
                // Example: {id=5, n=a&b} gives baseUrl?id=5&n=a%26b.
                if (isFirst) {
                    urlBuilder.append("?").append(encodedKey).append("=").append(encodedValue)
                } else {
                    urlBuilder.append("&").append(encodedKey).append("=").append(encodedValue)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            isFirst = false
        }

        // With an empty params map the result is baseUrl unchanged.
        return urlBuilder.toString()
    }
}
