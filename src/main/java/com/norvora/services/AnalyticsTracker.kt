/*
 * Sends each user-interaction event to two analytics backends, App Center and Firebase, through
 * one entry point. Callers pass one of the event-name constants and an optional string map.
 * logEvent hands the same name and map first to App Center, which takes the map as is, and then to
 * Firebase, which needs it copied into a Bundle. The Firebase instance is looked up on every call,
 * using DorbaApplication.currentActivity as the Context.
 */
package com.norvora.services

import android.content.Context
import android.os.Bundle
import com.norvora.DorbaApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.appcenter.analytics.Analytics

object AnalyticsTracker
{
    // Event-name constants for logEvent; each value is sent unchanged to both backends.
    val trailDetailsFromList = "ClickedTrailDetailsFromList"
    val trailDetailsFromMap = "ClickedTrailDetailsFromMap"
    val mapFromBottomNav = "ClickedMapFromBottomNav"
    val trailsListFromBottomNav = "ClickedTrailsListFromBottomNav"
    val moreFromBottomNav = "ClickedMoreFromBottomNav"
    val moreAboutDorba = "ClickedMoreAboutDORBA"
    val moreJoinDorba = "ClickedMoreJoinDORBA"
    val moreEvents = "ClickedMoreEvents"
    val moreRacing = "ClickedMoreRacing"
    val settingsItemType = "ClickedSettingsItemType"
    val changeLog = "ClickMoreChangeLog"
    val trailDetailsMoreInfo = "ClickedTrailDetailsMoreInfo"
    val trailDetailsAddress = "ClickedTrailDetailsAddress"
    val trailDetailsCoordinates = "ClickedTrailDetailsCoordinates"
    val trailDetailsDarkSky = "ClickedTrailDetailsDarkSky"
    val weatherAlert = "ClickedWeatherAlert"
    val hideClosedTrails = "ClickedHideClosedTrails"

    // With no parameters, App Center gets a null map and Firebase gets a null Bundle.
    fun logEvent(eventName: String, parameters: HashMap<String, String>? = null)
    {
        sendToAppCenter(eventName, parameters)
        sendToFirebase(eventName, parameters)
    }

    private fun sendToAppCenter(eventName: String, parameters: HashMap<String, String>?) = Analytics.trackEvent(eventName, parameters)

    private fun sendToFirebase(eventName: String, parameters: HashMap<String, String>?)
    {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(DorbaApplication.currentActivity as Context)
        // A null map stays null instead of becoming an empty Bundle, and each entry becomes a
        // string extra under its own key, e.g. {"trailId" -> "7"} gives a Bundle holding "7" under
        // "trailId".
        val bundle = parameters?.let {
            val bundle = Bundle()
            for (param in it)
                bundle.putString(param.key, param.value)

            bundle
        }

        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
