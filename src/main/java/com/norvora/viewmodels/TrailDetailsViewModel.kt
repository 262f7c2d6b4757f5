/*
 * Loads one trail's details and, when the trail has GPS coordinates, its weather forecast, then
 * turns both into display-ready values for a details screen. getTrailDetailsAsync drives the flow
 * on the UI coroutine context. It fetches the trail on a background thread, checks the local Room
 * table to flag it as a favorite, posts it to trailDetails, and then fetches and posts the
 * forecast. Most getters read the current LiveData values and return empty text, zero or a default
 * when nothing has loaded yet. Toggling a favorite writes to the same local database and then
 * updates the in-memory model's flag.
 */
package com.norvora.viewmodels

import android.arch.lifecycle.MutableLiveData
import android.arch.persistence.room.Room
import com.norvora.DorbaApplication
import com.norvora.R
import com.norvora.models.FavoriteTrail
import com.norvora.models.webapi.DarkSkyForecast
import com.norvora.models.webapi.TrailModel
import com.norvora.services.CrashReporter
import com.norvora.services.DarkSkyRepository
import com.norvora.services.DorbaLocalDatabase
import com.norvora.services.TrailRepository
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg

class TrailDetailsViewModel(
    private val dorbaManager: TrailRepository,
    private val darkSkyManager: DarkSkyRepository

) : BaseViewModel() {

    /**
     * The database is built from the current activity at construction, so creating this view model
     * with no current activity throws on the !! assertion.
     */
    private val db = Room.databaseBuilder(
            DorbaApplication.currentActivity!!,
      DorbaLocalDatabase::class.java, "dorba_local_db.db3").build()

    var trailDetails = MutableLiveData<TrailModel>()
    var weatherForecast = MutableLiveData<DarkSkyForecast>()

    /**
     * The busy flag covers the whole load and is cleared in finally, even when the trail fetch
     * throws. Only JsonSyntaxException from the forecast is caught here, so trail-fetch failures
     * surface through the returned Deferred.
     */
    fun getTrailDetailsAsync(trailId: Int) = async(UI) {
        isBusy.set(true)

        try {
            val trailModel = bg { dorbaManager.getTrailDetails(trailId) }.await()

            // The favorite flag is set before posting, so observers see the correct state on the
            // first delivery.
            setIfFavorite(trailModel).await()

            trailDetails.postValue(trailModel)

            try {
                if (trailModel.hasGpsCoordinates()) {
                    // The !! assertions rely on hasGpsCoordinates having returned true for this
                    // model.
                    val forecastModel = bg { darkSkyManager.getForecast(trailModel.geoLat!!, trailModel.geoLang!!) }.await()

                    weatherForecast.postValue(forecastModel)
                }
            } catch (e: JsonSyntaxException) {
                CrashReporter.reportException(e)
                showAlertDialog("Error Getting Weather", "Oops! Seems weather information is not available! The weather person is looking into this. Try again later.")
            }
        } finally {
            isBusy.set(false)
        }
    }

    val trailName: String get() {
        return trailDetails.value?.trailName ?: ""
    }

    // Falls back to Dallas, TX when the trail has no coordinates
    val latitude: Double get() {
        return trailDetails.value?.geoLat ?: 32.7767
    }

    val longitude: Double get() {
        return trailDetails.value?.geoLang ?: -96.797
    }

    val trailStatus: String get() {
        return trailDetails.value?.openClose ?: ""
    }

    val trailCondition: String get() {
        return trailDetails.value?.conditionDesc ?: ""
    }

    val lastUpdated: String get() {
        return "Updated: ${trailDetails.value?.updateFormatted ?: ""}"
    }

    val address: String get() {
        return trailDetails.value?.trailAddress ?: ""
    }

    val gpsCoordinatesLabel: String get() {
        return "$latitude, $longitude"
    }

    val landOwner: String get() {
        return trailDetails.value?.landOwner ?: ""
    }

    val trailId: Int get() {
        // Returns 0 before details load, so insertFavoriteTrail or removeFavoriteTrail called
        // early would use trail id 0.
        return trailDetails.value?.trailId ?: 0
    }

    fun isOpen(): Boolean? {
        return trailDetails.value?.isOpen
    }

    fun isFavorite(): Boolean {
        // Missing details count as not favorite.
        return trailDetails.value?.run { isFavorite } ?: false
    }

    fun setFavorite(isFavorite: Boolean) {
        // Mutates the loaded model in place without posting, so observers of trailDetails are not
        // notified of the change.
        trailDetails.value?.run { this.isFavorite = isFavorite }
    }

    fun insertFavoriteTrail() = async(UI) {
        bg { db.cacheDao().insert(FavoriteTrail(trailId)) }.await()
        // The flag changes only after the database write has completed.
        setFavorite(true)
    }

    fun removeFavoriteTrail() = async (UI) {
        bg { db.cacheDao().delete(FavoriteTrail(trailId)) }.await()
        setFavorite(false)
    }

    val shouldShowWeatherAlert: Boolean get() {
        // Comparing with true turns a missing forecast or a null alert list into false.
        return weatherForecast.value?.alerts?.isNotEmpty() == true
    }

    val weatherAlertTitle: String get() {
        return weatherForecast.value?.alerts?.firstOrNull()?.title ?: ""
    }

    val weatherAlertUrl: String get() {
        return weatherForecast.value?.alerts?.firstOrNull()?.uri ?: ""
    }

    val currentTemperature: String get() {
        val temp: Double = weatherForecast.value?.currently?.temperature ?: 0.0

        // Math.rint rounds halves to the even neighbour, so 72.5 becomes 72 and 73.5 becomes 74. A
        // missing temperature shows as 0° F.
        return "${Math.rint(temp).toInt()}° F"
    }

    val currentFeelsLikeTemperature: String get() {
        val feelsTemp: Double = weatherForecast.value?.currently?.apparentTemperature ?: 0.0

        return "Feels like ${Math.rint(feelsTemp).toInt()}° F"
    }

    val highTemperature: String get() {
        val highTemp: Double = weatherForecast.value?.daily?.data?.firstOrNull()?.temperatureMax ?: 0.0

        return "${Math.rint(highTemp).toInt()}° F"
    }

    val lowTemperature: String get() {
        val lowTemp: Double =  weatherForecast.value?.daily?.data?.firstOrNull()?.temperatureMin ?: 0.0

        return "${Math.rint(lowTemp).toInt()}° F"
    }

    val humidity: String get() {
        val humidity: Double = weatherForecast.value?.currently?.humidity ?: 0.0

        // Humidity arrives as a fraction and is scaled before rounding. For example, 0.625 becomes
        // 62.5, which rint rounds to 62, giving 62%.
        return "${Math.rint((humidity) * 100).toInt()}%"
    }

    val minutelySummary: String get() {
        return weatherForecast.value?.minutely?.summary ?: ""
    }

    val hourlySummary: String get() {
        return weatherForecast.value?.hourly?.summary ?: ""
    }

    val weatherIconResourceId: Int get() {
        // Maps the forecast's icon code to a string resource id. An unknown code or a missing
        // forecast falls to wi_na.
        return  when (weatherForecast.value?.currently?.icon) {
            "clear-day" -> R.string.wi_day_sunny
            "clear-night" -> R.string.wi_night_clear
            "partly-cloudy-day" -> R.string.wi_day_sunny_overcast
            "partly-cloudy-night" -> R.string.wi_night_alt_partly_cloudy
            "rain" ->  R.string.wi_rain
            "snow" -> R.string.wi_snow
            "sleet" -> R.string.wi_sleet
            "wind" ->  R.string.wi_windy
            "fog" -> R.string.wi_fog
            "cloudy" -> R.string.wi_cloudy
            else -> R.string.wi_na
        }
    }

    // Marks the trail as a favorite when it is stored in the local favorites table
    private fun setIfFavorite(trailDetails: TrailModel) = async(UI) {
        // Loads every favorite row and scans it linearly for a matching trail id. Any match sets
        // the flag, and none clears it.
        val favoriteTrails: List<FavoriteTrail> = bg { db.cacheDao().getAll() }.await()

        trailDetails.isFavorite = favoriteTrails.any { it.trailId == trailDetails.trailId }
    }
}
