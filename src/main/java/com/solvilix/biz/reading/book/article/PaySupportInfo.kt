/*
 * Mutable flags for Alipay installed, WeChat installed, and pad devices.
 */
package com.solvilix.biz.reading.book.article

import androidx.annotation.Keep

@Keep
class PaySupportInfo {

    var isAlipayInstalled: Boolean = false
    var isWechatInstalled: Boolean = false
    var isPad: Boolean = false

}
