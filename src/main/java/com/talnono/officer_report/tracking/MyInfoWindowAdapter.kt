/*
 * Fills the contents of Google Maps info windows, showing either a tracked point's details or a
 * note, depending on the marker's snippet. A single view is inflated once in init and reused for
 * every marker, so each call to getInfoContents rewrites its fields and toggles which of the two
 * layouts is visible. When the snippet parses as an integer, it indexes into responses to supply
 * the date, heading and a reverse-geocoded address. Any exception on that path sets state to 1,
 * and the note layout is shown instead, filled from sideNote or detailNote according to the
 * snippet.
 */
package com.talnono.officer_report.tracking

import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.talnono.etp.R
import com.talnono.etp.model.responseModel
import com.talnono.etp.utility.Util
import java.util.ArrayList
import java.util.Locale

class MyInfoWindowAdapter(
    activity: Activity,
    list: ArrayList<responseModel>?,
    state: Int,
    heading: String?,
    sideNote: String?,
    detailNote: String?
) : GoogleMap.InfoWindowAdapter {
    private val responses: ArrayList<responseModel>?
    private val infoView: View
    private var context: Context
    private var heading: String?
    private var state: Int
    private var sideNote: String?
    private var detailNote: String?

    init {
        responses = list
        this.state = state
        this.heading = heading
        this.sideNote = sideNote
        this.detailNote = detailNote
        this.context = activity
        val inflater: LayoutInflater =
            (context as Activity).getLayoutInflater()
        // Inflated with no parent and returned for every marker, so text left over from an earlier
        // call stays visible unless this call overwrites it.
        infoView = inflater.inflate(R.layout.custom_info_window, null)
    }

    /**
     * Returning null makes the map draw its default window frame and then ask getInfoContents for
     * the inner view.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    override fun getInfoContents(marker: Marker): View? {

        val layTrack: LinearLayout = infoView.findViewById(R.id.layoutTrack)
        val layNote: LinearLayout = infoView.findViewById(R.id.layoutNote)

        val txtHeading: TextView = infoView.findViewById(R.id.txtHeading)
        val txtAddress: TextView = infoView.findViewById(R.id.txtAddress)
        val txtDate: TextView = infoView.findViewById(R.id.txtDate)
        val txtTitle: TextView = infoView.findViewById(R.id.txtTitle)
        val txtNote: TextView = infoView.findViewById(R.id.txtNote)
        try {
            layTrack.visibility = View.VISIBLE
            layNote.visibility = View.GONE

            // A numeric snippet is the index of a tracked point; anything else is a note marker
            val pos = marker.snippet!!.toInt()
            try {

                // Turns an offset timestamp such as the form 'T'HH:mm:ss+02:00 into day-month-year
                // with a 12-hour clock; if parsing fails, the catch below shows the raw string.
                txtDate.text = Util.reformatDate(
                    responses!![pos].date,
                    "yyyy-MM-dd'T'HH:mm:ssXXX",
                    "dd-MM-yyyy hh:mm a"
                )

            } catch (e: Exception) {
                e.printStackTrace()
                txtDate.text = responses!![pos].date
            }

            txtHeading.text = heading

            // A null or non-numeric coordinate throws here, which moves the marker onto the note
            // layout in the outer catch.
            val lat = responses!![pos].latitude!!.toDouble()
            val lng = responses[pos].longitude!!.toDouble()

            setAddressText(lat, lng, txtAddress)


            // The state field is set on both branches, so the constructor's state value never
            // reaches the check below.
            state = 0
        } catch (e: Exception) {
            e.printStackTrace()
            state = 1
        }
        if (state == 1) {
            layTrack.visibility = View.GONE
            layNote.visibility = View.VISIBLE
            // A snippet other than "S" or "D" leaves the title and note text from the previous
            // window unchanged.
            if (marker.snippet == "S") {
                txtTitle.text = context.getString(R.string.side_note)
                txtNote.text = sideNote
            } else if (marker.snippet == "D") {
                txtTitle.text = context.getString(R.string.details_note)
                txtNote.text = detailNote
            }
        }

        return infoView
    }

    private fun setAddressText(lat: Double, lng: Double, txtAddress: TextView) {
        try {
            // The Geocoder is given an English, Latin-script, RS-region locale, and the returned
            // address text follows that locale where the backend supports it.
            val localeRs = Locale.Builder().setLanguage("en").setScript("Latn")
                .setRegion("RS").build()
            val gcd = Geocoder(context, localeRs)

            // At most one result is requested; an empty list makes addresses[0] throw, which lands
            // in the catch below.
            val addresses: List<Address> = gcd.getFromLocation(lat, lng, 1)!!

            var addressText: String?
            addressText = addresses[0].getAddressLine(0) + "," + addresses[0].locality
            // Concatenation writes a null part as "null": a null address line turns "null,Town"
            // into ",Town", and a null locality leaves "Line," with a trailing comma.
            addressText = addressText.replace("null", "")
            addressText = addressText.replace(",,", ",")
            txtAddress.text = addressText
        } catch (e: java.lang.Exception) {
            // On failure txtAddress is cleared so the reused view shows no earlier address.
            e.printStackTrace()
            txtAddress.text = ""
        }
    }

}
