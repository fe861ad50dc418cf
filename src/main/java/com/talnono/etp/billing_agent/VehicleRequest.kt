/*
 * Defines a Volley GET string request that builds its own headers and query string when Volley
 * asks for them. getHeaders reads an access token from the SESSION preferences and a user id from
 * USER_ID, passes the id through Util.encryptAesPkcs7 with Util.getEncryptionKey and strips its
 * line breaks. It returns the token and the id as Authorization and UserId. getUrl appends each
 * params entry, URL-encoded as UTF-8, to the base url.
 */
package com.talnono.etp.billing_agent

import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal class VehicleRequest(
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

        // Both headers are put only after encryption succeeds, so if a preference read or the
        // encryption throws, the empty map is returned and the request goes out without them.
        try {
            // Retrieve values from shared preferences
            val session = activity.getSharedPreferences("SESSION", 0)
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

                // The first pair opens the query with ? and later pairs use &, in the map's
                // iteration order; for base /v and params a=1, b=x y the result is /v?a=1&b=x+y.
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
