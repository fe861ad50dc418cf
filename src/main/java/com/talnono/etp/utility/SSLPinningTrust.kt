/*
 * Volley HurlStack that opens connections through the parent stack and, for HTTPS connections,
 * puts in its own socket factory when one is set.
 */
package com.talnono.etp.utility

import com.android.volley.toolbox.HurlStack
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

class SSLPinningTrust: HurlStack() {

    // Never assigned here; while null, connections keep their default factory.
    private var sslSocketFactory: SSLSocketFactory? = null

    override fun createConnection(url: URL): HttpURLConnection {
        val connection = super.createConnection(url)
        // Copying the field into a local value lets the null check smart-cast it, which a mutable
        // property would not allow.
        val factory = this.sslSocketFactory
        if (connection is HttpsURLConnection && factory != null) {
            connection.sslSocketFactory = factory
        }
        return connection
    }
}
