package com.solvilix.biz.reading.extensions

/** A dp value as whole pixels against the system display metrics. */
fun Float.toPx(): Int = Dimensions.toPx(this)

/** A dp value as whole pixels against the system display metrics. */
fun Float.toIntPx(): Int = Dimensions.toPx(this)
