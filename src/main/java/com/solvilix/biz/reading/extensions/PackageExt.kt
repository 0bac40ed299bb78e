/*
 * Reports whether the receiver string names a package installed on the device.
 */
package com.solvilix.biz.reading.extensions

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

fun String.isPackageInstalled(context: Context): Boolean {
    val packageInfo: PackageInfo? = try {
        context.packageManager.getPackageInfo(this, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }
    return packageInfo != null
}
