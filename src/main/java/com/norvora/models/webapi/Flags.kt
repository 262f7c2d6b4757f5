/*
 * Gson model for the response's flags block, where SerializedName maps the hyphenated
 * "nearest-station" key to nearestStation.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class Flags(
    @SerializedName("sources")
    val sources: List<String>? = listOf(),
    @SerializedName("nearest-station")
    val nearestStation: Double? = 0.0,
    @SerializedName("units")
    val units: String? = ""
)
