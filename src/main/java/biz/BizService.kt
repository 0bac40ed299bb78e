package biz

/**
 * The business modules' service, registered in the ServiceLocator at boot.
 */
interface BizService
