package com.solvilix.biz.base.ktx

/**
 * A value that may be missing: Just holds one, Nothing holds none.
 */
sealed class Maybe<out T>

class Just<out T>(val value: T) : Maybe<T>()

object Nothing : Maybe<kotlin.Nothing>()
