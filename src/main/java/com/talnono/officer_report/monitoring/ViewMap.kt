/*
 * Shows the positions held in Report's parallel lists as markers on a Google Map inside a
 * FragmentActivity. onCreate asks for the map only once fine location permission is granted;
 * otherwise it requests that permission, and onRequestPermissionsResult asks for the map after the
 * grant. onMapReady stores the map, sets up its controls and calls showLocations. showLocations
 * walks the lists, builds each marker through addMarker, moves the camera and installs a two-line
 * info window. googleMap stays null until onMapReady runs, so marker building and the map type
 * toggle only work after that callback.
 */
package com.talnono.officer_report.monitoring

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talnono.etp.R
import com.talnono.etp.utility.Util

/**
 * Activity that hosts the map fragment and is also its OnMapReadyCallback, so getMapAsync(this)
 * leads back to onMapReady here.
 */
class ViewMap : FragmentActivity(), OnMapReadyCallback {
    private var googleMap: GoogleMap? = null
    /**
     * 0 means the normal map and 1 the satellite map; changeMapType flips between the two.
     */
    private var mapTypeState = 0
    private var satelliteIcon: ImageView? = null
    /**
     * Running number for "C" markers: addMarker increments it before each title, and showLocations
     * resets it to 0 after all markers are placed, so a later pass starts again at 1.
     */
    private var markerCount = 0
    private var sLocation: LatLng? = null
    private var dLocation: LatLng? = null
    private var fab: FloatingActionButton? = null
    val mapContext: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        setContentView(R.layout.viewmap)
        fab = findViewById<View>(R.id.fabBtn_myLocation) as FloatingActionButton
        satelliteIcon = findViewById<View>(R.id.imgSatellite) as ImageView
        satelliteIcon!!.setOnClickListener { v ->
            closeMap(this@ViewMap, v)
        }
        // Without the permission, the map is not requested here; it is requested from
        // onRequestPermissionsResult once access is granted.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_REQUEST_CODE)
        } else {
            (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        }
        fab!!.setOnClickListener { v -> changeMapType(this@ViewMap, v) }
    }

    /**
     * Asks the system for the permission when it is not held, and shows the locationRequired toast
     * when it already is.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this@ViewMap, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this@ViewMap, arrayOf(permission), requestCode)
            }
        } else {
            Util.showLongToastText(this,getString(R.string.locationRequired))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Re-checks the permission because this callback can run without it having been granted; in
     * that case it asks again and adds no markers.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_REQUEST_CODE)
            return
        }
        if (this.googleMap != null) {
            this.googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            this.googleMap!!.isMyLocationEnabled = false
            this.googleMap!!.uiSettings.isZoomControlsEnabled = false
            this.googleMap!!.uiSettings.isMyLocationButtonEnabled = true
            this.googleMap!!.uiSettings.isCompassEnabled = true
            this.googleMap!!.uiSettings.isRotateGesturesEnabled = true
            this.googleMap!!.uiSettings.isZoomGesturesEnabled = true
            showLocations()
        }
    }

    /**
     * The legal code picks the marker's title, snippet and icon: "S" and "D" take their text from
     * Report's last search values, and "C" uses the passed strings. Any other code adds a marker
     * with no title and the default icon.
     */
    private fun addMarker(
        latLng: LatLng,
        colour: String?,
        legal: String,
        status: String,
        illegalmsg: String,
        taluka: String
    ) {

        val markerOptions = MarkerOptions()
        if (legal == "S") {
            // The title is the searchcode label followed by Report.getLastCode().
            markerOptions.position(latLng).title("${getString(R.string.searchcode)}:${Report.getLastCode()}")
            markerOptions.position(latLng).snippet(
                "${getString(R.string.srcmsg)} ${Report.getLastSearch()} \n${
                    getString(
                        R.string.remarks
                    )
                } ${Report.getLastRemark()}"
            )
        }
        if (legal == "D") {
            markerOptions.position(latLng).title(Report.getLastDate())
            markerOptions.position(latLng).snippet(
                "${getString(R.string.srcmsg)} ${Report.getLastSearch()} \n${
                    getString(
                        R.string.remarks
                    )
                } ${Report.getLastRemark()}"
            )
        }
        // For the third "C" marker with status "X", markerCount becomes 3 and the title is "3-X".
        if (legal == "C") {
            ++markerCount
            markerOptions.position(latLng).title("$markerCount-$status")
            // The snippet shows illegalmsg after the taluka label, colour after the ownerType
            // label, and taluka after the illegaltype label, on three lines.
            markerOptions.position(latLng).snippet(
            getString(R.string.taluka)+ " " +illegalmsg + "\n"+ getString(
                    R.string.ownerType
                )
                    + " " + colour + " ,\n " +
                   getString(R.string.illegaltype) +taluka
            )
        }

        when (legal) {
            "C" -> markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.greenmarker))
            "D" -> markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.purpleflag))
            "S" -> markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.redcircle))
        }
        // Requires googleMap to be set, which is true when this is reached through onMapReady and
        // showLocations.
        googleMap!!.addMarker(markerOptions)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Success is judged by asking again whether the first listed permission is now held, not
        // by reading grantResults.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isNotEmpty() && ContextCompat.checkSelfPermission(
                this,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Requesting the map again leads to onMapReady, which now passes its permission check
            // and places the markers.
            Util.showLongToastText(this,getString(R.string.startCamera))
            (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        } else {
            Util.showLongToastText(this,getString(R.string.startCameraDenied))
        }
    }

    /**
     * Each index i refers to one entry across the lists: the code list value is used as latitude,
     * the district list value as longitude, and the owner list value as the marker kind.
     */
    private fun showLocations() {
        if (googleMap != null) {
            googleMap!!.uiSettings.isZoomGesturesEnabled = true
            var i = 0
            while (i < Report.getCodeList().size) {
                Log.e(
                    "loc",
                    "${Report.getDistrictList()[i]} ${Report.getDistrictList()[i]} ${Report.getOwnerList()[i]}"
                )
                // Entries whose longitude value is 0.0 get no marker.
                if (Report.getDistrictList()[i] != 0.0 && Report.getDistrictList()[i] != null) {
                    if (Report.getOwnerList()[i].toString() == "S") {
                        addMarker(
                            LatLng(
                                Report.getCodeList()[i].toDouble(),
                                Report.getDistrictList()[i].toDouble()
                            ),
                            "",
                            Report.getOwnerList()[i].toString(),
                            "",
                            "",
                            ""
                        )
                        sLocation = LatLng(
                            Report.getCodeList()[i].toDouble(),
                            Report.getDistrictList()[i].toDouble()
                        )
                    }
                    if (Report.getOwnerList()[i].toString() == "D") {
                        addMarker(
                            LatLng(
                                Report.getCodeList()[i].toDouble(),
                                Report.getDistrictList()[i].toDouble()
                            ),
                            "",
                            Report.getOwnerList()[i].toString(),
                            "",
                            "",
                            ""
                        )
                        dLocation = LatLng(
                            Report.getCodeList()[i].toDouble(),
                            Report.getDistrictList()[i].toDouble()
                        )
                    }
                    if (Report.getOwnerList()[i].toString() == "C") {
                        // The status, type, category and taluka lists hold the "C" entries only.
                        val c = Report.getOwnerList().subList(0, i).count { it == "C" }
                        // The status value goes into colour, the type into status, the category
                        // into illegalmsg and the taluka into taluka, so it is the type that
                        // appears in the title.
                        addMarker(
                            LatLng(
                                Report.getCodeList()[i].toDouble(),
                                Report.getDistrictList()[i].toDouble()
                            ),
                            Report.getStatusList()[c],
                            Report.getOwnerList()[i],
                            Report.getTypeList()[c],
                            Report.getCategoryList()[c],
                            Report.getTalukaList()[c]
                        )
                    }
                }
                i++
            }
            // The camera targets the first entry at zoom 6, even when that entry was skipped for a
            // 0.0 longitude. An empty code list makes the index 0 lookup throw.
            val cameraPosition = CameraPosition.Builder()
                .target(
                    LatLng(
                        Report.getCodeList()[0].toDouble(),
                        Report.getDistrictList()[0].toDouble()
                    )
                )
                .zoom(6f)
                .build()
            googleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            markerCount = 0
            // Returning null from getInfoWindow keeps the default window frame and fills it with
            // the view built in getInfoContents.
            googleMap!!.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(arg0: Marker): View? {
                    return null
                }

                override fun getInfoContents(marker: Marker): View {
                    // Builds a vertical layout with a bold, centred black title over the full
                    // snippet text, so each newline-separated line of the snippet appears.
                    val info = LinearLayout(mapContext)
                    info.orientation = LinearLayout.VERTICAL
                    val title = TextView(mapContext)
                    title.setTextColor(Color.BLACK)
                    title.gravity = Gravity.CENTER
                    title.setTypeface(null, Typeface.BOLD)
                    title.text = marker.title
                    val view = View(mapContext)
                    view.setBackgroundColor(Color.BLACK)
                    val snippet = TextView(mapContext)
                    snippet.setTextColor(Color.BLACK)
                    snippet.text = marker.snippet
                    info.addView(title)
                    info.addView(snippet)
                    return info
                }
            })
        }
    }

    /**
     * Clicking the image view ends the activity.
     */
    private fun closeMap(context: ViewMap, v: View) {
        finish()
    }

    /**
     * Switches between state 0 (normal map) and state 1 (satellite map) and tints satelliteIcon to
     * match. It does nothing until googleMap is set.
     */
    private fun changeMapType(context: ViewMap, v: View) {
        if (googleMap == null) return
        if (mapTypeState == 0) {
            mapTypeState = 1
            googleMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            satelliteIcon!!.setColorFilter(resources.getColor(R.color.purple))
        } else if (mapTypeState == 1) {
            mapTypeState = 0
            googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            satelliteIcon!!.setColorFilter(resources.getColor(R.color.primary_color))
        }
    }

    companion object {
        /**
         * Request code passed with each location permission request made in this class.
         */
        private const val LOCATION_REQUEST_CODE = 1

        // Loads the 'native-lib' library when the class is initialized.
        init {
            // This runs once, when the class is first initialised. If the library cannot be
            // loaded, the call throws UnsatisfiedLinkError and the class is not initialised.
            System.loadLibrary("native-lib")
        }
    }
}
