/*
 * Wraps a StateFlow so callers see only its read side. collect, value and replayCache all delegate
 * to the wrapped flow.
 */
package kotlinx.coroutines.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.Job

/**
 * A flow that returns only readonly value which is read from original read counterpart.
 *
 */
internal class ReadonlyStateFlow<T>(
    private val flow: StateFlow<T>,
    private val scope: Job?
) : StateFlow<T>, Flow<T>, FusibleFlow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        return flow.collect(collector)
    }

    /**
     * Fusion requests with a context, capacity or overflow policy go through fuseStateFlow, so the
     * state-flow fusion rules also apply to this wrapper.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        return fuseStateFlow(context, capacity, onBufferOverflow)
    }

    override val value: T
        get() = flow.value

    override val replayCache: List<T>
        get() = flow.replayCache
}
