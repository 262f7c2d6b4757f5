/*
 * Gson model for a forecast's hourly block, holding a summary, an icon and a list of HourlyData
 * entries.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class Hourly(
    @SerializedName("summary")
    val summary: String? = "",
    @SerializedName("icon")
    val icon: String? = "",
    @SerializedName("data")
    val `data`: List<HourlyData>? = listOf()
)
