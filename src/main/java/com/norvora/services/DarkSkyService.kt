/*
 * Builds one Retrofit client for the forecast API when it is constructed and returns unexecuted
 * Call objects, leaving DarkSkyRepository to run them and interpret the response.
 */
package com.norvora.services

import com.norvora.models.webapi.DarkSkyForecast
import com.google.gson.GsonBuilder
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DarkSkyService
{
    private val api : DarkSkyApi

    init {
        api = buildRetrofitService()
    }

    // Each call returns a new Call that the caller must execute or enqueue; nothing is sent here.
    fun fetchForecast(latitude: Double, longitude: Double): Call<DarkSkyForecast>
    {
        return api.getForecast(latitude, longitude)
    }

    private fun buildRetrofitService(): DarkSkyApi
    {
        // Lenient Gson accepts slightly malformed JSON instead of failing the parse.
        val gson = GsonBuilder()
                .setLenient()
                .create()

        // The base URL must end in "/", which Retrofit requires. The system property
        // dorba.darksky.url points it elsewhere.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("dorba.darksky.url", "https://api.darksky.net/forecast/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(DarkSkyApi::class.java)
    }
}
