package app.init

import app.init2.AppInitializer

/**
 * Third-party SDK start hook; the SDKs are stand-ins in this build.
 */
class SdkInitializer : AppInitializer
