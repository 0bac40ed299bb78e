package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

/**
 * One piece of a hollow (fill-in) answer: text, a blank, a number or an audio.
 */
interface ISpan
