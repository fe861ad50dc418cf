/*
 * A Volley string request whose form body carries the owner's mobile number and a fixed device
 * type. Its headers carry an AES-encrypted form of the owner's stored information. Volley calls
 * getParams and getHeaders itself while sending, so both read the owner's fields at send time, not
 * when the request is built.
 */
package com.talnono.etp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.talnono.etp.utility.Util

import java.util.HashMap

class ResendStringRequest(private val owner: VerifyOwner, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?)
    : StringRequest(method, url, listener, errorListener)
    {
                                            /**
                                             * The device type id is always the literal "1", and
                                             * mobileNumber must be non-null or this throws.
                                             */
                                            protected override fun getParams(): Map<String?, String?>? {
                                                val params: MutableMap<String?, String?> = HashMap()
                                                params["mobile"] = owner.mobileNumber!!
                                                params["LoginDeviceTypeId"] = "1"
                                                return params
                                            }

                                            override fun getHeaders(): Map<String?, String?>? {
                                                // The try is an expression: its value is the
                                                // ciphertext, or an empty string after the stack
                                                // trace is printed.
                                                var encryptedParameters = try {
                                                                             val util = Util()
                                                                             Util.encryptAes(owner.storedInformation, util.UtilEncryption())
                                                                             } catch (paramString: Exception) {
                                                                             paramString.printStackTrace()
                                                                             ""
                                                                                }
                                                                            // The Basic prefix is added even when encryption
                                                                            // failed, giving a header of just that prefix.
                                                                            encryptedParameters = "Basic $encryptedParameters"
                                                                            val paramArrayofstring = HashMap<String?, String?>()
                                                                            paramArrayofstring["Authorization"] = encryptedParameters
                                                                            // The Token header is always sent, with an empty
                                                                            // value.
                                                                            paramArrayofstring["Token"] = ""

                                                 return paramArrayofstring
}

}
