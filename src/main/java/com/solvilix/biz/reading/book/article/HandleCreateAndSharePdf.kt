/*
 * Opens an empty coroutine scope, so a call returns at once.
 */
package com.solvilix.biz.reading.book.article

import kotlinx.coroutines.coroutineScope

private suspend fun handleCreateAndSharePdf() {
    coroutineScope { }
}
