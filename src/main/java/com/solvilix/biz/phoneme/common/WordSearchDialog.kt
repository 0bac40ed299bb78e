package com.solvilix.biz.phoneme.common

import router.Router

/** The phoneme module's entry in the app's service registry: AppInitializer binds it at start-up. */
class WordSearchDialog {

    fun bind(router: Router) {
        router.register(WordSearchDialog::class.java, this)
    }
}
