/*
 * Declares a LegacyService implementation that adds no members of its own.
 */
package app.service

import legacy.LegacyService

@Deprecated("")
class EmptyServiceImpl : LegacyService
