/*
 * Reports non-null messages to the error reporter and ignores null.
 */
package com.solvilix.biz.reading.book.article

import report.ErrorReporter

private val saveCallback: (String?) -> Unit = {
    it?.let { ErrorReporter.report(it) }
}
