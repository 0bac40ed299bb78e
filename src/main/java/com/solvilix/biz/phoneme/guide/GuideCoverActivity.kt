package com.solvilix.biz.phoneme.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import kotlin.jvm.JvmStatic

/** The cover page of the course guide, opened from the overview's guide row. */
class GuideCoverActivity : PhonemeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, GuideCoverActivity::class.java)
    }
}
