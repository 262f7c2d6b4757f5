/*
 * Starts the app's process-wide services and keeps track of the most recently created, started or
 * resumed activity. onCreate starts Koin with one module that wires the two view models to shared
 * repositories and a service, stores the application in the companion, registers itself for
 * activity lifecycle callbacks, and then starts Crashlytics and App Center analytics. The
 * lifecycle callbacks overwrite a weak reference that both currentActivity properties read, so
 * reading the companion's property before onCreate has set instance throws.
 */
package com.norvora

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.crashlytics.android.Crashlytics
import com.norvora.services.DarkSkyRepository
import com.norvora.services.DorbaService
import com.norvora.services.DorbaServiceImpl
import com.norvora.services.TrailRepository
import com.norvora.services.TrailRepositoryImpl
import com.norvora.viewmodels.MainViewModel
import com.norvora.viewmodels.TrailDetailsViewModel
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import io.fabric.sdk.android.Fabric
import java.lang.ref.WeakReference
import org.koin.android.architecture.ext.viewModel
import org.koin.android.ext.android.startKoin

class DorbaApplication : Application(), Application.ActivityLifecycleCallbacks {
    // Weak so the tracked activity can still be garbage collected
    private var currentActivityWeakReference: WeakReference<Activity?> = WeakReference(null)

    /**
     * Null until an activity callback has run, as the reference is assigned only by the setter.
     */
    var currentActivity: Activity?
        get() = currentActivityWeakReference.get()
        set(currentActivity) {
            currentActivityWeakReference = WeakReference(currentActivity)
        }

    /**
     * Each view model is built from repositories resolved out of the bean definitions below. The
     * as casts register DorbaServiceImpl and TrailRepositoryImpl under their interface types,
     * which is what get<DorbaService>() and get<TrailRepository>() look up, so TrailRepositoryImpl
     * receives the shared DorbaService.
     */
    private val koinModule = org.koin.dsl.module.applicationContext {
        viewModel { MainViewModel(get<TrailRepository>()) }
        viewModel { TrailDetailsViewModel(get<TrailRepository>(), get<DarkSkyRepository>()) }

        bean { DorbaServiceImpl() as DorbaService }
        bean { TrailRepositoryImpl(get<DorbaService>()) as TrailRepository }
        bean { DarkSkyRepository() }
    }

    companion object {
        /**
         * Only onCreate assigns this; until then any read throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: DorbaApplication
            private set

        val currentActivity: Activity?
            get() = instance.currentActivity
    }

    override fun onCreate() {
        super.onCreate()
        // Koin starts first so the module is ready before any activity asks for a view model;
        // instance is set before callbacks are registered because the companion getter reads it.
        startKoin(this, listOf(koinModule))
        instance = this
        registerActivityLifecycleCallbacks(this)
        initCrashlytics()

        AppCenter.start(
            this,
            "<APPCENTER_APP_SECRET>",
            Analytics::class.java
        )
    }

    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity?) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    /**
     * Pausing, stopping and destroying leave the reference unchanged, so currentActivity can
     * return an activity that has left the screen until it is collected.
     */
    override fun onActivityDestroyed(activity: Activity?) {
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    private fun initCrashlytics() {
        Fabric.with(this, Crashlytics())
    }
}
