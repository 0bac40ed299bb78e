package payment

import android.content.Context
import account.CoinsAccountService
import app.init2.AppInitializer
import app.payment.PaymentRegistrar
import com.solvilix.biz.payment.CoinsAccountServiceImpl
import router.Router

/**
 * Payment start hook: registers the payment module's service (its Alipay and WeChat payments go
 * through stand-ins of those SDKs, which answer unpaid) and the coins account with the Router.
 */
class PaymentInitializer(
    private val appType: String,
    private val wechatAppId: String,
    private val scheme: String
) : AppInitializer {

    override fun init(context: Context) {
        PaymentRegistrar(wechatAppId).register(Router.getInstance())
        Router.getInstance().register(CoinsAccountService::class.java, CoinsAccountServiceImpl())
    }
}
