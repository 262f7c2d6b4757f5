/*
 * Drives MainActivity through Robolectric, against the servers AppRun points the app at, with one
 * test per job of the main screen: start, the change log, the trails list with pull to refresh and
 * its error state, the hide-closed and item-type settings, the map tab, the More tab, analytics
 * and state across recreation. Most tests go through AppRun.launchMain, which returns once the
 * list or its error view is showing. The two tests that must recreate the activity keep their own
 * ActivityController and call AppRun.start themselves before setup. The private helpers read the
 * window's visible texts, switch tabs by setting the bottom navigation's selected item and fetch
 * the GoogleMap behind a MapView. Preferences written by one launch are read by the next launch
 * within the same test.
 */
package com.norvora

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.norvora.activities.MainActivity
import com.norvora.activities.TrailDetailsActivity
import com.norvora.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The jobs of the main screen: start, change log, the trails list, its settings, the map and More. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * The tab bar; its selectedItemId tells which of the Trails, Map or More items is chosen.
     */
    private fun nav(activity: MainActivity) =
            activity.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation)

    /**
     * Returns the visible, non-blank texts of the activity window in depth-first view order.
     * Dialogs live in their own windows, so their texts never appear here. RecyclerView rows
     * appear only once they are laid out.
     */
    private fun screen(activity: MainActivity) = AppRun.texts(activity.window.decorView)

    /**
     * Setting selectedItemId runs the same selection handling as a tap on that item. idleUntil
     * with an always-true condition drains the main looper once, so the fragment change is applied
     * before the caller looks.
     */
    private fun tab(activity: MainActivity, id: Int) {
        nav(activity).selectedItemId = id
        AppRun.idleUntil { true }
    }

    /**
     * getMapAsync must deliver the map before it returns here. If the callback were deferred, map
     * would still be null and the !! would throw.
     */
    private fun mapOf(activity: MainActivity): GoogleMap {
        var map: GoogleMap? = null
        activity.findViewById<MapView>(R.id.fragment_trails_map_mapview).getMapAsync { map = it }
        return map!!
    }

    @Test
    fun startOpensTheTrailsTab() {
        val activity = AppRun.launchMain()

        assertTrue(RuntimeEnvironment.getApplication() is DorbaApplication)
        assertTrue(DorbaApplication.currentActivity === activity)
        // Exactly one message under the Fabric tag is allowed, so a second Fabric setup, or any
        // other log under that tag, fails the test.
        assertEquals(listOf("with com.crashlytics.android.Crashlytics"), ShadowLog.getLogsForTag("Fabric").map { it.msg })
        assertEquals("Trail Status", activity.findViewById<Toolbar>(R.id.activity_main_toolbar).title)
        assertEquals(R.id.navigation_trails, nav(activity).selectedItemId)
        // containsAll ignores order; the order of the list is checked in the h4000dp test.
        assertTrue(screen(activity).containsAll(listOf("Dallas", "Mesquite Ridge Loop", "Trails", "Map", "More")))
    }

    @Test
    fun changeLogShowsOnceUntilForcedFromMore() {
        AppRun.launchMain()
        // dialogWith looks only at dialogs that are still showing, so the change log must be up
        // after the first launch without any tap.
        val dialog = AppRun.dialogWith("Change Log")!!
        val releases = dialog.findViewById<RecyclerView>(R.id.content_whats_new_recycler_view)
        // itemCount counts every row the adapter holds, not just the visible ones, so this checks
        // the whole list even in a short window.
        assertEquals(4 + 13, releases.adapter!!.itemCount)
        assertTrue(AppRun.texts(releases).containsAll(listOf("What's New In 2.2.0", "08/19/18", "New Compact View")))

        // The positive button stores the app's version code. The value 220 matches the build
        // number the More tab shows, and storing it is what keeps the dialog away on the next
        // launch.
        AppRun.pressPositive(dialog)
        assertEquals(220, AppPreferences.lastUpdatedVersionCode)
        // AppPreferences keeps its values across launches within one test, so the second
        // MainActivity sees 220 and shows no change log.
        val again = AppRun.launchMain()
        assertNull(AppRun.dialogWith("Change Log"))

        tab(again, R.id.navigation_more)
        // Opened from More, the change log shows even though the stored version code is already
        // current.
        AppRun.click(again.window.decorView, "Change Log")
        assertNotNull(AppRun.dialogWith("What's New In 2.2.0"))
    }

    /**
     * The h4000dp qualifier makes the screen 4000dp tall, so the RecyclerView lays out every row.
     * Without it, rows below the fold would have no views and their texts would be missing from
     * screen().
     */
    @Test
    @Config(qualifiers = "h4000dp")
    fun trailsListShowsCategoriesInOrderAfterTheProgressDialog() {
        val activity = AppRun.launchMain()

        assertTrue(screen(activity).containsAll(listOf("Dallas", "Fort Worth", "North of DFW", "East of DFW")))
        // filter keeps the screen's order, so comparing with a fixed list checks the order of the
        // trails across categories, not just their presence.
        val names = screen(activity).filter { it in listOf("Mesquite Ridge Loop", "Red Oak Hollow", "Trinity Bend Woods", "Cottonwood Draw", "Caddo Pines") }
        assertEquals(listOf("Mesquite Ridge Loop", "Red Oak Hollow", "Trinity Bend Woods", "Cottonwood Draw", "Caddo Pines"), names)
        // single requires that exactly one progress dialog with this message was shown during the
        // load. isShowing being false shows it was dismissed once the data arrived.
        val progress = ShadowDialog.getShownDialogs().single { AppRun.find(it.window.decorView, "Getting latest trail status.") != null }
        assertFalse(progress.isShowing)

        // Pull to refresh fetches again and redraws the list.
        val list = activity.findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
        val before = list.adapter
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.fragment_trails_list_swipe_container)
        // SwipeRefreshLayout keeps its OnRefreshListener in the private field mListener. Reading
        // it by reflection and calling onRefresh triggers the same callback a swipe would, and
        // this breaks if the support library renames that field.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The end of the refresh is detected by a new adapter instance on the list, so this passes
        // only if the reload gives the list a new adapter rather than updating the old one.
        AppRun.idleUntil { list.adapter !== before }
        // The refresh spinner must be switched off after the reload.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun unresolvableHostShowsNoConnection() {
        // Host names under .invalid never resolve, so the fetch fails with an unknown host and the
        // screen falls back to its error view. RulesTest maps that error to the No Connection
        // title.
        val activity = AppRun.launchMain("http://trails.invalid/services/")

        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragment_trails_list_recycler_view).visibility)
        assertTrue(screen(activity).containsAll(listOf("No Connection", "Wifi or cellular is turned off or is very weak. Please try again.")))
    }

    @Test
    fun hideClosedTrailsIsStoredAndRefetchesOpenTrails() {
        val activity = AppRun.launchMain()
        // Red Oak Hollow is the closed trail (the map test reads Closed as its marker snippet), so
        // it is listed only while closed trails are shown.
        assertTrue(screen(activity).contains("Red Oak Hollow"))
        val item = activity.findViewById<Toolbar>(R.id.activity_main_toolbar).menu.findItem(R.id.action_toggle_hide_closed_trails)
        assertFalse(item.isChecked)

        // Calling onOptionsItemSelected directly runs the same handling as a tap on the menu item.
        // The list changes only after the refetch, so idleUntil waits for the trail to disappear.
        activity.onOptionsItemSelected(item)
        AppRun.idleUntil { !screen(activity).contains("Red Oak Hollow") }
        assertTrue(AppPreferences.hideClosedTrails)
        assertTrue(item.isChecked)
        // No row may still show the Closed status text once closed trails are hidden.
        assertFalse(screen(activity).contains("Closed"))

        // The fresh launch must read hideClosedTrails back from AppPreferences into the menu
        // item's checked state.
        val next = AppRun.launchMain()
        assertTrue(next.findViewById<Toolbar>(R.id.activity_main_toolbar).menu.findItem(R.id.action_toggle_hide_closed_trails).isChecked)
    }

    @Test
    fun listItemTypeChosenInMoreIsStoredAndRedrawsTheList() {
        val activity = AppRun.launchMain()
        tab(activity, R.id.navigation_more)
        // Card View is the name of selectedItemType 0, the default, so this is the row in More
        // that shows the current setting.
        AppRun.click(activity.window.decorView, "Card View")
        val dialog = AppRun.dialogWith("Select a trail list item type")!!
        // The chooser opens with the stored type checked, which here is position 0.
        assertEquals(0, dialog.listView.checkedItemPosition)

        // performItemClick on the third row selects position 2. getChildAt(2) needs the dialog's
        // ListView to have laid out at least three rows.
        dialog.listView.performItemClick(dialog.listView.getChildAt(2), 2, 2)
        AppRun.pressPositive(dialog)
        // Pressing OK stores the chosen position as the item type, and the label in More follows
        // it: type 2 shows as Compact View.
        assertEquals(2, AppPreferences.selectedItemType)
        assertEquals("Compact View", activity.findViewById<TextView>(R.id.fragment_more_settings_list_item_type).text.toString())

        tab(activity, R.id.navigation_trails)
        // Back on Trails, the rows must be rebuilt with the compact layout, and no view of the
        // card layout may remain.
        assertNotNull(activity.findViewById<View>(R.id.row_trail_list_compact_trail_name))
        assertNull(activity.findViewById<View>(R.id.row_trail_list_card_trail_name))
    }

    @Test
    fun mapTabMarksEachTrailAndOpensItsDetails() {
        // The controller is kept so the activity can be recreated later. AppRun.start runs before
        // setup, so the trails URL property is in place when setup creates the screen.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        AppRun.start()
        val activity = controller.setup().get()
        AppRun.idleUntil { AppRun.listLoaded(activity) }
        tab(activity, R.id.navigation_map)
        val map = mapOf(activity)

        assertEquals(11, map.markers.size)
        val closed = map.markers.single { it.title == "Red Oak Hollow" }
        assertEquals("Closed", closed.snippet)
        // Color.colorToHSV puts the hue, from 0 to 360, in hsv[0]. The closed marker's hue must
        // equal the hue of the closed-trail colour to within 0.01.
        val hsv = FloatArray(3)
        Color.colorToHSV(ContextCompat.getColor(activity, R.color.dorba_trail_closed), hsv)
        assertEquals(hsv[0], closed.hue, 0.01f)
        // Before any move, the camera starts at this target with zoom 8; the LatLng is built only
        // to read its latitude.
        assertEquals(LatLng(32.898004, -97.040015).latitude, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(8f, map.cameraPosition.zoom)

        // Tapping the info window of Cottonwood Draw must start TrailDetailsActivity with trail id
        // 201, the same id TrailDetailsTest uses for that trail.
        map.performInfoWindowClick(map.markers.single { it.title == "Cottonwood Draw" })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TrailDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(201, started.getIntExtra("EXTRA_TRAIL_ID", 0))

        // The camera survives recreation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(33.1, -96.7), 11f))
        controller.recreate()
        AppRun.idleUntil { true }
        // After recreate, controller.get() returns the new activity, so this map is read from the
        // rebuilt MapView and must show the moved camera, not the starting view.
        val after = mapOf(controller.get())
        assertEquals(33.1, after.cameraPosition.target.latitude, 1e-9)
        assertEquals(11f, after.cameraPosition.zoom)
    }

    @Test
    fun moreTabOpensClubPagesAndShowsVersions() {
        val activity = AppRun.launchMain()
        tab(activity, R.id.navigation_more)

        // The label joins the version name and the version code.
        assertEquals("Version 2.2.0 Build 220", activity.findViewById<TextView>(R.id.fragment_more_about_version).text.toString())
        // Only the prefix is checked, because the OS version depends on the SDK that Robolectric
        // runs.
        assertTrue(activity.findViewById<TextView>(R.id.fragment_more_about_os_version).text.startsWith("OS "))
        // click climbs from the Racing text to the nearest parent with a click listener. That row
        // must start a view intent whose data is the club's page URL.
        AppRun.click(activity.window.decorView, "Racing")
        assertEquals("https://trailclub.example/content.aspx?page_id=22&club_id=600794&module_id=275668",
                shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun tapsAreLoggedToAnalytics() {
        val activity = AppRun.launchMain()
        tab(activity, R.id.navigation_more)
        AppRun.click(activity.window.decorView, "Events")

        // Firebase Analytics events are read from the log under its tag. startsWith is used
        // because each message carries more than the event name.
        val firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(firebase.any { it.startsWith("ClickedMoreFromBottomNav") })
        assertTrue(firebase.any { it.startsWith("ClickedMoreEvents") })
        // App Center (its log set to verbose by AppRun) stores each event until it is sent.
        AppRun.idleUntil {
            // At least two stored event logs are required, as many as the two Firebase events
            // checked above. idleUntil retries for up to 10 seconds, so logs that arrive late
            // still count.
            ShadowLog.getLogsForTag("AppCenter").count { it.msg.startsWith("Stored a log to the Persistence database for log type event") } >= 2
        }
    }

    @Test
    fun selectedTabAndListPositionSurviveRecreation() {
        // AppRun.start comes before the controller is built, so the trails URL is set for setup.
        AppRun.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppRun.idleUntil { AppRun.listLoaded(controller.get()) }
        val list = controller.get().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
        // scrollToPosition takes effect only on the next layout, which the idle pass runs.
        list.scrollToPosition(6)
        AppRun.idleUntil { true }

        // single demands exactly one progress dialog shown so far, from the first load. The
        // reference is kept so it can be checked again after recreation.
        val progress = ShadowDialog.getShownDialogs().single { AppRun.find(it.window.decorView, "Getting latest trail status.") != null }
        controller.recreate()
        AppRun.idleUntil { AppRun.listLoaded(controller.get()) }
        val restored = controller.get().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
        // The restored list must not start at the top. Any first visible position of 5 or more
        // passes, so the list need not land exactly on 6.
        assertTrue((restored.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() >= 5)

        // A refetch after recreation leaves the destroyed screen's progress dialog alone.
        val hide = controller.get().findViewById<Toolbar>(R.id.activity_main_toolbar).menu.findItem(R.id.action_toggle_hide_closed_trails)
        // As in the pull-to-refresh test, a new adapter instance marks the end of the refetch.
        val before = restored.adapter
        controller.get().onOptionsItemSelected(hide)
        AppRun.idleUntil { restored.adapter !== before }
        // count compares by identity, so only that very dialog object is counted, not the progress
        // dialog of the new screen.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it === progress })

        tab(controller.get(), R.id.navigation_map)
        controller.recreate()
        AppRun.idleUntil { true }
        // The selected tab comes back from saved state, and the map tab's MapView is back in the
        // view tree.
        assertEquals(R.id.navigation_map, nav(controller.get()).selectedItemId)
        assertNotNull(controller.get().findViewById<MapView>(R.id.fragment_trails_map_mapview))

        // Saved again before the restored screen has started, while the list has no view yet.
        tab(controller.get(), R.id.navigation_trails)
        val saved = Bundle()
        controller.saveInstanceState(saved)
        // create runs only onCreate, so the restored screen's list fragment has no view yet. No
        // assertion follows, so this part passes as long as neither save throws.
        Robolectric.buildActivity(MainActivity::class.java).create(saved).saveInstanceState(Bundle())
    }
}
