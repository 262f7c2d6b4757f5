/*
 * Maps one trail category from JSON. The trailCatId and name keys fill renamed properties, and
 * trails is a nested list of lists.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class TrailCategoryModel(
        @SerializedName("trailCatId")
        val trailCategoryId: Int? =0,

        @SerializedName("name")
        val trailCategoryName: String? = "",

        @SerializedName("trails")
        val trails: List<List<TrailModelLite?>>? = emptyList()
)
