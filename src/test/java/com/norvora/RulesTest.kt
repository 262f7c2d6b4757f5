/*
 * Checks the rules underneath the screens: TrailRepositoryImpl over a DorbaService whose calls
 * return fixed Retrofit responses; MainViewModel and TrailDetailsViewModel over a TrailRepository
 * that returns or throws whatever a lambda gives; the TrailModel helpers; the Room favourites
 * table; the AppPreferences defaults; and DorbaServiceException equality. Answer makes each Call
 * synchronous: execute returns the prepared response and enqueue throws, so the repository must
 * use execute. The view model tests start asynchronous work and poll with AppRun.idleUntil until a
 * LiveData value appears.
 */
package com.norvora

import android.app.Activity
import android.arch.persistence.room.Room
import android.database.sqlite.SQLiteConstraintException
import com.norvora.models.FavoriteTrail
import com.norvora.models.webapi.Alert
import com.norvora.models.webapi.Currently
import com.norvora.models.webapi.Daily
import com.norvora.models.webapi.DailyData
import com.norvora.models.webapi.DarkSkyForecast
import com.norvora.models.webapi.TrailCategoriesRootObject
import com.norvora.models.webapi.TrailCategoryModel
import com.norvora.models.webapi.TrailCategoryWrapper
import com.norvora.models.webapi.TrailModel
import com.norvora.models.webapi.TrailModelWrapper
import com.norvora.models.webapi.TrailsListModel
import com.norvora.prefs.AppPreferences
import com.norvora.services.DarkSkyRepository
import com.norvora.services.DorbaLocalDatabase
import com.norvora.services.DorbaService
import com.norvora.services.DorbaServiceException
import com.norvora.services.TrailRepository
import com.norvora.services.TrailRepositoryImpl
import com.norvora.viewmodels.MainViewModel
import com.norvora.viewmodels.TrailDetailsViewModel
import java.net.UnknownHostException
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The rules the jobs rest on: repository, view models, models, storage and preferences. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Runs before every test. It sets the trails URL property and turns off App Center's network
     * requests, so no test here sends App Center traffic.
     */
    @Before
    fun offline() = AppRun.start()

    /**
     * isExecuted stays false and clone returns the same object, so one Answer can be executed any
     * number of times, always with the same response.
     */
    private class Answer<T>(private val response: Response<T>) : Call<T> {
        override fun execute() = response
        override fun enqueue(callback: Callback<T>) = throw UnsupportedOperationException()
        override fun isExecuted() = false
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone() = this
        override fun request(): Request = throw UnsupportedOperationException()
    }

    /**
     * Builds a 500 response whose error body is the given text; the repository passes that text on
     * as dorbaErrorResponse.
     */
    private fun <T> failed(body: String): Response<T> = Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), body))

    /**
     * getTrailDetails ignores the id and answers with the whole trails response, so the details
     * lookup works on whatever list is given.
     */
    private class Service(val trails: Response<TrailsListModel>, val categories: Response<TrailCategoriesRootObject>) : DorbaService {
        override fun getTrails(): Call<TrailsListModel> = Answer(trails)
        override fun getTrailDetails(trailId: Int): Call<TrailsListModel> = Answer(trails)
        override fun getTrailCategories(): Call<TrailCategoriesRootObject> = Answer(categories)
    }

    /**
     * Four trails with statuses 1, 2, 1 and null and categories 3, 2, 2 and 3, with names not in
     * sorted order.
     */
    private val trails = Response.success(TrailsListModel(listOf(
            TrailModel(1, "Birch", currentStatus = 1, trailCategoryId = 3),
            TrailModel(2, "Zinnia", currentStatus = 2, trailCategoryId = 2),
            TrailModel(3, "Aspen", currentStatus = 1, trailCategoryId = 2),
            TrailModel(4, "Alder", currentStatus = null, trailCategoryId = 3)).map { TrailModelWrapper(it) }))
    private val categories = Response.success(TrailCategoriesRootObject(listOf(
            TrailCategoryWrapper(TrailCategoryModel(2, "South")), TrailCategoryWrapper(TrailCategoryModel(3, "North")))))

    @Test
    fun repositoryFiltersJoinsCategoryNamesAndSorts() {
        val all = TrailRepositoryImpl(Service(trails, categories)).getTrails(false)!!
        // Trails come back grouped by category, South (2) before North (3), and sorted by name
        // inside each: Aspen before Zinnia, Alder before Birch.
        assertEquals(listOf("Aspen", "Zinnia", "Alder", "Birch"), all.map { it.trailName })
        // Each category name is joined from the categories response by trailCategoryId.
        assertEquals(listOf("South", "South", "North", "North"), all.map { it.trailCategoryName })

        val open = TrailRepositoryImpl(Service(trails, categories)).getTrails(true)!!
        // openOnly keeps only status 1, so Zinnia (status 2) and Alder (null) are dropped, and
        // South's Aspen still sorts before North's Birch.
        assertEquals(listOf("Aspen", "Birch"), open.map { it.trailName })
    }

    @Test
    fun repositoryFailures() {
        try {
            TrailRepositoryImpl(Service(failed("down"), categories)).getTrails(false)
            fail()
        } catch (e: DorbaServiceException) {
            // A failed trails call throws DorbaServiceException carrying the error body's text.
            assertEquals("down", e.dorbaErrorResponse)
        }
        // A failed categories call does not fail the fetch: all four trails come back, each with
        // an empty category name.
        val unnamed = TrailRepositoryImpl(Service(trails, failed("down"))).getTrails(false)!!
        assertEquals(4, unnamed.size)
        assertEquals("", unnamed.first().trailCategoryName)

        val empty = Response.success(TrailsListModel(listOf()))
        // When the answer holds no trail, getTrailDetails(99) falls back to a default TrailModel
        // instead of throwing.
        assertEquals(TrailModel(), TrailRepositoryImpl(Service(empty, categories)).getTrailDetails(99))
    }

    /**
     * getTrails ignores openOnly and evaluates the lambda on every call, so a throwing lambda
     * makes each fetch fail with that exception.
     */
    private class Repository(val result: () -> List<TrailModel>) : TrailRepository {
        override fun getTrails(openOnly: Boolean) = result()
        override fun getTrailDetails(trailId: Int) = TrailModel()
    }

    @Test
    fun mainViewModelMapsErrorsAndReportsOnlyServerAndUnexpectedOnes() {
        // Each error type maps to a title and to the icon at the same index in icons. An unknown
        // host gives No Connection with the cellular-off icon, the service error gives Uh-Oh! with
        // the server icon, and anything else gives Whoops! with the error icon.
        val cases = listOf<Pair<Exception, String>>(
                UnknownHostException() to "No Connection",
                DorbaServiceException("bad", "body") to "Uh-Oh!",
                IllegalStateException() to "Whoops!")
        val icons = listOf(R.drawable.ic_signal_cellular_off_black_24dp, R.drawable.server_network_off, R.drawable.ic_error_black_24dp)
        cases.forEachIndexed { i, (error, title) ->
            val model = MainViewModel(Repository { throw error })
            model.getTrailsAsync()
            AppRun.idleUntil { model.errorContents.value != null }
            assertEquals(title, model.errorContents.value!!.errorTitle)
            assertEquals(icons[i], model.errorContents.value!!.errorIconResourceId)
            // isBusy must be cleared on failure too; while it stays true, the progress dialog
            // stays up.
            assertFalse(model.isBusy.get())
        }
        // A trail whose category trailList.php does not name fails while it is sorted into categories.
        val model = MainViewModel(Repository { listOf(TrailModel(1, "A", trailCategoryId = 9, trailCategoryName = null)) })
        model.getTrailsAsync()
        AppRun.idleUntil { model.errorContents.value != null }
        assertEquals("Whoops!", model.errorContents.value!!.errorTitle)
        // There are three logged throwables: the service error, the IllegalStateException and the
        // grouping failure. The unknown host is not reported.
        assertEquals(3, ShadowLog.getLogsForTag("Crashlytics").count { it.throwable != null })
    }

    @Test
    fun mainViewModelPutsFavoritesFirstThenCategoriesInOrderOfAppearance() {
        // This is the same file name TrailDetailsTest opens to see the app's favourites, so the
        // view model reads the row inserted here.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DorbaLocalDatabase::class.java, "dorba_local_db.db3")
                .allowMainThreadQueries().build()
        db.cacheDao().insert(FavoriteTrail(7))
        val model = MainViewModel(Repository {
            listOf(TrailModel(5, "E", trailCategoryId = 3, trailCategoryName = "C3"),
                    TrailModel(6, "F", trailCategoryId = 5, trailCategoryName = "C5"),
                    TrailModel(7, "G", trailCategoryId = 3, trailCategoryName = "C3"))
        })
        model.getTrailsAsync()
        AppRun.idleUntil { model.allTrailsByCategory.value != null }

        val sections = model.allTrailsByCategory.value!!
        // The favourites section, with id 1000, comes first; category 3, from E, follows, and then
        // category 5, from F.
        assertEquals(listOf(1000, 3, 5), sections.map { it.trailCategoryId })
        assertEquals("My Favorites", sections[0].categoryName)
        // Only trail 7 is a favourite, and its model is flagged isFavorite in that section.
        assertEquals(listOf(7), sections[0].trails.map { it.trailId })
        assertTrue(sections[0].trails[0].isFavorite)
        db.close()
    }

    @Test
    fun trailModelRules() {
        // A city without a comma gets ", TX" appended.
        assertEquals("Plano, TX", TrailModel(trailCity = "Plano").trailCityState)
        // A city that already has a comma is kept as given, lower-case state included.
        assertEquals("Tyler, tx", TrailModel(trailCity = "Tyler, tx").trailCityState)
        assertTrue(TrailModel(geoLat = 32.0, geoLang = -97.0).hasGpsCoordinates())
        // Both a zero latitude and a missing longitude count as no coordinates.
        assertFalse(TrailModel(geoLat = 0.0, geoLang = -97.0).hasGpsCoordinates())
        assertFalse(TrailModel(geoLat = 32.0, geoLang = null).hasGpsCoordinates())
        assertTrue(TrailModel(currentStatus = 1).isOpen)
        assertFalse(TrailModel(currentStatus = 2).isOpen)
        // Only status 1 is open; 2 and null are not.
        assertFalse(TrailModel(currentStatus = null).isOpen)
    }

    @Test
    fun trailDetailsViewModelWeatherRules() {
        Robolectric.buildActivity(Activity::class.java).create()
        val model = TrailDetailsViewModel(Repository { listOf() }, DarkSkyRepository())
        // This Repository always returns a default TrailModel as the details, so the name is
        // empty, the coordinates label is built from the default values, and every weather field
        // shows its empty form.
        assertEquals("", model.trailName)
        assertEquals("32.7767, -96.797", model.gpsCoordinatesLabel)
        assertEquals("0° F", model.currentTemperature)
        assertEquals("0%", model.humidity)
        assertEquals(R.string.wi_na, model.weatherIconResourceId)
        assertFalse(model.shouldShowWeatherAlert)

        // Each property reflects the forecast set here when it is next read.
        model.weatherForecast.value = DarkSkyForecast(
                currently = Currently(temperature = 72.5, apparentTemperature = 73.5, humidity = 0.426, icon = "rain"),
                daily = Daily(data = listOf(DailyData(80.6, 60.4))),
                alerts = listOf(Alert(title = "Heat", uri = "https://alerts.example/1")))
        // Temperatures round half to even: 72.5 becomes 72 and 73.5 becomes 74, while 80.6 gives
        // 81 and 60.4 gives 60.
        assertEquals("72° F", model.currentTemperature)
        assertEquals("Feels like 74° F", model.currentFeelsLikeTemperature)
        assertEquals("81° F", model.highTemperature)
        assertEquals("60° F", model.lowTemperature)
        // Humidity arrives as a fraction: 0.426 × 100 = 42.6, shown as 43%.
        assertEquals("43%", model.humidity)
        assertEquals(R.string.wi_rain, model.weatherIconResourceId)
        assertTrue(model.shouldShowWeatherAlert)
        // The alert link is the uri of the first alert.
        assertEquals("https://alerts.example/1", model.weatherAlertUrl)

        model.weatherForecast.value = DarkSkyForecast(currently = Currently(icon = "tornado"), alerts = listOf())
        // An icon name with no mapping, here tornado, falls back to the n/a glyph, and an empty
        // alerts list hides the alert.
        assertEquals(R.string.wi_na, model.weatherIconResourceId)
        assertFalse(model.shouldShowWeatherAlert)
    }

    @Test
    fun failedForecastGivesTheDefaultForecast() {
        // NaN coordinates give no forecast, and the result must equal a freshly built
        // DarkSkyForecast().
        assertEquals(DarkSkyForecast(), DarkSkyRepository().getForecast(Double.NaN, Double.NaN))
    }

    @Test
    fun favoriteTrailDaoStoresEachTrailOnce() {
        // An in-memory database starts empty in each test and is gone once closed.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DorbaLocalDatabase::class.java)
                .allowMainThreadQueries().build()
        val dao = db.cacheDao()
        dao.insert(FavoriteTrail(1))
        dao.insert(FavoriteTrail(2))
        try {
            // A second insert of trail 1 throws SQLiteConstraintException, so insert neither
            // replaces nor ignores a duplicate key.
            dao.insert(FavoriteTrail(1))
            fail()
        } catch (e: SQLiteConstraintException) {
        }
        // Deleting a trail that is not stored passes without error and changes nothing.
        dao.delete(FavoriteTrail(99))
        dao.delete(FavoriteTrail(2))
        assertEquals(listOf(1), dao.getAll().map { it.trailId })
        db.close()
    }

    @Test
    fun preferencesDefaults() {
        // Robolectric gives each test fresh preferences, so these are the values a new install
        // starts with.
        assertEquals(0, AppPreferences.selectedItemType)
        // Type 0 is named Card View, the row MainScreenTest taps in More.
        assertEquals("Card View", AppPreferences.selectedItemTypeName)
        assertFalse(AppPreferences.favoritesHaveBeenUpdated)
        assertEquals(0, AppPreferences.lastUpdatedVersionCode)
        assertFalse(AppPreferences.hideClosedTrails)
    }

    @Test
    fun serviceExceptionsAreEqualByMessageAndBody() {
        // Equality and hashCode use both the message and the error body; a difference in either
        // one makes two exceptions unequal.
        assertEquals(DorbaServiceException("m", "b"), DorbaServiceException("m", "b"))
        assertEquals(DorbaServiceException("m", "b").hashCode(), DorbaServiceException("m", "b").hashCode())
        assertNotEquals(DorbaServiceException("m", "b"), DorbaServiceException("m", "c"))
        assertNotEquals(DorbaServiceException("m", "b"), DorbaServiceException("n", "b"))
    }
}
