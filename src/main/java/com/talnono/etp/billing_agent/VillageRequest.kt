/*
 * Issues a Volley GET request for a string response, with headers and query string made on demand.
 * The activity is held only to reach its shared preferences. getHeaders sends the stored access
 * token as Authorization and the user id from USER_ID, encrypted by Util.encryptAesPkcs7 and freed
 * of newlines, as UserId. getUrl turns params into a UTF-8 URL-encoded query string after the base
 * url.
 */
package com.talnono.etp.billing_agent

import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal class VillageRequest(
    private val url: String,
    private val activity: InterstateEtp,
    private val params: Map<String, String>,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(
    Request.Method.GET, url, listener, errorListener
) {
    public override fun getHeaders(): MutableMap<String, String?> {
        val headers: MutableMap<String, String?> = HashMap<String, String?>()

        // Nothing is put in the map until encryption has finished, so an exception while reading
        // preferences or encrypting leaves it empty and no auth headers are sent.
        try {
            // Retrieve values from shared preferences
            val session = activity.getSharedPreferences("SESSION", 0)
            // A stored token that is missing gives an empty Authorization value, not an absent
            // header.
            val accessToken = session.getString("accessToken", "") ?: ""

            val plotIdPref = activity.getSharedPreferences("USER_ID", 0)
            val userId = plotIdPref.getString("user_id", "").toString()

            Log.e("API_HEADERS", "userId: $userId")

            // Encrypt and clean user id
            val encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
            val cleanUserId = Util.removeNewlines(encryptedUserId)

            // Add headers
            headers["Authorization"] = accessToken
            headers["UserId"] = cleanUserId

            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
        } catch (e: Exception) {
            Log.e("API_HEADERS", "Error preparing headers", e)
        }

        return headers
    }

    override fun getUrl(): String {
        // Build the URL with encoded parameters
        val urlBuilder = StringBuilder(url)
        var index = 1
        for ((key, value1) in params) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value1, "UTF-8")

                // index is 1 only for the first entry, which gets ?; every later entry gets &, so
                // params p=2 and q=a&b give ?p=2&q=a%26b.
                if (index == 1) {
                    urlBuilder.append("?$encodedKey=$encodedValue")
                } else {
                    urlBuilder.append("&$encodedKey=$encodedValue")
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            index++
        }
        val url = urlBuilder.toString()
        return url
    }
}
