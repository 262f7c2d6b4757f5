/*
 * Wraps a TrailCategoryModel that Gson reads from the JSON "category" key.
 */
package com.norvora.models.webapi

import com.google.gson.annotations.SerializedName

data class TrailCategoryWrapper(@SerializedName("category") val trailCategoryModel: TrailCategoryModel? = TrailCategoryModel())
