/*
 * Runs TrailDetailsActivity under Robolectric against the servers AppRun sets up. It checks the
 * trail's details and map marker, the weather block and its alert, storing a favourite, and the
 * links the screen opens. The open helper starts the screen for a trail id through the same
 * EXTRA_TRAIL_ID extra that MainActivity sends, then waits until the current temperature is filled
 * in. The first test instead follows the intent started by a tap on the main list. Started
 * activities are read from Robolectric's record of the next started intent.
 */
package com.norvora

import android.arch.persistence.room.Room
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.github.pwittchen.weathericonview.WeatherIconView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.norvora.activities.MainActivity
import com.norvora.activities.TrailDetailsActivity
import com.norvora.prefs.AppPreferences
import com.norvora.services.DorbaLocalDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The jobs of the details screen: trail details, weather, favourites and the links. */
@RunWith(RobolectricTestRunner::class)
class TrailDetailsTest {

    private fun open(trailId: Int): TrailDetailsActivity {
        AppRun.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), TrailDetailsActivity::class.java).putExtra("EXTRA_TRAIL_ID", trailId)
        val activity = Robolectric.buildActivity(TrailDetailsActivity::class.java, intent).setup().get()
        // The current temperature stays empty until the forecast has been applied, and the tests
        // read weather texts only after this wait.
        AppRun.idleUntil { text(activity, R.id.activity_trail_details_current_temp).isNotEmpty() }
        return activity
    }

    private fun text(activity: TrailDetailsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun tappedTrailShowsItsDetailsAndMapMarker() {
        val main = AppRun.launchMain()
        // click climbs from the trail's name to the row that takes the tap.
        AppRun.click(main.window.decorView, "Mesquite Ridge Loop")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TrailDetailsActivity::class.java.name, started.component!!.className)
        // The intent that row started is used unchanged to build the details screen, so the trail
        // id travels the way it does in the app.
        val activity = Robolectric.buildActivity(TrailDetailsActivity::class.java, started).setup().get()
        // The open/closed label is filled from the trail details, so its text marks their arrival.
        AppRun.idleUntil { text(activity, R.id.activity_trail_details_openclosed).isNotEmpty() }

        assertEquals("Mesquite Ridge Loop", activity.findViewById<CollapsingToolbarLayout>(R.id.activity_trail_details_collapsing_toolbar).title)
        assertEquals("Open", text(activity, R.id.activity_trail_details_openclosed))
        assertEquals("Tacky, some roots exposed", text(activity, R.id.activity_trail_details_condition))
        assertEquals("Updated: 12/01/2026 07:02 AM", text(activity, R.id.activity_trail_details_last_updated))
        // Coordinates show as latitude, longitude, in the same form as the view model's
        // gpsCoordinatesLabel.
        assertEquals("32.7801, -96.6107", text(activity, R.id.activity_trail_details_gps_coordinates))
        assertTrue(text(activity, R.id.activity_trail_details_address).isNotEmpty())
        assertTrue(text(activity, R.id.activity_trail_details_land_owner).isNotEmpty())

        var map: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.activity_trail_details_map_header) as SupportMapFragment).getMapAsync { map = it }
        // The header's SupportMapFragment must hand over its map synchronously for map to be set.
        // The map carries exactly one marker, named after the trail, at zoom 15.
        val marker = map!!.markers.single()
        assertEquals("Mesquite Ridge Loop", marker.title)
        assertEquals(32.7801, marker.position.latitude, 1e-9)
        assertEquals(15f, map!!.cameraPosition.zoom)
    }

    @Test
    fun weatherOfTheTrailsPlaceWithItsAlert() {
        val activity = open(201)

        assertEquals("55° F", text(activity, R.id.activity_trail_details_current_temp))
        assertEquals("Feels like 53° F", text(activity, R.id.activity_trail_details_feels_like_temp))
        assertEquals("62° F", text(activity, R.id.activity_trail_details_high_temp))
        assertEquals("40° F", text(activity, R.id.activity_trail_details_low_temp))
        assertEquals("51%", text(activity, R.id.activity_trail_details_humidity))
        assertTrue(text(activity, R.id.activity_trail_details_minutely_summary).isNotEmpty())
        assertTrue(text(activity, R.id.activity_trail_details_hourly_summary).isNotEmpty())
        // WeatherIconView shows its icon as the text of a glyph string, so the icon is compared as
        // text against wi_day_sunny_overcast.
        assertEquals(activity.getString(R.string.wi_day_sunny_overcast),
                activity.findViewById<WeatherIconView>(R.id.activity_trail_details_weather_view).text.toString())

        val alert = activity.findViewById<TextView>(R.id.activity_trail_details_weather_alert)
        assertEquals(View.VISIBLE, alert.visibility)
        assertEquals("Wind Advisory", alert.text.toString())
        // A tap on the visible alert opens the alert's page as a view intent.
        alert.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString.startsWith("https://weather.example/"))
    }

    @Test
    fun favouriteIsStoredAndListedFirst() {
        val activity = open(201)
        val favorite = activity.findViewById<Toolbar>(R.id.activity_trail_details_toolbar).menu.findItem(R.id.action_favorite)
        // A second Room handle on the app's database file watches for the new row, and it is
        // closed before the main screen is launched.
        val db = Room.databaseBuilder(activity, DorbaLocalDatabase::class.java, "dorba_local_db.db3").allowMainThreadQueries().build()
        activity.onOptionsItemSelected(favorite)
        // The test polls the table until trail 201 is in it.
        AppRun.idleUntil { db.cacheDao().getAll().any { it.trailId == 201 } }
        db.close()
        // Storing a favourite sets favoritesHaveBeenUpdated. The next main screen consumes the
        // flag: after its launch the flag is false again.
        assertTrue(AppPreferences.favoritesHaveBeenUpdated)

        val main = AppRun.launchMain()
        // drop(1) skips the first visible text on the screen; the next two must be the favourites
        // header and the favourite trail.
        assertEquals(listOf("My Favorites", "Cottonwood Draw"), AppRun.texts(main.window.decorView).drop(1).take(2))
        assertFalse(AppPreferences.favoritesHaveBeenUpdated)
    }

    @Test
    fun linksOpenTheirPagesOrTellThatNoMapAppIsThere() {
        val activity = open(201)

        activity.findViewById<View>(R.id.activity_trail_details_address).performClick()
        // With no app able to view geo URIs, tapping the address shows the No Map Application
        // dialog instead of starting anything.
        assertNotNull(AppRun.dialogWith("No Map Application"))
        val maps = ComponentName("com.google.android.apps.maps", "Maps")
        shadowOf(activity.packageManager).addActivityIfNotPresent(maps)
        // Registers a maps activity for ACTION_VIEW with the DEFAULT category and the geo scheme,
        // so a geo intent now resolves.
        shadowOf(activity.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        activity.findViewById<View>(R.id.activity_trail_details_gps_coordinates).performClick()
        // The trail name follows the coordinates in parentheses, URL-encoded, with its space as
        // %20.
        assertEquals("geo:0,0?q=32.8253,-97.4391(Cottonwood%20Draw)", shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.activity_trail_details_more_info).performClick()
        // The more-info link carries trail id 201 as t.
        assertEquals("http://www.mtb-club.example/trail.php?t=201", shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.activity_trail_details_powered_darksky).performClick()
        // The Dark Sky link carries the same coordinates as the geo intent.
        assertEquals("https://darksky.net/forecast/32.8253,-97.4391/us12/en", shadowOf(activity).nextStartedActivity.dataString)
    }
}
