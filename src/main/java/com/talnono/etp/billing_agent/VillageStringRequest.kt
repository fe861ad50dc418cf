/*
 * Volley GET string request that sends the saved access token as Authorization and the
 * AES-encrypted, newline-free user id as UserId. It appends params to baseUrl as a UTF-8 encoded
 * query string. Headers and URL come from two separate overrides that share only the constructor
 * fields, and params is nullable here but must be non-null by the time getUrl runs.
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

internal class VillageStringRequest(
    private val baseUrl: String?,
    private val invoice: Invoice,
    private val params: Map<String?, String?>?,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.GET, baseUrl, listener, errorListener) {
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        try {
            // The token and the user id come from two separate preference files, SESSION and
            // USER_ID.
            val token = invoice.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                .getString("accessToken", "") ?: ""
            val userId =
                invoice.getSharedPreferences("USER_ID", Context.MODE_PRIVATE).getString("user_id", "")
                    .toString()
            Log.e("API_HEADERS", "userId: $userId")

            val util = Util
            val key = util.getEncryptionKey()
            val encryptedUserId = util.removeNewlines(util.encryptAesPkcs7(userId, key))

            headers["Authorization"] = token
            headers["UserId"] = encryptedUserId

            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
        } catch (e: Exception) {
            // A failure here leaves headers empty or partial, and it is logged, not thrown.
            Log.e("API_HEADERS", "Error preparing headers", e)
        }
        return headers
    }

    override fun getUrl(): String {
        val urlBuilder = StringBuilder(baseUrl)
        var isFirst = true

        // Iterates in the map's own order, and a null params makes the !! throw.
        for ((key, value) in params!!) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")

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

        // With an empty map the result is baseUrl itself.
        return urlBuilder.toString()
    }
}
