/*
 * Runs the block only when both values are non-null, otherwise yields null.
 */
package app.rx

inline fun <T1 : Any, T2 : Any, R: Any> ifBothNotNull(item1: T1?, item2: T2?, block: (T1, T2) -> R): R? {
    if (item1 != null && item2 != null) {
        return block(item1, item2)
    }
    return null
}
