/*
 * Replaces the BizService registered in the service locator with an ImplRegistry that delegates
 * every call to that earlier service.
 */
package com.solvilix.news.boot

import biz.BizService
import locator.ServiceLocator

class ImplRegistry(
    private val impl: BizService
) : BizService by impl {

    constructor() : this(object : BizService {})

    companion object {
        fun register() {
            // The !! throws if no BizService has been registered yet.
            val delegate = ServiceLocator.getInstance().get(BizService::class.java)!!
            ServiceLocator.getInstance().register(BizService::class.java, ImplRegistry(delegate))
        }
    }
}
