/*
 * Writes the login wrapper's responseData7 into owner's database twice: once as talukas and once
 * as taluka reports.
 */
package com.talnono.etp

import com.talnono.etp.model.ModelLoginWrapper

fun saveLoginTalukas(owner: VerifyOwner,model: ModelLoginWrapper){
    owner.database!!.insertTalukasFromLoginData(model.responseData7)
    owner.database!!.insertTalukaReports(model.responseData7)
}
