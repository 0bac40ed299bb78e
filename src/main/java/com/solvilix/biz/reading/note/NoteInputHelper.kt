/*
 * Drives the note input panel of the reading screen. It binds the input box, send button, tag
 * chip, quote area and a horizontal topic list from the host activity, and passes user actions to
 * an OnNoteInputListener. Callers open the panel with showNoteEdit or showNewNoteInput, which set
 * currentNote so that onSend receives the edited note, or null for a new note. Picking a topic
 * hides the list and shows the chip. Tapping the chip clears the choice and shows the list again
 * if it holds topics.
 */
package com.solvilix.biz.reading.note

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reading.res.ViewIds
import app.resources2.DimenIds
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.KeyboardUtils
import decoration.SpacingDecoration
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.biz.Note

class NoteInputHelper(private val activity: Activity) {

    /** 输入框区域容器 */
    private val inputContainer = findViewById<View>(ViewIds.article_note_input_container)

    /**
     * These two are looked up straight from the activity and keep platform types, and
     * setQuoteContent reaches them with safe calls.
     */
    private val quoteContainer = activity.findViewById<View>(ViewIds.article_note_quote_container)
    private val quoteView = activity.findViewById<TextView>(ViewIds.article_note_quote)

    /** 评论输入文本框 */
    private val inputView = findViewById<EditText>(ViewIds.article_note_input)

    /** 评论发送按钮 */
    private val sendView = findViewById<View>(ViewIds.article_note_input_send)

    /** 已选标签按钮 */
    private val tagView = findViewById<TextView>(ViewIds.article_note_selected_tag)

    /** 标签列表 */
    private val topicList = findViewById<RecyclerView>(ViewIds.article_note_rv_topic)

    private val topicAdapter = TopicAdapter(activity)

    /** 当前选中的标签 */
    private var selectedTopic: UGCTopic? = null

    /** 当前编辑的笔记，新建时为空 */
    private var currentNote: Note? = null

    private var listener: OnNoteInputListener? = null

    private var hintEnabled = true

    /**
     * The topic list, the tag chip and the whole input area start hidden, and the hint starts
     * empty.
     */
    init {
        topicList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        topicList.adapter = topicAdapter
        topicList.visibility = View.GONE
        val resources = activity.resources
        val gap1 = resources.getDimensionPixelSize(DimenIds.margin4)
        val gap2 = resources.getDimensionPixelSize(DimenIds.margin5)
        topicList.addItemDecoration(SpacingDecoration(gap1, gap2, gap2))

        tagView.visibility = View.GONE
        // Clearing the choice through the chip calls setSelectedTopic directly rather than
        // onTopicSelected, so onTagChanged is not fired on this path.
        tagView.setOnClickListener {
            setSelectedTopic(null)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        topicAdapter.setOnItemClickListener {
            onTopicSelected(it)
        }
        sendView.setOnClickListener { onSendClick(it) }

        inputView.hint = ""
        inputContainer.visibility = View.GONE
    }

    /**
     * getItem may return null for pos, and then the selection is cleared and the listener receives
     * a null tag name.
     */
    private fun onTopicSelected(pos: Int) {
        val topic = topicAdapter.getItem(pos)
        setSelectedTopic(topic)
        listener?.onTagChanged(topic?.displayTitle)
    }

    @SensorsDataInstrumented
    private fun onSendClick(v: View) {
        // The topic id falls back to an empty string when no topic is chosen, and currentNote
        // tells the listener whether this edits an existing note.
        val content = inputView.text.toString().trim()
        listener?.onSend(currentNote, content, selectedTopic?.id ?: "")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Keeps the chip and the list in step. With a topic, the chip shows its title and the list
     * hides. With null, the chip hides and the list returns only when the adapter has items, so 0
     * topics keeps both hidden.
     */
    private fun setSelectedTopic(topic: UGCTopic?) {
        selectedTopic = topic
        tagView.text = topic?.displayTitle ?: ""
        tagView.visibility = if (topic != null) View.VISIBLE else View.GONE
        topicList.visibility = if (topic == null && topicAdapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * The unchecked cast does not catch a wrong T here; the failure appears where the result is
     * used as T, such as the typed property assignments above.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(@IdRes id: Int): T {
        return activity.findViewById<View>(id) as T
    }

    // 获取输入框文本
    val inputText: String
        get() = inputView.text.toString().trim()

    fun getInputPaddingTop(): Int {
        return inputContainer.paddingTop
    }

    fun hideInput() {
        KeyboardUtils.hideKeyboard(inputView)
        inputContainer.visibility = View.GONE
    }

    fun isInputVisible(): Boolean {
        return inputContainer.visibility == View.VISIBLE
    }

    fun setHintEnabled(enabled: Boolean) {
        hintEnabled = enabled
        inputView.hint = ""
    }

    fun setListener(listener: OnNoteInputListener?) {
        this.listener = listener
    }

    /**
     * Visibility is decided from the incoming list before the adapter is refilled. Three topics
     * and no selection show the list, while null, an empty list or a chosen topic hide it.
     */
    fun setTopics(topics: List<UGCTopic>?) {
        topicList.visibility =
            if (topics != null && topics.isNotEmpty() && selectedTopic == null) View.VISIBLE else View.GONE
        topicAdapter.replaceItems(topics)
    }

    /**
     * Keeping the note in currentNote makes the next send refer to it.
     */
    fun showNoteEdit(note: Note) {
        currentNote = note
        inputView.setText(note.content)
        setSelectedTopic(note.topic)
        setQuoteContent(note.quoteContent)
        inputContainer.visibility = View.VISIBLE
        KeyboardUtils.showKeyboard(inputView)
    }

    /**
     * The quote area is not touched here and keeps whatever state setQuoteContent last gave it.
     */
    fun showNewNoteInput(content: String) {
        currentNote = null
        inputView.setText(content)
        setSelectedTopic(null)
        inputContainer.visibility = View.VISIBLE
        KeyboardUtils.showKeyboard(inputView)
    }

    /**
     * Null or empty text hides the quote area, and any other text shows it with that text.
     */
    fun setQuoteContent(quoteText: CharSequence?) {
        if (quoteText.isNullOrEmpty()) {
            quoteContainer?.visibility = View.GONE
        } else {
            quoteContainer?.visibility = View.VISIBLE
            quoteView?.text = quoteText
        }
    }

    interface OnNoteInputListener {
        fun onSend(note: Note?, content: String, topicId: String)
        fun onTagChanged(tagName: String?)
    }
}
