package contract

/**
 * A module service with no members of its own; its implementation is registered by the
 * module's registrar.
 */
@Deprecated("")
interface ServiceContract
