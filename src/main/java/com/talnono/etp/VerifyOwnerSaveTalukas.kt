/*
 * Stores one taluka JSON array twice, as talukas and as taluka reports, throwing if database is
 * null.
 */
package com.talnono.etp

import org.json.JSONArray

internal suspend fun VerifyOwner.saveTalukas(array: JSONArray?) {
    val db = database!!
    db.insertTalukasFromJson(array)
    val db1 = database!!
    db1.insertTalukaReportsFromJson(array)
}
