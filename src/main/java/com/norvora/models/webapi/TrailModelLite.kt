/*
 * Slimmer trail record with only id, name, status and category; the JSON "currentStatus" and
 * "trailCategory" keys map to renamed properties.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class TrailModelLite(@SerializedName("trailId") val trailId: Int? = 0, @SerializedName("trailName") val trailName: String? = "",
                          @SerializedName("currentStatus")  val currentStatusId: Int? = 0,
                          @SerializedName("trailCategory") val trailCategoryId: Int? = 0)
