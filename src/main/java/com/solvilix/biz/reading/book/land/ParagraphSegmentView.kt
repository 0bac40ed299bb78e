/*
 * Shows one English paragraph with an optional translation below it. The first bind of a view
 * creates its binding, stores it in view.tag and sets up touch handling and the renderer option
 * for en; later binds of that view only swap the paragraph sources. Taps on a SentenceSpan report
 * the current selection to the listener, and taps on empty space clear the selection.
 */
package com.solvilix.biz.reading.book.land

import android.view.View
import app.reading.res.ReadingResourceIds2
import com.solvilix.biz.reading.databinding.BizReadingParagraphViewSegmentBinding
import com.solvilix.biz.reading.texas.SentenceSpan
import com.solvilix.lib.texas.renderer.RenderOption
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.TouchPoint
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import com.solvilix.lib.texas.text.Paragraph
import com.solvilix.lib.texas.text.ViewParagraph
import texas.layout.Box

class ParagraphSegmentView(
    en: Paragraph,
    tag: Any,
    option: RenderOption,
    spanTouchEventHandler: SpanTouchEventHandler,
    listener: LandArticleParser.Listener,
    translation: Paragraph?
) : ViewParagraph(ReadingResourceIds2.biz_reading_paragraph_view_segment, false) {
    init {
        // This tag belongs to the paragraph object and is separate from view.tag, which holds the
        // binding.
        this.tag = tag
    }

    private val renderOption = option
    private val touchHandler = spanTouchEventHandler
    private val listener = listener
    private val paragraph = ParagraphSource(en)
    /**
     * A null translation leaves this null, and onBindView then hides cn and the divider line.
     */
    private val translation = if (translation == null) null else ParagraphSource(translation)

    /**
     * Hands back the same prebuilt Paragraph whatever option is passed, so rendering never
     * rebuilds the text.
     */
    private class ParagraphSource(private val paragraph: Paragraph) : ParagraphView.Source() {
        override fun onCreateParagraph(option: RenderOption): Paragraph {
            return paragraph
        }
    }

    override fun onBindView(view: View) {
        // Relies on view.tag holding only this binding; any other object there makes the cast
        // throw.
        val binding = if (view.tag != null) view.tag as BizReadingParagraphViewSegmentBinding else {
            val b = BizReadingParagraphViewSegmentBinding.bind(view)
            view.tag = b
            // Copies size, colour and typeface from the shared option into the en view's own
            // option.
            val readOption = b.en.createRendererOption()
            readOption.setTextSize(this.renderOption.getTextSize())
            readOption.setTextColor(this.renderOption.getTextColor())
            readOption.setTypeface(this.renderOption.getTypeface())
            b.en.setSpanTouchEventHandler(this.touchHandler)
            b.en.setOnClickedListener(object : ParagraphView.OnClickedListener {
                override fun onSpanClicked(paragraphView: ParagraphView, event: TouchPoint, span: Box) {
                    // Spans tagged with anything other than SentenceSpan are ignored.
                    if (span.tag is SentenceSpan) {
                        val ts = paragraphView.getSelection()
                        // Assumes a selection exists after a tap on a SentenceSpan span.
                        listener.onSelected(ts!!, span.tag as SentenceSpan)
                    }
                }

                override fun onSpanLongClicked(paragraphView: ParagraphView, point: TouchPoint, span: Box) {
                    val tag = span.tag
                    if (tag is SentenceSpan) {
                        val ts = paragraphView.getSelection()
                        // With no selection the menu is skipped without notice.
                        if (ts != null) {
                            listener.onShowSelectionMenu(paragraphView, ts, tag)
                        }
                    }
                }

                override fun onEmptyClicked(paragraphView: ParagraphView, point: TouchPoint) {
                    listener.onSelectionCleared()
                }

                override fun onEmptyLongClicked(paragraphView: ParagraphView, point: TouchPoint) {
                    // no op
                }

            })
            b.en.setRendererOption(readOption)


            b
        }

        // Set on every bind because a reused view may have shown another paragraph.
        binding.en.setSource(paragraph)
        if (translation == null) {
            // Clearing the paragraph drops text left by an earlier bind, and INVISIBLE keeps the
            // space in the layout.
            binding.cn.setParagraph(null)
            binding.cn.setVisibility(View.INVISIBLE)
            binding.line.setVisibility(View.INVISIBLE)
        } else {
            // Made visible again in case an earlier bind without a translation hid them.
            binding.line.setVisibility(View.VISIBLE)
            binding.cn.setVisibility(View.VISIBLE)
            binding.cn.setSource(translation)
        }
    }
}
