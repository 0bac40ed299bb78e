package com.solvilix.biz.reading.book.article

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class UploadImageFlow(
    private val upstream: Flow<File>,
    private val holder: WebViewHolder
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collection re-collects upstream through a new WebViewHolderUploadMapper, so the flow
        // stays cold and per-collector.
        upstream.collect(
            WebViewHolderUploadMapper(collector, holder)
        )
    }
}
