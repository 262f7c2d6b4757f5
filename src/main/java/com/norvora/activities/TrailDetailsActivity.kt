/*
 * Shows one trail's details and weather forecast. onCreate reads the trail id from the launching
 * intent, subscribes to the view model's trail-details and forecast LiveData, and asks the view
 * model to load. Each emission triggers a method that copies the view model's ready-formatted
 * strings into views and re-attaches click handlers. The map header becomes a static satellite
 * view with one marker once the map fragment is ready. Taps on the address, coordinates, website
 * button, weather attribution and alert log an analytics event and open an external map app or a
 * custom tab, while the favorite menu item toggles storage through the view model.
 */
package com.norvora.activities

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.norvora.R
import com.norvora.models.webapi.DarkSkyForecast
import com.norvora.models.webapi.TrailModel
import com.norvora.prefs.AppPreferences
import com.norvora.prefs.getTrailColorHue
import com.norvora.prefs.openUrlInCustomTab
import com.norvora.services.AnalyticsTracker
import com.norvora.util.pxToDp
import com.norvora.util.showAlertDialog
import com.norvora.viewmodels.TrailDetailsViewModel
import com.github.pwittchen.weathericonview.WeatherIconView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kotlinx.coroutines.experimental.runBlocking

import org.koin.android.viewmodel.ext.android.getViewModel

class TrailDetailsActivity : BaseActivity() {
    /**
     * Obtained through Koin on first access, which happens in onCreate when the observers are
     * attached.
     */
    private val trailDetailsViewModel: TrailDetailsViewModel by lazy { getViewModel<TrailDetailsViewModel>() }

    /**
     * Read once and cached. A missing extra yields 0, which is still passed to
     * getTrailDetailsAsync.
     */
    private val currentTrailId: Int by lazy { intent.getIntExtra("EXTRA_TRAIL_ID", 0) }

