package com.talnono.etp.billing_agent

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.talnono.etp.R
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelRouteLocation
import com.talnono.etp.utility.Util

open class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private lateinit var activityStack: ArrayList<ModelRouteLocation>
    private lateinit var googleMap: GoogleMap
    private var destinationAddress: String = ""
    private var districtName3: String = ""
    private var villageName: String = ""
    private var talukaName: String = ""
    private var townName: String = ""
    private var sourceName: String? = null
    private var imageView: ImageView? = null


    private var  ownRadio:RadioButton? = null
    private var  talukaRadio:RadioButton? = null
    private var  cardMap:CardView? = null
    private var  destinationView:TextView? = null
    
    private var itemListView: ListView? = null
    private var items = ArrayList<ModelRouteLocation>()

    /**
     * googleMap is lateinit and must be assigned before this runs, or access throws
     * UninitializedPropertyAccessException. The origin title comes from sourceName and may be
     * null.
     */
    private fun addMarkers(sourceLatLng: LatLng, destinationLatLng: LatLng) {
        val destinationName = getDestination()
        val originMarkerOptions = MarkerOptions()
            .position(sourceLatLng)
            .title(sourceName)
            .icon(BitmapDescriptorFactory.fromBitmap(Util.drawableToBitmap(R.drawable.location, this)))
        googleMap.addMarker(originMarkerOptions)

        val destinationMarkerOptions = MarkerOptions()
            .position(destinationLatLng)
            .title(destinationName)
            .icon(BitmapDescriptorFactory.fromBitmap(Util.drawableToBitmap(R.drawable.destination, this)))
        googleMap.addMarker(destinationMarkerOptions)
    }


    /**
     * A request is made only when the permission is not yet granted. Otherwise a toast naming the
     * permission is shown and nothing is requested.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Util.showShortToastColored(this, "$permission is already granted.")
        }
    }

    companion object {
        /**
         * Has the shape of a dialog click handler; the dialog and which arguments are not used.
         * position must be a valid index into activityStack, or removeAt throws
         * IndexOutOfBoundsException.
         */
        private fun removeStop(inter: InterstateEtp, position: Int, dialog: DialogInterface, which: Int) {
            inter.activityStack.removeAt(position)
            inter.itemListView!!.adapter = inter.adapter()
            Util.showLongToastPadded(inter.applicationContext, inter.resources.getString(R.string.permissionNeeded))
            // When the last stop is removed, the title is cleared and the map card hidden.
            if (inter.activityStack.size == 0) {
                (inter.findViewById<View>(R.id.title) as TextView).text = ""
                inter.cardMap!!.visibility = View.GONE
            }
        }

        private fun ignoreDialog(dialog: DialogInterface, which: Int) {

        }
    }

    // Shows the route from the source through up to two stops to the selected destination
    private fun updateRouteString() {
        var routeString = ""
        // Only modeType "1", "2" and "4" produce a route. Any other value, including the default
        // "0", leaves the label empty, as does having neither radio button checked.
        if (modeType == "1") {
            // In mode "1" the destination is assembled from the stored names, e.g. with one stop:
            // "Src → Stop1 → Village,Taluka,District".
            if (talukaRadio!!.isChecked) {
                // At most two intermediate stops are shown. Three or more items give an empty
                // string rather than a truncated route.
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + villageName + "," + talukaName + "," + districtName3
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + villageName + "," + talukaName + "," + districtName3
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + villageName + "," + talukaName + "," + districtName3
                } else {
                    ""
                }
            } else if (ownRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    // The own option drops the village and taluka, e.g. "Src → Town,District".
                    sourceName + " \u2192 " + townName + "," + districtName3
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + townName + "," + districtName3
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + townName + "," + districtName3
                } else {
                    ""
                }
            }
        } else if (modeType == "2") {
            // Modes "2" and "4" take the destination from destinationView as shown, so both radio
            // choices give the same string.
            if (talukaRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + destinationView!!.text
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + destinationView!!.text
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + destinationView!!.getText()
                } else {
                    ""
                }
            } else if (ownRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + destinationView!!.text
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + destinationView!!.text
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + destinationView!!.getText()
                } else {
                    ""
                }
            }
        } else if (modeType == "4") {
            if (talukaRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + destinationView!!.text
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + destinationView!!.text
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + destinationView!!.getText()
                } else {
                    ""
                }
            } else if (ownRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + destinationView!!.text
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + destinationView!!.text
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + destinationView!!.getText()
                } else {
                    ""
                }
            }
        }
        // binding must already be set; it is dereferenced with !! here.
        binding!!.tvRouteSelect.text = routeString
        // Both joined lists are written at error level on every refresh.
        Log.e("11 RouteListString", joinWaypointNames())
        Log.e("11 RouteListString", joinRouteItems())
    }

    private lateinit var bottomLayout2: LinearLayout
    private var buttonRow: LinearLayout? = null
    private var containerN1: LinearLayout? = null
    private var addImageLayout: LinearLayout? = null
    private var binding: CreateInterstateEtpBinding? = null
    var amountD1ShareMO: Double = 0.0
    var amountC1ShareMO: Double = 0.0

    var materialNames: ArrayList<String> = ArrayList()
    var etpTypeNames: ArrayList<String> = ArrayList()
      /**
       * Compared as a string, not a number, in updateRouteString.
       */
      var modeType = "0"
    var util:Util=Util()
}
