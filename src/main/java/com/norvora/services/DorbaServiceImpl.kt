/*
 * Implements DorbaService by passing each method to a Retrofit TrailsApi built once in the
 * constructor, and returns the Calls without executing them. Callers such as TrailRepositoryImpl
 * decide whether to run a Call synchronously and how to treat the response.
 */
package com.norvora.services

import com.norvora.models.webapi.TrailCategoriesRootObject
import com.norvora.models.webapi.TrailsListModel
import com.google.gson.GsonBuilder
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DorbaServiceImpl : DorbaService
{
    private val api : TrailsApi

    init {
        api = buildRetrofitService()
    }

    override fun getTrails(): Call<TrailsListModel>
    {
        return api.getTrails()
    }

    // trailId goes into the query string as t, e.g. 12 becomes trails.php?t=12 on the same
    // endpoint as the full list.
    override fun getTrailDetails(trailId: Int): Call<TrailsListModel>
    {
        return api.getTrailDetails(trailId)
    }

    override fun getTrailCategories(): Call<TrailCategoriesRootObject>
    {
        return api.getTrailCategories()
    }

    private fun buildRetrofitService(): TrailsApi
    {
        // Lenient Gson tolerates minor deviations in the server's JSON instead of throwing.
        val gson = GsonBuilder()
                .setLenient()
                .create()

        // The trailing slash keeps relative endpoints like "trails.php" under /services/. The system
        // property dorba.trails.url points it elsewhere.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("dorba.trails.url", "http://www.trailclub.example/services/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(TrailsApi::class.java)
    }
}
