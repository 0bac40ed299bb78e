/*
 * Splits a digit string into a shortened number and a Chinese magnitude unit for compact display.
 */
package com.solvilix.biz.reading.utils

import java.util.Locale

object NumberUnitFormatter {

    fun splitNumberUnit(num: String): Array<String> {
        val length = num.length
        val array = arrayOf("", "")
        // More than 12 digits is capped to "1" with unit 万亿+.
        if (length > 12) {
            array[0] = "1"
            array[1] = "万亿+"
        } else if (length > 10) {
            // 11 or 12 digits show whole 亿: "12345678901" gives "123".
            array[0] = num.substring(0, length - 8)
            array[1] = "亿"
        } else if (length > 8) {
            // 9 or 10 digits keep one truncated decimal: "123456789" gives "1.2".
            array[0] = String.format(
                "%s.%s",
                num.substring(0, length - 8),
                num.substring(length - 8, length - 7)
            )
            array[1] = "亿"
        } else if (length > 4) {
            // 5 to 8 digits: "123456" formats as "12.35", and dropping the last character gives
            // "12.3".
            val value = String.format(Locale.CHINA, "%.2f", (num.toInt() / 10000.0f))
            array[0] = value.substring(0, value.length - 1)
            array[1] = "万"
        } else {
            array[0] = num
            // Zero or negative values display as "--".
            if (num.toInt() <= 0)
                array[0] = "--"
            array[1] = ""
        }
        return array
    }

}
