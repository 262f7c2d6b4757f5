/*
 * Dialog helpers built on MaterialDialog: activity liveness checks, a one-button alert, and the
 * change log dialog. showChangeLogDialog compares the installed version code with the one saved in
 * AppPreferences, builds a dialog around a custom layout, fills its RecyclerView with one section
 * per release from the private list builders, and shows it. Pressing the positive button runs
 * ChangeLogDismissListener, which saves the current code, so the dialog appears again only when
 * the version code changes or forceShow is true.
 */
package com.norvora.util

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.norvora.R
import com.norvora.adapters.WhatsNewAdapter
import com.norvora.models.WhatsNew
import com.norvora.prefs.AppPreferences
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

/**
 * A null, finishing or destroyed activity counts as unavailable; BaseActivity uses the inverse
 * check before building a dialog on the app's current activity.
 */
fun isActivityUnavailable(activity: Activity?): Boolean {
    return activity == null || activity.isDestroyed || activity.isFinishing
}

fun isActivityAvailable(activity: Activity?): Boolean {
    return !isActivityUnavailable(activity)
}

/**
 * Builds and shows the dialog in one call; no button callback is attached.
 */
fun FragmentActivity.showAlertDialog(title: String, message: String, okayButtonText: String = "Okay") {
    MaterialDialog.Builder(this).title(title).content(message).positiveText(okayButtonText).show()
}

fun FragmentActivity.showChangeLogDialog(forceShow: Boolean = false) {
    // With forceShow false, the dialog is skipped only when the saved code equals the current one;
    // any difference, higher or lower, shows it.
    if (!forceShow && getVersionCode() == AppPreferences.lastUpdatedVersionCode) {
        return
    }

    val contentViewId = R.layout.content_whats_new
    // The custom view is not wrapped in a scroll view (the false argument), leaving scrolling to
    // the RecyclerView; touches outside are ignored, and only the positive button records the
    // version as seen.
    val dialog = MaterialDialog.Builder(this)
            .title("Change Log")
            .customView(contentViewId, false)
            .positiveText("Okay")
            .onPositive(ChangeLogDismissListener)
            .canceledOnTouchOutside(false)
            .build()

    // Build card contents
    val changesFor2_2_0: List<WhatsNew> = getChangesFor2_2_0()
    val changesFor2_1_1: List<WhatsNew> = getChangesFor2_1_1()
    val changesFor2_1_0: List<WhatsNew> = getChangesFor2_1_0()
    val changesFor2_0_0: List<WhatsNew> = getChangesFor2_0_0()

    // Sections appear in the order they are added, newest release first.
    val recyclerViewAdapter = SectionedRecyclerViewAdapter().apply {
        addSection(WhatsNewAdapter("What's New In 2.2.0", "08/19/18", changesFor2_2_0))
        addSection(WhatsNewAdapter("What's New In 2.1.1", "07/23/18", changesFor2_1_1))
        addSection(WhatsNewAdapter("What's New In 2.1.0", "07/07/18", changesFor2_1_0))
        addSection(WhatsNewAdapter("What's New In 2.0.0", "06/30/18", changesFor2_0_0))
    }

    // Initialize RecyclerView views
    val view = dialog.customView
    // If there is no custom view or no matching RecyclerView in the layout, the dialog still shows
    // with its title and button but an empty body.
    if (view != null) {
        val rv = view.findViewById<RecyclerView>(R.id.content_whats_new_recycler_view)

        if (rv != null) {
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            rv.layoutManager = layoutManager
            // The divider takes the vertical orientation from the layout manager, so a line is
            // drawn between stacked rows.
            rv.addItemDecoration(DividerItemDecoration(rv.context, layoutManager.orientation))
            rv.adapter = recyclerViewAdapter
        }
    }

    dialog.show()
}

/**
 * Each release builder returns fixed entries of a title and a description, and list order is
 * display order within that release's section.
 */
private fun getChangesFor2_2_0(): List<WhatsNew> {
    return listOf(
            WhatsNew("New Compact View",
                "Added a new Compact View for the trails list. This is optimized for devices with smaller screens " +
                "and/or lower resolutions."),
            WhatsNew("Hide Closed Trails",
                "Added the ability to hide closed trails from the list. Tap on the overflow menu on the upper right " +
                "of the main screen to hide or show closed trails."),
            WhatsNew("New Font",
                "Changed the font from PT Sans to Source Sans Pro so that text looks clean on lower and higher resolution " +
                "devices."),
            WhatsNew("Added Last Trail Updated",
                "Added the last time the trail was updated to the List View of the trails list."),
            WhatsNew("Regular Maintenance",
                "Cleaned and lubed the drive train, added some fresh Stan's sealant, and adjusted the air pressure " +
                "on the suspension. Everything needed for a healthy, stable app!"))
}

private fun getChangesFor2_1_1(): List<WhatsNew> {
    return listOf(
            WhatsNew("Fix: Wrong High/Low Temperatures & Humidity",
                    "Fixed an issue that was displaying high/low temperatures and humidity for the wrong day. Oops!"),
            WhatsNew("Fix: Friendly Error Message",
                    "We now show a friendly error message when the weather servers are broken."),
            WhatsNew("Fix: Progress Dialog Disappears",
                    "Sometimes the progress dialog disappeared too soon on really slow wifi/cellular connections. " +
                    "Made a fix for that!"))
}

private fun getChangesFor2_1_0(): List<WhatsNew> {
    return listOf(
            WhatsNew("Alternative Trail List Views",
                    "You can now change the way the trail list looks! Tap on \"More\", and under \"Settings\" you " +
                    "can select how the trail list looks."),
            WhatsNew("Weather Alerts",
                    "Weather alerts (if any) will now show up in the Weather section of the trail details page. Tap on " +
                    "the alert title for more details."),
            WhatsNew("Bottom Navigation Menu Scrolling",
                    "When you now scroll through the trails list, the bottom navigation will slide away, allowing more " +
                    "room for the trails list. Scroll back up to bring back the navigation menu."))
}

private fun getChangesFor2_0_0(): List<WhatsNew> {
    return listOf(
            WhatsNew("New Design",
                    "All new modern design."),
            WhatsNew("Favorite Trails",
                    "Keep track of your favorite trails! Just tap on the heart icon on the upper right hand side of a trail details page."))
}
