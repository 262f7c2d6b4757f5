/*
 * Holds one hourly entry of a weather response, mapped from JSON by Gson through the
 * SerializedName keys. Each field is nullable and has a default of zero or an empty string. A key
 * missing from the JSON keeps that default, while an explicit JSON null yields null, so readers
 * must handle both cases.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

/**
 * Only time, windBearing and uvIndex are read as Int. The other numeric readings are Double, and
 * summary, icon and precipType are strings.
 */
data class HourlyData(
        @SerializedName("time")
        val time: Int? =0,

        @SerializedName("summary")
        val summary: String? = "",

        @SerializedName("icon")
        val icon: String? = "",

        @SerializedName("precipIntensity")
        val precipIntensity: Double? = 0.0,

        @SerializedName("precipProbability")
        val precipProbability: Double? = 0.0,

        @SerializedName("temperature")
        val temperature: Double? = 0.0,

        @SerializedName("apparentTemperature")
        val apparentTemperature: Double? = 0.0,

        @SerializedName("dewPoint")
        val dewPoint: Double? = 0.0,

        @SerializedName("humidity")
        val humidity: Double? = 0.0,

        @SerializedName("pressure")
        val pressure: Double? = 0.0,

        @SerializedName("windSpeed")
        val windSpeed: Double? = 0.0,

        @SerializedName("windGust")
        val windGust: Double? =0.0,

        @SerializedName("windBearing")
        val windBearing: Int? = 0,

        @SerializedName("cloudCover")
        val cloudCover: Double? = 0.0,

        @SerializedName("uvIndex")
        val uvIndex: Int? = 0,

        @SerializedName("visibility")
        val visibility: Double? = 0.0,

        @SerializedName("ozone")
        val ozone: Double? = 0.0,

        @SerializedName("precipType")
        val precipType: String? = ""
)
