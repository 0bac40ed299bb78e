package com.solvilix.biz.phoneme.lesson

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import kotlin.jvm.JvmStatic

/** The check-in page that ends a lesson. */
class CheckInActivity : PhonemeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, CheckInActivity::class.java)
    }
}
