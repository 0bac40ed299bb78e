package com.solvilix.bizframework

/**
 * Where business modules are registered at start-up and found by their type; a module not in this
 * app is null.
 */
object BizFramework {

    private val modules = mutableMapOf<BizType, BizModule>()

    @JvmStatic
    fun registerModule(type: BizType, module: BizModule) {
        modules[type] = module
    }

    @JvmStatic
    fun getModule(type: BizType): BizModule? = modules[type]
}
