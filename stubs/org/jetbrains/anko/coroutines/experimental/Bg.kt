// Stand-in for Anko's bg (org.jetbrains.anko.coroutines.experimental), not served.
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.Dispatchers
import kotlinx.coroutines.experimental.GlobalScope
import kotlinx.coroutines.experimental.async

/**
 * Runs block on a background thread; await the result from a coroutine.
 */
fun <T> bg(block: () -> T): Deferred<T> = GlobalScope.async(Dispatchers.Default) { block() }
