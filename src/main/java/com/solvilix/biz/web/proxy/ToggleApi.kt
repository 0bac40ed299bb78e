/*
 * Retrofit endpoint that reads one feature toggle as an RxJava Observable.
 */
package com.solvilix.biz.web.proxy

import androidx.annotation.Keep

import retrofit2.http.GET

import rx.Observable

interface ToggleApi {

    @GET("/lune/feature_toggle?features=wv_req_proxy_enable")
    fun fetchWvReqProxyEnable(): Observable<Data>

    @Keep
    class Data {
        // Starts as true and stays true unless deserialization overwrites it.
        var wvReqProxyEnable: Boolean = true
    }
}
