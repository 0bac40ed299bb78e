package com.solvilix.biz.reading.book.article

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadImageFlow(
    private val upstream: Flow<String>,
    private val holder: WebViewHolder
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collection re-collects upstream through a new UploadImageCollector, so the flow
        // stays cold and per-collector.
        upstream.collect(
            UploadImageCollector(collector, holder)
        )
    }
}
