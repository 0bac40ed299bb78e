/*
 * Renders as dash-separated fields with version and flags as two-digit uppercase hex, for example
 * "00-<trace>-<parent>-01".
 */
package tracing

class TraceHeader(private val version: Int, private val traceId: String, private val parentId: String, private val flags: Int) {
    override fun toString(): String = String.format("%02X-%s-%s-%02X", version, traceId, parentId, flags)
}
