package com.solvilix.biz.pg.daily.paper.writing.components.training.model

/**
 * The round of a writing training after the first pass: LOOP re-asks the sentences answered with
 * hints, SUMMARY is the closing summary once all of them are grasped.
 */
enum class StageType {
    LOOP,
    SUMMARY
}
