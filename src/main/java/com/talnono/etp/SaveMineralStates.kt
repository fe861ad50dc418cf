/*
 * Takes responseData6 from the mineral response body and inserts it as states. A null body throws.
 */
package com.talnono.etp

import com.talnono.etp.model.MineralDataWrapper

import retrofit2.Response

fun saveMineralStates(response: Response<MineralDataWrapper?>,owner: VerifyOwner){
    val mineralDataWrapper = response.body()!!
    val data = mineralDataWrapper.responseData6
    owner.database!!.insertStates(data)
}
