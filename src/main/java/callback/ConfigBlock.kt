package callback

/**
 * A block handed one value to act on, e.g. a listener builder or a result callback.
 */
typealias ConfigBlock<T, R> = (T) -> R
