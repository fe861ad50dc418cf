/*
 * Checks DataBase on the Robolectric application. Rows are stored with the insert helpers and read
 * back through the finder cursors, whose columns are fetched by name. Each test makes its own
 * DataBase, and the counts asserted assume each test starts with empty tables. Invoices reach
 * their vehicle through the vehicle's server id, which both the join and the update tests depend
 * on.
 */
package com.talnono.etp.database

import android.database.Cursor
import org.robolectric.RuntimeEnvironment
import com.talnono.etp.model.Data2ResponseData
import com.talnono.etp.model.LoginResponseData7Item
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBaseTest {
    private val db = DataBase(RuntimeEnvironment.getApplication())

    /**
     * Reads a string column by name. getColumnIndexOrThrow throws IllegalArgumentException when
     * the cursor has no such column.
     */
    private fun Cursor.text(column: String) = getString(getColumnIndexOrThrow(column))

    /**
     * The registration is always MH 12 AB 1234; only the server id (the eleventh argument) and the
     * driver vary.
     */
    private fun addVehicle(serverId: Int, driver: String) = db.insertVehicleDetail(
        "MH", "12", "AB", "1234", "", "", "Owner", "10", "Truck", "new", serverId, "0",
        "9000000001", driver, "9000000002", "L1", "P1", "Pune", "1", "9000000003", "1", "2"
    )

    /**
     * The plot id is always 55, while number, ownerRef and vehicleRef vary. vehicleRef is matched
     * against a vehicle's server id, not its row id.
     */
    private fun addInvoice(number: Int, ownerRef: Int, vehicleRef: Int, qty: String) = db.insertInvoice(
        number, ownerRef, vehicleRef, "2026-12-16", "10:00", "2026-12-17", qty, "55", "12.5", "10:00",
        "B1,B2", "Pune", "Haveli", "Town", "C1", "Village", "Sand"
    )

    @Test
    fun vehicleAndInvoiceAreStoredAndJoinedByServerId() {
        addVehicle(501, "Driver One")
        addInvoice(7001, 3, 501, "2")

        db.findVehicleByRegistration("MH", "12", "AB", "1234").use {
            assertTrue(it.moveToFirst())
            assertEquals("Driver One", it.text("VEHICLE_DRIVER"))
        }
        db.findInvoicesWithVehicleByNumber(7001).use {
            assertTrue(it.moveToFirst())
            assertEquals("Driver One", it.text("VEHICLE_DRIVER"))
            assertEquals("B1,B2", it.text("INVOICE_BARCODE_LIST"))
            assertEquals("2", it.text("INVOICE_QTY"))
        }
        db.findInvoicesByPlotId("55").use { assertEquals(1, it.count) }
        // A registration that differs in one part is another vehicle.
        db.findVehicleByRegistration("MH", "12", "AB", "9999").use { assertFalse(it.moveToFirst()) }
    }

    @Test
    fun invoiceWithoutLocalVehicleIsLeftOutOfTheJoin() {
        addInvoice(7002, 3, 999, "1")
        // Vehicle 999 was never stored, so the join returns no row even though the invoice exists.
        db.findInvoicesWithVehicleByNumber(7002).use { assertEquals(0, it.count) }
    }

    @Test
    fun updateInvoiceChangesOnlyTheNewestRowOfThatOwnerAndVehicle() {
        addVehicle(501, "Driver One")
        addInvoice(7003, 3, 501, "1")
        addInvoice(7004, 4, 501, "1")
        // Owner 3's invoice is not the newest row, so nothing changes.
        db.updateInvoice(7003, 3, 501, "d", "t", "v", "9", "vt", "1", "dest")
        db.findInvoicesWithVehicleByNumber(7003).use { it.moveToFirst(); assertEquals("1", it.text("INVOICE_QTY")) }
        // Owner 4's invoice is the newest row for vehicle 501, so its quantity becomes 9.
        db.updateInvoice(7004, 4, 501, "d", "t", "v", "9", "vt", "1", "dest")
        db.findInvoicesWithVehicleByNumber(7004).use { it.moveToFirst(); assertEquals("9", it.text("INVOICE_QTY")) }
    }

    @Test
    fun districtsFromTheServerAreStoredUnderTheirIds() {
        // The district is found under state 14 and keeps 27 as its DISTRICT_ID.
        db.insertDistricts(listOf(Data2ResponseData(27, "Pune", 1, 14)))
        db.findDistrictsByState(14).use {
            assertTrue(it.moveToFirst())
            assertEquals("Pune", it.text("DISTRICT_NAME"))
            assertEquals(27, it.getInt(it.getColumnIndexOrThrow("DISTRICT_ID")))
        }
        // Talukas from the login data are found by the district id they carry, 27.
        db.insertTalukasFromLoginData(listOf(LoginResponseData7Item(id = 301, taluka = "Haveli", districtId = 27)))
        db.findTalukasByDistrict(27).use {
            assertTrue(it.moveToFirst())
            assertEquals("Haveli", it.text("TALUKA_NAME"))
        }
    }

    @Test
    fun aDistrictWithoutDivisionRollsBackTheWholeBatch() {
        // The second element has no DivisionId, so the batch fails after the first element has
        // been inserted.
        val batch = JSONArray(
            """[{"District":"Pune","Id":"27","StateId":"14","DivisionId":1},
               {"District":"Satara","Id":"28","StateId":"14"}]"""
        )
        // fail throws AssertionError, which is an Error and not a RuntimeException, so the catch
        // below cannot swallow a missing refusal.
        try {
            db.insertDistrictsFromJson(batch)
            fail("a district without DivisionId must be refused")
        } catch (expected: RuntimeException) {
        }
        // No district of state 14 remains, so the first row was rolled back together with the
        // failing one.
        db.findDistrictsByState(14).use { assertEquals(0, it.count) }
    }
}
