package com.talnono.etp.billing_agent

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.view.View

/**
 * On confirm, loads owner, district and town or taluka/village ids into the activity, hides the
 * map, then refreshes upload slot 3.
 */
internal class ApplyOwnerDialogListener(private val activity: InterstateEtp) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.selectedItemsText = ""

        // Join the selected items into a comma-separated string
        for (i in 0..<activity.selectedItems.size) {
            activity.selectedItemsText = activity.selectedItemsText + activity.selectedItems[i] + ","
        }

        // Drops the last character, the trailing comma. An empty selectedItemsText stays empty.
        activity.selectedItemsText = activity.selectedItemsText.dropLast(1)

        var c: Cursor? = activity.database!!.findOwnerByPlotId(activity.plotId)

        // With no owner row, ownerId and sourceName keep their earlier values.
        if (c!!.count != 0) {
            c!!.moveToFirst()
            activity.ownerId = c!!.getInt(0)
            activity.sourceName = c!!.getString(2)
        }

        c!!.close()

        activity.preferences = activity.getSharedPreferences("INCREMENTAL", Context.MODE_PRIVATE)
        activity.incrementalValue = activity.preferences!!.getString("variable", "")

        activity.fullVariable = activity.variablePrefix + activity.sourceName

        activity.plotId = activity.intent.extras!!.getString("PlotID")

        try {
            c = activity.database!!.findDistrictByExactName(activity.locationDistrictName)

            // The district lookup must run first: districtId2 feeds the town and taluka queries below
            // and keeps its old value if nothing matches.
            if (c!!.count > 0) {
                c!!.moveToFirst()
                activity.districtId2 = c!!.getInt(2)
            }

            c!!.close()

            // Own location sets type 1 with a town id and clears talukaId. Other sets type 0,
            // zeroes townId, then reads taluka id and village id.
            if (activity.ownRadio!!.isChecked) {
                activity.locationType = 1
                activity.talukaName = ""

                c = activity.database!!.findTawnByDistrictAndName(activity.townName, activity.districtId2)

                if (c!!.count > 0) {
                    c!!.moveToFirst()
                    activity.townId = c!!.getInt(0)
                }

                c!!.close()

                activity.talukaId = 0
                activity.villageName = ""
            } else if (activity.talukaRadio!!.isChecked) {
                activity.locationType = 0
                activity.townId = 0
                activity.townName = ""

                c = activity.database!!.findTalukaByNameAndDistrict(activity.talukaName, activity.districtId2)

                if (c!!.count > 0) {
                    c!!.moveToFirst()
                    activity.talukaId = c!!.getInt(3)
                }

                c!!.close()

                c = activity.database!!.findVillageByLocationAndName(activity.villageName, activity.districtId2, activity.talukaId)

                if (c!!.count > 0) {
                    c!!.moveToFirst()
                    activity.villageId = c!!.getInt(0)
                }

                c!!.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity.buttonRow!!.visibility = View.GONE

        // Throws if imageList2 is empty.
        InterstateEtp.Companion.updateImageUpload(
            activity,
            3,
            activity.imageList2[0],
            0
        )
    }
}
