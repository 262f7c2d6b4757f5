/*
 * Loads trails from the repository off the main thread, publishes them as a flat list and as
 * category groups through LiveData, and reports failures as an ErrorInfo. getTrailsAsync drives
 * the flow: it fetches the trails, then awaits setTrailsByCategory, which in turn awaits
 * getAllFavoriteTrailsAsync to read cached rows from the local Room database. Both helpers read
 * allTrailsList.value, so they depend on the list being loaded first. isBusy brackets the whole
 * run.
 */
package com.norvora.viewmodels

import android.arch.lifecycle.MutableLiveData
import android.arch.persistence.room.Room
import com.norvora.DorbaApplication
import com.norvora.R
import com.norvora.models.ErrorInfo
import com.norvora.models.TrailsByCategory
import com.norvora.models.webapi.TrailModel
import com.norvora.prefs.AppPreferences
import com.norvora.services.CrashReporter
import com.norvora.services.DorbaLocalDatabase
import com.norvora.services.DorbaServiceException
import com.norvora.services.TrailRepository
import java.net.UnknownHostException
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg

class MainViewModel(private val dorbaManager: TrailRepository) : BaseViewModel()
{
    private val db: DorbaLocalDatabase = Room.databaseBuilder(DorbaApplication.instance, DorbaLocalDatabase::class.java, "dorba_local_db.db3").build()
    var allTrailsList: MutableLiveData<List<TrailModel>> = MutableLiveData()
    var allTrailsByCategory: MutableLiveData<List<TrailsByCategory>> = MutableLiveData()
    var errorContents: MutableLiveData<ErrorInfo> = MutableLiveData()
    var newSelectedListTypeName: MutableLiveData<String> = MutableLiveData()

    fun getTrailsAsync() = async(UI) {
        isBusy.set(true)

        try {
            val trail_task = bg { dorbaManager.getTrails(AppPreferences.hideClosedTrails) }
            val trail_results = trail_task.await()
            allTrailsList.postValue(trail_results)
            setTrailsByCategory().await()
            // After success, an ErrorInfo with icon id 0 is posted, replacing any earlier error
            // that observers were shown.
            errorContents.postValue(ErrorInfo(0, "", ""))

        } catch (ex: UnknownHostException) {
            // A missing host is shown to the user but, unlike the two cases below, is not sent to
            // CrashReporter.
            errorContents.postValue(ErrorInfo(R.drawable.ic_signal_cellular_off_black_24dp, "No Connection", "Wifi or cellular is turned off or is very weak. Please try again."))
        } catch (ex: DorbaServiceException) {
            CrashReporter.reportException(ex)
            errorContents.postValue(ErrorInfo(R.drawable.server_network_off, "Uh-Oh!", "The servers are not acting right. Please try again."))
        } catch (ex: Exception) {
            CrashReporter.reportException(ex)
            errorContents.postValue(ErrorInfo(R.drawable.ic_error_black_24dp, "Whoops!", "Something unexpected happened. Please try again."))
        } finally {
            // This runs on every path, so the busy flag is cleared even after a failure.
            isBusy.set(false)
        }
    }

    private fun setTrailsByCategory() = async(UI) {

        // postValue delivers asynchronously, so value may not yet hold the list just fetched. When
        // it is null or empty, the trails are fetched again and assigned directly.
        if (allTrailsList.value == null || allTrailsList.value?.isEmpty() == true) {
            val trail_task = bg { dorbaManager.getTrails(AppPreferences.hideClosedTrails) }
            allTrailsList.value = trail_task.await()
        }

        var trailsByCategory = ArrayList<TrailsByCategory>()
        // distinctBy keeps the first trail per category, so groups follow first appearance: ids 2,
        // 5, 2 give groups 2 then 5, each named by its first trail.
        val categories = allTrailsList.value?.distinctBy { it.trailCategoryId }
                ?.map { Pair(it.trailCategoryId, it.trailCategoryName) }

        categories?.forEach {

            val categoryTrails = allTrailsList.value?.filter { t -> t.trailCategoryId == it.first }
            // A null category id or name throws here, and the caller's generic catch reports it.
            trailsByCategory.add(TrailsByCategory(it.first!!, it.second!!, categoryTrails!!))
        }

        val favoritesTask = getAllFavoriteTrailsAsync()

        val favorites = favoritesTask.await()
        if (favorites.size > 0) {
            // favorites go first, under their own category id
            trailsByCategory.add(0, TrailsByCategory(1000, "My Favorites", favorites))
        }

        allTrailsByCategory.postValue(trailsByCategory.toList())
    }

    /**
     * Keeps only cached rows whose trailId matches a loaded trail and sets isFavorite on that
     * shared trail object. The result follows the cache's order.
     */
    private fun getAllFavoriteTrailsAsync() = async(UI) {

        val getTask = bg { db.cacheDao().getAll() }
        val trails = getTask.await()
        trails.map {
            val trail = (allTrailsList.value?.firstOrNull { tl -> tl.trailId == it.trailId })
            trail?.isFavorite = true
            trail
        }.filterNotNull()
    }
}
