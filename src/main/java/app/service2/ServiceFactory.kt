/*
 * Deprecated, empty implementation of LegacyService that ServiceModule registers.
 */
package app.service2

import service.LegacyService

@Deprecated("")
class ServiceFactory : LegacyService {

}
