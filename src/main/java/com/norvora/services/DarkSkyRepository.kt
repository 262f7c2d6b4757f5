/*
 * Runs a forecast request synchronously and turns a non-success response or an empty body into a
 * default DarkSkyForecast, so the only failures callers see are thrown IOExceptions.
 */
package com.norvora.services

import com.norvora.models.webapi.DarkSkyForecast
import java.io.IOException

class DarkSkyRepository(private val darkSkyService: DarkSkyService = DarkSkyService())
    {
        @Throws(IOException::class)
        fun getForecast(latitude: Double, longitude: Double) : DarkSkyForecast
        {
            // execute() blocks the calling thread until the response arrives.
            val response = darkSkyService.fetchForecast(latitude, longitude).execute()

            return if (response.isSuccessful) {
                response.body()?: DarkSkyForecast()
            }
            else{
                DarkSkyForecast()
            }
        }
    }
