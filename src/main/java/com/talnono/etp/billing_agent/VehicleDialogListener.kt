/*
 * On a dialog click, refreshes the activity's plot id from its launch extras and opens
 * VehicleRegisterActivity in a new task with the activity stack above it cleared. The bundle
 * always carries FLAG and Status, then the vehicle number in the format chosen by the radio
 * buttons: chassis sends the new format's state, district, series and number, and consumer sends
 * the old format's state and number.
 */
package com.talnono.etp.billing_agent

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

internal class VehicleDialogListener(private val activity: InterstateEtp) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // extras!! throws if the activity was started without extras, and plotId becomes null if
        // PlotID is absent.
        activity.plotId = activity.intent.extras!!.getString("PlotID")
        val plotId = activity.getPlotId()
        println(plotId)

        val intent = Intent(activity.applicationContext, VehicleRegisterActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val b = Bundle()
        b.putString("FLAG", "From service")
        b.putString("Status", "Online")

        // With neither radio checked, only FLAG and Status are sent, with no PlotID or number
        // fields.
        if (activity.chassisRadio.isChecked) {
            b.putString("PlotID", activity.getPlotId())
            b.putString("FORMAT", "new")
            b.putString("STATE", activity.getNewStateInput().text.toString())
            b.putString("DISTRICT", activity.getNewDistrictInput()!!.text.toString())
            b.putString("SERIES", activity.getNewSeriesInput().text.toString())
            b.putString("NUMBER", activity.getNewNumberInput()!!.text.toString())
        } else if (activity.consumerRadio.isChecked) {
            b.putString("PlotID", activity.getPlotId())
            b.putString("FORMAT", "old")
            b.putString("STATE", activity.getOldStateInput().text.toString())
            b.putString("NUMBER", activity.getOldNumberInput().text.toString())
        }

        intent.putExtras(b)
        activity.startActivity(intent)
    }
}
