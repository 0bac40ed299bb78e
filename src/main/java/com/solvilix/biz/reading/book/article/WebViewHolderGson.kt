/*
 * One Gson instance, created on first access and reused afterwards.
 */
package com.solvilix.biz.reading.book.article

import com.google.gson.Gson

private val gson by lazy { Gson() }
