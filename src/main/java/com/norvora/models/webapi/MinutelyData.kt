package com.norvora.models.webapi

import com.google.gson.a.c

/**
 * A zero default cannot be told apart from a real zero reading.
 */
data class MinutelyData(
        @c(a = "time")
        val time: Int? =0,

        @c(a = "precipIntensity")
        val precipIntensity: Double? = 0.0,

        @c(a = "precipProbability")
        val precipProbability: Double? =0.0
)
