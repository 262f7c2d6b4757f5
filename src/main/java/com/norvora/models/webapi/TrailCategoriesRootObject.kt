/*
 * Top-level Gson target holding the category wrappers; the list and any entry may be null.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class TrailCategoriesRootObject(
        @SerializedName("categories")
        val categories: List<TrailCategoryWrapper?>? = emptyList()
)
