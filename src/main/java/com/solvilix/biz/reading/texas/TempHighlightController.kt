/*
 * Runs a temporary highlight over the view's current selection and/or a paragraph chosen by id,
 * then fades it and clears it. highlight captures the selection's styles and colors, checks what
 * is on screen and the system animator setting, and starts a TempHighlightFadeSession. The session
 * schedules holds and fades through the driver, whose Handler runnables and ValueAnimator report
 * progress back. That progress is eased and applied to the colors and to the article's alpha and
 * scale, and when the session finishes, dismiss clears everything and notifies the callback. A
 * change in view size calls resumeHold on the session.
 */
package com.solvilix.biz.reading.texas

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import com.solvilix.lib.texas.renderer.SelectionMatcher
import com.solvilix.lib.texas.renderer.TexasView
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.text.Paragraph
import java.util.Collections
import java.util.IdentityHashMap
import texas.layout.Box

@SuppressLint("RestrictedApi")
@MainThread
internal class TempHighlightController(
  private val view: TexasView,
  private val article: RenderConfig,
  private val callback: DismissCallback,
) {
  fun interface DismissCallback {
    fun onDismiss()
  }

  private val handler = Handler(Looper.getMainLooper())

  /**
   * Captured by highlight and read by applyFadeProgress and dismiss; clearState resets the styles,
   * paragraphs and id but leaves the three colors as they were.
   */
  private var savedStyles: Selection.Styles? = null
  private var baseColor: Int = 0
  private var startColor: Int = 0
  private var endColor: Int = 0
  private var highlightedParagraphs: List<Paragraph> = emptyList()
  private var tempParagraphId: String? = null

  private val layoutListener = object : View.OnLayoutChangeListener {
    override fun onLayoutChange(
      v: View,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int,
    ) {
      onLayoutChanged(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }
  }

  /**
   * scheduleHold returns a Runnable and scheduleFade returns a ValueAnimator, while cancelHandle
   * casts to ValueAnimator and disposeHandle casts to Runnable. Each handle must therefore reach
   * the matching method, or the cast throws.
   */
  private val fadeCallbacks = object : TempHighlightFadeSession.Driver {
    override fun scheduleHold(holdMs: Long, action: () -> Unit): Any {
      val runnable = Runnable { action() }
      handler.postDelayed(runnable, holdMs)
      return runnable
    }

    override fun scheduleFade(durationMs: Long, onProgress: (Float) -> Unit, onEnd: () -> Unit): Any {
      val animator = ValueAnimator.ofFloat(0f, 1f)
      animator.duration = durationMs
      animator.interpolator = LinearInterpolator()
      // The raw value runs linearly from 0 to 1; easing is applied later in the session listener.
      animator.addUpdateListener { onProgress(it.animatedValue as Float) }
      animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          onEnd()
        }
      })
      animator.start()
      return animator
    }

    override fun cancelHandle(handle: Any) {
      val animator = handle as ValueAnimator
      // Listeners are removed before cancel, because cancel would otherwise fire onAnimationEnd
      // and run onEnd.
      animator.removeAllListeners()
      animator.removeAllUpdateListeners()
      animator.cancel()
    }

    override fun disposeHandle(handle: Any) {
      handler.removeCallbacks(handle as Runnable)
    }
  }

  private val fadeSession = TempHighlightFadeSession(
    driver = fadeCallbacks,
    listener = object : TempHighlightFadeSession.Listener {
      override fun onAlphaChanged(alpha: Float) {
        // For example, a raw value of 0.5 becomes a progress of 0.75.
        applyFadeProgress(HighlightAnimations.easeOutQuad(alpha))
      }

      override fun onFinished(cancelled: Boolean) {
        dismiss()
      }
    },
  )

  private fun applyFadeProgress(progress: Float) {
    // savedStyles is null when highlight only had a paragraph id, so only the article fields below
    // change.
    savedStyles?.let { styles ->
      styles.setBackgroundColor(HighlightAnimations.fadeAlpha(baseColor, progress))
      styles.setForegroundColor(HighlightAnimations.blendColors(startColor, endColor, progress))

      // The live selection's paragraphs are used only while it still carries the saved styles
      // object; otherwise the paragraphs captured at highlight time are used. An empty list
      // redraws the whole view.
      val paragraphs = view.selection?.takeIf { it.styles === styles }?.paragraphs
        ?: highlightedParagraphs
      when {
        paragraphs.isEmpty() -> view.refresh()
        else -> paragraphs.forEach { paragraph -> this.refreshParagraph(paragraph) }
      }
    }

    article.alpha = progress
    // While a paragraph id is set, its scale shrinks from 1 to 0 as progress grows.
    article.selectedText?.let { id ->
      article.scale = 1f - progress
      refreshParagraph(findParagraphById(id))
    }
  }

  private fun clearState() {
    view.removeOnLayoutChangeListener(layoutListener)
    savedStyles = null
    highlightedParagraphs = emptyList()
    tempParagraphId = null
  }

  /**
   * Linear scan that skips segments that are not Paragraph; it returns null when there is no
   * document or no match, and refreshParagraph then redraws the whole view.
   */
  private fun findParagraphById(id: String?): Paragraph? {
    if (id == null) return null
    val document = view.document ?: return null
    for (i in 0 until document.segmentCount) {
      val p = document.getSegment(i) as? Paragraph ?: continue
      if (id == p.id) return p
    }
    return null
  }

  private fun isParagraphVisible(paragraph: Paragraph?): Boolean {
    if (paragraph == null) return false
    val document = view.document ?: return false
    val first = view.getFirstVisibleIndex(false)
    val last = view.getLastVisibleIndex(false)
    // -1 means no visible index; the range check is inclusive at both ends.
    if (first == -1 || last == -1) return false
    return document.indexOf(paragraph) in first..last
  }

  /**
   * The fallback default of 1 means a missing setting counts as animations enabled.
   */
  private fun areAnimationsDisabled(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    !ValueAnimator.areAnimatorsEnabled()
  } else {
    Settings.Global.getFloat(view.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
  }

  // Decided by the first non-empty item whose paragraph is on screen
  private fun isSelectionInView(selection: Selection): Boolean {
    // Items that are empty or whose paragraph is off screen are skipped. The first remaining item
    // decides, using the bounds of the whole selection: with height 1000, top 950 and bottom 1200
    // overlap the view, so the result is true.
    repeat(selection.size()) { index ->
      val item = selection.getItem(index)
      if (item.isEmpty() || !isParagraphVisible(item.paragraph)) return@repeat
      val bounds = selection.bounds ?: return false
      val viewHeight = view.height
      if (viewHeight <= 0) return false
      return bounds.bottom > 0 && bounds.top < viewHeight
    }
    return false
  }

  private fun onLayoutChanged(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int,
  ) {
    // Only size changes count; a move that keeps width and height leaves the session alone.
    val widthChanged = (right - left) != (oldRight - oldLeft)
    val heightChanged = (bottom - top) != (oldBottom - oldTop)
    val layoutChanged = widthChanged || heightChanged
    if (layoutChanged) fadeSession.resumeHold()
  }

  // Falls back to redrawing the whole view when the paragraph can't be refreshed on its own
  private fun refreshParagraph(paragraph: Paragraph?) {
    if (paragraph == null) {
      view.refresh()
      return
    }
    try {
      paragraph.notifyChanged()
    } catch (e: Throwable) {
      view.refresh()
    }
  }

  private fun dismiss() {
    val styles = savedStyles
    if (styles != null) {
      val currentStyles = view.selection?.styles
      // The selection is cleared only if it still uses the saved styles object, so a selection
      // made since then survives.
      if (currentStyles === styles) {
        view.clearSelection()
      }
    }
    article.selectedText?.let { id ->
      article.selectedText = null
      refreshParagraph(findParagraphById(id))
    }
    clearState()
    callback.onDismiss()
  }

  fun highlight(@ColorInt targetColor: Int) {
    val selection = view.selection?.takeIf { !it.isEmpty() }
    val paragraphId = article.selectedText

    // A repeat call for the same styles object and paragraph id while fading only resumes the
    // hold. The colors are not captured again, so the new targetColor is ignored in that case.
    if (fadeSession.isActive && selection?.styles === savedStyles && paragraphId == tempParagraphId) {
      fadeSession.resumeHold()
      return
    }

    fadeSession.cancel()
    // With nothing to highlight, dismiss still runs and fires the callback.
    if (selection == null && paragraphId == null) {
      dismiss()
      return
    }

    var visible = false
    if (selection != null) {
      savedStyles = selection.styles
      highlightedParagraphs = selection.paragraphs ?: emptyList()
      baseColor = selection.styles.backgroundColor
      startColor = selection.styles.foregroundColor
      endColor = targetColor
      visible = isSelectionInView(selection)
    }
    if (paragraphId != null) {
      tempParagraphId = paragraphId
      visible = visible || isParagraphVisible(findParagraphById(paragraphId))
    }

    // Removing before adding keeps the listener registered only once across repeated highlights.
    view.removeOnLayoutChangeListener(layoutListener)
    view.addOnLayoutChangeListener(layoutListener)

    fadeSession.start(HighlightAnimations.createFadeStyle(areAnimationsDisabled(), visible))
  }

  /**
   * Replaces the selection with one built by a matcher that accepts spans whose tag was selected
   * and paragraphs that held selected items, keeping the colors but hiding the handles. It returns
   * false, changing nothing, when there is no selection, the selection is empty, or no tags were
   * found.
   */
  fun highlightSelectionTags(): Boolean {
    val selection = view.selection ?: return false
    if (selection.isEmpty()) return false

    // Identity-based sets: tags and paragraphs are matched by reference
    val spanTags: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
    val paragraphRefs: MutableSet<Paragraph> = Collections.newSetFromMap(IdentityHashMap())
    repeat(selection.size()) { index ->
      val item = selection.getItem(index)
      for (spanTag in item.selectedTags) spanTags.add(spanTag)
      item.paragraph?.let { paragraph -> paragraphRefs.add(paragraph) }
    }

    if (spanTags.isEmpty()) return false

    val current = selection.styles
    // A new styles object is created, so identity checks against savedStyles will not match this
    // selection.
    val styles = Selection.Styles.create(current.backgroundColor, current.foregroundColor).setHandlesEnabled(false)
    view.clearSelection()
    view.selectMatching(
      object : SelectionMatcher {
        override fun matchesSpan(span: Box): Boolean = spanTags.contains(span.tag)

        override fun matchesParagraph(paragraph: Paragraph): Boolean = paragraphRefs.contains(paragraph)
      },
      styles
    )
    return true
  }

  fun cancelFade() {
    fadeSession.cancel()
  }

  fun completeFade() {
    fadeSession.resumeHold()
  }

  /**
   * Unlike dismiss, this clears neither the view's selection nor the article's paragraph id, and
   * the callback does not fire.
   */
  fun cancelAndClear() {
    fadeSession.reset()
    clearState()
  }

  /**
   * Marks and redraws the paragraph without starting a fade; a later highlight call picks up the
   * id.
   */
  fun selectParagraph(id: String) {
    fadeSession.cancel()
    article.selectedText = id
    refreshParagraph(findParagraphById(id))
  }
}
