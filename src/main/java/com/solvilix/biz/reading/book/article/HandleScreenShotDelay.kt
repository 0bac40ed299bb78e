/*
 * Suspends the caller for one second inside its own coroutine scope.
 */
package com.solvilix.biz.reading.book.article

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

private suspend fun handleScreenShotDelay() = coroutineScope {
    delay(1000L)
}
