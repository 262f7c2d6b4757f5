/*
 * Contract for the trail web service; each method returns an unexecuted Call, and
 * TrailRepositoryImpl takes any implementation through its constructor.
 */
package com.norvora.services

import com.norvora.models.webapi.TrailCategoriesRootObject
import com.norvora.models.webapi.TrailsListModel
import retrofit2.Call

interface DorbaService {
    fun getTrails(): Call<TrailsListModel>
    fun getTrailDetails(trailId: Int): Call<TrailsListModel>
    fun getTrailCategories(): Call<TrailCategoriesRootObject>
}
