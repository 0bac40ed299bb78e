package com.solvilix.bizframework

/**
 * The business modules another module can be embedded from.
 */
enum class BizType {
    WORDS
}
