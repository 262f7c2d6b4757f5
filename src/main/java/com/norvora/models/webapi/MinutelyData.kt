/*
 * Carries one minute's precipitation reading: time as an Int, intensity and probability as
 * Doubles, each nullable with a default.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class MinutelyData(
        @SerializedName("time")
        val time: Int? =0,

        @SerializedName("precipIntensity")
        val precipIntensity: Double? = 0.0,

        @SerializedName("precipProbability")
        val precipProbability: Double? =0.0
)
