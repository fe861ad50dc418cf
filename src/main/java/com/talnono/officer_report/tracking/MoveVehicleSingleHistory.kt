/*
 * Replays one vehicle's recorded track on a Google map. Points arrive as a shared responseModel
 * list from SingletonShareClass. Once the map is ready, setUpMap turns them into latLngPoints,
 * draws the whole route as segments colored by vehicleStatusId, and places the vehicle marker at
 * the last point plus start and destination markers taken from the intent. Playback runs on a
 * main-looper Handler that every 90 ms advances index, updates the date and speed texts, and calls
 * animateMarkerNew to slide the marker and draw that segment. The play button pauses and resumes
 * this chain, and restart clears the map and replays from index 0.
 */
package com.talnono.officer_report.tracking

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.talnono.etp.R
import com.talnono.etp.model.responseModel
import com.talnono.etp.utility.SingletonShareClass
import com.talnono.etp.utility.Util

class MoveVehicleSingleHistory : AppCompatActivity() {
    var dateText: TextView? = null

    var vehicleText: TextView? = null
    private lateinit var titleText: TextView
    private lateinit var restartButton: TextView
    var playButton: TextView? = null
    private var controlsLayout: LinearLayout? = null
    var overlayView: View? = null
    private var mapFragment: MapFragment? = null
    private lateinit var map: GoogleMap
    private var userId: String? = ""
    var vehicleNumber: String? = ""
    private var etpDate: String? = ""
    private var distance: String? = ""
    private lateinit var toolbar: Toolbar
    private lateinit var normalRadio: RadioButton
    private lateinit var satelliteRadio: RadioButton
    private lateinit var mapTypeGroup: RadioGroup
    private lateinit var mapTypeLabel: TextView

    private var startLat: String? = ""
    private var startLong: String? = ""
    private var destLat: String? = ""
    private var destLong: String? = ""

    /**
     * Same list and order as latLngPoints, so one index addresses both the coordinates and the
     * date, speed and status shown for a step.
     */
    var responseList: ArrayList<responseModel>? = null
    var startAddress: String? = ""
    var destAddress: String? = ""

    /**
     * Next point startPlayback will animate to; pausing leaves it as is, so resuming continues
     * from the same step, and only restart sets it back to 0.
     */
    var index = 0
    /**
     * Filled once in setUpMap from responseList; initMapFragment creates the map only while
     * mapFragment is null, so points are not appended twice.
     */
    var latLngPoints = ArrayList<LatLng>()
    /**
     * Holds the previous point of the current playback step and is replaced on every step.
     */
    var currentLocation: Location = Location(LocationManager.GPS_PROVIDER)
    /**
     * Whatever marker was added last through addStartAndEndMarkers or the vehicle code; playback
     * moves, rotates and relabels this marker.
     */
    var vehicleMarker: Marker? = null
    /**
     * Replaced with a new Handler on every startPlayback call, so the pause, restart and destroy
     * paths stop pending steps through the latest one.
     */
    var playbackHandler: Handler? = null
    /**
     * 0 while the button shows play and a click pauses; 1 while paused, where a click resumes from
     * the current index.
     */
    private var playState = 0

    private lateinit var idleHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setContentView(R.layout.activity_move_vehicle_single_history)

        dateText = findViewById(R.id.dateText)
        vehicleText = findViewById(R.id.vehicleText)
        titleText = findViewById(R.id.titleText)
        restartButton = findViewById(R.id.restartButton)
        playButton = findViewById(R.id.playButton)
        overlayView = findViewById(R.id.overlayView)

        normalRadio = findViewById(R.id.rbNormal)
        satelliteRadio = findViewById(R.id.rbSatellite)
        mapTypeGroup = findViewById(R.id.mapTypeGroup)

        controlsLayout = findViewById(R.id.controlsLayout)
        toolbar = findViewById(R.id.toolbar)
        mapTypeLabel = findViewById(R.id.text_map_type);

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        val upArrow = toolbar.navigationIcon
        // Tints the up arrow dark for the normal map; the map-type listener switches it to white
        // for the hybrid view and back.
        upArrow!!.colorFilter = PorterDuffColorFilter(resources.getColor(R.color.text_black), PorterDuff.Mode.SRC_ATOP)

        val sharedPreferences = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userId = sharedPreferences.getString("user_id", "0")

