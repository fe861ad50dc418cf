/*
 * Shows one location, taken from the "latitude", "longitude" and "address" extras, as a titled
 * marker on a Google Map, with a button that switches between the normal and satellite views.
 * onCreate reads the extras and asks for the map asynchronously. onMapReady later stores the map
 * in mMap, places the marker and sets the camera. The toggle needs mMap, so it returns early until
 * the map has arrived. It also recolours the title and back arrow to match the map type.
 */
package com.talnono.officer_report.panchnama.vehicles

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityMapsBinding

class MapsActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var mMap: GoogleMap
    private lateinit var binding: ActivityMapsBinding
    /**
     * Stays 0.0 when no extras arrive, which puts the marker at latitude 0, longitude 0.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var address: String = ""
    /**
     * 0 means normal and 1 means satellite, and toggleMapType flips between them.
     */
    private var mapType: Int = 0

    private fun finishActivity(view: View) {
        finish()
    }

    /**
     * Does nothing before onMapReady, because mMap is lateinit until then.
     */
    private fun toggleMapType(view: View) {
        if (!::mMap.isInitialized) return
        if (mapType == 0) {
            mapType = 1
            mMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
            binding.tvTitle.setTextColor(resources.getColor(R.color.toografColor))
            var backArrow = binding.toolbar.navigationIcon
            // Assumes the toolbar has a navigation icon, which setDisplayHomeAsUpEnabled(true) in
            // onCreate provides.
            backArrow!!.setColorFilter(PorterDuffColorFilter(resources.getColor(R.color.toografColor), PorterDuff.Mode.SRC_ATOP))
        } else if (mapType == 1) {
            mapType = 0
            binding.tvTitle.setTextColor(resources.getColor(R.color.colorBlack))
            mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            var backArrow = binding.toolbar.navigationIcon
            backArrow!!.setColorFilter(PorterDuffColorFilter(resources.getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup Toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { v -> finishActivity(v) }

        // Get intent extras safely
        val extras = try {
            intent.extras
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (extras != null) {
            latitude = extras.getDouble("latitude")
            longitude = extras.getDouble("longitude")
            // Calling toString on a null String? gives "null", so a missing address shows the
            // title "null".
            address = extras.getString("address").toString()
        }

        // Load Google Map
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady runs later with the map, and only then are the marker and camera set.
        mapFragment.getMapAsync(this)

        binding.btnMapType.setOnClickListener { v -> toggleMapType(v) }

    }


    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val location = LatLng(latitude, longitude)

        val markerOption = MarkerOptions()
            .position(location)
            .title(address)

        // Removes any earlier markers, so only this location is shown.
        mMap.clear()
        mMap.animateCamera(CameraUpdateFactory.newLatLng(location))
        mMap.addMarker(markerOption)
        // After the animation starts, moveCamera sets the final view: centred on the same point,
        // at zoom 12, tilted 45 degrees.
        mMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(location)
                    .zoom(12.0f)
                    .tilt(45.0f)
                    .build()
            )
        )
        mMap.uiSettings.isCompassEnabled = false
    }
}
