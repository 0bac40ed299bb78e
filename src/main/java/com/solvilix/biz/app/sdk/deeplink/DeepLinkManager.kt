package com.solvilix.biz.app.sdk.deeplink

/**
 * The deep link handlers the app registered at start, in order.
 */
object DeepLinkManager {

    private val handlers = mutableListOf<DeepLinkHandler>()

    fun register(handler: DeepLinkHandler) {
        if (handler !in handlers) {
            handlers.add(handler)
        }
    }

    fun getHandlers(): List<DeepLinkHandler> = handlers.toList()
}
