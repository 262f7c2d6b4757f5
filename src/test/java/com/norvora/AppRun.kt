package com.norvora

import android.app.AlertDialog
import android.app.Dialog
import android.os.Looper
import android.util.Log
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.microsoft.appcenter.AppCenter
import com.norvora.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.StubServers

/**
 * The host's part of a run: the two stand-in servers on loopback with the app's settings pointed at
 * them, and the main looper turned until the app's background work has come back.
 */
object AppRun {
    val servers: StubServers by lazy { StubServers.start() }

    fun start(trailsUrl: String? = null) {
        System.setProperty("dorba.trails.url", trailsUrl ?: servers.trailClub.url())
        AppCenter.isEnabled().get() // waits for App Center to finish starting on its own thread
        AppCenter.setNetworkRequestsAllowed(false)
        AppCenter.setLogLevel(Log.VERBOSE)
    }

    /** MainActivity launched as the launcher does, once its trails or its error have arrived. */
    fun launchMain(trailsUrl: String? = null): MainActivity {
        start(trailsUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { listLoaded(activity) }
        return activity
    }

    fun listLoaded(activity: MainActivity): Boolean {
        val list = activity.findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
        return list == null || (list.adapter?.itemCount ?: 0) > 0 ||
                activity.findViewById<View>(R.id.fragment_trails_list_no_results_view).visibility == View.VISIBLE
    }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the view showing text, or the row around it that takes the tap. */
    fun click(root: View, text: String) {
        var view: View = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun showingDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    fun dialogWith(text: String): AlertDialog? =
            showingDialogs().firstOrNull { find(it.window.decorView, text) != null } as AlertDialog?

    fun pressPositive(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
