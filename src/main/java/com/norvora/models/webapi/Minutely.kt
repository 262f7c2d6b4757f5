/*
 * Groups minute-level precipitation entries under a summary and icon; the list and each entry may
 * be null.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class Minutely(
        @SerializedName("summary")
        val summary: String? = "",

        @SerializedName("icon")
        val icon: String? = "",

        @SerializedName("data")
        val `data`: List<MinutelyData?>? = emptyList()
)
