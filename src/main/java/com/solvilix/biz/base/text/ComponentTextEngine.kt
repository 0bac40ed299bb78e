package com.solvilix.biz.base.text

import android.app.Activity
import android.util.Log
import android.view.ActionMode
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import com.solvilix.biz.base.ktx.setSize
import component.BaseComponent
import resources.ResourceIds
import storage.TextRangeStorage
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

class ComponentTextEngine protected constructor() : BaseComponent<VModelTextEngine>(
    null, null, 0, null, false
) {

    companion object {
        /**
         * Marks "no selection" and the placeholders insertRange leaves for removeEmptyRanges.
         */
        private val emptyRange = IntRange(-1, -1)

        /**
         * Index 0 is shown while the selection is unmarked, index 1 once a stored range covers it.
         */
        private val markLabels = listOf("标记", "取消标记")
    }

    inner class ListenerBuilder {
        var onTap: (() -> Unit)? = null
            private set
        var onWordSearch: ((View, String) -> Unit)? = null
            private set
        var onDismiss: (() -> Unit)? = null
            private set
        var onMark: (() -> Unit)? = null
            private set

        fun onTap(action: () -> Unit) {
            onTap = action
        }

        fun onWordSearch(action: (View, String) -> Unit) {
            onWordSearch = action
        }

        fun onDismiss(action: () -> Unit) {
            onDismiss = action
        }

        fun onMark(action: () -> Unit) {
            onMark = action
        }
    }

    /**
     * Removal loops below delete entries while iterating; this list's iterators read a snapshot,
     * so that does not throw ConcurrentModificationException.
     */
    private var textRangeList = CopyOnWriteArrayList<IntRange>()
    private lateinit var mTextEngine: TextEngine
    private lateinit var mMenuItem: MenuItem
    private var currentRange: IntRange = emptyRange
    private var actionMode: ActionMode? = null
    private var rangeStorageKey: String = ""
    private lateinit var mListener: ListenerBuilder

    fun setListener(builder: ListenerBuilder.() -> Unit) {
        mListener = ListenerBuilder().also(builder)
    }

    /**
     * @return true if the URL was handled here, false otherwise.
     */
    private fun handleInterceptor(url: String): Boolean {
        val entryLoadedPattern = "solvilix.native.app://tp/web/text_selection/on_ready"
        val entryLoadedMatcher = Pattern.compile(entryLoadedPattern).matcher(url)
        if (entryLoadedMatcher.find()) {
            textRangeList.clear()
            // Cleared first so a repeated ready signal does not duplicate stored ranges before
            // they are re-highlighted.
            textRangeList.addAll(TextRangeStorage.loadRanges(mContext, rangeStorageKey))
            textRangeList.forEach {
                mTextEngine.executeJs("javascript:highlightBetween(${it.first}, ${it.last})")
            }
            return true
        }
        val searchPattern = "solvilix.native.app://search/words/(.*)/"
        val searchMatcher = Pattern.compile(searchPattern).matcher(url)
        if (searchMatcher.find()) {
            // The captured word arrives URL-encoded in the path.
            val word = URLDecoder.decode(searchMatcher.group(1), "UTF-8")
            // mListener is lateinit and may never be assigned, so every callback is guarded.
            if (::mListener.isInitialized) {
                mListener.onWordSearch?.invoke(mViewRoot.findViewById<TextEngineView>(ResourceIds.component_web_view), word)
            }
            return true
        }
        val dismissPattern = "solvilix.native.app://search/dismiss"
        val dismissMatcher = Pattern.compile(dismissPattern).matcher(url)
        if (dismissMatcher.find()) {
            if (::mListener.isInitialized) {
                mListener.onDismiss?.invoke()
            }
            return true
        }
        val textSelectionPattern = "solvilix.native.app://tp/web/text_selection\\?start_data-id=(.*)&end_data-id=(.*)"
        val textSelectionMatcher = Pattern.compile(textSelectionPattern).matcher(url)
        if (textSelectionMatcher.find()) {
            currentRange = IntRange(textSelectionMatcher.group(1).toInt(), textSelectionMatcher.group(2).toInt())
            if (::mMenuItem.isInitialized) {
                // The selection can change while the menu is open, so the label is refreshed to
                // match.
                mMenuItem.title = if (isSelectionUnmarked()) markLabels[0] else markLabels[1]
            }
            return true
        }
        // false leaves the URL to the engine's default handling.
        return false

    }

    /**
     * Set up the ActionMode (right click 弹窗) for the WebView,
     * specifically the menu options and what happens when each is clicked
     */
    private fun hookedActionMode(actionMode: ActionMode): ActionMode {
        this.actionMode = actionMode
        // Empty the menu.
        actionMode.menu.clear()

        // Only the mark option is offered
        val markLabel = if (isSelectionUnmarked()) markLabels[0] else markLabels[1]

        actionMode.menu.add(markLabel)

        // The only item; the click handler relies on its index being 0.
        mMenuItem = actionMode.menu.getItem(0)
        val menu = actionMode.menu

        // Attach the listener to all items.
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)

            item.setOnMenuItemClickListener(object: MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    // Menu options are identified by their index
                    if (i == 0) {
                        // Mark clicked
                        if (::mListener.isInitialized) {
                            // Runs before the toggle, so the listener still sees the pre-click
                            // marked state.
                            mListener.onMark?.invoke()
                        }

                        if (isSelectionUnmarked()) {
                            highlightCurrentRange()
                        } else {
                            unhighlightRangesInSelection()
                        }

                        Log.d("handleOnMark", "currentRange: $currentRange  textRangeList: $textRangeList rangeListSize: ${textRangeList.size}")
                    }
                    // Any click closes the menu.
                    finishActionMode()
                    return true
                }

            })
        }

        this.actionMode = actionMode
        return actionMode
    }

    private fun isSelectionUnmarked(): Boolean {
        var isUnmarked = true
        for (range in textRangeList) {
            // Marked only when a single stored range holds both ends: with [3..8], 4..6 is marked
            // but 7..10 is not.
            if (range.contains(currentRange.first) && range.contains(currentRange.last)) {
                isUnmarked = false
            }
        }
        return isUnmarked
    }

    // Inserts the current range into the ordered list, merging it with ranges it overlaps
    private fun insertRange(start: Int, end: Int) {
        // If current list empty, immediately add the current range, no need to check anything
        if (textRangeList.isEmpty()) {
            textRangeList.add(currentRange)
            return
        }
        // If less than start of list, immediately add current at start of list
        if (end < textRangeList.first().first) {
            textRangeList.add(0, currentRange)
            return
        }
        // Similarly if more than end of list, just append current range to list
        if (start > textRangeList.last().last) {
            textRangeList.add(currentRange)
            return
        }

        // Example: with ranges [2..5] and [8..12], selecting 4..9 first stretches [2..5] to
        // [2..9], then the [8..12] entry holding 9 extends it to [2..12] and is emptied.
        var currentI = -1
        for (i in 0 until textRangeList.size) {
            // If current one is empty range, we can skip it
            if (textRangeList[i].first == -1 && textRangeList[i].last == -1) continue

            // The selection lies entirely in the gap between the previous range and this one
            if (currentI == -1 && end < textRangeList[i].first && start > textRangeList[i - 1].last) {
                textRangeList.add(i, currentRange)
                break
            }
            // If the start of the selection is inside this range, extend this range to the end of the selection
            else if (currentI == -1 && textRangeList[i].contains(start)) {
                textRangeList[i] = IntRange(textRangeList[i].first, end)
                currentI = i
            }
            // The selection covers this range on both sides
            else if (currentI == -1 && start < textRangeList[i].first && end > textRangeList[i].last) {
                textRangeList[i] = IntRange(start, end)
                currentI = i
            }
            // The selection starts before this range and ends inside it
            else if (currentI == -1 && start < textRangeList[i].first && end <= textRangeList[i].last) {
                textRangeList[i] = IntRange(start, textRangeList[i].last)
                currentI = i
            } else if (currentI >= 0 && textRangeList[currentI].contains(textRangeList[i].first)
                && textRangeList[currentI].contains(textRangeList[i].last)) {
                // If current range already is containing textRangeList[i], then set it to be empty
                // (We will just remove the empty ranges at the end of handling)
                textRangeList[i] = emptyRange
            } else if (currentI >= 0 && textRangeList[i].contains(end)) {
                // If current range has right end in the middle then need to change the right end of current
                val current = textRangeList[currentI]
                textRangeList[currentI] = IntRange(current.first, textRangeList[i].last)
                textRangeList[i] = emptyRange
            }
        }
    }

    private fun removeEmptyRanges() {
        for (range in textRangeList) {
            if (range.first == -1 && range.last == -1) {
                textRangeList.remove(range)
            }
        }
    }

    private fun finishActionMode() {
        if (actionMode != null) {
            // A smart cast is not possible on a mutable property, so the value is re-checked here.
            requireNotNull(actionMode).finish()
            actionMode = null
        }
    }

    private fun unhighlightRangesInSelection() {
        for (range in textRangeList) {
            if (range.contains(currentRange.first) && range.contains(currentRange.last)) {
                // Clears the whole stored range that contains the selection, not just the selected
                // part.
                mTextEngine.executeJs("javascript:unhighlightBetween(${range.first}, ${range.last})")
                textRangeList.remove(range)
            }
        }
    }

    private fun highlightCurrentRange() {
        val start = currentRange.first
        val end = currentRange.last
        mTextEngine.executeJs("javascript:highlightBetween(${start}, ${end})")
        // Keep the local range list in step with the highlighted page
        insertRange(start, end)
        // Must follow insertRange, which leaves emptied placeholders in the list.
        removeEmptyRanges()
    }

    protected override fun initEngine() {
        val webView: TextEngineView = mViewRoot.findViewById(ResourceIds.component_web_view)
        val engine = TextEngine(webView)
        engine.setupWebView()

        engine.executeJs("javascript:void(0);")

        // Page scripts reach JsBridge under the name App.
        engine.addJsInterface(JsBridge(), "App")
        mTextEngine = engine
    }

    protected override fun onViewEventTriggered() {
        val webView: TextEngineView = mViewRoot.findViewById(ResourceIds.component_web_view)
        // Long-press starts text selection, which leads to the hooked action mode.
        webView.isLongClickable = true

        mTextEngine.setEventListener {
            hookActionMode { hookedActionMode(it) }
            interceptUrl { handleInterceptor(it) }
            onClick {
                if (::mListener.isInitialized) {
                    mListener.onTap?.invoke()
                }
            }
        }
    }

    inner class JsBridge {

        @JavascriptInterface
        fun resize(b: Float) {
            if (mContext is Activity) {
                (mContext as Activity).runOnUiThread {
                    val w = (mContext as Activity).resources.displayMetrics.widthPixels
                    // Converts the page height in CSS pixels to device pixels: b = 500 at density
                    // 2.0 gives 1000.
                    val h = (b * (mContext as Activity).resources.displayMetrics.density).toInt()
                    val view: TextEngineView = mViewRoot.findViewById(ResourceIds.component_web_view)
                    view.setSize(w, h)
                }
            }
        }
    }

}
