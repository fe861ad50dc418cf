/*
 * Serializable index and label pair, starting at 0 and an empty string; both are nullable.
 */
package com.talnono.etp.model

import java.io.Serializable

class modelBasicSpinner : Serializable {
    var index: Int? = 0
    var label: String? = ""
}
