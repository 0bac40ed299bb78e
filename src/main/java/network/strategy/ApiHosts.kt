/*
 * Tells whether an OkHttp call's request URL host exactly matches one of three fixed API host
 * names.
 */
package network.strategy

import okhttp3.Call

fun Call.isOwnApiCall(): Boolean {
    return this.isOwnApiHost()
}

private fun Call.isOwnApiHost(): Boolean {
    return request().url.host == "api-one.example" ||
            request().url.host == "api-two.example" ||
            request().url.host == "api-three.example"
}
