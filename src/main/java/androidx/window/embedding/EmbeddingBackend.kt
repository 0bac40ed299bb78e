package androidx.window.embedding

import android.app.Activity
import android.content.Context
import androidx.annotation.RestrictTo
import androidx.core.util.Consumer
import com.solvilix.lib.anr.mt.MethodTrace
import java.util.concurrent.Executor
import kotlin.jvm.JvmStatic

@RestrictTo
internal interface EmbeddingBackend {
    /**
     * Applies the given set of rules.
     */
    fun a(splitRules: Set<r_2>)

    /**
     * Registers [splitInfoCallback] for [activity]; updates are delivered on [executor].
     */
    fun b(
        activity: Activity,
        executor: Executor,
        splitInfoCallback: Consumer<List<b0_2>>
    )

    /**
     * Unregisters a callback previously registered with [b].
     */
    fun c(consumer: Consumer<List<b0_2>>)

    fun d() : SplitController.b_2

    /**
     * Static utilities for [EmbeddingBackend]
     */
    companion object {
        /**
         * Starts as the identity function, so a() returns the base backend unchanged until a
         * decorator is set.
         */
        private var decorator: (EmbeddingBackend) -> EmbeddingBackend = { it }

        /**
         * Returns the backend for the device, passed through the current decorator.
         */
        @JvmStatic
        @RestrictTo
        fun a(context: Context): EmbeddingBackend {
            // Enter and exit use the same ID, 45769, so each trace pair matches up.
            MethodTrace.enter(45769)
            val baseImplementation = ExtensionEmbeddingBackend.h.a(context)
            // The decorator is applied on every call, so a later overrideDecorator only affects
            // backends obtained after it.
            val decoratedImplementation = decorator(baseImplementation)
            MethodTrace.exit(45769)
            return decoratedImplementation
        }

        fun overrideDecorator(overridingDecorator: n_2) {
            // This replaces any earlier decorator rather than wrapping it.
            decorator = overridingDecorator::decorate
        }

        fun reset() {
            // Restores the identity decorator.
            decorator = { it }
        }
    }
}
