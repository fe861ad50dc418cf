/*
 * Replays a vehicle's recorded positions for one day on a Google map. On start it takes the
 * tracking list from a shared singleton, waits for the map, then draws the whole route as colored
 * segments, places start, destination and car markers and shows the last time and speed. The
 * reload button moves the car back to the first point, and startReplay steps through pathPoints
 * every 90 ms, animating the car between neighboring points while segments are redrawn behind it;
 * the play button pauses or resumes that loop. Picking a date requests that day's points from the
 * server, clears the map and both lists, and draws the new route. pathPoints and trackingList are
 * indexed in parallel, and replayIndex, vehicleMarker and the handler fields are shared between
 * these paths.
 */
package com.talnono.officer_report.tracking

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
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
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talnono.etp.R
import com.talnono.etp.model.ModelTrackingVehicleEtpWrapper
import com.talnono.etp.model.responseModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.SingletonShareClass
import com.talnono.etp.utility.Util
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sign
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity that plays back historical vehicle movement data on a map.
 */
class MoveVehicleDateHistory : AppCompatActivity() {

    /**
     * Taken from the "vehicle" intent extra; used as the car marker title and sent as the vehicle
     * key with every tracking request.
     */
    var vehicleNumber: String? = ""
        private set
    private var userId: String? = ""
    private var etpDate: String? = ""
    private var distance: String? = ""
    /**
     * The four coordinate strings come from intent extras and are parsed to doubles in
     * addEndpointMarkers; a null or non-numeric value makes that one marker be skipped through the
     * caught exception.
     */
    private var startLat: String? = ""
    private var startLong: String? = ""
    private var destLat: String? = ""
    private var destLong: String? = ""
    var startAddress: String? = ""
        private set
    var destAddress: String? = ""
        private set

    var panelView: View? = null                  // View for the panel
    /**
     * Holds one entry per trackingList entry, in the same order, filled by drawRoute; drawRoute
     * only appends, so the list must be cleared before it runs again.
     */
    val pathPoints = ArrayList<LatLng>()     // Store the latitude and longitude values
    /**
     * Index of the next point startReplay will show. Each tick advances it, and only reload sets
     * it back to 0, so pausing and resuming continues from where the replay stopped.
     * updateMarkerFrame also reads it to decide when to move the camera.
     */
    var replayIndex = 0
    /**
     * 0 means the replay is running (or ready to start) and the button offers pause; 1 means it
     * was paused and the button offers replay.
     */
    private var pauseState = 0               // Default play state
    private var headerText: TextView? = null
    var speedText: TextView? = null
        private set
    var startTimeText: TextView? = null
        private set
    private var reloadButton: TextView? = null
    var playButton: TextView? = null
        private set

    private var googleMap: GoogleMap? = null
    private var mapFragment: MapFragment? = null
    /**
     * Marker that the replay animates. addEndpointMarkers and drawRoute both reassign it, so which
     * marker it points to depends on which of them ran last.
     */
    var vehicleMarker: Marker? = null
        private set
    /**
     * A new main-looper handler is made on each startReplay call; cleanupHandler points to the
     * same one and is used by reload and onDestroy to drop pending ticks.
     */
    var replayHandler: Handler? = null
        private set
    private var cleanupHandler: Handler? = null

    private var normalRadio: RadioButton? = null
    private var satelliteRadio: RadioButton? = null
    private var mapTypeGroup: RadioGroup? = null

    /**
     * List from SingletonShareClass, refilled in place by requestTrackingData; each entry gives
     * the date, speed, status and direction for the pathPoints entry with the same index.
     */
    var trackingList: ArrayList<responseModel>? = null
        private set
    /**
     * Previous point of the current replay tick; at index 0 it is the current point itself, so the
     * first animation does not move the car.
     */
    var lastLocation = Location("gps")
    private var controlLayout: LinearLayout? = null
    private var toolbar: Toolbar? = null
    private var mapTypeLabel: TextView? = null
    private var mapTypeMode = 0              // 0 = normal map, 1 = hybrid map
    private var toggleFab: FloatingActionButton? = null
    /**
     * Created in onCreate before any request can run; shown by requestTrackingData and dismissed
     * in both of its callbacks.
     */
    lateinit var progressDialog: Dialog

