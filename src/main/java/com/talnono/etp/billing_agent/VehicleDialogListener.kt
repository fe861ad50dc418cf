package com.talnono.etp.billing_agent

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

/**
 * Opens VehicleRegisterActivity with the vehicle number in whichever format radio is chosen.
 */
internal class VehicleDialogListener(private val activity: InterstateEtp) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Throws if the launching intent carries no extras.
        activity.imageCaption = activity.intent.extras!!.getString("PlotID")
        val plotId = activity.plotId
        println(plotId)

        val intent = Intent(activity.applicationContext, VehicleRegisterActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val b = Bundle()
        b.putString("FLAG", "From service")
        b.putString("Status", "Online")

        // "new" format sends STATE, DISTRICT, SERIES and NUMBER, while "old" sends only STATE and
        // NUMBER. With neither radio checked, only FLAG and Status are passed.
        if (activity.radioNo!!.isChecked) {
            b.putString("PlotID", activity.plotId)
            b.putString("FORMAT", "new")
            b.putString("STATE", activity.plotNumberInput!!.text.toString())
            b.putString("DISTRICT", activity.totalAreaInput!!.text.toString())
            b.putString("SERIES", activity.boundaryInput!!.text.toString())
            b.putString("NUMBER", activity.priceInput!!.text.toString())
        } else if (activity.radioYes!!.isChecked) {
            b.putString("PlotID", activity.plotId)
            b.putString("FORMAT", "old")
            b.putString("STATE", activity.phoneInput!!.text.toString())
            b.putString("NUMBER", activity.mobileInput!!.text.toString())
        }

        intent.putExtras(b)
        activity.startActivity(intent)
    }
}
