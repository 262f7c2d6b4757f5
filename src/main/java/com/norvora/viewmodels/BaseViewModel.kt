package com.norvora.viewmodels

import android.arch.lifecycle.ViewModel
import android.databinding.ObservableBoolean
import android.support.v4.app.FragmentActivity
import com.norvora.DorbaApplication
import com.norvora.util.showAlertDialog

abstract class BaseViewModel : ViewModel() {
    // While true, BaseActivity.ProgressDialogCallback shows the progress dialog
    val isBusy = ObservableBoolean(false)

    /**
     * Shown on the current activity; nothing is shown when it is not a FragmentActivity.
     */
    fun showAlertDialog(title: String, message: String) {
        (DorbaApplication.currentActivity as? FragmentActivity)?.showAlertDialog(title, message)
    }
}
