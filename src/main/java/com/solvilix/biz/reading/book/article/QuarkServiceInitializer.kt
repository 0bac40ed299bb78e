package com.solvilix.biz.reading.book.article

import router.Router

/**
 * Supplies the shared quark service instance.
 */
private object QuarkServiceInitializer : () -> Router {
    /**
     * Returns Router.getInstance() on every call; this object keeps no copy of its own.
     */
    override fun invoke(): Router {
        return Router.getInstance()
    }
}
