package payment

import app.init2.AppInitializer

/**
 * Payment start hook; payment is a plain stand-in that answers unpaid.
 */
class PaymentInitializer(
    private val appType: String,
    private val wechatAppId: String,
    private val scheme: String
) : AppInitializer
