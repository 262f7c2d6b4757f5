/*
 * Contract for loading trails; both methods may block on the network and throw IOException.
 */
package com.norvora.services

import com.norvora.models.webapi.TrailModel
import java.io.IOException

interface TrailRepository {
    @Throws(IOException::class)
    fun getTrails(openOnly: Boolean): List<TrailModel>?
    @Throws(IOException::class)
    fun getTrailDetails(trailId: Int): TrailModel
}