        val intent = intent
        vehicleNumber = intent.getStringExtra("vehicle")
        etpDate = intent.getStringExtra("etpdate")
        startLat = intent.getStringExtra("slat")
        startLong = intent.getStringExtra("slong")
        destLat = intent.getStringExtra("dlat")
        destLong = intent.getStringExtra("dlong")
        startAddress = intent.getStringExtra("saddress")
        destAddress = intent.getStringExtra("daddress")
        distance = intent.getStringExtra("distance")
        // Point data is not read from the intent; the list must already be placed in
        // SingletonShareClass.sharedList by the screen that opens this one.
        responseList = SingletonShareClass.sharedList as ArrayList<responseModel>?

        initMapFragment()

        // map is lateinit and set only when getMapAsync delivers it, so a change before then
        // throws and is caught here without changing the colors.
        mapTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbSatellite) {
                try {
                    mapTypeLabel.setTextColor(resources.getColor(R.color.white))
                    map.mapType = GoogleMap.MAP_TYPE_HYBRID
                    val upArrow = toolbar.navigationIcon
                    upArrow!!.colorFilter = PorterDuffColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (checkedId == R.id.rbNormal) {
                try {
                    map.mapType = GoogleMap.MAP_TYPE_NORMAL
                    val upArrow = toolbar.navigationIcon
                    upArrow!!.colorFilter = PorterDuffColorFilter(resources.getColor(R.color.text_black), PorterDuff.Mode.SRC_ATOP)
                    mapTypeLabel.setTextColor(resources.getColor(R.color.text_black))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        playButton!!.setOnClickListener {
            if (playState == 0) {
                // Removing the pending runnable ends the playback chain, because each step only
                // continues by posting itself again.
                playbackHandler!!.removeCallbacksAndMessages(null)
                playButton!!.text = getString(R.string.resume)
                playState = 1
                playButton!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_resume, 0)
            } else {
                // Resuming starts a fresh Handler chain that picks up at the current index instead
                // of starting from the first point.
                playButton!!.text = getString(R.string.play)
                playButton!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play, 0)
                playState = 0
                startPlayback()
            }
        }

        // Resets everything playback changed: pending steps, button state, drawn segments and
        // marker position, and then replays from the first point.
        restartButton.setOnClickListener {
            playbackHandler?.removeCallbacksAndMessages(null)
            // The try lets the reset go on if idleHandler was never assigned and reading it
            // throws.
            try {
                idleHandler.removeCallbacksAndMessages(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Playback hides the overlay and play button when it reaches the end, so restart shows
            // them again.
            overlayView!!.visibility = View.VISIBLE
            playButton!!.visibility = View.VISIBLE

            playButton!!.text = getString(R.string.play)
            playButton!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play, 0)
            playState = 0

            try {
                // clear() also removes the route drawn by setUpMap, so only the segments that the
                // replay redraws stay on the map.
                map.clear()
                addStartAndEndMarkers()
                // Added after the start and end markers because addStartAndEndMarkers stores each
                // marker it adds in vehicleMarker; adding this one last leaves vehicleMarker on
                // the moving marker.
                vehicleMarker = map.addMarker(MarkerOptions().position(latLngPoints[0]).title(vehicleNumber).snippet("0").icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.vehicle_marker_green)))

                // Rotates only when both coordinates differ, for calculateBearing. With fewer than
                // two points the rotation is skipped.
                if (latLngPoints.size > 1 && latLngPoints[0].latitude != latLngPoints[1].latitude && latLngPoints[0].longitude != latLngPoints[1].longitude) {
                    vehicleMarker!!.rotation = calculateBearing(latLngPoints[0], latLngPoints[1])
                }

                vehicleMarker!!.isVisible = true
                map.moveCamera(CameraUpdateFactory.newLatLng(latLngPoints[0]))
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngPoints[0], 13f))
                // Mode 1 is the same adapter argument that setUpMap and playback use for the
                // vehicle marker.
                map.setInfoWindowAdapter(MyInfoWindowAdapter(this@MoveVehicleSingleHistory, responseList, 1, vehicleNumber, startAddress, destAddress))
                index = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The first step runs 90 ms later at index 0, where the previous and next points are
            // the same.
            startPlayback()
        }

        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun addStartAndEndMarkers() {
        try {
            // The snippet S or D tags the marker for the info window adapter, which gets a fresh
            // instance with mode 2 after each marker.
            vehicleMarker = map.addMarker(MarkerOptions().position(LatLng(startLat!!.toDouble(), startLong!!.toDouble())).snippet("S").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.vehicle_marker_blue)))

            map.setInfoWindowAdapter(MyInfoWindowAdapter(this, responseList, 2, vehicleNumber, startAddress, destAddress))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            vehicleMarker = map.addMarker(MarkerOptions().position(LatLng(destLat!!.toDouble(), destLong!!.toDouble())).snippet("D").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.destination)))

            map.setInfoWindowAdapter(MyInfoWindowAdapter(this, responseList, 2, vehicleNumber, startAddress, destAddress))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Slides marker from previous to destination over 500 ms and draws the segment in the color of
     * statusId. Playback calls this every 90 ms, so about five animations on the same marker
     * overlap, and each frame reads the shared index as it is at that moment.
     */
    private fun animateMarkerNew(destination: Location, previous: Location, marker: Marker?, bearing: Int, statusId: Int) {
        if (marker != null) {
            val startPosition = LatLng(previous.latitude, previous.longitude)
            val endPosition = LatLng(destination.latitude, destination.longitude)
            val startRotation = marker.rotation

            // Linear interpolation in degrees with wrap across the 180th meridian; see
            // LinearFixed.
            val latLngInterpolator: LatLngInterpolatorNew = LatLngInterpolatorNew.LinearFixed()
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.duration = 500
            valueAnimator.interpolator = LinearInterpolator()

            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    try {
                        val fraction = animation.animatedFraction
                        val newPosition = latLngInterpolator.interpolate(fraction, startPosition, endPosition)

                        // Frames deliver fractions from 0 to 1, so the marker reaches endPosition
                        // when the animation finishes.
                        marker.position = newPosition

                        val zoomLevel = map.cameraPosition.zoom

                        // Each frame posts its own draw 200 ms later, so the same segment is added
                        // once per frame rather than once per step.
                        val h = Handler(Looper.getMainLooper())
                        h.postDelayed(object : Runnable {
                            override fun run() {
                                // Draw line
                                var color = 0
                                // Any status other than 1, 2 or 3 leaves color at 0, a fully
                                // transparent ARGB value, so that segment is not visible.
                                if (statusId == 1) {
                                    color = resources.getColor(R.color.google_green)
                                } else if (statusId == 2) {
                                    color = Color.RED
                                } else if (statusId == 3) {
                                    color = Color.YELLOW
                                }

                                // Add polyline between start and end points
                                map.addPolyline(PolylineOptions().add(startPosition, endPosition).width(5f).color(color).geodesic(true))
                            }
                        }, 200)

                        // bearing 0 would follow the marker every frame; playback passes 2, so the
                        // camera is only moved on frames where index is a multiple of 10, with
                        // tilt 45 and the current zoom kept.
                        if (bearing == 0) {
                            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(newPosition).zoom(zoomLevel).tilt(45f).build()))
                        } else {
                            if (index % 10 == 0) {
                                map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(newPosition).zoom(zoomLevel).tilt(45f).build()))
                                map.moveCamera(CameraUpdateFactory.newLatLng(newPosition))
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(newPosition, zoomLevel))
                            }
                        }

                        // Stops this frame before rotating when latitude or longitude is
                        // unchanged, the same rule restart and setUpMap apply before calling
                        // calculateBearing.
                        if (startPosition.latitude == endPosition.latitude) {
                            return
                        } else if (startPosition.longitude == endPosition.longitude) {
                            return
                        } else {
                            // Update vehicle bearing during animation
                            marker.rotation = calculateBearing(startPosition, endPosition)
                        }
                    } catch (e: Exception) {
                        // Errors during a single animation frame are ignored
                    }
                }
            })

            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })

            // Starts on the main thread, since startPlayback runs on a main-looper Handler and
            // runOnUiThread there calls this directly.
            valueAnimator.start()
        }
    }

    internal interface LatLngInterpolatorNew {

        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

        /**
         * Latitude moves linearly; longitude takes the shorter way around. Example: from 170 to
         * -170 the delta is -340, so 360 is added to give 20, and at fraction 0.5 the result is
         * 170 + 10 = 180.
         */
        class LinearFixed : LatLngInterpolatorNew {
            override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
                val lat = (b.latitude - a.latitude) * fraction + a.latitude
                var lngDelta = b.longitude - a.longitude

                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360
                }
                val lng = lngDelta * fraction + a.longitude
                return LatLng(lat, lng)
            }
        }
    }

    /**
     * Treats the latitude and longitude differences as flat distances and returns degrees
     * clockwise from north, one formula per quadrant. From (0,0) to (1,1) gives atan(1) = 45; from
     * (1,0) to (0,1) gives 180 - 45 = 135; from (0,1) to (1,0) gives 360 - 45 = 315.
     */
    private fun calculateBearing(startLatLng: LatLng, endLatLng: LatLng): Float {
        val latDifference = Math.abs(startLatLng.latitude - endLatLng.latitude)
        val lngDifference = Math.abs(startLatLng.longitude - endLatLng.longitude)
        // Stays -1 only if no branch matches, which happens only with NaN coordinates.
        var bearing = -1f
        if (startLatLng.latitude < endLatLng.latitude && startLatLng.longitude < endLatLng.longitude) {
            bearing = Math.toDegrees(Math.atan(lngDifference / latDifference)).toFloat()
        } else if (startLatLng.latitude >= endLatLng.latitude && startLatLng.longitude < endLatLng.longitude) {
            bearing = (90 - Math.toDegrees(Math.atan(lngDifference / latDifference)) + 90).toFloat()
        } else if (startLatLng.latitude >= endLatLng.latitude && startLatLng.longitude >= endLatLng.longitude) {
            bearing = (Math.toDegrees(Math.atan(lngDifference / latDifference)) + 180).toFloat()
        } else if (startLatLng.latitude < endLatLng.latitude && startLatLng.longitude >= endLatLng.longitude) {
            bearing = (90 - Math.toDegrees(Math.atan(lngDifference / latDifference)) + 270).toFloat()
        }
        return bearing
    }

    /**
     * Runs from getMapAsync and is the point where map becomes usable. Later steps such as restart
     * and playback depend on latLngPoints and the markers it builds.
     */
    private fun setUpMap(googleMap: GoogleMap) {
        map = googleMap
        map.uiSettings.isZoomGesturesEnabled = true
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.isTrafficEnabled = false
        map.isIndoorEnabled = false
        map.isBuildingsEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isRotateGesturesEnabled = true
        map.uiSettings.isMapToolbarEnabled = false

        // check null
        if (responseList!!.size > 0) {
            // Only the first entry is checked for null coordinates; every later entry is read with
            // !!, so one null there throws and stops the route drawing.
            if (responseList!![0].latitude != null) {
                if (responseList!![0].longitude != null) {
                    // Declared outside the loop, so an entry whose status is not 1, 2 or 3 reuses
                    // the previous segment's color, or 0 (transparent) if it is the first entry.
                    var color = 0
                    for (i in 0 until responseList!!.size) {
                        latLngPoints.add(LatLng(responseList!![i].latitude!!.toDouble(), responseList!![i].longitude!!.toDouble()))

                        // The first point has no predecessor, so its polyline runs from the point
                        // to itself, and each later segment takes the color of its end point.
                        if (i == 0) {
                            // Draw line
                            if (responseList!![i].vehicleStatusId == 1) {
                                color = resources.getColor(R.color.google_green)
                            } else if (responseList!![i].vehicleStatusId == 2) {
                                color = Color.RED
                            } else if (responseList!![i].vehicleStatusId == 3) {
                                color = Color.YELLOW
                            }
                            map.addPolyline(PolylineOptions().add(latLngPoints[i], latLngPoints[i]).width(5f).color(color).geodesic(true))
                        } else {
                            // Draw line
                            if (responseList!![i].vehicleStatusId == 1) {
                                color = resources.getColor(R.color.google_green)
                            } else if (responseList!![i].vehicleStatusId == 2) {
                                color = Color.RED
                            } else if (responseList!![i].vehicleStatusId == 3) {
                                color = Color.YELLOW
                            }
                            // Add polyline between start and end points
                            map.addPolyline(PolylineOptions().add(latLngPoints[i - 1], latLngPoints[i]).width(5f).color(color).geodesic(true))
                        }
                    }

                    // Shows the last record's time; if reformatting throws, the raw date string is
                    // shown instead.
                    try {
                        val finalDate: String = Util.reformatDate(responseList!![responseList!!.size - 1].date, "yyyy-MM-dd'T'HH:mm:ssXXX", "dd-MM-yyyy hh:mm a")
                        dateText!!.text = getString(R.string.last_updated) + " " + finalDate
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dateText!!.text = getString(R.string.last_updated) + " " + responseList!![responseList!!.size - 1].date
                    }
                    vehicleText!!.text = getString(R.string.speed) + " " + responseList!![responseList!!.size - 1].speed + " " + getString(R.string.km_hr)

                    // The snippet is the last point's index, in the same form playback writes at
                    // each step.
                    vehicleMarker =
                        map.addMarker(MarkerOptions().position(latLngPoints[latLngPoints.size - 1]).snippet((latLngPoints.size - 1).toString()).icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.vehicle_marker_green)
                        ))

                    map.setInfoWindowAdapter(MyInfoWindowAdapter(this, responseList, 1, vehicleNumber, startAddress, destAddress))

                    // A positive recorded direction is used as the rotation; otherwise the
                    // rotation comes from the last two points.
                    if (responseList!![responseList!!.size - 1].direction > 0) {
                        vehicleMarker!!.rotation = responseList!![responseList!!.size - 1].direction!!.toFloat()
                    } else {
                        try {
                            // With a single point, size - 2 is -1 and the lookup throws, which the
                            // catch swallows and leaves the marker unrotated.
                            if (latLngPoints[latLngPoints.size - 2].latitude != latLngPoints[latLngPoints.size - 1].latitude) {
                                if (latLngPoints[latLngPoints.size - 2].longitude != latLngPoints[latLngPoints.size - 1].longitude) {
                                    vehicleMarker!!.rotation = calculateBearing(latLngPoints[latLngPoints.size - 2], latLngPoints[latLngPoints.size - 1])
                                }
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }

                    vehicleMarker!!.isVisible = true
                    map.moveCamera(CameraUpdateFactory.newLatLng(latLngPoints[latLngPoints.size - 1]))
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngPoints[latLngPoints.size - 1], 12f))

                    // Start and destination markers are added from the intent coordinates only
                    // after the route and vehicle marker are placed.
                    addStartAndEndMarkers()
                }
            }
        }
    }

    // Playback function
    private fun startPlayback() {
        // A new Handler per call, so pause, restart and onDestroy must clear the current one
        // before a new chain starts.
        playbackHandler = Handler(Looper.getMainLooper())
        playbackHandler!!.postDelayed(object : Runnable {
            override fun run() {
                // Each step animates from the point at index - 1 to the point at index, shows that
                // record's date and speed, and reschedules itself after 90 ms until index reaches
                // the point count.
                if (index < latLngPoints.size) {
                    currentLocation = Location(LocationManager.GPS_PROVIDER)
                    val newLocation = Location(LocationManager.GPS_PROVIDER)
                    newLocation.latitude = latLngPoints[index].latitude
                    newLocation.longitude = latLngPoints[index].longitude
                    if (index != 0) {
                        currentLocation.latitude = latLngPoints[index - 1].latitude
                        currentLocation.longitude = latLngPoints[index - 1].longitude
                    } else {
                        // At index 0 there is no earlier point, so the start and end of the
                        // animation are the same location and the marker does not move.
                        currentLocation = newLocation
                    }

                    try {
                        val finalDate: String = Util.reformatDate(responseList!![index].date, "yyyy-MM-dd'T'HH:mm:ssXXX", "dd-MM-yyyy hh:mm a")
                        dateText!!.text = getString(R.string.last_updated) + " " + finalDate
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dateText!!.text = getString(R.string.last_updated) + " " + responseList!![index].date
                    }
                    vehicleText!!.text = getString(R.string.speed) + " " + responseList!![index].speed + " " + getString(R.string.km_hr)

                    // The status is read with !!, so a record without vehicleStatusId throws here.
                    runOnUiThread {
                        animateMarkerNew(newLocation, currentLocation, vehicleMarker, 2, responseList!![index].vehicleStatusId!!)
                    }
                    // The snippet tells the info window which record the marker is at.
                    vehicleMarker!!.snippet = index.toString()
                    map.setInfoWindowAdapter(MyInfoWindowAdapter(this@MoveVehicleSingleHistory, responseList, 1, vehicleNumber, startAddress, destAddress))
                    // Posted before index++, but the increment runs first because the repost only
                    // fires 90 ms later, so the next run sees the next point.
                    playbackHandler!!.postDelayed(this, 90)

                    index++
                } else if (index == latLngPoints.size) {
                    // Reaching the end hides the overlay and play button; restart brings them
                    // back.
                    playbackHandler!!.removeCallbacks(this)
                    overlayView!!.visibility = View.GONE
                    playButton!!.visibility = View.GONE
                } else {
                    // The playback has ended
                    overlayView!!.visibility = View.GONE
                    playButton!!.visibility = View.GONE
                    playbackHandler!!.removeCallbacks(this)
                }
            }
        }, 90)
    }

    /**
     * Looks up the map fragment declared in the layout through the platform fragment manager and
     * asks for its map asynchronously; setUpMap runs when the map is ready.
     */
    private fun initMapFragment() {
        if (mapFragment == null) {
            // This instance is replaced on the next line by the fragment from the layout, which is
            // the one whose map is used.
            mapFragment = MapFragment.newInstance()
            val fragmentTransaction = fragmentManager
                .findFragmentById(R.id.myMap) as MapFragment?
            mapFragment = fragmentTransaction
            fragmentTransaction!!.getMapAsync { googleMap: GoogleMap ->
                setUpMap(
                    googleMap
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending playback step so it does not reach views or the map after the
        // activity is destroyed.
        playbackHandler?.removeCallbacksAndMessages(null)
        try {
            idleHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
