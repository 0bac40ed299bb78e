package com.solvilix.biz.common

import app.init2.AppInitializer

/**
 * Common biz module start hook.
 */
class CommonInitializer : AppInitializer
