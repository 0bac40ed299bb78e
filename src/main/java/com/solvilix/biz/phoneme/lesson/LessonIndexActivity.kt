/*
 * Shows a lesson's first page. It fetches the selected lesson directly from LessonRepositoryImpl,
 * without a view model, and renders loading, success or error through render. On success it shows
 * the lesson's position in the course and one tappable row per phoneme, each opening that
 * phoneme's index page.
 */
package com.solvilix.biz.phoneme.lesson

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import api.ApiServiceFactory
import app.phoneme.PhonemeCache
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.phoneme.PhonemeIndexActivity
import com.solvilix.biz.phoneme.widget.LoadingIndicator.LoadingIndicatorHelper
import com.solvilix.news.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/** The lesson's first page; opened again from the review to study the lesson once more. */
class LessonIndexActivity : PhonemeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoneme_activity_lesson_index)
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { navigateToOverview() }

        val repository: LessonRepository = LessonRepositoryImpl(ApiServiceFactory.create(this))
        // The lesson is whichever id PhonemeCache holds as selected; when there is none, an empty
        // id is requested.
        val lessonId = PhonemeCache.getSelectedId().orEmpty()
        // The indicator is shown before the coroutine starts, so it is visible before the request
        // begins.
        render(LessonDetailState.LessonDetailLoading)
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Any exception from the fetch becomes an Error state carrying its message, or Unknown
            // error when the message is null. The fetch runs again each time the activity is
            // created.
            val state = try {
                LessonDetailState.Success(repository.getLesson(lessonId))
            } catch (e: Exception) {
                LessonDetailState.Error(e.message ?: "Unknown error")
            }
            render(state)
        }
    }

    private fun render(state: LessonDetailState) {
        when (state) {
            is LessonDetailState.LessonDetailLoading -> LoadingIndicatorHelper.show(this)
            is LessonDetailState.Success -> {
                LoadingIndicatorHelper.hide(this)
                val lesson = state.lesson
                // The title comes from PhonemeCache rather than from the fetched lesson, so index
                // 0 of 5 shows 1 / 5.
                findViewById<TextView>(R.id.tv_lesson_index_title).text =
                    "${PhonemeCache.getIndex() + 1} / ${PhonemeCache.getTotal()}"
                // One row per phoneme of the lesson; a tap opens that phoneme's index page.
                val rows = findViewById<LinearLayout>(R.id.lesson_index_phonemes)
                // Clearing first leaves exactly one row per phoneme of this lesson.
                rows.removeAllViews()
                for (phoneme in lesson.phonemes) {
                    val row = TextView(this)
                    row.text = phoneme.content
                    row.setOnClickListener { go(PhonemeNavigation.GoPhonemeIndex(phoneme.id)) }
                    rows.addView(row)
                }
            }
            is LessonDetailState.Error -> {
                LoadingIndicatorHelper.hide(this)
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Turns a navigation request into an activity start; GoPhonemeIndex opens PhonemeIndexActivity
     * for the tapped phoneme's id.
     */
    private fun go(navigation: PhonemeNavigation) {
        when (navigation) {
            is PhonemeNavigation.GoPhonemeIndex ->
                startActivity(PhonemeIndexActivity.createIntent(this, navigation.phonemeId))
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LessonIndexActivity::class.java)
    }
}
