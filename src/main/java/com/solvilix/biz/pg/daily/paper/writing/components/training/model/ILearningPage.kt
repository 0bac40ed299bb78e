package com.solvilix.biz.pg.daily.paper.writing.components.training.model

/**
 * One page of the daily writing training (template, thinking, translation, exercise ...).
 */
interface ILearningPage
