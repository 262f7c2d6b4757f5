package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

/**
 * One day of the daily forecast; a missing key keeps its zero default.
 */
data class DailyData(
        @SerializedName("temperatureMax")
        val temperatureMax: Double? = 0.0,

        @SerializedName("temperatureMin")
        val temperatureMin: Double? = 0.0
)
