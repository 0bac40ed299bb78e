package com.solvilix.bizframework

import com.solvilix.bizframework.service.ServiceProvider
import com.solvilix.bizframework.view.ViewProvider

/**
 * A business module: the views and services it lends to other modules, by name.
 */
interface BizModule {
    val viewProvider: ViewProvider?
    val serviceProvider: ServiceProvider?
}
