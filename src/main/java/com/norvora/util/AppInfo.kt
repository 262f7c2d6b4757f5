/*
 * Context extensions that read the installed package's versionName and versionCode and the
 * device's OS release and API level, formatted for display.
 */
package com.norvora.util

import android.content.Context
import android.os.Build

fun Context.getVersionString(): String {
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    return "Version ${packageInfo.versionName} Build ${packageInfo.versionCode}"
}

fun Context.getOsInfo(): String {
    return "OS ${Build.VERSION.RELEASE} API ${Build.VERSION.SDK_INT}"
}

fun Context.getVersionCode(): Int {
    return packageManager.getPackageInfo(packageName, 0).versionCode
}
