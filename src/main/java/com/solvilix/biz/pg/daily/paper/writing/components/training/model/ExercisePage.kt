package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep
import com.solvilix.biz.pg.daily.paper.common.api.model.WriteExercise

/**
 * One model-essay exercise to fill in: its text with blanks (queryText, a blank is "${}"), their
 * answers; in review only the blanks of notGraspIds are asked again.
 */
@Keep
data class ExercisePage(
    val exercise: WriteExercise,
    val index: Int,
    val isReview: Boolean,
    val isLast: Boolean,
    val notGraspIds: String?
) : ILearningPage
