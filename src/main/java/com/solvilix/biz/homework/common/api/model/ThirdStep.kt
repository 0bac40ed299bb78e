package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * The third step of a writing homework; a section may have none.
 */
class ThirdStep : Model(), StepContent
