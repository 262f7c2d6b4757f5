/*
 * Positive-button handler for the change log dialog: it saves the running version code, so
 * showChangeLogDialog stays hidden until that code changes.
 */
package com.norvora.util

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.norvora.prefs.AppPreferences

object ChangeLogDismissListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val context = dialog.context
        AppPreferences.lastUpdatedVersionCode = context.getVersionCode()
    }
}
