/*
 * Supplies two platform helpers: attaching a suppressed exception to a Throwable through a method
 * found by reflection, and a Random source. ThrowableMethods scans Throwable's public methods
 * once, when it is first accessed. addSuppressed then does nothing if the scan found no matching
 * method.
 */
package platform

import java.lang.reflect.Method
import kotlin.random.Random

/**
 * The class is open so that a platform-specific subclass can override either helper.
 */
open class ThrowableHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null method means the lookup found no match, so the call is skipped.
        val method = ThrowableMethods.addSuppressed
        if (method != null) {
            method.invoke(cause, exception)
        }
    }

    open fun random(): Random {
        return kotlin.random.jdk8.PlatformThreadLocalRandom()
    }

    // Throwable's addSuppressed and getSuppressed, looked up by reflection; null where not found.
    private object ThrowableMethods {
        @JvmField
        val addSuppressed: Method?

        @JvmField
        val getSuppressed: Method?

        init {
            // getMethods returns only public methods, including inherited ones.
            val methods = Throwable::class.java.methods
            var method: Method? = null
            var i = 0
            val length = methods.size
            // Each scan has its own index, i2 here and i below, so both searches start from the
            // first method.
            var i2 = 0
            while (true) {
                if (i2 >= length) {
                    break
                }
                val candidate = methods[i2]
                val name = candidate.name
                if (name == "addSuppressed") {
                    // An addSuppressed is accepted only when its single parameter type is Throwable.
                    if (candidate.parameterTypes.singleOrNull() == Throwable::class.java) {
                        method = candidate
                        break
                    }
                }
                i2++
            }
            this.addSuppressed = method
            var method2: Method? = null
            while (true) {
                if (i >= length) {
                    break
                }
                val candidate = methods[i]
                val name = candidate.name
                // getSuppressed is matched by name only, and the first match wins.
                if (name == "getSuppressed") {
                    method2 = candidate
                    break
                }
                i++
            }
            this.getSuppressed = method2
        }
    }
}
