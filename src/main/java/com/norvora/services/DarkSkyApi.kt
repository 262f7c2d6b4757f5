/*
 * Retrofit definition of the forecast request; latitude and longitude fill the path as "lat,lng",
 * resolved from the host root.
 */
package com.norvora.services

import com.norvora.models.webapi.DarkSkyForecast
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DarkSkyApi {
    @GET("/forecast/YOUR_DARK_SKY_API_KEY/{latitude},{longitude}")
    fun getForecast(@Path("latitude") latitude: Double, @Path("longitude") longitude: Double) : Call<DarkSkyForecast>
}
