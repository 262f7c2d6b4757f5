/*
 * Reads and writes a handful of app settings in the default shared preferences, reaching them
 * through DorbaApplication.instance so callers need no Context of their own. Each getter looks up
 * one fixed key and falls back to a hard-coded default when nothing is stored. Each setter opens
 * an editor, writes that one key and calls apply, which updates the in-memory preferences at once
 * and writes to disk in the background. Nothing is cached here, so every read sees the latest
 * applied write.
 */
package com.norvora.prefs

import android.preference.PreferenceManager
import com.norvora.DorbaApplication

/**
 * Wrapper for the default shared preferences. Allows us to access shared preference values
 * statically from anywhere through the application instance
 */
object AppPreferences {


    /**
     * Stored under dorba_selected_item_type; reads 0 until a value has been written.
     */
    var selectedItemType: Int
        get() {
            val appContext = DorbaApplication.instance
            return PreferenceManager.getDefaultSharedPreferences(appContext).getInt("dorba_selected_item_type", 0)
        }
        set(id) {
            val appContext = DorbaApplication.instance
            val appPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val editor = appPrefs.edit()
            editor.putInt("dorba_selected_item_type", id)
            editor.apply() // This is asynchronous)
        }

    /**
     * Returns "Card View" until a name has been stored, so a fresh install gets that name with no
     * write.
     */
    var selectedItemTypeName: String
        get() {
            val appContext = DorbaApplication.instance
            return PreferenceManager.getDefaultSharedPreferences(appContext).getString("dorba_selected_item_type_name", "Card View")
        }
        set(value) {
            val appContext = DorbaApplication.instance
            val appPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val editor = appPrefs.edit()
            editor.putString("dorba_selected_item_type_name", value)
            editor.apply() // This is asynchronous)
        }

    /**
     * Only a setter exists in this object, so any code reading this flag must use the same key
     * string, dorba_selected_item_type_updated.
     */
    fun setSelectedItemTypeUpdated(shouldReload: Boolean) {
        val appContext = DorbaApplication.instance
        val appPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        val editor = appPrefs.edit()
        editor.putBoolean("dorba_selected_item_type_updated", shouldReload)
        editor.apply() // This is asynchronous)
    }

    /**
     * Defaults to false, so a missing key reads the same as an explicit false.
     */
    var favoritesHaveBeenUpdated: Boolean
        get() {
            val appContext = DorbaApplication.instance
            return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("dorba_favorites_have_been_updated", false)
        }
        set(shouldReload) {
            val appContext = DorbaApplication.instance
            val appPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val editor = appPrefs.edit()
            editor.putBoolean("dorba_favorites_have_been_updated", shouldReload)
            editor.apply() // This is asynchronous)
        }

    /**
     * A stored 0 cannot be told apart from a key that was never written, since both read as 0.
     */
    var lastUpdatedVersionCode: Int
        get() {
            val appContext = DorbaApplication.instance
            return PreferenceManager.getDefaultSharedPreferences(appContext).getInt("dorba_last_updated_version_code", 0)
        }
        set(versionCode) {
            val appContext = DorbaApplication.instance
            val appPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val editor = appPrefs.edit()
            editor.putInt("dorba_last_updated_version_code", versionCode)
            editor.apply() // This is asynchronous)
        }

    /**
     * Defaults to false until the setter stores true.
     */
    var hideClosedTrails: Boolean
        get() {
            val appContext = DorbaApplication.instance
            return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("dorba_hide_closed_trails", false)
        }
        set(shouldHide) {
            val appContext = DorbaApplication.instance
            val appPrefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val editor = appPrefs.edit()
            editor.putBoolean("dorba_hide_closed_trails", shouldHide)
            editor.apply() // This is asynchronous)
        }

}
