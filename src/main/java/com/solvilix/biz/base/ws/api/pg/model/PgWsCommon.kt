package com.solvilix.biz.base.ws.api.pg.model

/**
 * One word search of a postgraduate page; isSentence marks a search from a partner sentence card.
 */
data class PgWsCommon(
    val isSentence: Boolean,
    val param: PgWsParam
)
