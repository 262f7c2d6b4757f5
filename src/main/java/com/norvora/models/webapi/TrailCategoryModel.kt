package com.norvora.models.webapi

import com.google.gson.a.c

/**
 * trails is a list of lists. Inner lists are non-null, but their items are nullable.
 */
data class TrailCategoryModel(
        @c(a = "trailCatId")
        val trailCategoryId: Int? =0,

        @c(a = "name")
        val trailCategoryName: String? = "",

        @c(a = "trails")
        val trails: List<List<TrailModelLite?>>? = emptyList()
)
