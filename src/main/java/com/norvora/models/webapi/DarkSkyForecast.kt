/*
 * Gson model for the whole forecast response, nesting the current, minutely, hourly and daily
 * blocks, flags and alerts under their JSON keys.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so readers must still handle null even though each has a default and
 * nested blocks default to empty instances.
 */
data class DarkSkyForecast(
    @SerializedName("latitude")
    val latitude: Double? = 0.0,
    @SerializedName("longitude")
    val longitude: Double? = 0.0,
    @SerializedName("timezone")
    val timezone: String? = "",
    @SerializedName("currently")
    val currently: Currently? = Currently(),
    @SerializedName("minutely")
    val minutely: Minutely? = Minutely(),
    @SerializedName("hourly")
    val hourly: Hourly? = Hourly(),
    @SerializedName("daily")
    val daily: Daily? = Daily(),
    @SerializedName("flags")
    val flags: Flags? = Flags(),
    @SerializedName("offset")
    val offset: Int? = 0,
    @SerializedName("alerts")
    val alerts: List<Alert>? = listOf()
)
