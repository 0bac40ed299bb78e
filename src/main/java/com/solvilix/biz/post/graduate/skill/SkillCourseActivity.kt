/*
 * Shows one training of a skill course: a header with title, icon and a count of paper words, a
 * list of parts, and a PDF download icon. onCreate reads three ids from the intent, and every
 * onResume fetches the training through SkillApi, passing the result to renderHeader, renderParts
 * and renderPdf in turn. Two seconds after setup the PDF icon slides partly aside and fades. The
 * pdfIconShown flag decides whether a tap opens the PDF or first slides the icon back. The
 * indicator wrapper shows loading, content or error, and its failure handler fetches again with
 * the same ids.
 */
package com.solvilix.biz.post.graduate.skill

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.color
import com.solvilix.biz.base.ktx.dp2px
import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.loadImage
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.sp2px
import com.solvilix.biz.base.ktx.subscribe
import com.solvilix.biz.base.ktx.typefaceSpan
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebIntentBuilder
import android.widget.LinearLayout
import com.solvilix.biz.common.cview.IndicatorWrapper
import part.PartBinder
import part.PartItem
import mapper.toParts
import res.R
import api.SkillApi

class SkillCourseActivity : BizActivity() {

    private lateinit var mCourseId: String
    private lateinit var mTrainId: String
    private lateinit var mPlanId: String

    /**
     * True while the PDF icon sits in its full position. It is cleared when the slide-aside
     * finishes and set again as soon as the slide-back starts.
     */
    private var pdfIconShown: Boolean = true

    /**
     * Each of these getters calls findViewById on every access; none of them caches the view.
     */
    private val indicator_wrapper get() = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
    private val skill_course_container_parts get() = findViewById<LinearLayout>(R.id.skill_course_container_parts)
    private val skill_course_iv_course_icon get() = findViewById<ImageView>(R.id.skill_course_iv_course_icon)
    private val skill_course_iv_pdf_download get() = findViewById<ImageView>(R.id.skill_course_iv_pdf_download)
    private val skill_course_layout_paper_words get() = findViewById<View>(R.id.skill_course_layout_paper_words)
    private val skill_course_layout_view_root get() = findViewById<View>(R.id.skill_course_layout_view_root)
    private val skill_course_tv_finished_all get() = findViewById<TextView>(R.id.skill_course_tv_finished_all)
    private val skill_course_tv_title get() = findViewById<TextView>(R.id.skill_course_tv_title)

    private fun fetchData() {
        indicator_wrapper.showLoading()
        SkillApi.get(this)
            .fetchTrain(mCourseId, mTrainId, mPlanId)
            .bindLifecycle(this)
            .subscribe(
                {
                    indicator_wrapper.showContent()
                    renderHeader(it.title, it.paperWordsCount, it.url, it.iconUrl)
                    // The response is turned into part items before binding, and renderParts
                    // ignores an empty result.
                    renderParts(toParts(it))
                    renderPdf(it.pdfUrl)
                },
                {
                    indicator_wrapper.showError()
                }
            )
    }

    private fun openWebPage(url: String) {
        startActivity(
            WebIntentBuilder(this)
                .url(url)
                .listener(PostGraduateWebViewListener::class.java)
                .build()
        )
    }

