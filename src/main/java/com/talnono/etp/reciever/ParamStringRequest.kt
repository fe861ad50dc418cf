/*
 * Issues a Volley GET request whose URL is the base URL plus URL-encoded query parameters. Its
 * headers carry the stored access token and an encrypted user id, both read from the Reciever's
 * shared preferences. Both overrides read their inputs each time they are called rather than when
 * the request is constructed.
 */
package com.talnono.etp.reciever

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ParamStringRequest(
    private val baseUrl: String,
    private val reciever: Reciever,
    private val params: Map<String, String>,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.GET, baseUrl, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf<String, String>()

        try {
            val sessionPref = reciever.getSharedPreferences("SESSION", Context.MODE_PRIVATE)

            // A missing token becomes an empty string, so the Authorization header is still sent,
            // with an empty value.
            val accessToken = sessionPref.getString("accessToken", "") ?: ""

            val userId = reciever.getSharedPreferences("USER_ID", 0).getString("user_id", "").toString()
            Log.e("API_HEADERS", "userId: $userId")
            // The user id is AES-encrypted with the key from Util, then stripped of newlines
            // because HTTP header values cannot contain line breaks.
            val encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
            val userIdHeader = Util.removeNewlines(encryptedUserId)

            headers["Authorization"] = accessToken
            headers["UserId"] = userIdHeader

            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

        } catch (e: Exception) {
            // Both headers are put only after encryption succeeds, so any failure while reading
            // preferences or encrypting returns an empty map.
            Log.e("API_HEADERS", "Error preparing headers", e)
        }

        return headers
    }

    override fun getUrl(): String {
        val urlBuilder = StringBuilder(baseUrl)
        var isFirstParam = true

        for ((key, value) in params) {
            try {
                val encodedKey = URLEncoder.encode(key, "UTF-8")
                val encodedValue = URLEncoder.encode(value, "UTF-8")

                if (isFirstParam) {
                    urlBuilder.append("?$encodedKey=$encodedValue")
                } else {
                    urlBuilder.append("&$encodedKey=$encodedValue")
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // The flag is cleared even when encoding fails, so a pair that fails to encode is
            // dropped and the next pair still starts with '&'.
            isFirstParam = false
        }
        return urlBuilder.toString()
    }
}
