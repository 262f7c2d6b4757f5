// Stand-in for Fragment.requireView() (android.support.v4.app), which support-fragment 28.0.0 lacks.
package android.support.v4.app

import android.view.View

fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
