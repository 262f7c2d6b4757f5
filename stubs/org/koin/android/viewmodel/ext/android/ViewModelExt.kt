// Stand-in for Koin's view model access (org.koin.android.viewmodel.ext.android), not served.
package org.koin.android.viewmodel.ext.android

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStoreOwner
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import kotlin.reflect.KClass
import org.koin.dsl.module.KoinContainer

/**
 * Builds the view models ViewModelProvider asks for from the started modules.
 */
object KoinViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = KoinContainer.get(modelClass.kotlin)
}

inline fun <reified T : ViewModel> FragmentActivity.viewModel(): Lazy<T> = lazy { getViewModel<T>() }

// The activity's own view model store keeps one instance across recreation.
inline fun <reified T : ViewModel> FragmentActivity.getViewModel(): T =
        ViewModelProvider(this, KoinViewModelFactory).get(T::class.java)

// With fromActivity the fragment gets its activity's instance, otherwise one of its own.
fun <T : ViewModel> Fragment.viewModelByClass(fromActivity: Boolean, clazz: KClass<T>): Lazy<T> = lazy {
    val owner: ViewModelStoreOwner = if (fromActivity) requireActivity() else this
    ViewModelProvider(owner, KoinViewModelFactory).get(clazz.java)
}
