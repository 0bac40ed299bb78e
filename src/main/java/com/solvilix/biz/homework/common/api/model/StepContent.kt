package com.solvilix.biz.homework.common.api.model

/**
 * The content of one step of a writing homework (FirstStep, SecondStep, ThirdStep).
 */
interface StepContent
