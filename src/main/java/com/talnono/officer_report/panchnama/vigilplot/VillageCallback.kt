/*
 * Handles the village list request for VigilPendingPlotListFragment. A status of 200 copies
 * previousDetails into the fragment's villageList and rebuilds its spinner through
 * refreshVillages, while any other status shows a "data not found" toast. The fragment's progress
 * dialog is dismissed before the result is acted on.
 */
package com.talnono.officer_report.panchnama.vigilplot

import android.util.Log

import com.talnono.etp.R
import com.talnono.etp.model.ModelVillageWrapper
import com.talnono.etp.utility.Util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills the fragment's village spinner from the village response. A reply that arrives after the
 * fragment is detached only dismisses the progress dialog.
 */
class VillageCallback(private val fragment: VigilPendingPlotListFragment) :
    Callback<ModelVillageWrapper?> {
    override fun onFailure(
        call: Call<ModelVillageWrapper?>,
        t: Throwable
    ) {
        // Dismissed before the isAdded check so the dialog closes even for a detached fragment.
        fragment.progressDialog.dismiss()
        if (!fragment.isAdded) return
        Util.showLongToastPadded(
            fragment.requireContext(),
            fragment.resources.getString(R.string.something_went_wrong)
        )
    }

    override fun onResponse(
        call: Call<ModelVillageWrapper?>,
        response: Response<ModelVillageWrapper?>
    ) {

        if (response.body() == null) {
            fragment.progressDialog.dismiss()
            Log.e("Log", "Error:   has failed to execute")
            return
        }
        // Unlike the plot fetch's string check, this status is an Int compared for exact equality.
        val statusCode: Int = response.body()!!.statusCode
        if (statusCode == 200) {
            Log.e("11 statusCode", " $statusCode")
            try {
                // orEmpty turns a null previousDetails into an empty list, so the spinner then
                // holds only "--Select--". The list is stored even when the fragment is no longer
                // added.
                fragment.villageList = ArrayList(response.body()!!.previousDetails.orEmpty())
                fragment.progressDialog.dismiss()
                if (!fragment.isAdded) return
                fragment.refreshVillages(fragment.villageList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            fragment.progressDialog.dismiss()
            if (!fragment.isAdded) return
            Log.e("11 log", "Error: data no found")
            Util.showLongToastPadded(
                fragment.requireContext(),
                fragment.resources.getString(R.string.data_not_found)
            )
        }
    }
}
