/*
 * Shows a map in one of two modes, chosen by an intent extra. In pick mode the point under a fixed
 * centre marker becomes the selection, and it is returned as the activity result. In show mode a
 * given location is drawn with a pin. onCreate wires the views and requests the map; only
 * onMapReady styles the map, installs the camera idle listener and starts the chosen mode. In pick
 * mode MapPresenter handles the location permission and device position and calls back into the
 * view methods here, and each settled camera move updates currentLocation and the address text
 * through showCurrentLocation.
 */
package com.ralvevex.app11508.activity.maps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.about.Coordinates
import com.ralvevex.app11508.util.bitmapDescriptorFromVector
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

class MapActivity : BaseActivity(), MapContract.View {

    /**
     * Assigned in onCreate. onMapReady and the presenter callbacks that follow it call into it, so
     * it must be set before the map becomes ready.
     */
    private lateinit var presenter: MapContract.Presenter
    /**
     * Set only in onMapReady, so showCurrentLocation and showLocation must not run before then;
     * every path shown reaches them from onMapReady or later.
     */
    private lateinit var map: GoogleMap
    /**
     * Holds the position from the last handled idle event, so idle events can be filtered by target and zoom.
     */
    private var previousCameraPosition: CameraPosition? = null
    /**
     * Last point passed to showCurrentLocation. It stays null until the first one, and while it is
     * null the send button does nothing.
     */
    private var currentLocation: LatLng? = null
    /**
     * Starts at 0, which equals PICK_LOCATION_MODE, so isPickLocation reports pick mode until
     * initMapMode reads the intent extra.
     */
    private var mode = 0

    override fun isPickLocation() = mode == PICK_LOCATION_MODE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        setContentView(R.layout.activity_maps)

        findViewById<ImageView>(R.id.backButton).apply {
            setOnClickListener { onBackClicked() }
            drawable.colorizeDrawable(Color.BLACK)
        }

