package tracing

import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TracesSamplingDecision
import io.sentry.TransactionContext

/**
 * One timed operation reported to Sentry as a transaction. [sampleRate] is the chance, 0..1, that
 * this trace is kept.
 */
class PerformanceTrace(name: String, operation: String, sampleRate: Double) {

    private val transaction: ITransaction = Sentry.startTransaction(
        TransactionContext(name, operation, TracesSamplingDecision(Math.random() < sampleRate))
    )

    fun setTag(key: String, value: String) {
        transaction.setTag(key, value)
    }

    /**
     * Records the error on the trace; call it before [finish].
     */
    fun captureThrowable(throwable: Throwable) {
        transaction.throwable = throwable
        transaction.status = SpanStatus.INTERNAL_ERROR
    }

    fun finish() {
        transaction.finish()
    }
}
