/*
 * Plain holder of trial-product strings: messages, notice, agreement URLs and Alipay package and
 * sign-scheme values; every field is non-null.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
class TrialProductConfig(
        val allPrivilegeMsg: String,
        val androidAlipayPackageId: String,
        val androidAlipaySignSchemeUrl: String,
        val buttonMsg: String,
        val notice: String,
        val membershipServiceAgreementUrl: String,
        val renewalServiceAgreementUrl: String,
        val subButtonMsg: String)