    override fun getToolbar() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.pg_toolbar_skill)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_post_graduate_activity_skill)
        if (intent == null) {
            return
        }
        // A missing extra becomes an empty string, so the fetch always gets three non-null ids.
        mCourseId = requireNotNull(intent).getStringExtra("key_data_course_id") ?: ""
        mTrainId = requireNotNull(intent).getStringExtra("key_data_train_id") ?: ""
        mPlanId = requireNotNull(intent).getStringExtra("key_data_plan_id") ?: ""

        initView()
        // The retry reads the current ids, the same ones fetchData uses on resume.
        indicator_wrapper.setOnHandleFailureListener { fetchData() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onCreate, so all three sections
        // are rebuilt each time the screen returns to the front.
        fetchData()
    }

    private fun initView() {
        toolbarHelper().setup()
        toolbarHelper().bindToolbar(findViewById<androidx.appcompat.widget.Toolbar>(R.id.pg_toolbar_skill))
        title = "技巧课"
        skill_course_tv_title.hide()

        // The finished-all label stays hidden until renderParts finds every part finished.
        skill_course_tv_finished_all.hide()

        animatePdfIconIn()
    }

    private fun animatePdfIconIn() {
        // The delay is 2000 ms. The icon moves right by half its measured width minus 2 dp; for
        // example, a 48 px icon with 2 dp equal to 6 px moves 18 px. Its alpha drops to 0.6.
        skill_course_layout_view_root.postDelayed(
            {
                skill_course_iv_pdf_download.animate()
                    .translationX(skill_course_iv_pdf_download.measuredWidth.toFloat() / 2 - dp2px(2f))
                    .alpha(0.6f)
                    .setDuration(550)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // Only a completed slide clears the flag. A cancelled animation leaves
                            // it true, so taps keep opening the PDF.
                            pdfIconShown = false
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    }).start()
            },
            2000
        )
    }

    /**
     * Restores the translation to 0 and the alpha to 1. The flag is set at the start, so a tap
     * during this animation already opens the PDF. The end callback runs after the animation
     * finishes; renderPdf uses it to schedule a new slide-aside two seconds later.
     */
    private fun animatePdfIconOut(end: () -> Unit) {
        skill_course_iv_pdf_download.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(550)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    end()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {
                    pdfIconShown = true
                }
            })
            .start()
    }

    private fun renderParts(parts: List<PartItem>) {
        // An empty list leaves the previous rows and the finished-all label exactly as they were.
        if (parts.isEmpty()) {
            return
        }
        // Old rows are removed first because a fetch happens on every resume; without this, each
        // return to the screen would add the parts again.
        skill_course_container_parts.removeAllViews()
        parts.forEach {
            PartBinder(this, skill_course_container_parts, false).bind(it)
        }
        // The label appears only when every part has status 2. For example, 3 of 4 parts with
        // status 2 gives false.
        val allFinished = parts.filter { it.status == 2 }.size == parts.size
        skill_course_tv_finished_all.setVisible(allFinished)
    }

    private fun renderPdf(url: String) {
        // A blank url hides the icon, but the click listener below is still installed.
        skill_course_iv_pdf_download.setVisible(url.isNotBlank())
        findViewById<ImageView>(R.id.skill_course_iv_pdf_download).setOnClickListener {
            // A tap on the slid-aside icon first brings it back before it can open the PDF
            if (pdfIconShown) {
                openWebPage(url)
            } else {
                animatePdfIconOut {
                    animatePdfIconIn()
                }
            }
        }
    }

    private fun renderHeader(title: String, wordCount: Int, wordWebUrl: String, iconUrl: String) {
        findViewById<TextView>(R.id.skill_course_tv_title).text = title
        skill_course_iv_course_icon.loadImage(url = iconUrl)
        // A count of zero or below hides the whole paper-words block.
        if (wordCount > 0) {
            skill_course_layout_paper_words.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()
            val spans = arrayOf(
                AbsoluteSizeSpan(sp2px(23f)),
                typefaceSpan(this),
                ForegroundColorSpan(color(this, R.color.biz_post_graduate_color_00aeb3)),
                StyleSpan(Typeface.BOLD)
            )
            // For a count of 120, the size, typeface, color and bold spans cover characters 0 to
            // 3. INCLUSIVE_EXCLUSIVE keeps text appended after that range from inheriting these
            // spans, so the suffix gets only its own color.
            val start = builder.length
            builder.append("$wordCount")
            spans.forEach {
                builder.setSpan(it, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            builder.apply {
                arrayOf(
                    ForegroundColorSpan(color(this@SkillCourseActivity, R.color.biz_post_graduate_color_00aeb3))
                ).forEach {
                    // This start shadows the outer one and marks where the suffix begins.
                    val start = builder.length
                    builder.append("个真题词汇")
                    builder.setSpan(it, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // The mutable builder is copied into an immutable SpannedString before it is shown.
            findViewById<TextView>(R.id.skill_course_tv_paper_words).text = SpannedString(builder)
            findViewById<TextView>(R.id.skill_course_tv_paper_words).setOnClickListener {
                // An empty url makes the tap do nothing. A blank but non-empty url still opens the
                // web page.
                if (wordWebUrl.isEmpty()) {
                    return@setOnClickListener
                }
                startActivity(
                    WebIntentBuilder(this)
                        .url(wordWebUrl)
                        .listener(PostGraduateWebViewListener::class.java)
                        .build()
                )
            }
        } else {
            skill_course_layout_paper_words.visibility = View.GONE
        }
    }

    companion object
}
