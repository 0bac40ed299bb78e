/*
 * Empty deprecated implementation of ServiceContract with no members of its own.
 */
package app.service.bridge

import servicecontract.ServiceContract

@Deprecated("")
class LegacyServiceImpl : ServiceContract
