/*
 * Wraps the interstate image paths together with a status code and a status message.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * All three properties are private and the class has no body, so code outside it cannot read them,
 * while Gson fills them by reflection.
 */
class InterstateImageWraper(
    @SerializedName("responseData")
    private var responseData: InterstateImageResponseData,
    @SerializedName("statusCode")
    private var statusCode: String,
    @SerializedName("statusMessage")
    private var statusMessage: String
)
