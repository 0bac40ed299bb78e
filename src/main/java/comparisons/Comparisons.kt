package comparisons

/**
 * Returns zero if [a] is equal to [b], a negative number if [a] is less than [b],
 * or a positive number if [a] is greater than [b].
 *
 * The result must obey the standard contract for [Comparable.compareTo].
 *
 * If either object is `null`, the one that is non-null is considered greater.
 */
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Identity check first: the same instance, or two nulls, compares equal before any null
    // handling.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1

    // Unchecked cast, since T is only bounded by Comparable<*>. a and b are assumed comparable to
    // each other.
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Returns a [Comparator] that compares [Comparable] objects in natural order.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
