package com.norvora.models.webapi

import com.google.gson.a.c

/**
 * The categories list and each entry in it may be null.
 */
data class TrailCategoriesRootObject(
        @c(a = "categories")
        val categories: List<TrailCategoryWrapper?>? = emptyList()
)
