/*
 * Groups a list of trail models under a category's id and name.
 */
package com.norvora.models

import com.norvora.models.webapi.TrailModel

data class TrailsByCategory(val trailCategoryId: Int,
                            val categoryName: String,
                            val trails: List<TrailModel>)
