// Stand-in for Koin's view model declaration (org.koin.android.architecture.ext), not served.
package org.koin.android.architecture.ext

import android.arch.lifecycle.ViewModel
import org.koin.dsl.module.Module

/**
 * Declares a view model, built anew on each request; ViewModelProvider keeps one per owner.
 */
inline fun <reified T : ViewModel> Module.viewModel(noinline definition: () -> T) = declare(T::class, false, definition)
