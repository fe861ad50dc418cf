/*
 * Inserts the login wrapper's responseData6 into owner's database as districts.
 */
package com.talnono.etp

import com.talnono.etp.model.ModelLoginWrapper

fun saveLoginDistricts(owner: VerifyOwner,model: ModelLoginWrapper){
    val data = model.responseData6
    owner.database!!.insertDistrictsFromLoginData(data)
}
