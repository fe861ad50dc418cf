/*
 * A Volley string request whose URL carries its parameters as a query string. Its headers carry
 * the saved session token and an encrypted user id, both read from shared preferences each time
 * Volley asks for headers.
 */
package com.talnono.etp

import android.content.Context

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

class VerifyRequest (
    private val baseUrl : String,
    private val owner: VerifyOwner,
    private val params: Map<String?, String?>,
    method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) :
    StringRequest(method, url, listener, errorListener) {

    override fun getHeaders(): Map<String?, String?>? {
        val sharedPreferences = owner.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        // A missing token gives an empty Authorization header rather than null.
        val accesToken = sharedPreferences.getString("accessToken", "") ?: ""
        val userId = owner.getSharedPreferences("USER_ID", Context.MODE_PRIVATE).getString("user_id","")
        // The user id comes from a separate USER_ID preferences file and defaults to empty when
        // absent.
        val encryptedData = Util.encryptAesPkcs7(java.lang.String.valueOf(userId), Util.getEncryptionKey())
        val encryptedUserId = Util.removeNewlines(encryptedData)
        val headers = HashMap<String?, String?>()
        headers["Authorization"] = accesToken
        headers["UserId"] = encryptedUserId
        headers["Content-Type"] = "application/json"
        return headers
    }

    // Appends the URL-encoded parameters as a query string.
    override fun getUrl(): String? {
        val urlBuilder = StringBuilder(baseUrl)
        var i = 1
        for ((key, value1) in params)
        {
            var value = value1
            try
            {
                val encodedParam = URLEncoder.encode(key, "UTF-8")
                value = URLEncoder.encode(value, "UTF-8")
                // With params a="1 2" and b="x" this builds baseUrl?a=1+2&b=x, because URLEncoder
                // turns spaces into plus signs. Only the first pair gets the question mark, and
                // pair order follows the map's iteration order.
                if (i == 1) {
                    urlBuilder.append("?").append(encodedParam).append("=").append(value)
                } else {
                    urlBuilder.append("&").append(encodedParam).append("=").append(value)
                }
            }catch (e: UnsupportedEncodingException){
                e.printStackTrace()
            }
            i++
        }
        return urlBuilder.toString()
    }
}
