/*
 * Every check alias forwards to isNetworkAvailable and every message alias to
 * showNoInternetDialog, so changing those two methods changes all callers at once. The object also
 * builds the vehicle-info service address.
 */
package com.talnono.etp.utility

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.talnono.etp.R

/**
 * Connectivity checks and the "no internet" message. Screens call them under several names; each
 * name below is one of the two helpers.
 */
object ApplicationConstants {

    /**
     * The address is rebuilt on each read from Util.getServiceUrl(), so a changed base is picked
     * up at once. The base must end with whatever separator the endpoint name needs, since the two
     * are joined with no slash.
     */
    val GET_VEHICLE_INFO_URL: String
        get() = Util.getServiceUrl() + "GetVehicleInfo_1_7"

    fun isNetworkAvailable(context: Context): Boolean {
        return Util.isNetworkAvailable(context)
    }

    fun isInternetAvailable(context: Context) = isNetworkAvailable(context)
    fun isOnline(context: Context) = isNetworkAvailable(context)
    fun isConnected(context: Context) = isNetworkAvailable(context)
    fun isNetworkConnected(context: Context) = isNetworkAvailable(context)
    fun isInternetConnected(context: Context) = isNetworkAvailable(context)
    fun isConnectionAvailable(context: Context) = isNetworkAvailable(context)
    fun refreshConnectivity(context: Context) = isNetworkAvailable(context)

    /**
     * The dialog can't be closed with back or by touching outside it; only OK dismisses it. If
     * building or showing it throws, for example when the context can't host a window or lacks an
     * AppCompat theme, the exception is printed and no alert appears.
     */
    fun showNoInternetDialog(context: Context) {
        try {
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(context.getString(R.string.no_internet_connection))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                .show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showNoInternetMessage(context: Context) = showNoInternetDialog(context)
    fun showNoInternetAlert(context: Context) = showNoInternetDialog(context)
    fun showNoInternet(context: Context) = showNoInternetDialog(context)
    fun showNoNetworkMessage(context: Context) = showNoInternetDialog(context)
    fun showNoNetworkDialog(context: Context) = showNoInternetDialog(context)
    fun showNetworkError(context: Context) = showNoInternetDialog(context)
    fun showNetworkDialog(context: Context) = showNoInternetDialog(context)
    fun showNetworkAlert(context: Context) = showNoInternetDialog(context)
    fun showNoConnection(context: Context) = showNoInternetDialog(context)
    fun showInternetError(context: Context) = showNoInternetDialog(context)
    fun showAlertDialog(context: Context) = showNoInternetDialog(context)
    /**
     * These two names also only show this alert: they request nothing and open no screen.
     */
    fun openNetWorkAlertPageActivity(context: Context) = showNoInternetDialog(context)
    fun requestPermission(context: Context) = showNoInternetDialog(context)
}
