/*
 * Shows or hides a looping loading animation on a given Lottie view. Showing makes the view
 * visible and starts the bundled asset animation; hiding only changes the view's visibility.
 */
package app.broadcast

import com.airbnb.lottie.LottieAnimationView
import com.solvilix.tools.lottie.BayLottie
import com.solvilix.biz.base.ktx.setVisible as visible

object LottieLoading {

    fun hideLoading(lottieView: LottieAnimationView) {
        lottieView.visible(false)
    }

    fun showLoading(lottieView: LottieAnimationView) {
        lottieView.visible(true)
        BayLottie.Builder(lottieView)
            .loop(true)
            .setUrl("biz_broadcast/lottie/loading/broadcast_loading.json")
            .asset()
            .start()
    }
}
