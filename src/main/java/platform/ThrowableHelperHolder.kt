/*
 * Holds one shared ThrowableHelper, created as a ThrowableHelperImpl.
 */
package platform

import platformimpl.ThrowableHelperImpl

object ThrowableHelperHolder {
    @JvmField
    val instance: ThrowableHelper = ThrowableHelperImpl()
}
