/*
 * Times the phases of an OkHttp call as PerformanceTrace spans. Each start callback creates a
 * trace in its own field, and the matching end callback finishes it; the failure callbacks also
 * attach the IOException before finishing. One trace covers the whole call, with DNS, connect,
 * TLS, connection hold, and request and response header and body phases timed inside it.
 * RequestStrategyFactory creates a new instance for each call it picks this listener for, so the
 * fields hold one call's state. A phase that never starts leaves its field null, so its end
 * callback does nothing.
 */
package network.strategy

import app.crashreport.SentryReporter
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import tracing.PerformanceTrace

class MetricsEventListener : EventListener() {
    /**
     * Set in callStart and finished by callEnd or callFailed; OkHttp ends a call with exactly one
     * of the two.
     */
    private var totalTimer: PerformanceTrace? = null

    private var dnsTimer: PerformanceTrace? = null
    private var secureConnectTimer: PerformanceTrace? = null
    private var connectTimer: PerformanceTrace? = null
    private var connectionTimer: PerformanceTrace? = null
    private var requestHeaderTimer: PerformanceTrace? = null
    private var requestBodyTimer: PerformanceTrace? = null
    private var responseHeaderTimer: PerformanceTrace? = null
    private var responseBodyTimer: PerformanceTrace? = null

    /**
     * Debug builds pass a rate of 1.0 to each trace; other builds pass sampleRate, which is
     * 0.0001.
     */
    private fun createTimer(name: String): PerformanceTrace {
        val rate = if (SentryReporter.isDebug()) {
            1.0
        } else {
            sampleRate
        }
        // Every trace gets the operation "okhttp" and an okhttp_version tag.
        return PerformanceTrace(name, "okhttp", rate).apply {
            setTag("okhttp_version", "4.12.0")
        }
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        totalTimer?.finish()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        totalTimer?.captureThrowable(ioe)
        totalTimer?.finish()
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        totalTimer = createTimer("okhttp_total")
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectTimer?.finish()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // A failed attempt finishes its own trace here. If OkHttp then tries another route, the
        // next connectStart replaces connectTimer with a new trace.
        connectTimer?.captureThrowable(ioe)
        connectTimer?.finish()
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectTimer = createTimer("okhttp_connect")
    }

    /**
     * This trace spans from acquiring a connection to releasing it, so it includes the header and
     * body phases that the other fields time.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        connectionTimer = createTimer("okhttp_connection_held")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        connectionTimer?.finish()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        dnsTimer?.finish()
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        dnsTimer = createTimer("okhttp_dns")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        requestBodyTimer?.finish()
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        requestBodyTimer = createTimer("okhttp_request_body")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        requestHeaderTimer?.finish()
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        requestHeaderTimer = createTimer("okhttp_request_header")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        responseBodyTimer?.finish()
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        responseBodyTimer = createTimer("okhttp_response_body")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        responseHeaderTimer?.finish()
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        responseHeaderTimer = createTimer("okhttp_response_header")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        secureConnectTimer?.finish()
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        secureConnectTimer = createTimer("okhttp_security")
    }

    companion object {
        /**
         * Shared by all instances; createTimer reads it only outside debug builds.
         */
        private var sampleRate: Double = 0.0001
    }
}
