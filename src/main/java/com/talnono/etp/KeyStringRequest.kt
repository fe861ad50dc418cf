/*
 * A Volley string request that posts the owner's mobile number as a form parameter. It also sends
 * an Authorization header built by AES-encrypting the owner's stored information.
 */
package com.talnono.etp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util

import java.util.HashMap

class KeyStringRequest(private val owner: VerifyOwner, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?)
    : StringRequest(method, url, listener, errorListener) {

    protected override fun getParams(): Map<String?, String?>? {
        val params: MutableMap<String?, String?> = HashMap()
        // This throws if mobileNumber is null, so the owner must set it before Volley calls
        // getParams.
        params["mobile"] = owner.mobileNumber!!
        params["LoginDeviceTypeId"] = "1"
        return params
    }

    override fun getHeaders(): Map<String?, String?>? {
        var encryptedParameters = try {
            val util = Util()
            Util.encryptAes(owner.storedInformation, util.UtilEncryption())
        } catch (e: Exception) {
            // On failure the value falls back to empty, which leaves the header as just the Basic
            // prefix.
            e.printStackTrace()
            ""
        }
        encryptedParameters = "Basic $encryptedParameters"
        val paramArrayofstring = HashMap<String?, String?>()
        paramArrayofstring["Authorization"] = encryptedParameters
        paramArrayofstring["Token"] = ""
        return paramArrayofstring
    }

}