    /**
     * Assigned only in setupMap, so it stays null until the map fragment reports ready.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Null until onCreateOptionsMenu runs, so updateTrailDetails uses safe calls and leaves the
     * icon alone if details arrive first.
     */
    private var favoriteMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trail_details)

        // Setup toolbar.
        val toolbar = findViewById<Toolbar>(R.id.activity_trail_details_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setup progress dialog.
        progressDialogTitle = "Trail Details"
        // These inherited fields are set before the load is requested below, so the busy dialog
        // shows trail-specific text.
        progressDialogContent = "Getting trail details."

        // Observe trail details.
        val tdo = Observer<TrailModel> { updateTrailDetails() }
        // Both observers ignore the emitted value and read formatted properties from the view
        // model instead. Because they are bound to this lifecycle, LiveData stops delivering and
        // drops them when the activity is destroyed.
        trailDetailsViewModel.trailDetails.observe(this, tdo)

        // Observe forecast data.
        val tfo = Observer<DarkSkyForecast> { updateWeatherViews() }
        trailDetailsViewModel.weatherForecast.observe(this, tfo)

        // Request trail details asynchronously.
        trailDetailsViewModel.getTrailDetailsAsync(currentTrailId)
    }

    /**
     * Registers the inherited progressDialog as a property-change callback, so it reacts whenever
     * the view model's busy flag flips. This is paired with the removal in onDestroy.
     */
    override fun initViews() {
        // Initialize progress dialog.
        trailDetailsViewModel.isBusy.addOnPropertyChangedCallback(progressDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A ViewModel can outlive this activity, so leaving the callback registered would keep
        // this activity's dialog reachable from the view model.
        trailDetailsViewModel.isBusy.removeOnPropertyChangedCallback(progressDialog)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.trail_details_menu, menu)

        // Tint favorites menu item.
        favoriteMenuItem = menu?.findItem(R.id.action_favorite)
        // Only the tint is applied here. The filled or outlined heart is chosen in
        // updateTrailDetails and onOptionsItemSelected.
        favoriteMenuItem?.icon?.setTint(ContextCompat.getColor(this, R.color.dorba_action_icon_color))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_favorite -> {
                // runBlocking waits for the insert or remove to finish before the icon changes, so
                // the next isFavorite call sees the new state. For example, a non-favorite trail
                // is inserted and shows the filled heart.
                if (trailDetailsViewModel.isFavorite()) {
                    runBlocking { trailDetailsViewModel.removeFavoriteTrail() }
                    item.setIcon(R.drawable.ic_favorite_border_black_24dp)
                } else {
                    runBlocking { trailDetailsViewModel.insertFavoriteTrail() }
                    item.setIcon(R.drawable.ic_favorite_black_24dp)
                }
                // setIcon swaps in a fresh drawable, so the tint has to be applied again.
                item.icon.setTint(ContextCompat.getColor(this, R.color.dorba_action_icon_color))

                // Indicate for list comp that
                // an update is needed.
                AppPreferences.favoritesHaveBeenUpdated = true
                // Returning true consumes the event. Other items, including Up, fall through to
                // the base handler.
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Runs on every trail-details emission. It rewrites all text, re-registers listeners and
     * requests the map again.
     */
    private fun updateTrailDetails() {
        // Set the trailname in toolbar.
        val ctl = findViewById<CollapsingToolbarLayout>(R.id.activity_trail_details_collapsing_toolbar)
        ctl.title = trailDetailsViewModel.trailName

        // Set the map.
        val map = supportFragmentManager.findFragmentById(R.id.activity_trail_details_map_header) as SupportMapFragment
        // The callback fires after the map is loaded, so marker setup cannot run before the
        // GoogleMap exists.
        map.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                setupMap(map)
            }
        })

        // Set trail details.
        // Open/closed status.
        val openClosedView = findViewById<TextView>(R.id.activity_trail_details_openclosed)
        openClosedView.text = trailDetailsViewModel.trailStatus

        // Trail conditions.
        val conditionsView = findViewById<TextView>(R.id.activity_trail_details_condition)
        conditionsView.text = trailDetailsViewModel.trailCondition

        // Last updated.
        val lastUpdatedView = findViewById<TextView>(R.id.activity_trail_details_last_updated)
        lastUpdatedView.text = trailDetailsViewModel.lastUpdated

        // Address.
        val addressView = findViewById<TextView>(R.id.activity_trail_details_address)
        addressView.text = trailDetailsViewModel.address
        // Tapping the address opens a geo query in the maps app.
        findViewById<TextView>(R.id.activity_trail_details_address)
                .setOnClickListener { openAddressInMaps() }

        // GPS coordinates.
        val coordinatesView = findViewById<TextView>(R.id.activity_trail_details_gps_coordinates)
        coordinatesView.text = trailDetailsViewModel.gpsCoordinatesLabel
        findViewById<TextView>(R.id.activity_trail_details_gps_coordinates)
                .setOnClickListener { openCoordinatesInMaps() }

        // Land owner.
        val landOwnerView = findViewById<TextView>(R.id.activity_trail_details_land_owner)
        landOwnerView.text = trailDetailsViewModel.landOwner

        // Set up More Info button.
        findViewById<Button>(R.id.activity_trail_details_more_info)
                .setOnClickListener { openTrailWebsite() }

        // Favorite icon color.
        if (trailDetailsViewModel.isFavorite())
            // The heart reflects the stored favorite state each time details are refreshed.
            favoriteMenuItem?.setIcon(R.drawable.ic_favorite_black_24dp)
        else
            favoriteMenuItem?.setIcon(R.drawable.ic_favorite_border_black_24dp)

        favoriteMenuItem?.icon?.setTint(ContextCompat.getColor(this, R.color.dorba_action_icon_color))
    }

    /**
     * Runs on every forecast emission, independently of trail details.
     */
    private fun updateWeatherViews() {
        updateWeatherIcon()

        // Current temperature.
        val ctView = findViewById<TextView>(R.id.activity_trail_details_current_temp)
        ctView.text = trailDetailsViewModel.currentTemperature

        // Feels like temperature.
        val fltView = findViewById<TextView>(R.id.activity_trail_details_feels_like_temp)
        fltView.text = trailDetailsViewModel.currentFeelsLikeTemperature

        // High temperature.
        val htView = findViewById<TextView>(R.id.activity_trail_details_high_temp)
        htView.text = trailDetailsViewModel.highTemperature

        // Low temperature.
        val ltView = findViewById<TextView>(R.id.activity_trail_details_low_temp)
        ltView.text = trailDetailsViewModel.lowTemperature

        // Humidity.
        val hView = findViewById<TextView>(R.id.activity_trail_details_humidity)
        hView.text = trailDetailsViewModel.humidity

        // Minutely summary.
        val msView = findViewById<TextView>(R.id.activity_trail_details_minutely_summary)
        msView.text = trailDetailsViewModel.minutelySummary

        // Hourly summary.
        val hsView = findViewById<TextView>(R.id.activity_trail_details_hourly_summary)
        hsView.text = trailDetailsViewModel.hourlySummary

        // Attribution for DarkSky API.
        val darkSkyView = findViewById<TextView>(R.id.activity_trail_details_powered_darksky)
        darkSkyView.setOnClickListener { openDarkSky() }

        // Weather alerts.
        if (trailDetailsViewModel.shouldShowWeatherAlert) {
            // The alert is visible only when the view model flags it. The listener reads the alert
            // URL at click time.
            val wView = findViewById<TextView>(R.id.activity_trail_details_weather_alert)
            wView.visibility = View.VISIBLE
            wView.text = trailDetailsViewModel.weatherAlertTitle
            findViewById<TextView>(R.id.activity_trail_details_weather_alert)
                    .setOnClickListener(WeatherAlertClickListener(trailDetailsViewModel, this))
        } else {
            val wView = findViewById<TextView>(R.id.activity_trail_details_weather_alert)
            // GONE removes the view from layout, and clearing the text drops any earlier alert
            // when a later forecast has none.
            wView.visibility = View.GONE
            wView.text = ""
        }
    }

    private fun updateWeatherIcon() {
        val wiv = findViewById<WeatherIconView>(R.id.activity_trail_details_weather_view)

        // The value is a string resource id. Its text, not the id, is what setIconResource
        // receives.
        val resourceId = getString(trailDetailsViewModel.weatherIconResourceId)
        wiv.setIconResource(resourceId)

        // The pixel dimension passes through pxToDp before setIconSize.
        val size = pxToDp(
                resources.getDimensionPixelSize(R.dimen.trail_details_weather_icon_size))
        wiv.setIconSize(size)

        wiv.setIconColor(Color.BLACK)
    }

    private fun setupMap(map: GoogleMap) {
        // Save a reference.
        this.googleMap = map

        // Get coordinates from VM.
        val trailLocation = LatLng(trailDetailsViewModel.latitude, trailDetailsViewModel.longitude)

        // Set marker options.
        val markerOptions = MarkerOptions()
        markerOptions.position(trailLocation)
        markerOptions.title(trailDetailsViewModel.trailName)
        // Marker hue comes from getTrailColorHue. A null isOpen is treated as closed.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(
                getTrailColorHue(
                        applicationContext,
                        trailDetailsViewModel.isOpen() ?: false)))

        // Disable all UI
        map.uiSettings?.setAllGesturesEnabled(false)

        // Ignore marker clicks.
        map.setOnMarkerClickListener(MapClickNoOpListener)

        // Set map type.
        map.mapType = GoogleMap.MAP_TYPE_SATELLITE

        // Add marker and set zoom level.
        map.addMarker(markerOptions)
        // Centers on the trail at zoom 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(trailLocation, 15f))
    }

    private fun openUrl(url: String) {
        // A blank URL does nothing: no event is logged and no tab opens. Its only caller is the
        // alert listener, hence the weather-alert event.
        if (url.isNotBlank()) {
            // Log analytics.
            AnalyticsTracker.logEvent(AnalyticsTracker.weatherAlert)
            openUrlInCustomTab(this, url)
        }
    }

    private fun openAddressInMaps() {
        // Log analytics.
        AnalyticsTracker.logEvent(AnalyticsTracker.trailDetailsAddress)

        // Raw address.
        val googleMapsIntentUri = Uri.parse(
                "geo:0,0?q=" +
                        Uri.encode(trailDetailsViewModel.address) +
                        "(" + Uri.encode(trailDetailsViewModel.trailName) + ")")
        launchMapIntent(googleMapsIntentUri)
    }

    private fun openCoordinatesInMaps() {
        // Log analytics.
        AnalyticsTracker.logEvent(AnalyticsTracker.trailDetailsCoordinates)

        // Trail from coordinates.
        val googleMapsIntentUri = Uri.parse(
                "geo:0,0?q=" +
                        trailDetailsViewModel.latitude +
                        "," + trailDetailsViewModel.longitude +
                        "(" + Uri.encode(trailDetailsViewModel.trailName) + ")")
        launchMapIntent(googleMapsIntentUri)
    }

    private fun launchMapIntent(gmapIntentUri: Uri) {
        val mapIntent = Intent(Intent.ACTION_VIEW, gmapIntentUri)
        // Restricting the intent to the Google Maps package means resolveActivity returns null
        // when that app is absent. The dialog is then shown instead of startActivity throwing.
        mapIntent.setPackage("com.google.android.apps.maps")

        // Make sure Google Maps is
        // available before showing intent.
        if (mapIntent.resolveActivity(packageManager) != null)
            startActivity(mapIntent)
        else
            showAlertDialog(
                    "No Map Application",
                    "No map application was found to display address.")
    }

    private fun openTrailWebsite() {
        // Log analytics.
        AnalyticsTracker.logEvent(AnalyticsTracker.trailDetailsMoreInfo)

        // Website url is with trail id parameter.
        val url = "http://www.mtb-club.example/trail.php?t=${trailDetailsViewModel.trailId}"
        // The id comes from the view model, not from currentTrailId read from the intent.
        openUrlInCustomTab(this, url)
    }

    private fun openDarkSky() {
        // Log analytics.
        AnalyticsTracker.logEvent(AnalyticsTracker.trailDetailsDarkSky)

        // The forecast page is addressed by latitude,longitude in the path, followed by a fixed
        // suffix.
        val url = "https://darksky.net/forecast/" +
                trailDetailsViewModel.latitude +
                "," +
                trailDetailsViewModel.longitude +
                "/us12/en"
        openUrlInCustomTab(this, url)
    }

    /**
     * Returning true marks the tap as handled, which suppresses the map's default info window and
     * camera move.
     */
    private object MapClickNoOpListener : GoogleMap.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker?): Boolean {
            return true
        }
    }

    /**
     * It is a nested rather than inner class, so it receives the activity explicitly. It can still
     * call the private openUrl because it sits inside the same class.
     */
    private class WeatherAlertClickListener(private val model: TrailDetailsViewModel, private val activity: TrailDetailsActivity)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.openUrl(model.weatherAlertUrl)
        }
    }
}
