/*
 * Lets the user pick a driving route between an origin and a destination taken from the launching
 * intent, optionally through waypoints chosen with Places Autocomplete, and returns the chosen
 * path to the caller. onCreate reads the extras and, when a previously chosen path is passed in,
 * sets restoredFromIntent, so onMapReady draws that path instead of calling fetchRoutes.
 * fetchRoutes queries the Directions service on an IO coroutine, stores the alternatives in routes
 * and draws them; tapping a polyline runs selectRoute, which highlights it and decodes it into
 * selectedPath. Waypoint edits come from onActivityResult or the adapter callback, and each one
 * clears the selection and can trigger a refetch. Every drawing method uses the lateinit
 * googleMap, so it depends on onMapReady having run first.
 */
package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.PolyUtil
import com.talnono.adapter.AdapterRouteTransfer
import com.talnono.etp.R
import com.talnono.etp.databinding.SetRouteBinding
import com.talnono.etp.model.ModelRouteLocation
import com.talnono.etp.model.Route
import com.talnono.etp.rest.DirectionsApiService
import com.talnono.etp.utility.Util
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SetRoute : AppCompatActivity(), OnMapReadyCallback {
    private lateinit var binding: SetRouteBinding
    private lateinit var googleMap: GoogleMap
    /**
     * Alternatives from the last successful Directions response; a list index is stored as each
     * polyline's tag so a tap can be mapped back here.
     */
    private var routes: List<Route>? = null

    /**
     * Holds at most one route, because selectRoute clears it before adding; being non-empty is
     * what lets onConfirmClick proceed for a fresh selection.
     */
    private val selectedRoutes = ArrayList<Route>()
    /**
     * Points returned on confirm: either the decoded tapped route or the path restored from the
     * intent extras.
     */
    private var selectedPath: MutableList<LatLng> = mutableListOf()

    private var isSatelliteMap = false

    /**
     * True when the intent carried a non-empty path; it makes onMapReady redraw that path and lets
     * confirm work without tapping a route.
     */
    private var restoredFromIntent = false

    /**
     * Fields requested from Autocomplete; onActivityResult reads only the name and coordinates.
     */
    private val placeFields = listOf(
        Place.Field.ID,
        Place.Field.NAME,
        Place.Field.LAT_LNG,
        Place.Field.ADDRESS,
        Place.Field.ADDRESS_COMPONENTS,
        Place.Field.TYPES
    )

    /**
     * Intermediate stops in list order; joined into the Directions request, and replaced by the
     * adapter's list in onRoutesUpdated.
     */
    private var waypoints = ArrayList<ModelRouteLocation>()

    private lateinit var adapter: AdapterRouteTransfer

    private val requestCode = 1

    /**
     * Both ends stay at 0,0 unless the intent supplies sLat/sLong/dLat/dLong.
     */
    private var origin = LatLng(0.0, 0.0)
    private var destination = LatLng(0.0, 0.0)
    private var sourceName = ""
    private var destinationName = ""

    /**
     * Implemented in native code; its result is the key for both the Directions request and
     * Places.initialize.
     */
    private external fun stringDirectionKey(): String

    /**
     * Every redraw begins with googleMap.clear(), which also removes markers, so each drawing path
     * calls this again to restore the start and end icons.
     */
    private fun addMarkers() {

        googleMap.addMarker(
            MarkerOptions()
                .position(origin)
                .title(sourceName)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        Util.drawableToBitmap(
                            R.drawable.ic_source,
                            this
                        )
                    )
                )
        )
        googleMap.addMarker(
            MarkerOptions()
                .position(destination)
                .title(destinationName)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        Util.drawableToBitmap(
                            R.drawable.ic_destination,
                            this
                        )
                    )
                )
        )
    }

    /**
     * Runs after the adapter reports a changed list. Below two items it shows the input row, drops
     * the selection and refetches. With two or more it only hides the input row. Removing one of
     * three stops leaves two, so the row hides, no refetch happens and the old selection stays.
     * Removing down to one refetches.
     */
    private fun updateVisibility() {
        if (adapter.itemCount < 2) {
            binding.linearLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE

            selectedRoutes.clear()
            selectedPath.clear()

            fetchRoutes()
        } else {
            binding.linearLayout.visibility = View.GONE
        }

        // An empty list also hides the recycler, overriding the VISIBLE set above.
        if (adapter.itemCount == 0) {
            binding.recyclerView.visibility = View.GONE
        }
    }

    /**
     * Draws every alternative in orange. The work is launched on the main dispatcher because map
     * calls must run on the UI thread.
     */
    private fun drawRoutesOnMap() {
        CoroutineScope(Dispatchers.Main).launch {
            googleMap.clear()
            addMarkers()

            routes?.forEachIndexed { index, route ->
                val polylineOptions = PolylineOptions()
                    .addAll(PolyUtil.decode(route.overview_polyline.points))
                    .color(resources.getColor(R.color.orange_main))
                    .width(10f)
                    .clickable(true)

                val polyline = googleMap.addPolyline(polylineOptions)
                // The index tag is what the click listener below casts back to Int.
                polyline.tag = index
            }

            // Registered after drawing. selectRoute also tags its polylines with indices, so taps
            // keep working after a selection is redrawn.
            googleMap.setOnPolylineClickListener { polyline ->
                val routeIndex = polyline.tag as Int
                selectRoute(routeIndex)
            }
        }
    }

    /**
     * Used for a path restored from the intent. It returns early on an empty path because
     * LatLngBounds.Builder.build() throws when no point was included.
     */
    private fun drawSelectedRoute() {
        if (selectedPath.isEmpty()) return

        googleMap.clear()
        addMarkers()

        val polylineOptions = PolylineOptions()
            .addAll(selectedPath)
            .color(resources.getColor(R.color.green))
            .width(12f)
            .clickable(true)
        googleMap.addPolyline(polylineOptions)

        val boundsBuilder = LatLngBounds.Builder()
        for (latLng in selectedPath) {
            boundsBuilder.include(latLng)
        }
        val bounds = boundsBuilder.build()
        // Fits the camera to every point of the path with 100 px padding.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
    }

    /**
     * Requests driving alternatives from origin to destination. Two waypoints become
     * "12.9,77.5|13.0,77.6", which is sent with a "via:" prefix; with no waypoints the parameter
     * is null.
     */
    private fun fetchRoutes() {
        val waypointsParam = waypoints.joinToString("|") { formatLocation(it) }

        val retrofit = Retrofit.Builder()
            .baseUrl(Util.serverUrl("https://maps.googleapis.com/maps/api/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val apiService = retrofit.create(DirectionsApiService::class.java)

        Log.e(
            "API Request",
            "https://maps.googleapis.com/maps/api/directions/json?origin=${origin.latitude},${origin.longitude}&destination=${destination.latitude},${destination.longitude}&waypoints=$waypointsParam&alternatives=true&mode=driving"
        )

        // The network call runs on IO, and every UI update is switched back to Main with
        // withContext.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = apiService.getDirections(
                    "${origin.latitude},${origin.longitude}",
                    "${destination.latitude},${destination.longitude}",
                    if (waypointsParam.isNotEmpty()) "via:$waypointsParam" else null,
                    stringDirectionKey()
                )
                Log.e("11 response", response.body().toString())

                if (response.isSuccessful) {
                    // May become null if the body is null; drawRoutesOnMap then draws only the
                    // markers.
                    routes = response.body()?.routes

                    withContext(Dispatchers.Main) {
                        drawRoutesOnMap()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        Util.showLongToastText(applicationContext, getString(R.string.no_route_found))
                        // On failure with waypoints, they are all discarded and updateVisibility
                        // sees zero items, so it refetches plain origin-to-destination. Without
                        // waypoints it only shows the toast, so the retry cannot repeat.
                        if (waypointsParam.isNotEmpty()) {
                            waypoints.clear()
                            setupAdapter(waypoints)
                            updateVisibility()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Util.showLongToastText(applicationContext, getString(R.string.something_went_wrong))
                }
            }
        }
    }

    private fun formatLocation(location: ModelRouteLocation): String {
        return "${location.latitude},${location.longitude}"
    }

    /**
     * Non-cancellable confirmation. "Yes" serialises selectedPath and waypoints into the "data"
     * and "waypoints" extras, the same keys onCreate reads, so a caller can pass them back to
     * restore this state.
     */
    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.r_u_sure))
        builder.setPositiveButton(
            getString(R.string.yes)
        ) { dialog, id ->
            val selectedPathJson = Gson().toJson(selectedPath)
            val waypointsJson = Gson().toJson(waypoints)

            val resultIntent = Intent().apply {
                putExtra("data", selectedPathJson)
                putExtra("waypoints", waypointsJson)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        builder.setNegativeButton(
            resources.getString(R.string.no), null
        )
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Decodes the first selected route's overview polyline, or returns an empty list when nothing
     * is selected.
     */
    private fun decodeSelectedPath(): MutableList<LatLng> {
        val route = selectedRoutes.firstOrNull() ?: return mutableListOf()
        val polyline = route.overview_polyline.points
        return PolyUtil.decode(polyline).toMutableList()
    }

    /**
     * Redraws the map for a tapped route. If routes has three entries and index 1 is tapped,
     * routes 0 and 2 are drawn orange at width 10, route 1 green at width 12, and selectedPath
     * becomes route 1's decoded points. Every polyline keeps its index tag.
     */
    private fun selectRoute(routeIndex: Int) {
        googleMap.clear()
        addMarkers()

        selectedRoutes.clear()
        selectedPath.clear()
        routes?.get(routeIndex)?.let { selectedRoutes.add(it) }

        routes?.forEachIndexed { index, route ->
            if (index != routeIndex) {
                googleMap.addPolyline(
                    PolylineOptions()
                        .addAll(PolyUtil.decode(route.overview_polyline.points))
                        .color(resources.getColor(R.color.orange_main))
                        .width(10f)
                        .clickable(true)
                ).tag = index
            }
        }

        selectedRoutes.firstOrNull()?.let {
            googleMap.addPolyline(
                PolylineOptions()
                    .addAll(PolyUtil.decode(it.overview_polyline.points))
                    .color(resources.getColor(R.color.green))
                    .width(12f)
                    .clickable(true)
            ).tag = routeIndex
        }

        selectedPath = decodeSelectedPath()
    }

    private fun navigateBack(view: View) {
        finish()
    }

    private fun onMapTypeClick(view: View) {
        toggleMapType(view)
    }

    /**
     * Ignores taps before the map is ready, then flips between the hybrid and normal map types.
     */
    fun toggleMapType(view: View) {
        if (!::googleMap.isInitialized) return
        isSatelliteMap = !isSatelliteMap

        googleMap.mapType = if (isSatelliteMap) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
    }

    /**
     * Opens full-screen place search limited to country "IN". The choice comes back through
     * onActivityResult, matched on requestCode.
     */
    private fun launchAutocomplete(view: View) {
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN, placeFields
        ).setCountry("IN")
            .build(this)
        // Colour extras are attached to the intent before launch.
        intent.putExtra("primary_color", resources.getColor(R.color.tertiary))
        intent.putExtra("primary_color_dark", resources.getColor(R.color.tertiary))
        startActivityForResult(intent, requestCode)
    }

    /**
     * Discards any restored path and all waypoints, and rebuilds an editable empty adapter. It
     * hides this reset button and fetches routes between origin and destination only.
     */
    private fun resetRoutes(view: View) {
        googleMap.clear()

        waypoints.clear()
        selectedPath.clear()
        selectedRoutes.clear()
        addMarkers()
        binding.cardView.visibility = View.VISIBLE
        restoredFromIntent = false

        setupAdapter(waypoints)
        binding.linearLayout.visibility = View.VISIBLE
        binding.secondaryButton.visibility = View.VISIBLE
        binding.primaryButton.visibility = View.GONE
        fetchRoutes()
    }

    /**
     * Confirming is allowed for a restored path or after a route has been tapped; otherwise a
     * toast asks for a selection.
     */
    private fun onConfirmClick(view: View) {
        if (restoredFromIntent) {
            showConfirmDialog()
        } else if (selectedRoutes.isNotEmpty()) {
            showConfirmDialog()
        } else {
            Util.showLongToastText(applicationContext, getString(R.string.please_select_a_route))
        }
    }

    /**
     * Replaces the adapter on every call. The editable flag is passed through, and onCreate passes
     * false for restored waypoints.
     */
    fun setupAdapter(list: MutableList<ModelRouteLocation>, editable: Boolean = true) {

        adapter = AdapterRouteTransfer(
            list, this, editable
        ) { updatedList ->
            onRoutesUpdated(updatedList as ArrayList<ModelRouteLocation>)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun onRoutesUpdated(updatedList: ArrayList<ModelRouteLocation>) {
        // The adapter's list becomes the waypoints, so later appends and the request both use it.
        waypoints = updatedList
        updateVisibility()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    // A place without coordinates becomes 0,0 and a missing name becomes "Unknown
                    // location"; the id is always 0.
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    val latit = place.latLng?.latitude ?: 0.0
                    val longit = place.latLng?.longitude ?: 0.0

                    var name = place.name

                    if (name == null) name = "Unknown location"

                    val newModelLatLng = ModelRouteLocation(
                        0, name,
                        latit, longit
                    )

                    // A place counts as already present when its latitude exactly equals any
                    // existing waypoint's latitude; longitude is not compared.
                    val existingStartMarker =
                        waypoints.any { it.latitude == newModelLatLng.latitude }
                    if (existingStartMarker) {
                        Util.showLongToastText(this, getString(R.string.location_already_present))
                        return
                    }

                    waypoints.add(newModelLatLng)
                    setupAdapter(waypoints)
                    // Once there are two or more stops the input row hides; the confirm button is
                    // shown in both branches.
                    if (waypoints.size >= 2) {
                        binding.linearLayout.visibility = View.GONE
                        binding.secondaryButton.visibility = View.VISIBLE

                    } else {
                        binding.secondaryButton.visibility = View.VISIBLE
                        binding.linearLayout.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.VISIBLE
                    }

                    // Any new stop clears the map and the selection, then requests fresh routes
                    // through all stops.
                    googleMap.clear()
                    addMarkers()

                    selectedRoutes.clear()
                    selectedPath.clear()
                    fetchRoutes()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        getOnBackPressedDispatcher().onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        binding = SetRouteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { view: View -> this.navigateBack(view) }

        // MapView needs its lifecycle events forwarded, starting with onCreate here; getMapAsync
        // later delivers the map to onMapReady.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)

        // Places must be initialised before launchAutocomplete builds its intent.
        Places.initialize(this, stringDirectionKey(), Locale.ENGLISH)

        val bundle = intent.extras
        if (bundle != null) {

            val sLat = bundle.getDouble("sLat", 0.0)
            val sLong = bundle.getDouble("sLong", 0.0)
            val dLat = bundle.getDouble("dLat", 0.0)
            val dLong = bundle.getDouble("dLong", 0.0)

            sourceName = bundle.getString("source", "")
            destinationName = bundle.getString("destination", "")

            Log.e(
                "11 tag",
                String.format(
                    "sLat: %f, sLong: %f, dLat: %f, dLong: %f data",
                    sLat,
                    sLong,
                    dLat,
                    dLong
                )
            )

            origin = LatLng(sLat, sLong)
            destination = LatLng(dLat, dLong)

            val selectedPathJson = intent.getStringExtra("data")
            val waypointsJson = intent.getStringExtra("waypoints")

            // Both extras are Gson JSON lists, in the format showConfirmDialog writes.
            val latLongList: List<LatLng>? = selectedPathJson?.let {
                val type = object : TypeToken<List<LatLng>>() {}.type
                Gson().fromJson(it, type)
            }

            val modelLatLongList: List<ModelRouteLocation>? = waypointsJson?.let {
                val type = object : TypeToken<List<ModelRouteLocation>>() {}.type
                Gson().fromJson(it, type)
            }

            // A restored path with no waypoints hides cardView. With waypoints, they are loaded
            // into a non-editable adapter and the reset button appears. In both cases the input
            // row ends hidden, because the GONE below overrides the VISIBLE above.
            if (!latLongList.isNullOrEmpty()) {
                if (modelLatLongList.isNullOrEmpty()) {
                    binding.cardView.visibility = View.GONE
                } else {
                    waypoints.addAll(modelLatLongList)
                    setupAdapter(waypoints, false)

                    binding.linearLayout.visibility = View.VISIBLE
                    binding.secondaryButton.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                }

                restoredFromIntent = true
                binding.linearLayout.visibility = View.GONE
                selectedPath.addAll(latLongList)
            } else {
                restoredFromIntent = false
                // Without a restored path there is nothing to reset, so the reset button is
                // hidden.
                binding.primaryButton.visibility = View.GONE
            }
        }

        // Click handlers are bound by function reference, which is why those methods take an
        // unused View.
        binding.imageView.setOnClickListener(::onMapTypeClick)
        binding.textView.setOnClickListener(::launchAutocomplete)
        binding.primaryButton.setOnClickListener(::resetRoutes)
        binding.secondaryButton.setOnClickListener(::onConfirmClick)
    }

    /**
     * The remaining lifecycle overrides forward pause, resume and destroy to the MapView.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    /**
     * Frames origin and destination with 100 px padding, then either fetches alternatives or
     * redraws the restored path, depending on restoredFromIntent.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isCompassEnabled = false

        addMarkers()

        val boundsBuilder = LatLngBounds.Builder()
        boundsBuilder.include(origin)
        boundsBuilder.include(destination)
        val bounds = boundsBuilder.build()
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))

        if (!restoredFromIntent) {
            fetchRoutes()
        } else {
            drawSelectedRoute()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }
}
