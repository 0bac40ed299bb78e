/*
 * Declares no members of its own; ServiceRegistrar registers it for ServiceApi.
 */
package service

import api.ServiceApi

class DefaultService : ServiceApi {

}
