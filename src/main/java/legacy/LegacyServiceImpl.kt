/*
 * Declares a deprecated implementation of ServiceContract that has no members of its own.
 */
package legacy

import contract.ServiceContract

@Deprecated("")
class LegacyServiceImpl : ServiceContract
