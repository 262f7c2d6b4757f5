/*
 * Gson model for a forecast's daily block, holding a summary, an icon and a list of DailyData
 * entries.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class Daily(
    @SerializedName("summary")
    val summary: String? = "",
    @SerializedName("icon")
    val icon: String? = "",
    @SerializedName("data")
    val data: List<DailyData>? = listOf()
)
