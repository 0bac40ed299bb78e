package com.solvilix.biz.phoneme.lesson

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import kotlin.jvm.JvmStatic

/** The lesson's first page; opened again from the review to study the lesson once more. */
class LessonIndexActivity : PhonemeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LessonIndexActivity::class.java)
    }
}
