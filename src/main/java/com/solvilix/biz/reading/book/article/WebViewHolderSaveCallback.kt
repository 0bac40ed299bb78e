package com.solvilix.biz.reading.book.article

import messages.MessageReporter

/**
 * A null message is ignored; any non-null text, even empty, is reported.
 */
private val saveCallback: (String?) -> Unit = {
    it?.let { MessageReporter.report(it) }
}
