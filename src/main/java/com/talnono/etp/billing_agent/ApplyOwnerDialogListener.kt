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
        activity.stringEleven = ""

        // Join the selected items into a comma-separated string
        for (i in 0..<activity.selectedItems.size) {
            activity.stringEleven = activity.capacity + activity.selectedItems[i] + ","
        }

        // Drops the last character, the trailing comma. capacity must be non-empty, or
        // substring(0, -1) throws.
        activity.stringEleven = activity.capacity.substring(0, activity.capacity.length - 1)

        var c: Cursor? = activity.dataBase!!.findOwnerByPlotId(activity.plotId)

        // With no owner row, codeNumber and stringSeven keep their earlier values.
        if (c!!.count != 0) {
            c!!.moveToFirst()
            activity.codeNumber = c!!.getInt(0)
            activity.stringSeven = c!!.getString(2)
        }

        c!!.close()

        activity.preferences = activity.getSharedPreferences("INCREMENTAL", Context.MODE_PRIVATE)
        activity.stringTwelve = activity.sharedPrefs!!.getString("variable", "")

        activity.stringSix = activity.dialogCode + activity.stringSeven

        activity.imageCaption = activity.intent.extras!!.getString("PlotID")

        try {
            c = activity.dataBase!!.findDistrictByExactName(activity.codeTwelve)

            // The district lookup must run first: mapType feeds the town and taluka queries below
            // and keeps its old value if nothing matches.
            if (c!!.count > 0) {
                c!!.moveToFirst()
                activity.mapType = c!!.getInt(2)
            }

            c!!.close()

            // Own location sets type 1 with a town id and clears statusCode. Other sets type 0,
            // zeroes codeTwo, then reads taluka status and village id.
            if (activity.ownRadio!!.isChecked) {
                activity.locationType = 1
                activity.stringNine = ""

                c = activity.dataBase!!.findTawnByDistrictAndName(activity.codeFifteen, activity.mapType)

                if (c!!.count > 0) {
                    c!!.moveToFirst()
                    activity.codeTwo = c!!.getInt(0)
                }

                c!!.close()

                activity.statusCode = 0
                activity.stringEleven2 = ""
            } else if (activity.otherRadio!!.isChecked) {
                activity.locationType = 0
                activity.codeTwo = 0
                activity.stringTen = ""

                c = activity.dataBase!!.findTalukaByNameAndDistrict(activity.codeFourteen, activity.mapType)

                if (c!!.count > 0) {
                    c!!.moveToFirst()
                    activity.statusCode = c!!.getInt(3)
                }

                c!!.close()

                c = activity.dataBase!!.findVillageByLocationAndName(activity.codeSixteen, activity.mapType, activity.codeSeventeen)

                if (c!!.count > 0) {
                    c!!.moveToFirst()
                    activity.villageId = c!!.getInt(0)
                }

                c!!.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity.mapLayout!!.visibility = View.GONE

        // Throws if imageListThree is empty.
        InterstateEtp.Companion.updateImageUpload(
            activity,
            3,
            activity.imageListThree[0],
            0
        )
    }
}