        findViewById<TextView>(R.id.sendLocationButton).setOnClickListener { onSendLocationClicked() }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        presenter = MapPresenter(this, this)
    }

    override fun showRootView() {
        findViewById<FrameLayout>(R.id.rootView).visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(this, R.string.PERMISSION_LOCATION)
    }

    /**
     * Records the point as the current selection and moves the camera there, zooming to
     * DEFAULT_ZOOM_LEVEL only when isZoom is true. It then asks the presenter for the address,
     * which comes back through onGetAddressSuccess.
     */
    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng
        val cameraUpdate = if (isZoom) {
            CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
        } else {
            CameraUpdateFactory.newLatLng(latLng)
        }
        map.animateCamera(cameraUpdate)

        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(this, R.string.CANNOT_FIND_LOCATION)
    }

    override fun onGetAddressSuccess(address: String) {
        // An empty address from the presenter is replaced by a fixed string resource rather than
        // leaving the field blank or showing the previous address.
        if (address.isNotEmpty()) {
            findViewById<TextView>(R.id.addressTextView).text = address
        } else {
            findViewById<TextView>(R.id.addressTextView).setText(R.string.LOG_IN_TO_YOUR_ACCOUNT)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
        // The listener is installed in both modes, so panning the map in either mode moves the
        // selection and refreshes the address text.
        map.setOnCameraIdleListener {
            val cameraPosition = map.cameraPosition
            // Skip the update when neither the target nor the zoom level has changed since the last idle
            if (previousCameraPosition == null || previousCameraPosition!!.zoom != cameraPosition.zoom ||
                    previousCameraPosition!!.target != cameraPosition.target) {
                previousCameraPosition = googleMap.cameraPosition
                // This animates to the same target without changing zoom. The idle event that
                // follows has the same target and zoom and is skipped, which keeps the listener from looping.
                showCurrentLocation(cameraPosition.target, false)
            }
        }

        // Mode handling waits for the map because both branches move the camera.
        initMapMode()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Called by the presenter when permission is denied; it cancels the same way as the back
     * button.
     */
    override fun goBack() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onBackClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Returns the last selected point and the address currently shown, and getLocation reads these
     * extras back for the caller. For example, after panning to 48.85, 2.35 the result carries
     * those two doubles plus the displayed address text.
     */
    private fun onSendLocationClicked() {
        val location = currentLocation
        if (location != null) {
            val intent = Intent()
            intent.putExtra(LTD_PREF, location.latitude)
            intent.putExtra(LNG_PREF, location.longitude)
            intent.putExtra(ADDRESS_PREF, findViewById<TextView>(R.id.addressTextView).text.toString())
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }

    private fun initMapMode() {
        // A missing extra falls back to pick mode. A value other than the two known modes runs
        // neither branch, leaving the views and camera untouched.
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION_MODE)
        when (mode) {
            PICK_LOCATION_MODE -> {
                showPickLocationViews()
                initViews()

                // The activity is needed for the permission request. The root view is revealed
                // only once permission is granted.
                presenter.attemptRequestLocation(this)
            }

            SHOW_LOCATION_MODE -> {
                hidePickLocationsViews()
                showLocation()
            }
        }
    }

    private fun initViews() {
        findViewById<TextView>(R.id.sendLocationButton).apply {
            compoundDrawablesRelative.forEach { it?.colorizeDrawable(getBrandColor()) }
            setTextColor(getBrandColor())
        }

        findViewById<ImageView>(R.id.markerImageView).drawable.colorizeDrawable(getBrandColor())
        findViewById<ImageView>(R.id.locationIcon).drawable.colorizeDrawable(getBrandColor())
    }

    private fun showLocation() {
        // Without the extra nothing is drawn and the camera stays where it is.
        val location = intent.getParcelableExtra<Location>(LOCATION_PREF)
        location?.let {
            val latLng = LatLng(location.coordinates.latitude, location.coordinates.longitude)

            map.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptorFromVector(this@MapActivity, R.drawable.ic_event_location_pin)))
            // Zooming here also sets currentLocation and triggers an address lookup for the pinned
            // point.
            showCurrentLocation(latLng, true)
        }
    }

    private fun showPickLocationViews() {
        findViewById<ImageView>(R.id.markerImageView).setVisible(true)
        findViewById<TextView>(R.id.sendLocationButton).setVisible(true)
    }

    private fun hidePickLocationsViews() {
        findViewById<ImageView>(R.id.markerImageView).setVisible(false)
        findViewById<TextView>(R.id.sendLocationButton).setVisible(false)
    }

    companion object {
        private const val ADDRESS_PREF = "ADDRESS_PREF"
        private const val DEFAULT_ZOOM_LEVEL = 18.0f
        private const val LNG_PREF = "LNG_PREF"
        private const val LOCATION_PREF = "LOCATION_PREF"
        private const val LTD_PREF = "LTD_PREF"
        private const val MODE_PREF = "MODE_PREF"
        private const val PICK_LOCATION_MODE = 0
        private const val SHOW_LOCATION_MODE = 1

        /**
         * Rebuilds the picked location from a result intent written by onSendLocationClicked. It
         * returns null only when the intent is null, and missing coordinates read as 0.0.
         */
        fun getLocation(intent: Intent?): Location? {
            intent?.let {
                val ltd = it.getDoubleExtra(LTD_PREF, 0.0)
                val lng = it.getDoubleExtra(LNG_PREF, 0.0)
                val address = it.getStringExtra(ADDRESS_PREF)!!

                return Location(address, Coordinates(ltd, lng))
            }
            return null
        }

        /**
         * Opens the map in show mode; no result is expected back.
         */
        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, SHOW_LOCATION_MODE)
            intent.putExtra(LOCATION_PREF, location)
            context.startActivity(intent)
        }

        /**
         * Starts pick mode with the result delivered to the fragment under requestCode; pass the
         * returned data intent to getLocation.
         */
        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, PICK_LOCATION_MODE)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
