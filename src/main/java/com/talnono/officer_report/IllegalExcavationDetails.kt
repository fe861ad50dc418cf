/*
 * Shows one illegal-excavation report, chosen by the "logid" extra, as text fields, a marker on a
 * Google map and a horizontal strip of attached photos. onCreate wires the views, then starts two
 * independent async jobs: a last-known device location lookup and a Volley GET sent through
 * NotificationDetailsRequest. The response goes to bindDetails, which fills the text views, passes
 * the report coordinates to showLocationOnMap and refills the attachments list that the adapter
 * reads. Both location paths end in getMapAsync. onMapReady lets configureMap place a device
 * marker, then replaces it with reportPosition once that is known. Tapping an attachment opens
 * LocalImageViewer with its path.
 */
package com.talnono.officer_report

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.talnono.adapter.AttachDocumentAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.model.AttachModel
import com.talnono.etp.utility.GPSTracker

import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

import org.json.JSONArray
import org.json.JSONObject

class IllegalExcavationDetails : AppCompatActivity(),
    AdapterView.OnItemSelectedListener, OnMapReadyCallback, RecyclerListClickListener {
    private var viewMode = 0
    /**
     * Created anew by each fetchSuspiciousPlotReport call and kept here so onDestroy can stop it.
     */
    private var requestQueue: RequestQueue? = null
    private var firstSectionLayout: LinearLayout? = null
    private var scrollView: ScrollView? = null


    private var villageView: TextView? = null
    private var districtView: TextView? = null
    private var contentLayout: LinearLayout? = null
    private var talukaView: TextView? = null
    private var remarkView: TextView? = null
    private var materialView: TextView? = null
    private var clearedView: TextView? = null
    private var titleView: TextView? = null
    /**
     * Set to 1 when the response holds at least one detail record, otherwise 0; any value other
     * than 1 triggers the no-data toast.
     */
    private var dataStatus = 0

    private var placeholder: String = ""
    private var district: String? = ""
    /**
     * Device coordinates from the last known location; they stay 0.0 until fetchLastLocation gets
     * a fix, and configureMap places its marker from them.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var mapFragment: SupportMapFragment? = null
    private var longitudeView: TextView? = null
    private var latitudeView: TextView? = null
    private var taluka: String? = ""
    private var userId: String? = ""
    private var logId: String? = ""
    lateinit var dialog: Dialog
    private var flag = true
    private var context: Context = this
    private var gpsTracker: GPSTracker? = null
    private var locationMarker: Marker? = null
    private var googleMap: GoogleMap? = null
    /**
     * Report coordinates set by showLocationOnMap; if the map arrives after the data, onMapReady
     * draws the marker here.
     */
    private var reportPosition: LatLng? = null

    // second section
    private var secondSectionLayout: LinearLayout? = null

    // attach document
    private var attachAdapter: AttachDocumentAdapter? = null
    /**
     * The adapter shares this list by reference, and bindDetails changes it in place before
     * notifying, so the field is never reassigned.
     */
    private val attachments = ArrayList<AttachModel>()
    private var attachRecycler: RecyclerView? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Runs before setContentView, so whatever configuration it applies is already in force
        // when the layout inflates.
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_illegal_excavation_details)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // The !! relies on setDisplayHomeAsUpEnabled above having installed an up icon; SRC_ATOP
        // tints it red while keeping its shape.
        val navigationIcon = toolbar.getNavigationIcon()
        navigationIcon!!.colorFilter =
            PorterDuffColorFilter(resources.getColor(R.color.red), PorterDuff.Mode.SRC_ATOP)
        toolbar.setNavigationOnClickListener(View.OnClickListener { v: View ->
            closeScreen(
                this@IllegalExcavationDetails, v
            )
        })
        dialog = ProgressDialogs.createProgressDialog(this)

        remarkView = findViewById<TextView>(R.id.remarkView_ie)
        districtView = findViewById<TextView>(R.id.districtView_ie)
        materialView = findViewById<TextView>(R.id.materialView_ie)
        talukaView = findViewById<TextView>(R.id.talukaView_ie)
        clearedView = findViewById<TextView>(R.id.clearedView_ie)
        villageView = findViewById<TextView>(R.id.villageView_ie)
        latitudeView = findViewById<TextView>(R.id.latitudeView_ie)
        longitudeView = findViewById<TextView>(R.id.longitudeView_ie)
        firstSectionLayout = findViewById<LinearLayout>(R.id.firstSectionLayout_ie)
        contentLayout = findViewById<LinearLayout>(R.id.contentLayout_ie)
        secondSectionLayout = findViewById<LinearLayout>(R.id.secondSectionLayout_ie)
        titleView = findViewById<TextView>(R.id.title)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Runs alongside the report request below. Whichever finishes first, onMapReady or
        // showLocationOnMap ends with the report position on the map, provided GPSTracker reports
        // that a location can be obtained.
        fetchLastLocation()

        val extras = intent.extras
        // A missing extras bundle throws here. A missing "logid" key leaves logId null, which
        // NotificationDetailsRequest sends as an empty value.
        logId = extras!!.getString("logid")
        // District, taluka and user id come from the "USER" preferences and default to empty
        // strings when absent.
        val sharedPreferences = getSharedPreferences("USER", MODE_PRIVATE)
        district = sharedPreferences.getString("dist", "")
        taluka = sharedPreferences.getString("tal", "")
        userId = sharedPreferences.getString("userid", "")

        // --- Attach Document ---
        attachRecycler = findViewById(R.id.attachRecycler)
        // Horizontal strip; nested scrolling is turned off below so it does not take part in its
        // parent's nested scrolling.
        attachRecycler!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        // The adapter reads the attachments list directly and reports taps back through
        // onItemClick on this activity.
        attachAdapter = AttachDocumentAdapter(attachments, this)
        attachRecycler!!.setAdapter(attachAdapter)
        attachRecycler!!.setNestedScrollingEnabled(false)
        viewMode = 1
        // The fill is asynchronous, so the views stay empty until the response arrives.
        fetchSuspiciousPlotReport()

        scrollView = findViewById(R.id.scrollView_1)
    }

    private fun fetchLastLocation() {
        // Either fine or coarse permission is enough to read the last location; fine location is
        // requested only when both are missing.
        val fineLocationGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarseLocationGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (fineLocationGranted != PackageManager.PERMISSION_GRANTED && coarseLocationGranted != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST
            )
            // Returns without a location; onRequestPermissionsResult calls this method again if
            // the user grants the request.
            return
        }
        // The last known location can be null; in that case nothing happens and this path never
        // requests the map.
        fusedLocationClient!!.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                // The getMapAsync call below leads to onMapReady, which marks these device
                // coordinates unless a report position is already set.
                latitude = location.latitude
                longitude = location.longitude
                val lng = longitude
                Log.e("fuse", latitude.toString() + " " + lng)
                (supportFragmentManager.findFragmentById(R.id.mapTrap) as SupportMapFragment?)!!.getMapAsync(this)
            }
        }
    }

    /**
     * Sets up map gestures and layers. When any location permission is held, it drops a marker at
     * the device coordinates at zoom 18. Any exception is printed, and the map keeps whatever was
     * configured before it.
     */
    private fun configureMap(map: GoogleMap?) {
        try {
            googleMap = map
            map!!.getUiSettings().isZoomGesturesEnabled = true
            googleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            googleMap!!.isTrafficEnabled = false
            googleMap!!.isIndoorEnabled = false
            googleMap!!.isBuildingsEnabled = false

            val fineLocationGranted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            )
            val coarseLocationGranted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // The built-in my-location layer stays off; the position is shown only by the custom
            // location_icon marker.
            if (fineLocationGranted == PackageManager.PERMISSION_GRANTED || coarseLocationGranted == PackageManager.PERMISSION_GRANTED) {
                googleMap!!.isMyLocationEnabled = false
                googleMap!!.getUiSettings().isCompassEnabled = true
                googleMap!!.getUiSettings().isMapToolbarEnabled = false
                googleMap!!.getUiSettings().isZoomControlsEnabled = true
                googleMap!!.getUiSettings().isRotateGesturesEnabled = true
                // Reads the device fields, so if no fix has been stored yet this marker goes to
                // 0.0, 0.0.
                val userPosition = LatLng(latitude, longitude)
                Log.e("latitude", " $latitude long $longitude")
                val markerOptions = MarkerOptions().position(userPosition)
                    .title(getString(R.string.location))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon))
                locationMarker = map.addMarker(markerOptions)
                locationMarker!!.showInfoWindow()
                // moveCamera jumps to the point first, so the animation below changes only the
                // zoom and ends at level 18.
                googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(userPosition))
                googleMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        userPosition,
                        18.0f
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun closeScreen(activity: Activity, v: View) {
        activity.finish()
    }

    /**
     * Copies the first detail record into the views and rebuilds the attachments. JSON keys match
     * case-sensitively (District, taluka, Village, Material, Remark, latitude, longitude). A
     * missing key or a non-numeric coordinate throws into the catch and skips every later step.
     */
    private fun bindDetails(response: JSONObject, photoArray: JSONArray) {
        try {
            districtView!!.text = response.getString("District")
            talukaView!!.text = response.getString("taluka")
            villageView!!.text = response.getString("Village")
            materialView!!.text = response.getString("Material")
            clearedView!!.text = ""
            remarkView!!.text = response.getString("Remark")
            // Coordinates arrive as strings: "18.52043" parses to 18.52043, while an empty string
            // throws NumberFormatException and the photos are not rebuilt.
            val lat = response.getString("latitude").toDouble()
            val lng = response.getString("longitude").toDouble()
            showLocationOnMap(lat, lng)

            // attached files
            attachments.clear()
            // Only the first entry is tested. If it is non-empty, every entry is read for
            // "ImagePath"; if it is empty, no attachments are added; if the array is empty,
            // getJSONObject(0) throws into the catch.
            if (photoArray.getJSONObject(0).length() > 0) {
                val photoLength = photoArray.length()
                for (i in 0 until photoLength) {
                    val attachModel = AttachModel()
                    attachModel.path = photoArray.getJSONObject(i).getString("ImagePath")
                    attachModel.bitmap = null
                    attachments.add(attachModel)
                }
            }
            // Notified only after the shared list is rebuilt; the strip is hidden when no path was
            // added.
            attachAdapter!!.notifyDataSetChanged()
            if (attachments.size > 0) {
                attachRecycler!!.setVisibility(View.VISIBLE)
            } else {
                attachRecycler!!.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the mapTrap fragment in the layout the first time it is needed; later calls keep
     * the stored reference.
     */
    private fun ensureMapFragment() {
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            mapFragment =
                supportFragmentManager.findFragmentById(R.id.mapTrap) as SupportMapFragment?
        }
    }

    /**
     * Shows the report coordinates as text and on the map, but only when GPSTracker says a
     * location can be obtained. Otherwise it opens the GPS-disabled dialog, and the report
     * position is neither shown nor stored.
     */
    private fun showLocationOnMap(lat: Double, lng: Double) {
        gpsTracker = GPSTracker(this)
        if (gpsTracker!!.canGetLocation()) {
            // Five decimals, so 18.5204303 becomes "18.52043"; the default locale decides the
            // decimal separator.
            latitudeView!!.text =
                String.format("%.5f", lat)
            longitudeView!!.text =
                String.format("%.5f", lng)
            ensureMapFragment()
            val userPosition = LatLng(lat, lng)
            Log.e("latitude", " $lat long $lng")
            // Stored before the map check so that onMapReady can draw it if the map is not ready
            // yet.
            reportPosition = userPosition
            // With no map yet, the method requests one and returns, leaving onMapReady to place
            // the marker from reportPosition.
            if (googleMap == null) {
                mapFragment?.getMapAsync(this)
                return
            }
            // clear removes earlier markers, including the device marker from configureMap, so
            // only the report position remains.
            googleMap!!.clear()
            val markerOptions = MarkerOptions().position(userPosition)
                .title(getString(R.string.location))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon))
            locationMarker = googleMap!!.addMarker(markerOptions)
            locationMarker!!.showInfoWindow()
            googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(userPosition))
            googleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    userPosition,
                    18.0f
                )
            )
        } else {
            gpsTracker!!.showGpsDisabledDialog()
        }
    }

    /**
     * Loads the report for logId with a GET while a spinner is shown. A success goes to
     * bindDetails, an HTTP 401 to Util.showAlertDialog, and any other failure only dismisses the
     * spinner.
     */
    fun fetchSuspiciousPlotReport() {
        try {
            requestQueue = Volley.newRequestQueue(applicationContext)
            val dialog = ProgressDialog(this)
            dialog.setMessage(this.getString(R.string.please_wait))
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog.show()
            val url =
                Util.getServiceUrl() + "getSuspecious_Plot_Report_mob_1_0"
            val parameters: MutableMap<String, String?> = HashMap()
            parameters["logid"] = logId
            Log.e("params is", parameters.toString() + "")
            val mStringRequest = NotificationDetailsRequest(
                url,
                this,
                parameters,
                { response: String? ->
                    dialog.dismiss()
                    // The body must be a JSON object holding both "data" and "photo" arrays; if
                    // either is missing, the catch sets dataStatus to 0 and no toast is shown.
                    try {
                        Log.e("responce", "" + response)
                        val responceObject = JSONObject(response)
                        val detailArray = responceObject.getJSONArray("data")
                        val photoArray = responceObject.getJSONArray("photo")
                        if (detailArray.length() > 0) {
                            dataStatus = 1
                            // Only the first record is displayed, even when the array holds more.
                            val response = detailArray.getJSONObject(0)
                            bindDetails(response, photoArray)
                        } else {
                            dataStatus = 0
                        }
                        if (dataStatus != 1) {
                            Util.showShortToastColored(
                                applicationContext,
                                this.getString(R.string.noDataToDisplay)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dataStatus = 0
                    }
                },
                fun(error: VolleyError) {
                    // networkResponse is null when no response arrived (e.g. timeout, no connection)
                    val statusCode = error.networkResponse?.statusCode
                    dialog.dismiss()
                    // 401 is the only status with its own handling; timeouts and connection
                    // failures have a null status and only close the spinner.
                    if (statusCode == 401) {
                        Util.showAlertDialog(this)
                    }
                })
            // Timeout 60 s, one retry, backoff 1.0. Volley grows the timeout by timeout ×
            // multiplier, so the retry waits up to 120 s, and an unresponsive server keeps the
            // spinner up for about 180 s in total.
            mStringRequest.setRetryPolicy(DefaultRetryPolicy(60000, 1, 1.0f))
            val requestQueue = this.requestQueue!!
            requestQueue.add(mStringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemSelected(view: AdapterView<*>?, arg1: View, arg2: Int, arg3: Long) {
    }

    override fun onNothingSelected(view: AdapterView<*>?) {
    }

    // Attach document
    override fun onItemClick(position: Int, `object`: Any?, object2: Any?) {
        // The clicked view arrives as the first object. Only taps on docImage open the viewer, an
        // empty path is skipped, and an out-of-range position throws into the catch.
        val id = (`object` as View?)!!.getId()
        if (id == R.id.docImage) {
            try {
                val path = attachments.get(position).path
                if (path != "") {
                    // LocalImageViewer reads the path from the "image_path" extra.
                    val intent = Intent(context, LocalImageViewer::class.java)
                    intent.putExtra("image_path", path)
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called after getMapAsync in fetchLastLocation or showLocationOnMap.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // configureMap may first place a device marker. Once the report position is known, the map
        // is cleared and only the report marker is shown, at zoom 18 without animation.
        this.configureMap(googleMap)
        // Before the report arrives this returns, and the device marker from configureMap stays.
        val position = reportPosition ?: return
        googleMap.clear()
        locationMarker = googleMap.addMarker(
            MarkerOptions().position(position)
                .title(getString(R.string.location))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon))
        )
        locationMarker?.showInfoWindow()
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 18.0f))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the location request is handled, and grantResults[0] is fine location, the single
        // permission fetchLastLocation asks for. A denial, or empty results from a cancelled
        // dialog, leaves the map without a device marker.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            fetchLastLocation()
        }
    }

    override fun onDestroy() {
        // Stops the queue from fetchSuspiciousPlotReport, if one was created, before the activity
        // is torn down.
        requestQueue?.stop()
        super.onDestroy()
    }

    companion object {
        private val SDK_VERSION_M = 23

        // location permission
        private val LOCATION_PERMISSION_REQUEST = 101

        // storage permission
        private val READ_PERMISSION = 123
        private val REQUEST_CODE = 1

        /**
         * Exposes READ_PERMISSION (123) so that CheckPermissionClickListener requests storage
         * access with this code.
         */
        fun getRequestCode(): Int = READ_PERMISSION
    }

}
