package com.norvora.models.webapi

import com.google.gson.a.c

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. The types stay
 * nullable, so any field can still be null despite its default. Callers must handle null as well
 * as the zero or empty default.
 */
data class HourlyData(
        @c(a = "time")
        val time: Int? =0,

        @c(a = "summary")
        val summary: String? = "",

        @c(a = "icon")
        val icon: String? = "",

        @c(a = "precipIntensity")
        val precipIntensity: Double? = 0.0,

        @c(a = "precipProbability")
        val precipProbability: Double? = 0.0,

        @c(a = "temperature")
        val temperature: Double? = 0.0,

        @c(a = "apparentTemperature")
        val apparentTemperature: Double? = 0.0,

        @c(a = "dewPoint")
        val dewPoint: Double? = 0.0,

        @c(a = "humidity")
        val humidity: Double? = 0.0,

        @c(a = "pressure")
        val pressure: Double? = 0.0,

        @c(a = "windSpeed")
        val windSpeed: Double? = 0.0,

        @c(a = "windGust")
        val windGust: Double? =0.0,

        @c(a = "windBearing")
        val windBearing: Int? = 0,

        @c(a = "cloudCover")
        val cloudCover: Double? = 0.0,

        @c(a = "uvIndex")
        val uvIndex: Int? = 0,

        @c(a = "visibility")
        val visibility: Double? = 0.0,

        @c(a = "ozone")
        val ozone: Double? = 0.0,

        @c(a = "precipType")
        val precipType: String? = ""
)
