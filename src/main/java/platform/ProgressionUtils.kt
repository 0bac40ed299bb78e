/*
 * Computes the last value an arithmetic progression from start toward end with a given step
 * actually reaches, using modular arithmetic that stays non-negative.
 */
package platform

/**
 * Both values are reduced into [0, c) before subtracting, so the difference stays within (-c, c)
 * and cannot overflow the way a - b could.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return modInt(modInt(a, c) - modInt(b, c), c)
}

private fun differenceModulo(a: Long, b: Long, c: Long): Long {
    return modLong(modLong(a, c) - modLong(b, c), c)
}

/**
 * For example, start 1, end 9, step 3: mod(9,3)=0 and mod(1,3)=1 give -1, which becomes 2, so the
 * result is 7. With start 10, end 1, step -4, the result is 1+1=2.
 */
@PublishedApi
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        // When start is already at or past end, end itself is returned.
        return if (start >= end) end
        else end - differenceModulo(end, start, step)
    } else if (step < 0) {
        return if (start <= end) end
        else end + differenceModulo(start, end, -step)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}

@PublishedApi
internal fun progressionLastElement(start: Long, end: Long, step: Long): Long {
    if (step > 0) {
        return if (start >= end) end
        else end - differenceModulo(end, start, step)
    } else if (step < 0) {
        return if (start <= end) end
        else end + differenceModulo(start, end, -step)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}

/**
 * Kotlin's % keeps the sign of x, so for positive m a negative remainder is moved into [0, m); for
 * example, -1 % 3 = -1 becomes 2.
 */
private fun modInt(x: Int, m: Int): Int {
    val r = x % m
    return if (r >= 0) r else r + m
}

private fun modLong(x: Long, m: Long): Long {
    val r = x % m
    return if (r >= 0) r else r + m
}
