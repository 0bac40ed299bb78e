package com.solvilix.biz.web.proxy

/**
 * Whether web views fetch page resources through the app's own client (feature wv_req_proxy_enable).
 */
object ProxyConfig {

    // Off until the feature toggle turns it on.
    @Volatile
    var isEnabled: Boolean = false
}
