/*
 * Inserts the login wrapper's responseData6 into owner's database as district reports.
 */
package com.talnono.etp

import com.talnono.etp.model.ModelLoginWrapper

fun saveLoginDistrictReports(owner: VerifyOwner,model: ModelLoginWrapper){
    val data = model.responseData6
    owner.database!!.insertDistrictReports(data)
}
