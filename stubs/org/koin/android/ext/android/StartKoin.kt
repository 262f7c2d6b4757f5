// Stand-in for Koin's Android start (org.koin.android.ext.android), not served.
package org.koin.android.ext.android

import android.app.Application
import org.koin.dsl.module.KoinContainer
import org.koin.dsl.module.Module

/**
 * Makes the modules' definitions the ones get and the view model helpers resolve from.
 */
fun startKoin(@Suppress("UNUSED_PARAMETER") application: Application, modules: List<Module>) = KoinContainer.start(modules)
