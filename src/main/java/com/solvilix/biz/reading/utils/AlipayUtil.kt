/*
 * Checks whether any installed activity can handle the alipays platform URI by resolving a VIEW
 * intent; a null resolution means no handler is installed.
 */
package com.solvilix.biz.reading.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

object AlipayUtil {
    fun isAlipayInstalled(context: Context): Boolean {
        val uri: Uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val resolveInfo: ComponentName? = intent.resolveActivity(context.packageManager)
        return resolveInfo != null
    }
}
