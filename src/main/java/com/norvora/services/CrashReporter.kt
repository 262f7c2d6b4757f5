/*
 * Sends exceptions to Crashlytics, and for DorbaServiceException logs the server's error text
 * first.
 */
package com.norvora.services

import com.crashlytics.android.Crashlytics

object CrashReporter
{
    fun reportException(exception: Exception)
    {
        if (exception is DorbaServiceException)
            Crashlytics.log(exception.dorbaErrorResponse)

        Crashlytics.logException(exception)
    }
}
