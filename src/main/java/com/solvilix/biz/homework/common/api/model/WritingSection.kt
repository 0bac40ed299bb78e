/*
 * Describes a writing section's type, directions, images, source and step data.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * First and second steps default to new instances, while thirdStep and sectionExplanation default
 * to null.
 */
data class WritingSection(
    val type: Int,
    val directions: String,
    val imageUrl: String,
    val source: String,
    val firstStep: FirstStep = FirstStep(),
    val secondStep: SecondStep = SecondStep(),
    val thirdStep: ThirdStep? = null,
    val thumbnailImageUrl: String,
    val sectionExplanation: String? = null
): Model()
