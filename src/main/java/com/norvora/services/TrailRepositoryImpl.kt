/*
 * Loads trails synchronously through DorbaService and turns the nested wire objects into flat
 * TrailModel instances. getTrails fetches the list, can keep only open trails, then makes a second
 * request for categories to fill in each trail's category name, and sorts the result.
 * getTrailDetails fetches one trail by id and falls back to a default TrailModel.
 */
package com.norvora.services

import com.norvora.models.webapi.TrailModel
import java.io.IOException

class TrailRepositoryImpl(private val dorbaService: DorbaService) : TrailRepository {
    @Throws(IOException::class)
    override fun getTrails(openOnly: Boolean): List<TrailModel>? {
        val response = dorbaService.getTrails()
                .execute()

        if (response.isSuccessful) {

            // With openOnly set, a trail is kept only if isOpen is exactly true; a null trail or a
            // null flag counts as closed.
            val trailsWrappers  = if(openOnly)
                response.body()?.trails
                            ?.filter { t -> t.trail?.isOpen== true }
                        else
                            response.body()?.trails

            val trailsList =
                    trailsWrappers?.map {
                        // A wrapper with a null trail becomes a default TrailModel instead of
                        // being dropped, so the list keeps one entry per wrapper.
                        it.trail?.run {
                            TrailModel(
                                trailId,
                                trailName,
                                openClose,
                                currentStatus,
                                currentCondition,
                                conditionDesc,
                                geoLat,
                                geoLang,
                                trailCity,
                                trailAddress,
                                trailDesc,
                                landOwner,
                                facebook,
                                twitter,
                                updateFormatted,
                                trailKML,
                                trailCategoryId
                            )
                        } ?:TrailModel()
                    }

            // The category request runs after the list request, so getTrails makes two blocking
            // calls; if it fails, no names are assigned and nothing is thrown.
            val trailCategoryResponse = dorbaService.getTrailCategories().execute()

            if(trailCategoryResponse.isSuccessful && trailsList != null){
                // Each trail takes the name of the first category with a matching id, e.g.
                // trailCategoryId 3 picks the first category whose id is 3; no match assigns null.
                trailsList.forEach { t ->
                    t.trailCategoryName = trailCategoryResponse.body()?.categories?.firstOrNull{ tc -> tc?.trailCategoryModel?.trailCategoryId == t.trailCategoryId }?.trailCategoryModel?.trailCategoryName
                }
            }

            // Sorted by category id, then by name within each category.
            return trailsList?.sortedWith(compareBy({ it.trailCategoryId }, { it.trailName }))

        }
        // Reached only when the list response is unsuccessful.
        throw DorbaServiceException("Unexpected Response Returned", response.errorBody()?.string() ?: "No Error Body Returned")
    }

    @Throws(IOException::class)
    override fun getTrailDetails(trailId: Int): TrailModel {
        val response = dorbaService.getTrailDetails(trailId).execute()
        var trailsList: List<TrailModel>? = listOf()
        if (response.isSuccessful) {
            trailsList = response.body()?.trails?.map { it.trail?.run { TrailModel(this.trailId, trailName, openClose, currentStatus, currentCondition, conditionDesc, geoLat, geoLang, trailCity, trailAddress, trailDesc, landOwner, facebook, twitter, updateFormatted, trailKML, trailCategoryId) } ?: TrailModel() }
        }

        // An unsuccessful response and an empty list both give a default TrailModel instead of an
        // error.
        return trailsList?.firstOrNull() ?: TrailModel()
    }
}
