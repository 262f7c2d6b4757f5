package com.norvora.models.webapi

import com.google.gson.a.c

/**
 * Both the data list and each of its entries may be null.
 */
data class Minutely(
        @c(a = "summary")
        val summary: String? = "",

        @c(a = "icon")
        val icon: String? = "",

        @c(a = "data")
        val `data`: List<MinutelyData?>? = emptyList()
)
