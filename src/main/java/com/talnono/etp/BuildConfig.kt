package com.talnono.etp

import com.talnono.etp.utility.Util

/**
 * The build normally generates this class; here it holds only the field the code reads. The API
 * base URL is the app's root URL (and so follows the ETP_SERVER_URL setting).
 */
object BuildConfig {
    val API_BASE_URL: String
        get() = Util.getRootUrl()
}
