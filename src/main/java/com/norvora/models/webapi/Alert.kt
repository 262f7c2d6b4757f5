/*
 * Holds one alert parsed by Gson.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter give Gson a no-arg constructor, so absent keys keep these values;
 * explicit JSON nulls still arrive as null.
 */
data class Alert(@SerializedName("title") val title: String? = "",
                 @SerializedName("regions") val regions: List<String>? = emptyList(),
                 @SerializedName("severity") val severity: String? = "",
                 @SerializedName("time") val time: Int? = 0,
                 @SerializedName("expires") val expires: Int? = 0,
                 @SerializedName("description") val description: String? = "",
                 @SerializedName("uri") val uri: String? = "")
