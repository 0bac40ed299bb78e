package com.solvilix.biz.web.handler.link

import app.init2.AppInitializer

/**
 * Link handler start hook.
 */
class LinkHandlerInitializer : AppInitializer
