/*
 * Hands the district report JSON array to the owner's database, throwing if database is null.
 */
package com.talnono.etp

import org.json.JSONArray

internal suspend fun VerifyOwner.saveDistrictReports(array: JSONArray?) {
    val db = database!!
    db.insertDistrictReportsFromJson(array)
}
