/*
 * MainActivity hosts three tagged fragments (trail list, trail map and "more" page) and swaps them
 * into one content container as bottom-navigation items are tapped. It is also the listener each
 * of those fragments calls back into. Trail data and busy state come from MainViewModel. Shared
 * flags in AppPreferences decide when trails are fetched again: a favorites change seen on resume,
 * or the hide-closed-trails menu toggle. The selected bottom-nav item is written to the
 * saved-state bundle and pushed back into the view on restore, so the shown fragment follows it.
 */
package com.norvora.activities

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.afollestad.materialdialogs.MaterialDialog
import com.norvora.R
import com.norvora.ResourceIds
import com.norvora.models.webapi.TrailModel
import com.norvora.prefs.AppPreferences
import com.norvora.prefs.openUrlInCustomTab
import com.norvora.services.AnalyticsTracker
import com.norvora.trailmap.MoreFragment
import com.norvora.trailmap.TrailsFragment
import com.norvora.trailmap.TrailsMapFragment
import com.norvora.util.showChangeLogDialog
import com.norvora.viewmodels.MainViewModel
import org.jetbrains.anko.startActivity
import org.koin.android.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity(), MoreFragment.Listener, TrailsFragment.TrailListener, TrailsMapFragment.OnFragmentInteractionListener {

    private val mainViewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Setup Toolbar.
        val toolbar = findViewById<Toolbar>(ResourceIds.Id.activity_main_toolbar)
        setSupportActionBar(toolbar)

        progressDialogTitle = "Trails"
        progressDialogContent = "Getting latest trail status."

        // Bottom Nav Bar.
        findViewById<BottomNavigationView>(ResourceIds.Id.activity_main_bottom_navigation).setOnNavigationItemSelectedListener(navigationListener)

        // Show default fragment.
        savedInstanceState ?: showFragment("dorba_fragment_trails_list")
        // This runs on every creation, including recreation. The default fragment above is only
        // added when there is no saved state, because the fragment manager restores the previously
        // shown fragment itself.
        showChangeLogDialog()
    }

    /**
     * Registers progressDialog as an observer of the view model's busy flag. The matching removal
     * in onDestroy must stay paired with this call.
     */
    override fun initViews() = mainViewModel.isBusy.addOnPropertyChangedCallback(progressDialog)

    // The view model outlives a recreated activity, so its callback is removed with the activity.
    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.isBusy.removeOnPropertyChangedCallback(progressDialog)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set outside this class. Fetching first and then clearing it means one change
        // triggers exactly one reload, on the next resume.
        if (AppPreferences.favoritesHaveBeenUpdated) {
            mainViewModel.getTrailsAsync()
            AppPreferences.favoritesHaveBeenUpdated = false
        }
    }

    /**
     * Open [TrailDetailsActivity] when a trail is selected.
     */
    override fun onTrailSelected(trailModel: TrailModel) {
        // The map is typed String to String, so a missing trail name is logged as an empty string
        // rather than null.
        AnalyticsTracker.logEvent(AnalyticsTracker.trailDetailsFromList, HashMap<String, String>().apply {
            put("TrailName", trailModel.trailName ?: "")
        })
        startActivity<TrailDetailsActivity>("EXTRA_TRAIL_ID" to trailModel.trailId)
    }

    /**
     * Open [TrailDetailsActivity] by its name.
     */
    override fun onMarkerSelected(trailName: String) {
        // Looks up the first trail whose name matches the marker. If no trails are loaded or none
        // match, trail is null: the event logs an empty name and the details screen is started
        // with a null id extra.
        val trail = mainViewModel.allTrailsList.value?.firstOrNull { it.trailName == trailName }
        AnalyticsTracker.logEvent(AnalyticsTracker.trailDetailsFromMap, HashMap<String, String>().apply {
            put("TrailName", trail?.trailName ?: "")
        })
        startActivity<TrailDetailsActivity>("EXTRA_TRAIL_ID" to trail?.trailId)
    }

    /**
     * Handles option selection from [MoreFragment].
     */
    override fun onMoreOptionSelected(option: Int) {
        // Values 0 to 3 log an event and open a fixed page in a custom tab. 4 opens the list item
        // type picker, 5 shows the change log, and any other value does nothing.
        when (option) {
            0 -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.moreAboutDorba)
                openUrlInCustomTab(this, "https://trailclub.example/content.aspx?page_id=22&club_id=600794&module_id=275817")
            }
            1 -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.moreJoinDorba)
                openUrlInCustomTab(this, "https://trailclub.example/content.aspx?page_id=60&club_id=600794&sl=914310564")
            }
            2 -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.moreEvents)
                openUrlInCustomTab(this, "https://trailclub.example/content.aspx?page_id=2&club_id=600794")
            }
            3 -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.moreRacing)
                openUrlInCustomTab(this, "https://trailclub.example/content.aspx?page_id=22&club_id=600794&module_id=275668")
            }
            4 -> {
                val selectedItem = AppPreferences.selectedItemType

                // The dialog preselects the stored index. For example, with selectedItemType 1,
                // "List View" starts checked. Picking "Compact View" stores index 2 and that
                // label.
                MaterialDialog.Builder(this)
                        .title("Select a trail list item type")
                        .items(listOf("Card View", "List View", "Compact View"))
                        .itemsCallbackSingleChoice(selectedItem) { _, _, which, text ->
                            AppPreferences.selectedItemType = which
                            AppPreferences.selectedItemTypeName = text.toString()
                            AppPreferences.setSelectedItemTypeUpdated(true)

                            // postValue hands the name to the LiveData's observers asynchronously,
                            // so they see it after this callback returns.
                            mainViewModel.newSelectedListTypeName.postValue(text.toString())

                            AnalyticsTracker.logEvent(AnalyticsTracker.settingsItemType, HashMap<String, String>().apply {
                                put("ListItemViewType", text.toString())
                            })
                            // Returning true lets the dialog keep the chosen item selected.
                            true
                        }
                        .positiveText("Choose")
                        .show()
            }
            5 -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.changeLog)
                showChangeLogDialog(true)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        menu?.let { m ->
            val hideFilteredTrailsSetting = m.findItem(R.id.action_toggle_hide_closed_trails)
            // The icon is tinted in code, and its check state is then copied from the stored
            // preference. This way every menu creation reflects the persisted setting.
            hideFilteredTrailsSetting?.icon?.apply { setTint(ContextCompat.getColor(this@MainActivity, R.color.dorba_action_icon_color)) }
            hideFilteredTrailsSetting?.let {

                if (AppPreferences.hideClosedTrails) {
                    it.isChecked = true
                } else {
                    it.isChecked = false
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handle options item selection.
        return when (item?.itemId) {
            R.id.action_toggle_hide_closed_trails -> {
                // The preference and the check mark are flipped together. The logged value is read
                // after the write, so it records the new state: turning hiding off logs "false".
                if (AppPreferences.hideClosedTrails) {
                    AppPreferences.hideClosedTrails = false
                    item.isChecked = false
                    AnalyticsTracker.logEvent(AnalyticsTracker.hideClosedTrails, HashMap<String, String>().apply {
                        put("HidesClosedTrails", AppPreferences.hideClosedTrails.toString())
                    })
                } else {
                    AppPreferences.hideClosedTrails = true
                    item.isChecked = true
                    AnalyticsTracker.logEvent(AnalyticsTracker.hideClosedTrails, HashMap<String, String>().apply {
                        put("HidesClosedTrails", AppPreferences.hideClosedTrails.toString())
                    })
                }

                // Trails are fetched again so the list reflects the new filter. Returning true
                // marks the item as handled.
                mainViewModel.getTrailsAsync()
                true
            }
            else -> {
                // Any other item, or a null item, falls through to the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Save currently selected bottom nav bar item.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.let { state ->
            findViewById<BottomNavigationView>(ResourceIds.Id.activity_main_bottom_navigation).also {
                // The key written here is the same one read back in onRestoreInstanceState.
                state.putInt("dorba_bundle_bottom_nav_selected_id", it.selectedItemId)
            }
        }
    }

    /**
     * Load current selected bottom nav bar item and push to navigation view.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // A null bundle or a missing key gives 0. Setting selectedItemId behaves like a tap on
        // that item, so it runs navigationListener and shows that item's fragment again.
        val savedBottomNavId = savedInstanceState?.getInt("dorba_bundle_bottom_nav_selected_id") ?: 0
        findViewById<BottomNavigationView>(ResourceIds.Id.activity_main_bottom_navigation)
                .also { it.selectedItemId = savedBottomNavId }
    }

    /**
     * Handle [BottomNavigationView.OnNavigationItemSelectedListener] events.
     * Show the corresponding [Fragment] of the tapped button.
     * Log click to [AnalyticsTracker].
     */
    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            // Each branch swaps the fragment first and then logs the tap. Returning true marks the
            // item as selected in the bar.
            R.id.navigation_map -> {
                showFragment("dorba_fragment_trails_map")

                AnalyticsTracker.logEvent(AnalyticsTracker.mapFromBottomNav)
                true
            }
            R.id.navigation_more -> {
                showFragment("dorba_fragment_more")
                AnalyticsTracker.logEvent(AnalyticsTracker.moreFromBottomNav)
                true
            }
            R.id.navigation_trails -> {
                showFragment("dorba_fragment_trails_list")
                AnalyticsTracker.logEvent(AnalyticsTracker.trailsListFromBottomNav)
                true
            }
            else -> false
        }
    }

    private fun showFragment(tag: String) {
        // A fragment already held by the manager under this tag is reused; otherwise a new one is
        // created. An unrecognised tag yields null here, and the !! below then throws.
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: when (tag) {
            "dorba_fragment_trails_list" -> TrailsFragment.newInstance()
            "dorba_fragment_trails_map" -> TrailsMapFragment.create()
            "dorba_fragment_more" -> MoreFragment.newInstance()
            else -> {
                null
            }
        }
        // The tag is passed to replace so the lookup above can find this fragment on later
        // switches. commit() is asynchronous, so the swap is applied on a later main-thread pass.
        supportFragmentManager.beginTransaction().replace(R.id.activity_main_content, fragment!!, tag).commit()
    }
}
