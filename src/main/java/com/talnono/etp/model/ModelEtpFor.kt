/*
 * Holds a balance, amount and label as Strings; only balance accepts null.
 */
package com.talnono.etp.model

import java.io.Serializable

class ModelEtpFor : Serializable {
    var balance: String? = "0"
    var amount = "0"
    var label = ""
}
