// Stand-in for Anko's startActivity (org.jetbrains.anko), not served.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * Starts T with the pairs as extras. The app passes Int? ids: a boxed Int reads back with
 * getIntExtra, and a null one leaves the reader its default.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
    startActivity(intent)
}
