package com.norvora.util

import android.content.res.Resources
import android.util.DisplayMetrics
import kotlin.math.round

/**
 * Convert pixels to density independent pixels
 *
 * @param px - Pixels to be converted
 * @return DP as an integer
 */
fun pxToDp(px: Int): Int {
    // At 160 dpi, 1 dp equals 1 px. For example, at 480 dpi the divisor is 3, so 300 px gives 100
    // dp. Uses the system display metrics, and rounds to the nearest whole dp.
    return round(px / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
}
