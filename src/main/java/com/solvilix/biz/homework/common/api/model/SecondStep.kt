package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * The second step of a writing homework; SecondStep() needs no arguments.
 */
class SecondStep : Model(), StepContent
