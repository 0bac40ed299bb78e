/*
 * Holds two mutable process-wide strings, both starting empty, shared by any caller.
 */
package com.solvilix.news.common

object CommonStore {
    var firstValue = ""

    var secondValue = ""
}
