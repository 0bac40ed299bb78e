/*
 * Shows how many stages of one elevator training the user has finished. onCreate reads the
 * training id from the intent once and starts fetchStage. fetchStage shows the loading state and
 * asks ElevatorApiService for the stage, then fills the stages text on success or shows the
 * failure state on error. A retry from the failure state runs fetchStage again with the same id.
 */
package com.solvilix.biz.elevator.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.solvilix.api.elevator.ElevatorApiService
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.elevator.R
import errors.ErrorHandler.handle

/**
 * The home of an elevator (stage) training: the stages of the training the user has finished.
 */
class ElevatorHomeActivity : BizActivity() {

    /**
     * Read once in onCreate. It is null when the intent carries no such extra, and it is passed as
     * it is to every fetch, retries included.
     */
    private var trainingId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_elevator_activity_home)
        title = getString(R.string.biz_elevator_home_title)
        trainingId = intent.getStringExtra(KEY_TRAINING_ID)
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener { fetchStage() }
        fetchStage()
    }

    private fun fetchStage() {
        val indicator = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
        indicator.showLoading()
        // Each run starts a new request. An error goes both to the failure state, which offers the
        // retry, and to the app's error handler.
        ElevatorApiService.getInstance(this).fetchOrFinishStage(trainingId).bindLifecycle(this).subscribeSafely(
            onNext = { stage ->
                indicator.showContent()
                findViewById<TextView>(R.id.elevator_home_tv_stages).text =
                    getString(R.string.biz_elevator_home_stages, stage.stages)
            },
            onError = {
                indicator.showFailure()
                handle(it)
            }
        )
    }

    companion object {
        private const val KEY_TRAINING_ID = "key_training_id"

        fun createIntent(context: Context, trainingId: String?): Intent =
            Intent(context, ElevatorHomeActivity::class.java).putExtra(KEY_TRAINING_ID, trainingId)
    }
}
