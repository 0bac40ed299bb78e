/*
 * Passes parameters to reading activities through an in-process store instead of intent extras.
 * createIntent registers an ExtrasHolder under a new counter value and puts only that number into
 * the intent as "ns"; the started activity reads it with getParams and removes it with
 * clearParams.
 */
@file:JvmName("ReadingIntents")

package com.solvilix.biz.reading.utils

import android.content.Context
import android.content.Intent
import com.solvilix.biz.reading.base.BizReadingActivity
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

private val counter = AtomicInteger(0)
private val paramsStore = androidx.collection.SparseArrayCompat<ExtrasHolder>()

/**
 * Returns null when the intent has no "ns" extra (read as -1) or the entry was already cleared.
 */
fun BizReadingActivity.getParams(): ExtrasHolder? {
    val n = intent.getIntExtra("ns", -1)
    return if (paramsStore.containsKey(n))
        paramsStore.get(n)
    else
        null
}

fun <T : BizReadingActivity> Context.createIntent(
    clazz: Class<T>, onInit: (ExtrasHolder) -> Unit
): Intent {
    val ci = Intent(this, clazz)
    val n = counter.incrementAndGet()
    ci.putExtra("ns", n)
    val params = HashMap<String, Any?>()
    val eh = ExtrasHolder(params)
    paramsStore.put(n, eh)
    // onInit runs after the holder is stored, so values it puts are visible to getParams.
    onInit.invoke(eh)
    return ci
}

/**
 * The default 0 is never a stored key, since the counter starts handing out 1.
 */
fun BizReadingActivity.clearParams() {
    val n = intent.getIntExtra("ns", 0)
    paramsStore.remove(n)
}
