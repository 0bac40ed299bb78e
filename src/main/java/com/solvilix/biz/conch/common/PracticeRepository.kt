package com.solvilix.biz.conch.common

import router.Router

/** The conch module's entry in the app's service registry: ConchInitializer binds it at start-up. */
class PracticeRepository {

    fun bind(router: Router) {
        router.register(PracticeRepository::class.java, this)
    }
}
