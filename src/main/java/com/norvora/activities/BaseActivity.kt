/*
 * Base for the app's activities: it sends the toolbar home button to back navigation, runs the
 * subclass's initViews during onCreate, and owns a ProgressDialogCallback that shows or hides a
 * non-cancelable progress dialog when an ObservableBoolean it watches changes. Assigning
 * progressDialogTitle or progressDialogContent pushes the new text into the current callback
 * through the two delegate classes.
 */
package com.norvora.activities

import android.app.Activity
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.afollestad.materialdialogs.MaterialDialog
import com.norvora.DorbaApplication
import com.norvora.util.isActivityAvailable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class BaseActivity: AppCompatActivity() {

    protected var progressDialogTitle by TitleObserver("")
    protected var progressDialogContent by ContentObserver("")
    /**
     * First built during field initialisation with the empty initial texts; the private setter
     * means only this class can swap the instance.
     */
    protected var progressDialog = ProgressDialogCallback(progressDialogTitle, progressDialogContent)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replaced here so it carries over any title and content assigned before onCreate; a
        // callback registered on an observable before this line is the earlier instance.
        progressDialog = ProgressDialogCallback(progressDialogTitle, progressDialogContent)

        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        var result = true

        val itemId = item?.itemId
        if (itemId != null && itemId == android.R.id.home) {
            onBackPressed()
        } else {
            result = super.onOptionsItemSelected(item)
        }

        return result
    }

    /**
     * Called from onCreate after super.onCreate and after progressDialog is rebuilt, so subclasses
     * can use the callback here.
     */
    abstract fun initViews()

    /** Watches progressDialogTitle */
    private inner class TitleObserver(initialValue: String) : ObservableProperty<String>(initialValue) {
        // The constructor's initial value does not trigger this; only later assignments reach the
        // callback.
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            progressDialog.setTitle(newValue)
        }
    }

    /** Watches progressDialogContent */
    private inner class ContentObserver(initialValue: String) : ObservableProperty<String>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            progressDialog.setContent(newValue)
        }
    }

    class ProgressDialogCallback(progressDialogTitle: String, progressDialogContent: String) : Observable.OnPropertyChangedCallback() {

        private var dialog: MaterialDialog? = null
        private var title: String = progressDialogTitle
        private var content: String = progressDialogContent

        fun setTitle(title: String) {
            this.title = title
        }

        fun setContent(content: String) {
            this.content = content
        }

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (isLoadingProperty(sender, propertyId)) {
                updateDialogVisibility(sender as ObservableBoolean)
            }
        }

        // An ObservableBoolean reports its changes with property id 0
        private fun isLoadingProperty(sender: Observable?, propertyId: Int): Boolean {
            return sender is ObservableBoolean && propertyId == 0
        }

        private fun updateDialogVisibility(e: ObservableBoolean) {
            // The dialog is built on the first change that finds an available current activity and
            // is then reused, so title and content are read only at that moment. With no available
            // activity it stays null, show or dismiss below does nothing, and building is tried
            // again on the next change.
            if (dialog == null && isActivityAvailable(DorbaApplication.currentActivity)) {
                dialog = MaterialDialog.Builder(DorbaApplication.currentActivity as Activity)
                        .title(title)
                        .content(content)
                        .progress(true, 0)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .build()
            }

            if (e.get()) {
                dialog?.show()   // show progress dialog
            } else {
                dialog?.dismiss()   // hide progress dialog
            }
        }
    }
}
