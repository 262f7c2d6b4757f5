/*
 * Retrofit endpoints relative to the trail service base URL; the list and single-trail requests
 * share trails.php and differ only by the t query.
 */
package com.norvora.services

import com.norvora.models.webapi.TrailCategoriesRootObject
import com.norvora.models.webapi.TrailsListModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TrailsApi {
    @GET("trails.php")
    fun getTrails() : Call<TrailsListModel>

    @GET("trails.php")
    fun getTrailDetails(@Query("t") trailId: Int) : Call<TrailsListModel>

    @GET("trailList.php")
    fun getTrailCategories() : Call<TrailCategoriesRootObject>
}
