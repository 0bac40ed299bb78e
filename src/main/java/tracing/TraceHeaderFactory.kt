/*
 * Builds version-0 headers. The trace id is the given Sentry id's string, or else a random UUID
 * with dashes removed (32 hex chars). The parent id is 16 chars taken from index 3 to 18 of
 * another such UUID. Flags is 1 when shouldSend is true.
 */
package tracing

import io.sentry.protocol.SentryId
import java.util.UUID

object TraceHeaderFactory {
    fun createHeader(id: SentryId?, shouldSend: Boolean): TraceHeader {
        val traceId = id?.toString() ?: generateTraceId()
        val parentId = generateSpanId()
        val flags = shouldSend.toBit()
        return TraceHeader(0, traceId, parentId, flags)
    }

    private fun generateTraceId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    private fun generateSpanId(): String {
        return UUID.randomUUID().toString().replace("-", "").substring(3, 19)
    }

    private fun Boolean.toBit() = if (this) 1 else 0
}
