/*
 * Small shared UI helpers: one turns the open or closed trail colour resource into a map-marker
 * hue, the other opens a URL in a custom tab whose toolbar uses the primary colour.
 */
package com.norvora.prefs

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import com.norvora.R

fun getTrailColorHue(context: Context, isOpen: Boolean): Float {
    if (isOpen) {
        val color = ContextCompat.getColor(context, R.color.dorba_trail_open)
        val hsv = FloatArray(3)
        // colorToHSV fills hue (0 to 360), saturation and value; only the hue is returned.
        Color.colorToHSV(color, hsv)
        return hsv[0] // hue
    } else {
        val color = ContextCompat.getColor(context, R.color.dorba_trail_closed)
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        return hsv[0] // hue
    }
}

fun openUrlInCustomTab(context: Context, url: String) {
    val builder = CustomTabsIntent.Builder()

    builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
    builder.setShowTitle(true)
    val customTabsIntent = builder.build()
    customTabsIntent.launchUrl(context, Uri.parse(url))
}