    /**
     * Starts at today; the date listener writes the chosen day into it so the picker reopens on
     * that day.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Assigned near the end of onCreate and handed to each DatePickerDialog by showDatePicker.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    // ---------------- LatLng Interpolator ----------------
    private interface LatLngInterpolatorNew {
        /**
         * Returns the point at the given fraction of the way from a to b: fraction 0 gives a and 1
         * gives b.
         */
        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

        /**
         * Linear blend of latitude and longitude that crosses the 180th meridian the short way.
         * Example: a.longitude 179 and b.longitude -179 give a delta of -358, which is larger than
         * 180, so 360 is added and the delta becomes 2; at fraction 0.5 the longitude is 180
         * rather than 0.
         */
        class LinearFixed : LatLngInterpolatorNew {
            override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
                val lat = (b.latitude - a.latitude) * fraction + a.latitude
                var lngDelta = b.longitude - a.longitude
                if (abs(lngDelta) > 180) {
                    lngDelta -= sign(lngDelta) * 360
                }
                val lng = lngDelta * fraction + a.longitude
                return LatLng(lat, lng)
            }
        }
    }

    // ---------------- Lifecycle ----------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Util.applySavedLocale(this)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.activity_date_wise_map_view)

        progressDialog = ProgressDialogs.createProgressDialog(this)

        toggleFab = findViewById(R.id.map_mode_fab)
        startTimeText = findViewById(R.id.start_time_text)
        speedText = findViewById(R.id.speed_text)
        headerText = findViewById(R.id.header_text)
        reloadButton = findViewById(R.id.reload_text)
        playButton = findViewById(R.id.play)
        panelView = findViewById(R.id.panel)
        normalRadio = findViewById(R.id.radio_normal)
        satelliteRadio = findViewById(R.id.radio_satellite)
        mapTypeGroup = findViewById(R.id.map_controls)
        controlLayout = findViewById(R.id.map_control_layout)
        toolbar = findViewById(R.id.toolbar)
        mapTypeLabel = findViewById(R.id.map_type)

        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Tints the back arrow black to suit the normal map; switching to the hybrid map tints it
        // with map_background instead.
        toolbar!!.navigationIcon!!
            .setColorFilter(
                PorterDuffColorFilter(
                    resources.getColor(R.color.black),
                    PorterDuff.Mode.SRC_ATOP
                )
            )

        userId = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
            .getString("user_id", "0")

        // Any missing extra leaves the matching field null.
        intent.apply {
            vehicleNumber = getStringExtra("vehicle")
            etpDate = getStringExtra("etpdate")
            startLat = getStringExtra("slat")
            startLong = getStringExtra("slong")
            destLat = getStringExtra("dlat")
            destLong = getStringExtra("dlong")
            startAddress = getStringExtra("saddress")
            destAddress = getStringExtra("daddress")
            distance = getStringExtra("distance")
        }

        // The cast keeps whatever list the singleton holds; if it is null, the later
        // trackingList!! uses throw.
        trackingList = SingletonShareClass.getSharedList() as ArrayList<responseModel>?
        initMap()

        // This listener also keeps mapTypeMode in step with the fab.
        mapTypeGroup!!.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.radio_satellite) {
                // Setting mapTypeMode here lets the fab's next tap switch back to normal. The body
                // sits in a try because googleMap stays null until the map is ready.
                mapTypeMode = 1
                try {
                    mapTypeLabel!!.setTextColor(resources.getColor(R.color.map_background))
                    googleMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                    toolbar!!.navigationIcon!!.setColorFilter(
                        PorterDuffColorFilter(
                            resources.getColor(R.color.map_background),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (checkedId == R.id.radio_normal) {
                // Reverse of the satellite case: normal map type, black back arrow and black
                // label.
                mapTypeMode = 0
                try {
                    googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                    toolbar!!.navigationIcon!!.setColorFilter(
                        PorterDuffColorFilter(
                            resources.getColor(R.color.black),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                    mapTypeLabel!!.setTextColor(resources.getColor(R.color.black))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // pauseState 0 pauses and 1 resumes; the button text and icon always show the action that
        // the next tap will take.
        playButton!!.setOnClickListener { view ->
            if (pauseState == 0) {
                // Removing every pending message stops the next tick, so no further steps run;
                // animations that have already started still finish.
                replayHandler!!.removeCallbacksAndMessages(null)
                playButton!!.text = getString(R.string.label_option_replay)
                pauseState = 1
                playButton!!.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.replay_ic, 0
                )
            } else {
                playButton!!.text = getString(R.string.label_option_pause)
                playButton!!.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.pause_ic, 0
                )
                pauseState = 0
                // Resumes from the current replayIndex, since startReplay does not reset it.
                startReplay()
            }
        }

        // Restarts the replay from the first point with a freshly cleared map.
        reloadButton!!.setOnClickListener {
            try {
                // Cancels the running loop first; otherwise the old runnable would keep ticking on
                // its own handler alongside the new one, and both would advance the same
                // replayIndex.
                cleanupHandler!!.removeCallbacksAndMessages(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The panel and play button are hidden when a replay reaches its end, so they are
            // shown again here.
            panelView!!.visibility = View.VISIBLE
            playButton!!.visibility = View.VISIBLE
            playButton!!.text = getString(R.string.label_option_pause)
            pauseState = 0
            playButton!!.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.pause_ic, 0
            )
            try {
                // Clearing removes every polyline and marker, so the route reappears only segment
                // by segment as the replay draws it.
                googleMap!!.clear()
                // The endpoints are added before the car marker because addEndpointMarkers also
                // assigns vehicleMarker; adding the car afterwards leaves vehicleMarker on the
                // car.
                addEndpointMarkers()

                // Puts the car on the first point with snippet "0", its index. With an empty
                // pathPoints this throws, the catch skips the rest, and the replay hides the panel
                // on its first tick.
                vehicleMarker = googleMap!!.addMarker(
                    MarkerOptions()
                        .position(pathPoints[0])
                        .title(vehicleNumber)
                        .snippet("0")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_icon))
                )

                // With fewer than two points the rotation is skipped.
                if (pathPoints.size > 1 && pathPoints[0].latitude != pathPoints[1].latitude &&
                    pathPoints[0].longitude != pathPoints[1].longitude
                ) {
                    // Rotates only when both latitude and longitude differ, which keeps
                    // computeBearing away from the 0/0 case.
                    vehicleMarker!!.rotation = computeBearing(pathPoints[0], pathPoints[1])
                }
                vehicleMarker!!.isVisible = true
                // Jumps to the first point, then animates to zoom 13 around it.
                googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(pathPoints[0]))
                googleMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(pathPoints[0], 13.toFloat())
                )
                googleMap!!.setInfoWindowAdapter(
                    MyInfoWindowAdapter(
                        this@MoveVehicleDateHistory,
                        trackingList, 1, vehicleNumber, startAddress, destAddress
                    )
                )
                // Inside the try, so if an earlier step throws, replayIndex keeps its old value.
                replayIndex = 0
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            startReplay()
        }

        toolbar!!.setNavigationOnClickListener { view -> finish() }

        // Toggles between normal and hybrid based on mapTypeMode; it does not change which radio
        // button is checked.
        toggleFab!!.setOnClickListener { view ->
            if (mapTypeMode == 0) {
                mapTypeMode = 1
                mapTypeLabel!!.setTextColor(resources.getColor(R.color.map_background))
                googleMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                toolbar!!.navigationIcon!!.setColorFilter(
                    PorterDuffColorFilter(
                        resources.getColor(R.color.map_background),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            } else if (mapTypeMode == 1) {
                mapTypeMode = 0
                googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                toolbar!!.navigationIcon!!.setColorFilter(
                    PorterDuffColorFilter(
                        resources.getColor(R.color.black),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
                mapTypeLabel!!.setTextColor(resources.getColor(R.color.black))
            }
        }

        // Tapping the date text opens the picker.
        startTimeText!!.setOnClickListener { view -> showDatePicker(view) }

        // Initialize the date picker listener
        dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                // Force English locale
                val config = resources.configuration
                // Switches both resource sets and the JVM default locale to English before any
                // text is built; the change stays in effect for the rest of the process, not only
                // for this dialog.
                config.setLocale(Locale("en", "in"))
                resources.updateConfiguration(config, resources.displayMetrics)
                applicationContext.resources.updateConfiguration(
                    config, resources.displayMetrics
                )
                Locale.setDefault(Locale.ENGLISH)

                // Update calendar with selected date
                calendar[Calendar.YEAR] = year
                // The picker's month is 0-based and is stored unchanged; only the display string
                // adds 1.
                calendar[Calendar.MONTH] = month
                calendar[Calendar.DAY_OF_MONTH] = day

                // Format the date for display (dd-MM-yyyy)
                val selectedDate = "$day-${month + 1}-$year"
                val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                var formattedDate = ""

                try {
                    val inputFormat =
                        SimpleDateFormat("d-M-yyyy", Locale.ENGLISH)
                    val dateObj = inputFormat.parse(selectedDate)
                    // If parsing fails, formattedDate stays empty, so the label and the request
                    // carry only the time part.
                    formattedDate = formatter.format(dateObj!!)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                startTimeText!!.text = "${getString(R.string.date)}- $formattedDate 00:00:00"

                try {
                    // Converts to yyyy-MM-dd for the request; on a ParseException the dd-MM-yyyy
                    // string is kept.
                    formattedDate = Util.reformatDate(
                        formattedDate, "dd-MM-yyyy", "yyyy-MM-dd"
                    )
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // Requests the whole chosen day, from 00:00:00 up to 23:59:00.
                requestTrackingDataFor(
                    this,
                    "$formattedDate 00:00:00",
                    "$formattedDate 23:59:00"
                )
            }
    }

    /**
     * Drops pending replay ticks so the runnable stops touching views after the activity is gone;
     * if no replay was ever started, cleanupHandler is null and the exception is caught.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            cleanupHandler!!.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---------------- Map handling ----------------

    private fun initMap() {
        // The fragment is looked up from the layout; once its map is ready, configureMap stores
        // the map and draws the route, and googleMap stays null until that callback.
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance()
            val fm = fragmentManager
            mapFragment = fm.findFragmentById(R.id.map) as MapFragment
            if (mapFragment != null) {
                mapFragment!!.getMapAsync(object : OnMapReadyCallback {
                    override fun onMapReady(googleMap: GoogleMap) {
                        configureMapFromHistory(this@MoveVehicleDateHistory, googleMap)
                    }
                })
            }
        }
    }

    /**
     * Schedules a runnable that shows one point per 90 ms tick: it updates the time and speed
     * text, animates the car from the previous point to this one, and then reschedules itself. It
     * reads and advances the shared replayIndex, uses trackingList at the same index as
     * pathPoints, and keeps its handler in replayHandler and cleanupHandler so that pause, reload,
     * a new request and onDestroy can cancel it.
     */
    private fun startReplay() {
        replayHandler = Handler(Looper.getMainLooper())
        cleanupHandler = replayHandler
        // The first tick runs 90 ms after the call.
        replayHandler!!.postDelayed(object : Runnable {
            override fun run() {
                if (replayIndex < pathPoints.size) {
                    lastLocation = Location("gps")
                    val currentLocation = Location("gps")
                    currentLocation.latitude = pathPoints[replayIndex].latitude
                    currentLocation.longitude = pathPoints[replayIndex].longitude

                    // At index 0 both locations are the same point, so the first animation stays
                    // in place and draws a zero-length segment.
                    if (replayIndex != 0) {
                        lastLocation.latitude = pathPoints[replayIndex - 1].latitude
                        lastLocation.longitude = pathPoints[replayIndex - 1].longitude
                    } else {
                        lastLocation = currentLocation
                    }

                    // Shows the point's timestamp as dd-MM-yyyy hh:mm a; if conversion fails, the
                    // raw date string is shown instead.
                    try {
                        val formattedDate = Util.reformatDate(
                            trackingList!![replayIndex].date,
                            "yyyy-MM-dd'T'HH:mm:ssXXX", "dd-MM-yyyy hh:mm a"
                        )
                        startTimeText!!.text =
                            "${getString(R.string.date)}- $formattedDate"
                    } catch (e: Exception) {
                        e.printStackTrace()
                        startTimeText!!.text =
                            "${getString(R.string.date)}- ${trackingList!![replayIndex].date}"
                    }

                    speedText!!.text =
                        "${getString(R.string.speed)} ${trackingList!![replayIndex].speed} ${
                            getString(R.string.speed_unit)
                        }"

                    // The handler already runs on the main looper, so runOnUiThread runs the block
                    // at once. The current point is passed as fromLocation and the previous one as
                    // currentLocation, which animateMarker turns into a move from the previous
                    // point to this one.
                    runOnUiThread {
                        val lastLoc = lastLocation
                        val marker = vehicleMarker
                        // The status picks the color of the segment drawn for this step.
                        val status = trackingList!![replayIndex].vehicleStatusId
                        startMarkerAnimation(
                            this@MoveVehicleDateHistory,
                            currentLocation,
                            lastLoc,
                            marker,
                            2, status
                        )
                    }

                    // The snippet holds the index of the point currently shown, as a string.
                    vehicleMarker!!.snippet = replayIndex.toString()

                    googleMap!!.setInfoWindowAdapter(
                        MyInfoWindowAdapter(
                            this@MoveVehicleDateHistory,
                            trackingList,
                            1,
                            vehicleNumber,
                            startAddress,
                            destAddress
                        )
                    )

                    // Reschedules before incrementing; the increment still happens 90 ms before
                    // the next run. Each animation lasts 500 ms, so about six animations of the
                    // same marker overlap.
                    replayHandler!!.postDelayed(this, 90)
                    replayIndex++
                } else if (replayIndex == pathPoints.size) {
                    replayHandler!!.removeCallbacks(this)
                    panelView!!.visibility = View.GONE
                    playButton!!.visibility = View.GONE
                } else {
                    // Any index past the end is handled the same way as the end.
                    panelView!!.visibility = View.GONE
                    playButton!!.visibility = View.GONE
                    replayHandler!!.removeCallbacks(this)
                }
            }
        }, 90)
    }

    /**
     * Adds the start and destination markers, each in its own try so that bad start coordinates do
     * not block the destination marker. Each assignment to vehicleMarker replaces the previous
     * one, so afterwards it points to the destination marker, or to the start marker if only that
     * one was added.
     */
    private fun addEndpointMarkers() {
        // Start marker
        try {
            val startLocation = LatLng(startLat!!.toDouble(), startLong!!.toDouble())
            vehicleMarker = googleMap!!.addMarker(
                MarkerOptions()
                    .position(startLocation)
                    .snippet("S")
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.google_sources)
                    )
            )
            // A map holds one info window adapter, so each call replaces the last; this one passes
            // 2 where the car paths pass 1.
            googleMap!!.setInfoWindowAdapter(
                MyInfoWindowAdapter(
                    this@MoveVehicleDateHistory,
                    trackingList,
                    2,
                    vehicleNumber,
                    startAddress,
                    destAddress
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Destination marker
        try {
            val endLocation = LatLng(destLat!!.toDouble(), destLong!!.toDouble())
            vehicleMarker = googleMap!!.addMarker(
                MarkerOptions()
                    .position(endLocation)
                    .snippet("D")
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.google_destination)
                    )
            )
            googleMap!!.setInfoWindowAdapter(
                MyInfoWindowAdapter(
                    this@MoveVehicleDateHistory,
                    trackingList,
                    2,
                    vehicleNumber,
                    startAddress,
                    destAddress
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Animates marker along one step over 500 ms. The points are built so that the animation runs
     * from endLatLng, built from currentLocation, to startLatLng, built from fromLocation; as
     * startReplay calls it, that is from the previous point to the new one. A null marker does
     * nothing.
     */
    private fun animateMarker(
        fromLocation: Location,
        currentLocation: Location,
        marker: Marker?,
        markerType: Int,
        status: Int
    ) {
        if (marker != null) {
            val endLatLng = LatLng(
                currentLocation.latitude,
                currentLocation.longitude
            )
            val startLatLng = LatLng(
                fromLocation.latitude,
                fromLocation.longitude
            )
            marker.rotation

            // A new interpolator is made for each animation.
            val latLngInterpolator: LatLngInterpolatorNew = LatLngInterpolatorNew.LinearFixed()

            // Animates a fraction from 0 to 1 linearly over 500 ms; each frame hands the fraction
            // to updateMarkerFrame.
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.duration = 500
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.addUpdateListener { animation ->
                updateMarkerFrame(
                    latLngInterpolator, endLatLng, startLatLng, marker,
                    this@MoveVehicleDateHistory, markerType, status, animation
                )
            }

            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
            valueAnimator.start()
        }
    }

    /**
     * Returns a compass-style angle, with 0 pointing north and angles growing clockwise, from the
     * degree differences taken as flat coordinates without scaling longitude by latitude. The
     * signs of the differences pick the quadrant. Examples: (0,0) to (1,1) gives atan(1) = 45;
     * (1,0) to (0,1) gives 90-45+90 = 135; (1,1) to (0,0) gives 225; (0,1) to (1,0) gives 315.
     * Equal latitudes make longitude/0 infinite, and atan then gives 90; when both coordinates are
     * equal the result is NaN, which is why callers check that both differ.
     */
    private fun computeBearing(latLng1: LatLng, latLng2: LatLng): Float {
        val latitude = abs(latLng1.latitude - latLng2.latitude)
        val longitude = abs(latLng1.longitude - latLng2.longitude)

        return if (latLng1.latitude < latLng2.latitude && latLng1.longitude < latLng2.longitude) {
            Math.toDegrees(atan(longitude / latitude)).toFloat()
        } else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude < latLng2.longitude) {
            (90 - Math.toDegrees(atan(longitude / latitude)) + 90).toFloat()
        } else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude >= latLng2.longitude) {
            (Math.toDegrees(atan(longitude / latitude)) + 180).toFloat()
        } else if (latLng1.latitude < latLng2.latitude && latLng1.longitude >= latLng2.longitude) {
            (90 - Math.toDegrees(atan(longitude / latitude)) + 270).toFloat()
        } else -1f
    }

    /**
     * Uses the same locale switch as the date listener, then opens the picker on the date held in
     * calendar.
     */
    private fun showDatePicker(view: View) {
        // Force English locale
        val config = resources.configuration
        config.setLocale(Locale("en", "in"))
        resources.updateConfiguration(config, resources.displayMetrics)
        applicationContext.resources.updateConfiguration(
            config, resources.displayMetrics
        )
        Locale.setDefault(Locale.ENGLISH)

        // Create DatePickerDialog
        val datePickerDialog = DatePickerDialog(
            this@MoveVehicleDateHistory,
            R.style.MyDatePickerDialogTheme,
            dateSetListener,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )

        // Set max date to today
        datePickerDialog.datePicker.maxDate = Date().time

        // Show the dialog
        datePickerDialog.show()
    }

    // Request and Response for the Tracking Data

    private fun requestTrackingData(startDate: String, endDate: String) {
        // Fetches tracking points for vehicleNumber between the two timestamps and redraws the
        // route with them. Retrofit runs the call in the background and delivers both callbacks on
        // the main thread, where the map and views are changed.
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(this, Util.homeUrl)
        val api = retrofit!!.create(ApiInterface::class.java)

        // Both timestamps are in the "yyyy-MM-dd HH:mm:ss" form built by the date listener.
        val call = api.getVehicleTrackingWithStatus(vehicleNumber, startDate, endDate)
        call!!.enqueue(object : Callback<ModelTrackingVehicleEtpWrapper> {
            override fun onResponse(
                call: Call<ModelTrackingVehicleEtpWrapper>,
                response: Response<ModelTrackingVehicleEtpWrapper>
            ) {
                progressDialog.dismiss()
                // Retrofit gives a null body for error responses; this case only logs and returns,
                // leaving the old route on screen.
                val wrapper = response.body() ?: run {
                    Log.e("Log", "Error: has failed to execute")
                    return
                }

                // Success is read from the statusCode field in the body, not only from the HTTP
                // status.
                if (wrapper.statusCode == 200) {
                    try {
                        // The list is cleared before the new points are added; if responseModel is
                        // null, addAll throws after the clear, so the list stays empty while the
                        // old route remains drawn and a toast is shown.
                        trackingList!!.clear()
                        trackingList!!.addAll(response.body()!!.responseModel!!)
                        // Stops a running replay before the map and lists change under it.
                        replayHandler?.removeCallbacksAndMessages(null)
                        panelView!!.visibility = View.GONE
                        playButton!!.visibility = View.GONE
                        googleMap!!.clear()
                        Log.e("11 log", "Error: data no found")
                        // Drop the points of the previously drawn route
                        pathPoints.clear()
                        // pathPoints must be empty first because drawRoute appends to it.
                        drawRouteFromHistory(this@MoveVehicleDateHistory)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.data_not_found)
                        )
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.data_not_found)
                    )
                }
            }

            // Runs on network or conversion failures; only a server error toast is shown.
            override fun onFailure(call: Call<ModelTrackingVehicleEtpWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.msg_server_error)
                )
            }
        })
    }

    /**
     * Builds pathPoints from trackingList and draws one polyline per point, then shows the last
     * point's time and speed, places the car there and adds the endpoint markers. It returns early
     * on an empty list or when the first entry has no coordinates; a null coordinate further on
     * throws, and both callers catch it.
     */
    private fun drawRoute() {
        val data = trackingList!!
        if (data.isEmpty()) return

        if (data[0].latitude == null || data[0].longitude == null) return

        // Holds the last matched status color, so an unknown status reuses the previous segment's
        // color; before any match it is 0, a fully transparent color.
        var color = 0
        for (i in 0 until data.size) {
            pathPoints.add(
                LatLng(
                    data[i].latitude!!.toDouble(),
                    data[i].longitude!!.toDouble()
                )
            )

            if (i == 0) {
                color = when {
                    data[i].vehicleStatusId == 1 -> resources.getColor(R.color.green)
                    data[i].vehicleStatusId == 2 -> Color.RED
                    data[i].vehicleStatusId == 3 -> Color.YELLOW
                    else -> color
                }
                // The first point gets a segment from itself to itself.
                googleMap!!.addPolyline(
                    PolylineOptions()
                        .add(pathPoints[i], pathPoints[i])
                        .width(5f)
                        .color(color)
                        .geodesic(true)
                )
            } else {
                color = when {
                    data[i].vehicleStatusId == 1 -> resources.getColor(R.color.green)
                    data[i].vehicleStatusId == 2 -> Color.RED
                    data[i].vehicleStatusId == 3 -> Color.YELLOW
                    else -> color
                }
                // Each later segment runs from the previous point to this one and takes the color
                // of this point's status.
                googleMap!!.addPolyline(
                    PolylineOptions()
                        .add(pathPoints[i - 1], pathPoints[i])
                        .width(5f)
                        .color(color)
                        .geodesic(true)
                )
            }
        }

        try {
            // The label shows the time of the last point, the same formatting used by the replay.
            val lastDate = Util.reformatDate(
                data[data.size - 1].date,
                "yyyy-MM-dd'T'HH:mm:ssXXX", "dd-MM-yyyy hh:mm a"
            )
            startTimeText!!.text = "${getString(R.string.date)}- $lastDate"
        } catch (e: Exception) {
            e.printStackTrace()
            startTimeText!!.text =
                "${getString(R.string.date)}- ${data[data.size - 1].date}"
        }

        speedText!!.text =
            "${getString(R.string.speed)} ${data[data.size - 1].speed} ${
                getString(R.string.speed_unit)
            }"

        // The car marker sits on the last point, and its snippet holds that point's index.
        vehicleMarker = googleMap!!.addMarker(
            MarkerOptions()
                .position(pathPoints[pathPoints.size - 1])
                .snippet((pathPoints.size - 1).toString())
                .icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.car_icon)
                )
        )

        // addEndpointMarkers at the end of this method replaces this adapter with its own.
        googleMap!!.setInfoWindowAdapter(
            MyInfoWindowAdapter(
                this@MoveVehicleDateHistory,
                trackingList,
                1,
                vehicleNumber,
                startAddress,
                destAddress
            )
        )

        // A positive reported direction is used as the rotation; otherwise the bearing from the
        // second-last to the last point is used. With only one point, size - 2 is -1, the lookup
        // throws, and the catch leaves the default rotation.
        if (data[data.size - 1].direction > 0) {
            vehicleMarker!!.rotation = data[data.size - 1].direction.toFloat()
        } else {
            try {
                if (pathPoints[pathPoints.size - 2].latitude !=
                    pathPoints[pathPoints.size - 1].latitude &&
                    pathPoints[pathPoints.size - 2].longitude !=
                    pathPoints[pathPoints.size - 1].longitude
                ) {
                    vehicleMarker!!.rotation = computeBearing(
                        pathPoints[pathPoints.size - 2],
                        pathPoints[pathPoints.size - 1]
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        vehicleMarker!!.isVisible = true
        // Centers on the last point, then animates to zoom 12.
        googleMap!!.moveCamera(
            CameraUpdateFactory.newLatLng(pathPoints[pathPoints.size - 1])
        )
        googleMap!!.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                pathPoints[pathPoints.size - 1],
                12f
            )
        )

        // Because addEndpointMarkers assigns vehicleMarker, after this call it refers to an
        // endpoint marker rather than the car.
        addEndpointMarkers()
    }

    /**
     * Stores the ready map for every other method, sets a plain map with zoom and rotate gestures
     * and no toolbar, compass or zoom buttons, and draws the route from the shared list.
     */
    private fun configureMap(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val settings = googleMap.uiSettings
        settings.isZoomGesturesEnabled = true
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.isTrafficEnabled = false
        googleMap.isIndoorEnabled = false
        googleMap.isBuildingsEnabled = false
        settings.isZoomControlsEnabled = false
        settings.isCompassEnabled = false
        settings.isRotateGesturesEnabled = true
        settings.isMapToolbarEnabled = false
        // A failure while drawing is caught, so the map still shows without a route.
        try {
            drawRouteFromHistory(this@MoveVehicleDateHistory)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Static-style entry points that reach the activity's private members; updateMarkerFrame
     * itself is private to the companion.
     */
    companion object {
        /**
         * Handles one animation frame: moves the marker to the interpolated point, schedules the
         * step's colored segment, moves the camera when due, and turns the marker toward the
         * travel direction. Every exception is swallowed, so a failing frame is skipped without
         * stopping the animation.
         */
        private fun updateMarkerFrame(
            latLngInterpolator: LatLngInterpolatorNew,
            endLatLng: LatLng,
            startLatLng: LatLng,
            marker: Marker,
            activity: MoveVehicleDateHistory,
            markerType: Int,
            status: Int,
            animation: ValueAnimator
        ) {
            try {
                // Interpolates from endLatLng toward startLatLng, which as called from startReplay
                // is from the previous point to the new one.
                val intermediatePosition = latLngInterpolator.interpolate(
                    animation.animatedFraction, endLatLng, startLatLng
                )

                marker.position = intermediatePosition
                // The current zoom is kept so that camera moves do not change it.
                val zoom =
                    activity.googleMap!!.cameraPosition.zoom

                // Each frame schedules the full segment 200 ms later, so one step adds as many
                // copies of the same segment as it has frames.
                Handler(Looper.getMainLooper()).postDelayed({
                    // The status colors match drawRoute, but an unknown status gives 0, fully
                    // transparent, instead of reusing a color.
                    val color = when (status) {
                        1 -> activity.resources.getColor(R.color.green)
                        2 -> Color.RED
                        3 -> Color.YELLOW
                        else -> 0
                    }
                    val map = getGoogleMap(activity)
                    map!!.addPolyline(
                        PolylineOptions()
                            .add(endLatLng, startLatLng)
                            .width(5f)
                            .color(color)
                            .geodesic(true)
                    )
                }, 200)

                // Type 0 follows the marker on every frame. startReplay passes 2, so the camera
                // moves only during frames that run while replayIndex, already advanced by then,
                // is a multiple of 10, such as 10 or 20.
                if (markerType == 0) {
                    activity.googleMap!!.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(intermediatePosition)
                                .zoom(zoom)
                                .tilt(45f)
                                .build()
                        )
                    )
                } else if (activity.replayIndex % 10 == 0) {
                    activity.googleMap!!.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(intermediatePosition)
                                .zoom(zoom)
                                .tilt(45f)
                                .build()
                        )
                    )
                    activity.googleMap!!.moveCamera(
                        CameraUpdateFactory.newLatLng(intermediatePosition)
                    )
                    activity.googleMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(intermediatePosition, zoom)
                    )
                }

                // The rotation changes only when both coordinates differ, so steps along a single
                // axis keep the previous heading.
                if (endLatLng.latitude == startLatLng.latitude) return
                if (endLatLng.longitude == startLatLng.longitude) return
                // The heading runs from the previous point to the new one.
                marker.rotation = activity.computeBearing(endLatLng, startLatLng)
            } catch (_: Exception) {
            }
        }

        /**
         * Gives the replay runnable a way to call the private animateMarker.
         */
        fun startMarkerAnimation(
            activity: MoveVehicleDateHistory,
            fromLocation: Location,
            currentLocation: Location,
            marker: Marker?,
            markerType: Int,
            status: Int
        ) {
            activity.animateMarker(fromLocation, currentLocation, marker, markerType, status)
        }

        /**
         * Returns null until the map has been handed to configureMap.
         */
        fun getGoogleMap(activity: MoveVehicleDateHistory): GoogleMap? {
            return activity.googleMap
        }

        /**
         * Passes the date range to the private request method.
         */
        fun requestTrackingDataFor(
            activity: MoveVehicleDateHistory,
            startDate: String,
            endDate: String
        ) {
            activity.requestTrackingData(startDate, endDate)
        }

        /**
         * Used from the map-ready path and from a successful request.
         */
        fun drawRouteFromHistory(activity: MoveVehicleDateHistory) {
            activity.drawRoute()
        }

        /**
         * Called from the map-ready callback in initMap.
         */
        fun configureMapFromHistory(activity: MoveVehicleDateHistory, googleMap: GoogleMap) {
            activity.configureMap(googleMap)
        }
    }
}
