/*
 * Shows a splash image and a Lottie animation loaded from an asset. After a three-second delay it
 * opens a web recommendation page and finishes the task's activities. The delayed launch is posted
 * on a main-thread handler and removed in onDestroy.
 */
package com.solvilix.news.readplan.recommend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.web.NewsWebViewListener
import com.solvilix.news.databinding.ActivityPlanSplashBinding
import com.solvilix.news.misc.image.ImageLoader

class PlanSplashActivity: NewsActivity() {

    companion object {

        @JvmStatic
        fun newIntent(context: Context): Intent  = Intent(context, PlanSplashActivity::class.java)

        /**
         * This handler is shared by every instance through the companion, so a pending runnable
         * outlives the activity unless it is removed.
         */
        private val handler = Handler(Looper.getMainLooper())
    }

    private lateinit var mBinding: ActivityPlanSplashBinding

    private val openRecommendRunnable = Runnable { openRecommendWeb() }

    private fun openRecommendWeb() {
        val intent = WebIntentBuilder(this)
                .url("https://web.reader.example/reading-next/operation/vip-recommend")
                .listener(NewsWebViewListener::class.java)
                .build()
        startActivity(intent)
        // Finishing the affinity means that leaving the web page does not return to this splash.
        ActivityCompat.finishAffinity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPlanSplashBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        ImageLoader(this).loadResource(R.drawable.img_plan_recommend_splash).into(mBinding.ivBg)
        mBinding.ivLottie.setAnimation("book_creating.json")
        mBinding.ivLottie.playAnimation()

        // Show the splash animation for three seconds, then open the recommendation page
        handler.postDelayed(openRecommendRunnable, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the runnable stops a destroyed splash from still launching the web page and
        // finishing activities once the delay runs out.
        handler.removeCallbacks(openRecommendRunnable)
        if (mBinding.ivLottie.isAnimating) {
            mBinding.ivLottie.cancelAnimation()
        }
    }

}
