/*
 * Hands the district JSON array to the owner's database, throwing if database is null.
 */
package com.talnono.etp

import org.json.JSONArray

internal suspend fun VerifyOwner.saveDistricts(array: JSONArray?) {
    val db = database!!
    db.insertDistrictsFromJson(array)
}
