package com.solvilix.biz.common

import app.init2.AppInitializer

/**
 * Common config start hook.
 */
class CommonConfigInitializer : AppInitializer
