/*
 * Retrofit callback that delivers a village list to a VigilPendingListFragment and drives that
 * fragment's progress dialog. On a status of 200, it replaces fragment.villages and passes the new
 * list to populateVillageSpinner. Every other outcome dismisses the dialog and shows a toast,
 * except a null body, which only logs. It reads the fragment's progressDialog, resources and
 * context directly, so the fragment's view must already be created when a response arrives.
 */
package com.talnono.officer_report.panchnama.vigilplot

import android.util.Log
import com.talnono.etp.R
import com.talnono.etp.model.ModelVillageWrapper
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VillageListCallback(private val fragment: VigilPendingListFragment) :
    Callback<ModelVillageWrapper> {

    override fun onResponse(
        call: Call<ModelVillageWrapper>,
        response: Response<ModelVillageWrapper>
    ) {
        // Retrofit leaves the body null for non-2xx responses. The dialog is closed and a log line
        // written, with no toast.
        if (response.body() == null) {
            fragment.progressDialog.dismiss()
            Log.e("Log", "Error:   has failed to execute")
            return
        }

        val mainResponse = response.body()

        // statusCode is compared as the number 200, not as text.
        if (mainResponse!!.statusCode == 200) {
            Log.e("11 statusCode", " " + mainResponse.statusCode)
            try {
                // The response list is copied into a new list that replaces fragment.villages. A
                // null list throws; the dialog is dismissed and a no-data message is shown.
                fragment.villages = ArrayList(response.body()!!.previousDetails!!)
                fragment.progressDialog.dismiss()
                fragment.populateVillageSpinner(
                    fragment.villages
                )
            } catch (e: Exception) {
                e.printStackTrace()
                fragment.progressDialog.dismiss()
                Util.showLongToastPadded(
                    fragment.requireContext(),
                    fragment.resources.getString(R.string.no_data_available)
                )
            }
        } else {
            fragment.progressDialog.dismiss()
            Log.e("11 log", "Error: data no found")
            Util.showLongToastPadded(
                fragment.requireContext(),
                fragment.resources.getString(R.string.no_data_available)
            )
        }
    }

    /**
     * On a network or conversion failure, the spinner keeps whatever entries it already had.
     */
    override fun onFailure(call: Call<ModelVillageWrapper>, t: Throwable) {
        fragment.progressDialog.dismiss()
        Util.showLongToastPadded(
            fragment.requireContext(),
            fragment.resources.getString(R.string.some_think_went_wrong)
        )
    }
}
