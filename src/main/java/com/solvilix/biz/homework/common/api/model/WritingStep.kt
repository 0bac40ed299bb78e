package com.solvilix.biz.homework.common.api.model

/**
 * The three steps of a writing homework; each step screen asks the view factories for its own.
 */
enum class WritingStep {
    FIRST, SECOND, THIRD
}
