/*
 * Shows one vehicle on a Google map and keeps its marker current by polling a server. The screen
 * starts from two comma-separated intent extras, "LatLong" and "Vehicle". Once the map is ready,
 * which needs fine location to be granted first, setUpMap parses them to place the first marker
 * and to fill the fields shown in the marker's snippet. From ten seconds after creation,
 * fetchVehicleDetails sends a Volley GET carrying the vehicle number, and handleVehicleResponse
 * appends the returned position to shared lists, clears the map and redraws the single marker
 * there. The map type changes through a floating button (normal or satellite) or an options-menu
 * dialog (four types).
 */
package com.talnono.officer_report.monitoring

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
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
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONObject

/**
 * googleMap stays null until onMapReady, which runs only after getMapAsync is called from onCreate
 * or from the fine-location permission result.
 */
class ViewMap1 : FragmentActivity(), OnMapReadyCallback {

    /**
     * Built once when the activity is constructed; getUrl in fetchVehicleDetails appends the query
     * string to it.
     */
    var vehicleDetailsUrl: String = "${Util.getHomeUrl()}vehicle-tracking/call-center/get-vehicle-details-by-vehicleno-callcenter"
    private var tokenId: String? = ""
    /**
     * The vehicle fields start empty and are filled by setUpMap from the "Vehicle" extra.
     * vehicleNumber is also the value sent to the server, so a fetch before the map is ready sends
     * an empty number.
     */
    private var vehicleId = ""
    private var vehicleNumber = ""
    private var vehicleOwner = ""
    private var vehicleModel = ""
    private var vehicleStatus = ""
    private var vehicleLocation = ""
    /**
     * Created on the first fetch with the application context and stopped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null
    private val util = Util()
    private var refreshButton: Button? = null
    private var selectedIndex = 0

    val activityContext: Context = this
    private var information: String? = ""
    private var mapTypeIcon: ImageView? = null
    private var mapTypeFab: FloatingActionButton? = null
    /**
     * Set only by onMapReady.
     */
    var googleMap: GoogleMap? = null
        private set
    /**
     * 0 means normal and 1 means satellite. Only the floating button reads or changes it.
     */
    private var mapTypeIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)

        setContentView(R.layout.activity_view_map1)
        val sharedPreferences = getSharedPreferences("STORAGE", Context.MODE_PRIVATE)
        information = sharedPreferences.getString("Information", "")
        mapTypeIcon = findViewById(R.id.mapTypeIcon)
        // Tapping this icon closes the screen through onBackClicked.
        mapTypeIcon!!.setOnClickListener { view: View? -> onBackClicked(view!!) }
        mapTypeFab = findViewById(R.id.mapTypeFab)


        val sharedPreferences1 = getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        tokenId = sharedPreferences1.getString("token_Id", "")
        // The map fragment is only asked for the map when fine location is already granted.
        // Granting it later requests the map from the permission result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION, FINE_LOCATION_REQUEST_CODE)
        } else {
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            mapFragment!!.getMapAsync(this)
        }
        // Refresh every 15 seconds, starting after 10 seconds

        val handler = Handler()
        // The loop reschedules itself: the first fetch runs 10 s after creation, then one every 15
        // s. The loop ends once the activity is finishing or destroyed.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (isFinishing || isDestroyed) return
                fetchVehicleDetails()
                handler.postDelayed(this, 15000)
            }
        }, 10000)



        mapTypeFab!!.setOnClickListener { view: View? -> onMapTypeToggleClicked(view!!) }
    }

    override fun onDestroy() {
        // Stops the queue's dispatchers, so queued fetches are no longer processed once the screen
        // is gone.
        requestQueue?.stop()
        super.onDestroy()
    }

    // Handling success response
    private fun handleVehicleResponse(dialog: ProgressDialog, map: ViewMap1, response: String) {
        // Dismissed first, so the spinner closes whatever the outcome.
        dialog.dismiss()
        // success is true only when statusCode reads "200" and the first entry of responseData has
        // numeric latitude and longitude. An empty array, a missing key or an unparsable body
        // throws and gives false. Example:
        // {"statusCode":"200","responseData":[{"latitude":12.9,"longitude":77.6}]} appends 12.9
        // and 77.6.
        val success = try {
            Log.e("11 responce", "" + response)
            val responseJson = JSONObject(response)
            if (responseJson.getString("statusCode") == "200") {
                val data = responseJson.getJSONArray("responseData")
                val jsonObject = data.getJSONObject(0)
                val latitude = jsonObject.getDouble("latitude")
                val longitude = jsonObject.getDouble("longitude")

                // The lists live in the companion object, so every instance shares them for the
                // life of the process. Both grow together by one per success, which keeps their
                // lengths equal, and nothing in this class clears them.
                latitudes.add(latitude)
                longitudes.add(longitude)
                true
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        if (success) {
            // If the map is not ready yet, the position is still recorded but nothing is drawn.
            val currentMap = map.googleMap ?: return
            // Clearing removes the previous marker, so one vehicle marker is shown at a time.
            currentMap.clear()
            // The marker goes to the position appended above, the latest one fetched.
            map.addVehicleMarker(LatLng(latitudes.last(), longitudes.last()), currentMap)
        } else {
            // A failed parse or a non-200 status shows this toast, and the old marker stays on the
            // map.
            Util.showShortToastColored(map, map.getString(R.string.route_not_found))
        }
    }

    // Handling error response
    private fun handleVehicleError(dialog: ProgressDialog, error: VolleyError) {
        val statusCode = error.networkResponse?.statusCode
        // A failed request only closes the spinner; no message is shown.
        dialog.dismiss()
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_vehicle_map1, menu)
        return true
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // setUpMap runs here, so the intent extras are parsed only once the map exists.
        setUpMap(googleMap)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.switch_map_type -> {
                // The dialog opens, and the result still comes from the superclass.
                showMapTypeDialog()
                return super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request arrives with empty arrays and is ignored.
        if (permissions.isEmpty()) return

        // Check if the permission was granted or denied
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            Util.showShortToastColored(this, getString(R.string.permission_granted))
            // Only a fine-location grant fetches the map. A coarse-location grant shows just the
            // toast, and the my-location layer stays off until setUpMap runs again with it
            // granted.
            if (requestCode == FINE_LOCATION_REQUEST_CODE) {
                val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
                mapFragment!!.getMapAsync(this)
            }
        } else {
            Util.showShortToastColored(this, getString(R.string.permission_denied))
        }
    }

    /**
     * Asks for the permission with the given code, and the answer arrives in
     * onRequestPermissionsResult. The same request is made whether or not a rationale is due. If
     * the permission is already held, only a toast shows.
     */
    private fun requestLocationPermission(permission: String, requestCode: Int) {
        // Check if we don't
        // already have permission
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
            // No explanation needed, we can request the permission.
            else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Util.showShortToastColored(this, getString(R.string.permission_already_granted))
        }
    }

    /**
     * The caller must pass a non-null map. The snippet reads the vehicle fields at call time, so
     * any field still empty appears with nothing after its colon.
     */
    private fun addVehicleMarker(position: LatLng, googleMap: GoogleMap?) {
        val marker = MarkerOptions()
        marker.position(position).title(resources.getString(R.string.vehicle_marker_title))
        marker.position(position).snippet(
                resources.getString(R.string.vehicle_number) + ": " + vehicleNumber + ", "
                    + resources.getString(R.string.status) + ": " + vehicleStatus + ", "
                    + resources.getString(R.string.location) + ": " + vehicleLocation + ", "
                    + resources.getString(R.string.owner) + ": " + vehicleOwner + ", "
                    + resources.getString(R.string.tag) + ": " + vehicleModel)
        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.logisitc_truck))
        googleMap!!.addMarker(marker)

        // Move and zoom to the place
        val cameraPosition = CameraPosition.Builder()
            .target(position)
            .zoom(15.0f)
            .build()
        // Each marker placement centres the camera on it at zoom 15.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    companion object {
        private const val FINE_LOCATION_REQUEST_CODE = 1
        private const val COARSE_LOCATION_REQUEST_CODE = 2
        /**
         * Shared history of fetched positions; handleVehicleResponse always draws the last pair.
         */
        var latitudes: MutableList<Double> = mutableListOf()
        var longitudes: MutableList<Double> = mutableListOf()
        private const val DEFAULT_REQUEST_CODE = 10
        /**
         * The order matches the indices used by showMapTypeDialog for both the preselected row and
         * the chosen type.
         */
        private val MAP_TYPE_NAMES = arrayOf<CharSequence>(
            "Road Map",
            "Hybrid",
            "Satellite",
            "Terrain"
        )
    }

    // Method to configure map and other UI settings
    private fun setUpMap(googleMap: GoogleMap?) {
        // With a null map nothing is set up.
        if (googleMap != null) {
            googleMap.uiSettings.isZoomGesturesEnabled = true
            // A 110x110 px refresh button is added inside the addMarkerButton layout but hidden
            // with GONE; its click would run onRefreshClicked.
            val entry = findViewById<LinearLayout>(R.id.addMarkerButton)
            entry.orientation = LinearLayout.VERTICAL
            entry.setBackgroundColor(Color.TRANSPARENT)
            entry.visibility = View.VISIBLE
            val buttonLayout = LinearLayout(this)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The negative top margin pulls the button row up by 15 px.
            params.setMargins(10, -15, 0, 10)
            buttonLayout.layoutParams = params
            refreshButton = Button(this)
            refreshButton!!.layoutParams = LinearLayout.LayoutParams(110, 110)
            refreshButton!!.setBackgroundResource(R.drawable.refresh_icon)
            buttonLayout.addView(refreshButton)
            entry.addView(buttonLayout)
            refreshButton!!.visibility = View.GONE
            refreshButton!!.setOnClickListener({ view: View? -> onRefreshClicked(view!!) })
            val intent = intent.extras
            // Both extras must be present; a missing bundle or key throws at the !!.
            val latitudeLongitude = intent!!.getString("LatLong")
            val vehicleDetails = intent.getString("Vehicle")

            // Example: "12.97,77.59" gives latitude 12.97 and longitude 77.59. "12.97" alone
            // leaves longitude at 0.0, because index 1 throws and the empty catch keeps the
            // default. Trailing empty parts are dropped, so "12.97,77.59," parses the same way.
            val latitudeLongitudeData = latitudeLongitude!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var latitude = 0.0
            var longitude = 0.0
            try {
                latitude = latitudeLongitudeData[0].toDouble()
            } catch (e: Exception) {
            }
            try {
                longitude = latitudeLongitudeData[1].toDouble()
            } catch (e: Exception) {
            }
            val vehicleData =
                vehicleDetails!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Log.e("vehicle", vehicleDetails)
            // One try covers the first four fields, so a short list keeps the fields set before
            // the failing index. Example: "7,KA01" sets vehicleId and vehicleNumber, while owner
            // and model stay empty.
            try {
                vehicleId = vehicleData[0]
                vehicleNumber = vehicleData[1]
                vehicleOwner = vehicleData[2]
                vehicleModel = vehicleData[3]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Status and location each have their own try, so a four-field value still fills
                // everything up to the model.
                vehicleStatus = vehicleData[4]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                vehicleLocation = vehicleData[5]
            } catch (e: Exception) {
                e.printStackTrace()
            }

            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            // Coarse location is requested separately here. The my-location layer is turned on
            // only when it is already granted.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestLocationPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    COARSE_LOCATION_REQUEST_CODE
                )
            } else {
                // Enabling the my-location layer requires the location permission, which is why it
                // sits in the granted branch.
                googleMap.isMyLocationEnabled = true
            }

            // hide zoom controls
            googleMap.uiSettings.isZoomControlsEnabled = false

            googleMap.uiSettings.isMyLocationButtonEnabled = true
            googleMap.uiSettings.isCompassEnabled = true
            googleMap.uiSettings.isRotateGesturesEnabled = true
            googleMap.uiSettings.isZoomGesturesEnabled = true

            // add the start point on the map
            addVehicleMarker(LatLng(latitude, longitude), googleMap)

            // Move and zoom to the place
            val cameraPosition = CameraPosition.Builder()
                .target(LatLng(latitude, longitude))
                .zoom(15.0f)
                .build()
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            selectedIndex = 0

            // Setting up the infoWindow with the marker's title and details
            googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                // Returning null keeps the default window frame and fills it from getInfoContents.
                override fun getInfoWindow(arg0: Marker): View? {
                    return null
                }

                // Called each time a window opens, building a vertical layout with a bold, centred
                // title over the grey snippet.
                override fun getInfoContents(marker: Marker): View {
                    val context = activityContext

                    // Added vertical LinearLayout to hold the message and status
                    val info = LinearLayout(context)
                    info.orientation = LinearLayout.VERTICAL

                    // Add title
                    val title = TextView(context)
                    title.setTextColor(Color.BLACK)
                    title.gravity = Gravity.CENTER
                    title.setTypeface(null, Typeface.BOLD)
                    title.text = marker.title

                    // Add snippet details
                    val snippet = TextView(context)
                    snippet.setTextColor(Color.GRAY)
                    snippet.text = marker.snippet

                    // Add title and snippet to the info window layout

                    info.addView(title)
                    info.addView(snippet)
                    return info
                }
            })
        }
    }

    private fun onRefreshClicked(view: View) {

        // Fetches only when a network is available; otherwise the no-internet message is shown.
        if (Util.isNetworkAvailable(this@ViewMap1)) {
            fetchVehicleDetails()
        } else {
            ApplicationConstants.showNoInternetMessage(this@ViewMap1)
            return
        }
    }

    // Closes the screen
    private fun onBackClicked(view: View) {
        finish()
    }

    // Method to handle the button click to switch between map types
    private fun onMapTypeToggleClicked(view: View) {
        if (googleMap == null) return
        // Alternates between normal and satellite and tints the icon to match. The dialog changes
        // the map type without touching mapTypeIndex.
        if (mapTypeIndex == 0) {
            mapTypeIndex = 1
            googleMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            mapTypeIcon!!.setColorFilter(resources.getColor(R.color.dark_yellow))
        } else if (mapTypeIndex == 1) {
            mapTypeIndex = 0
            googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            mapTypeIcon!!.setColorFilter(resources.getColor(R.color.white))
        }
    }

    private fun showMapTypeDialog() {
        val title = resources.getString(R.string.select_map_type)
        val builder = AlertDialog.Builder(this, R.style.Theme_Material3_DayNight_Dialog)
        builder.setTitle(title)
        // The current GoogleMap map type is matched to its row in MAP_TYPE_NAMES. Any other
        // type, such as MAP_TYPE_NONE, gives -1, meaning nothing preselected.
        val currentMapType = googleMap!!.mapType
        val checkedItem = when (currentMapType) {
            GoogleMap.MAP_TYPE_NORMAL -> 0
            GoogleMap.MAP_TYPE_HYBRID -> 1
            GoogleMap.MAP_TYPE_SATELLITE -> 2
            GoogleMap.MAP_TYPE_TERRAIN -> 3
            else -> -1
        }
        // Items 1 to 3 map to hybrid, satellite and terrain. Item 0, or any other index, sets
        // normal. The dialog closes after a pick.
        builder.setSingleChoiceItems(MAP_TYPE_NAMES, checkedItem, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, item: Int) {
                when (item) {
                    1 -> googleMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID

                    2 -> googleMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE

                    3 -> googleMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
                    else -> googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                }
                dialog.dismiss()
            }
        })
        val mapTypeDialog = builder.create()
        mapTypeDialog.setCanceledOnTouchOutside(true)
        mapTypeDialog.show()
    }

    /**
     * Called by the repeating loop in onCreate and by onRefreshClicked. Each call shows its own
     * spinner, which the response or error handler dismisses.
     */
    fun fetchVehicleDetails() {
        try {
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(applicationContext)
            // Create a progress dialog
            val dialog = ProgressDialog(this)
            dialog.setMessage(getString(R.string.fetching_vehicle_data))
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog.show()
            // Prepare the request parameters
            val params: MutableMap<String, String> = HashMap()
            // The only parameter is sent in the query string built by getUrl, not as a body.
            params["VehicleNumber"] = vehicleNumber
            Log.e("params is", "" + params)
            // Define the request

            val request: StringRequest =

                object : StringRequest(Method.GET, vehicleDetailsUrl, Response.Listener { response ->
                    handleVehicleResponse(dialog, this@ViewMap1, response)
                }, Response.ErrorListener { error ->
                    handleVehicleError(dialog, error)
                }) {

                    // Volley calls this when the request is sent, so the current token and user id
                    // are read at that moment.
                    public override fun getHeaders(): MutableMap<String, String> {
                        val headers: MutableMap<String, String> = HashMap()
                        try {
                            val sharedPreferences = getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                            val auth = sharedPreferences.getString("accessToken", "") ?: ""
                            val userIdSp = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                            val userId = userIdSp.getString("user_id", "").toString()
                            Log.e("API_HEADERS", "userId: $userId")

                            // The user id is encrypted with Util's AES helper and key. Newlines
                            // are then stripped, since a header value must stay on one line.
                            val encryptedUserIdRaw = Util.encryptAesPkcs7(
                                userId,
                                Util.getEncryptionKey()
                            )

                            val encryptedUserId = Util.removeNewlines(encryptedUserIdRaw)
                            // Both headers are put only after encryption succeeds, so if anything
                            // above throws, the request goes out with no headers.
                            headers["Authorization"] = auth
                            headers["UserId"] = encryptedUserId
                            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                        } catch (e: Exception) {
                            Log.e("API_HEADERS", "Error preparing headers", e)
                        }
                        return headers
                    }


            // Example: vehicleNumber "AB 12" gives vehicleDetailsUrl + "?VehicleNumber=AB+12",
            // because URLEncoder encodes a space as '+'.
            override fun getUrl(): String {
                val urlBuilder = StringBuilder(vehicleDetailsUrl) // Get the base URL
                var count = 1

                for ((paramKey, paramValue) in params) {
                    try {
                        val currentKey = URLEncoder.encode(paramKey, "UTF-8")
                        val currentValue = URLEncoder.encode(paramValue, "UTF-8")
                        // count marks the first pair, which takes '?'; any later pair takes '&'.
                        if (count == 1) {
                            urlBuilder.append("?").append(currentKey).append("=").append(currentValue)
                        } else {
                            urlBuilder.append("&").append(currentKey).append("=").append(currentValue)
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    count++
                }

                return urlBuilder.toString() // Return the final URL with query parameters
            }
        }
            // Each attempt waits up to 30 seconds, with Volley's default retry count and backoff.
            request.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // Add the request to the RequestQueue
        requestQueue!!.add(request)
        } catch (e: Exception) {
            // Errors while building the request are only printed; in that case no request is
            // queued.
            e.printStackTrace()
        }
    }
}
