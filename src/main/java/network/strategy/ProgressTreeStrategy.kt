/*
 * Traces an OkHttp call in Sentry. callStart opens a transaction, each phase start opens a child
 * span stored by phase name, and that phase's end event finishes it; callEnd or callFailed closes
 * whatever is left, then the transaction. root and spans hold one call's state, so each call needs
 * its own instance.
 */
package network.strategy

import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SpanStatus
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Times a call as one tree: a Sentry transaction for the whole call with a child span per phase
 * (dns, connect, tls, request, response).
 */
class ProgressTreeStrategy : EventListener() {

    private var root: ITransaction? = null
    private val spans = HashMap<String, ISpan>()

    private fun start(phase: String) {
        // Before callStart there is no transaction, so no span is opened.
        root?.let { spans[phase] = it.startChild("okhttp.$phase") }
    }

    private fun end(phase: String, error: Throwable? = null) {
        // Removing the span means a phase ends once; ending a phase that was never started does
        // nothing.
        spans.remove(phase)?.let {
            if (error != null) {
                it.throwable = error
                it.status = SpanStatus.INTERNAL_ERROR
            }
            it.finish()
        }
    }

    override fun callStart(call: Call) {
        root = Sentry.startTransaction("okhttp_call", "okhttp")
    }

    override fun dnsStart(call: Call, domainName: String) = start("dns")

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) = end("dns")

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) = start("connect")

    override fun secureConnectStart(call: Call) = start("tls")

    override fun secureConnectEnd(call: Call, handshake: Handshake?) = end("tls")

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
        end("connect")

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) = end("connect", ioe)

    override fun requestHeadersStart(call: Call) = start("request")

    override fun requestHeadersEnd(call: Call, request: Request) = end("request")

    override fun responseHeadersStart(call: Call) = start("response")

    /**
     * The response span runs from header start to body end; responseHeadersEnd only tags the
     * status code.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) = end("response")

    override fun responseHeadersEnd(call: Call, response: Response) {
        root?.setTag("status", response.code.toString())
    }

    override fun callEnd(call: Call) {
        // Keys are copied first because end removes from the map while iterating.
        spans.keys.toList().forEach { end(it) }
        root?.finish()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        // Phases still open when the call fails are marked with the same error.
        spans.keys.toList().forEach { end(it, ioe) }
        root?.throwable = ioe
        root?.status = SpanStatus.INTERNAL_ERROR
        root?.finish()
    }
}
