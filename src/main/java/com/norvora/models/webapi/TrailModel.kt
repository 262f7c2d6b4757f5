/*
 * Holds one trail's details as parsed from the web API, with derived values for display: a city
 * label with the state added, an open flag and a coordinate check.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class TrailModel(val trailId: Int? = 0, val trailName: String? = "", val openClose: String? = "", val currentStatus: Int? = 0,
                      val currentCondition: Int? = 0, val conditionDesc: String? = "",
                      val geoLat: Double? =0.0, val geoLang: Double? = 0.0, val trailCity: String? = "", val trailAddress: String? = "", val trailDesc: String? = "",
                      val landOwner: String? = "", val facebook: String? = "", val twitter: String? = "", val updateFormatted: String? = "", val trailKML: String? = "",
                      @SerializedName("trailCategory") val trailCategoryId: Int? = 0, var trailCategoryName: String? = "", var isFavorite: Boolean = false) {
    // Appends the state unless the city is missing or already mentions it
    val trailCityState: String? =
        if (trailCity?.toLowerCase()?.contains("tx") == false) {
            trailCity + ", TX"
        } else {
            trailCity
        }

    val isOpen: Boolean get() {
        // Only a status of exactly 1 counts as open; null or any other code reads as closed.
        return currentStatus != null && currentStatus == 1
    }

    fun hasGpsCoordinates(): Boolean {
        // A zero on either axis counts as missing, so a point exactly on the equator or prime
        // meridian reports no coordinates.
        return (geoLang != null) && (geoLang != 0.0) && (geoLat != null) && (geoLat != 0.0)
    }

}
