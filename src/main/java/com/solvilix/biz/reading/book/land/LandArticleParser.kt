/*
 * Converts a chapter's XML markup into a Document of render segments for a reading view. build
 * feeds the chapter content to an XmlPullParser, and findArticleContent finds the article_content
 * element. readArticleContent then appends an optional switch item, up to three title blocks, a
 * ParagraphSegmentView for each non-empty para, a finish item and an optional feedback segment.
 * Sentences, subtitles and image descriptions are tokenized, and every token span goes through
 * createAnnotationSpan, which attaches style, underline and marker renderers chosen from
 * ChapterRenderConfig flags. The inherited isNoteVisible and isFlagVisible flags carry over from
 * paragraph to paragraph during one build, so document order decides which paragraph receives the
 * translation that is shown only once.
 */
package com.solvilix.biz.reading.book.land

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.util.Xml
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.reading.item.FinishItem
import app.reading.item.PeruseSwitchItem
import app.reading.item.VocabularyTipItem
import app.reading.res.ReadingResourceIds2
import app.reading.res.ViewIds
import app.resources2.DimenIds
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.solvilix.bays4.Bays4Handler
import com.solvilix.biz.reading.annotations.TitleGrade
import com.solvilix.biz.reading.image.ImageLoader
import com.solvilix.biz.reading.model.biz.WordGroup
import com.solvilix.biz.reading.texas.AnnotationCallback
import com.solvilix.biz.reading.texas.AnnotationEntry
import com.solvilix.biz.reading.texas.BaseMarkRenderer
import com.solvilix.biz.reading.texas.BoldTextStyle
import com.solvilix.biz.reading.texas.ChapterRenderConfig
import com.solvilix.biz.reading.texas.FontStyle
import com.solvilix.biz.reading.texas.HighlightSpan
import com.solvilix.biz.reading.texas.LongSentenceHolder
import com.solvilix.biz.reading.texas.SentenceSpan
import com.solvilix.biz.reading.texas.TitleSpan
import com.solvilix.biz.reading.texas.AnnotationUnderlineRenderer
import com.solvilix.biz.reading.texas.SentenceMarkRenderer
import com.solvilix.biz.reading.texas.TextSizePainter
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.RenderOption
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.text.BreakStrategy
import com.solvilix.lib.texas.text.Paragraph
import com.solvilix.lib.texas.text.Segment
import com.solvilix.lib.texas.text.TextStyle
import com.solvilix.lib.texas.text.tokenizer.Token
import tinting.SharedPrefsHelper
import document.Document
import document.ImageItem
import java.io.IOException
import java.io.StringReader
import org.apache.commons.lang3.StringEscapeUtils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The option given to the constructor is used only for each ParagraphSegmentView. Every title and
 * paragraph builder uses the option passed into build instead.
 */
class LandArticleParser(
    context: Context,
    private val option: RenderOption,
    private val bookArticle: ChapterRenderConfig,
    private val spanTouchEventHandler: SpanTouchEventHandler,
    private val listener: Listener
) : BaseMarkRenderer(context, null, listener) {

    /**
     * Besides the selection events, this listener is handed to each FigureBlock, which calls
     * onSelect on it when an image is tapped.
     */
    interface Listener : BaseMarkRenderer.Callbacks, AnnotationCallback {

        fun onSelected(selection: Selection, sentSpan: SentenceSpan)

        fun onSelectionCleared()

        fun onShowSelectionMenu(destView: View, sel: Selection, sentSpan: SentenceSpan)
    }

    private val imageLoader: ImageLoader = ImageLoader(context)
    /**
     * Read once, in pixels, and applied only to figures that are drawn at full width.
     */
    private var cornerRadius = context.resources.getDimension(DimenIds.width4)

    /**
     * Returns an empty Document when the chapter record or its chapter is missing. Any parse
     * failure, including XmlPullParserException and IOException, is rethrown as a
     * RuntimeException, so callers only ever see unchecked exceptions.
     */
    override fun build(option: RenderOption, oldDocument: Document?): Document? {
        if (null == bookArticle.chapterRecord || null == bookArticle.chapterRecord.chapter) {
            return Document.Builder().build()
        }

        // These flags are cleared here only on a first build. A rebuild with an old document keeps
        // their current values, which controls whether buildFirstParagraph emits the once-only
        // translation again.
        if (null == oldDocument) {
            // 首次构建时重置展示状态
            isFlagVisible = false
            isNoteVisible = false
        }

        val parser = Xml.newPullParser()
        try {
            parser.setInput(StringReader(bookArticle.chapterRecord.chapter.content))
            return findArticleContent(parser, bookArticle, option)
        } catch (e: Throwable) {
            throw RuntimeException(e)
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun findArticleContent(parser: XmlPullParser, book: ChapterRenderConfig, option: RenderOption): Document? {
        // Walks the children at this level until the closing tag or END_DOCUMENT. Any other start
        // tag is consumed whole by skipElement, so its nested tags are never mistaken for
        // article_content. If no article_content is found, an empty Document is returned.
        while (parser.next() != XmlPullParser.END_TAG) {
            val eventType = parser.eventType
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break
            }
            if (eventType != XmlPullParser.START_TAG) {
                continue
            }
            if (TextUtils.equals("article_content", parser.name)) {
                return parseArticleContent(parser, book, option)
            } else {
                skipElement(parser)
            }
        }
        return Document.Builder().build()
    }

    /**
     * 文章内容实体模型对象
     */
    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseArticleContent(parser: XmlPullParser, book: ChapterRenderConfig, option: RenderOption): Document? {
        // Only delegates; all parsing and segment assembly happens in readArticleContent.
        return readArticleContent(parser, book, option)
    }

    /**
     * A segment backed by the figure layout. Width and height are truncated to Int, and the -1
     * that parseImage uses for a missing size stays negative, which disables sizing below.
     */
    class FigureBlock(
        private val imageLoader: ImageLoader,
        private val imageUrl: String?,
        imageWidthF: Float,
        imageHeightF: Float,
        private val description: String?,
        private val hasDescription: Boolean,
        private val cornerRadius: Float,
        private val listener: Listener?
    ) : Segment(ReadingResourceIds2.biz_reading_layout_texas_book_figure_land) {

        private val imageWidth: Int = imageWidthF.toInt()
        private val imageHeight: Int = imageHeightF.toInt()

        /**
         * The holder is cached in the view tag, so findViewById runs only once for each recycled
         * view.
         */
        override fun onBindView(view: View) {
            var holder = view.tag as FigureHolder?
            if (null == holder) {
                holder = FigureHolder()
                holder.bindImageView(view.findViewById(ViewIds.iv_img))
                view.tag = holder
            }

            val loader = imageLoader.loadUrl(imageUrl)
            // The loader is given a target size only when both dimensions are known and positive.
            if (imageWidth > 0 && imageHeight > 0) {
                loader.size(imageWidth, imageHeight)
            }

            loader.into(holder.imageView()!!)

            val layoutParams = holder.imageView()!!.layoutParams
            // Example: 300x400 gives 300/1080≈0.278, which is ≤0.33 with a height/width of 1.33
            // (<2), so the ratio doubles to ≈0.556. 300x900 has a height/width of 3 and stays
            // ≈0.278. Widths of 1080 or more cap at 1.0, and an unknown size uses 1.
            val ratio = if (imageWidth > 0 && imageHeight > 0) {
                var temp = Math.min(imageWidth / 1080f, 1.0f)
                // 窄图且高宽比小于2时宽度比例加倍
                if ((1f * imageHeight / imageWidth) < 2.0 && temp <= 0.33) {
                    temp *= 2
                }
                temp
            } else {
                1f
            }
            // The percentage width takes effect only when the image sits in a ConstraintLayout
            // parent.
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.matchConstraintPercentWidth = ratio
            }

            val imageView = holder.imageView()!!
            // Corners are rounded only for full-width images. The else branch also clears corners
            // that a recycled view kept from an earlier bind.
            if (ratio >= 1f) {
                imageView.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius).build()
            } else {
                imageView.shapeAppearanceModel = ShapeAppearanceModel.builder().build()
            }
            // The tap forwards the URL and description. With a null listener the tap does nothing.
            holder.imageView()!!.setOnClickListener { v: View? ->
                if (null != listener) {
                    listener.onSelect(imageUrl, description)
                }
            }
        }

        private class FigureHolder {
            private var imageView: ShapeableImageView? = null

            fun imageView(): ShapeableImageView? {
                return imageView
            }

            fun bindImageView(imageView: ShapeableImageView?) {
                this.imageView = imageView
            }
        }
    }

    /**
     * Binds the title text, its visibility, its pixel text size taken from the article config, and
     * the divider's visibility from TitleData.
     */
    class TitleBlock(private val data: TitleData) : Segment(ReadingResourceIds2.biz_reading_layout_texas_title_cn) {
        class TitleData(
            private var bookArticle: ChapterRenderConfig,
            @TitleGrade private var grade: Int,
            private var title: CharSequence?
        ) {
            /**
             * By default the divider is hidden and the title is shown. readArticleContent
             * overrides both for the first title only.
             */
            private var isToAddSpace = false
            private var isToShowTitle = true
            fun article(): ChapterRenderConfig {
                return bookArticle
            }

            fun isDividerShown(): Boolean {
                return isToAddSpace
            }

            fun isTitleShown(): Boolean {
                return isToShowTitle
            }

            fun titleText(): CharSequence? {
                return title
            }

            fun setDividerShown(isToAddSpace: Boolean) {
                this.isToAddSpace = isToAddSpace
            }

            fun setTitleShown(isToShowTitle: Boolean) {
                this.isToShowTitle = isToShowTitle
            }
        }

        override fun onBindView(view: View) {
            val context = view.context
            var holder = view.tag as TitleHolder?
            if (null == holder) {
                holder = TitleHolder()
                holder.bindTitleView(view.findViewById(ViewIds.tv_title_cn))
                holder.bindDividerView(view.findViewById(ViewIds.view_title_divider))
                view.tag = holder
            }
            // Every field is set on every bind, because recycled views otherwise keep values from
            // an earlier TitleData.
            holder.titleView()!!.text = data.titleText()
            holder.titleView()!!.visibility = if (data.isTitleShown()) View.VISIBLE else View.GONE
            holder.titleView()!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.article().textSize)
            holder.dividerView()!!.visibility = if (data.isDividerShown()) View.VISIBLE else View.GONE
        }

        private class TitleHolder {
            private var titleView: TextView? = null
            private var dividerView: View? = null

            fun dividerView(): View? {
                return dividerView
            }

            fun titleView(): TextView? {
                return titleView
            }

            fun bindDividerView(dividerView: View?) {
                this.dividerView = dividerView
            }

            fun bindTitleView(titleView: TextView?) {
                this.titleView = titleView
            }
        }
    }

    /**
     * Produces the optional extra Paragraph handed to ParagraphSegmentView. It is built only in
     * English mode, only when the last recognized child was a sentence (paragraphType 1), and only
     * when the config returns non-empty text for the key. With strike and clickable both on, every
     * qualifying paragraph gets one. With strike on and clickable off, only the first qualifying
     * paragraph gets one, because isNoteVisible then blocks the rest. With strike off, every
     * qualifying paragraph gets one and isFlagVisible is set. In all other cases the result is
     * null.
     */
    private fun buildFirstParagraph(option: RenderOption,
                                    paragraphType: Int,
                                    bookArticle: ChapterRenderConfig,
                                    key: String?): Paragraph? {
        var paragraph: Paragraph? = null
        if (bookArticle.isStrikeEnabled) {
            // 展示中文
            if (bookArticle.isEnglish && paragraphType == 1) {
                val chinese = bookArticle.getColorFor(key)
                if (!TextUtils.isEmpty(chinese)) {
                    // 如果开关都打开了 就直接在每段的上面展示段落的中文翻译
                    if (bookArticle.isClickable) {
                        val chineseContent = Bays4Handler.convert(chinese)
                        paragraph = Paragraph.Builder.newBuilder(option)
                                .text(chineseContent)
                                .build()
                    } else if (!isNoteVisible) {
                        // 只打开中文翻译开关
                        val chineseContent = Bays4Handler.convert(chinese)
                        paragraph = Paragraph.Builder.newBuilder(option)
                                .text(chineseContent)
                                .build()
                        isNoteVisible = true
                    }
                }
            }
        } else {
            // 段落以句子结尾时展示段落译文，并记录标记
            if (bookArticle.isEnglish && paragraphType == 1) {
                val key1 = bookArticle.getColorFor(key)
                if (!TextUtils.isEmpty(key1)) {
                    val text = Bays4Handler.convert(key1)
                    paragraph = Paragraph.Builder.newBuilder(option)
                            .text(text)
                            .build()
                    isFlagVisible = true
                }
            }
        }
        return paragraph
    }

    /**
     * 只渲染标题
     */
    private fun appendTitle(
        builder: Document.Builder,
        grade: Int,
        title: String?,
        book: ChapterRenderConfig,
        paragraphKey: String?,
        sentenceKey: String?,
        paragraph: Paragraph.Builder,
        titleData: TitleBlock.TitleData?
    ) {
        // Used in Chinese mode. Titles are tokenized with the bold style grade. An empty title
        // yields an empty paragraph, which appends nothing.
        if (!TextUtils.isEmpty(title)) {
            addTitleText(paragraph, title!!, book, true, grade, sentenceKey, paragraphKey)
        }
        val para = paragraph.build()
        if (para.hasContent()) {
            builder.append(para)
            // In Chinese mode the first TitleData has its title hidden, so this block shows only
            // the divider, and only when a second title exists.
            if (grade == 1 && null != titleData) {
                // 只有一级标题才有翻译按钮
                builder.append(TitleBlock(titleData))
            }
        }
    }

    /**
     * 根据传入的titleData渲染标题
     */
    private fun appendTitleWithData(
        builder: Document.Builder,
        grade: Int,
        title: String?,
        cnTitle: String?,
        book: ChapterRenderConfig,
        paragraphKey: String?,
        sentenceKey: String?,
        paragraph: Paragraph.Builder,
        titleData: TitleBlock.TitleData?
    ) {
        // Used in English mode. Every title with content is followed by a TitleBlock. Grades 2 and
        // 3 get a fresh TitleData carrying the Chinese title, with the default settings of divider
        // hidden and title shown.
        if (!TextUtils.isEmpty(title)) {
            addTitleText(paragraph, title!!, book, true, grade, sentenceKey, paragraphKey)
        }
        val para = paragraph.build()
        if (para.hasContent()) {
            builder.append(para)
            val data: TitleBlock.TitleData = titleData ?: TitleBlock.TitleData(book, grade, cnTitle)
            builder.append(TitleBlock(data))
        }
    }

    /**
     * 渲染一个元素的三种标题。
     */
    private fun appendTitleBlock(
        builder: Document.Builder,
        @TitleGrade grade: Int,
        titleEnglish: String?,
        titleCN: String?,
        key: String,
        book: ChapterRenderConfig,
        option: RenderOption,
        titleData: TitleBlock.TitleData?
    ) {
        // A title that is missing in the active language is dropped silently, together with its
        // TitleBlock.
        val isEnglish = book.isEnglish
        // 如果展示英文，但是没有英文标题则返回
        if (isEnglish && TextUtils.isEmpty(titleEnglish)) return
        // 如果展示中文，但是没有中文标题则返回
        if (!isEnglish && TextUtils.isEmpty(titleCN)) return
        var paragraphKey: String
        var sentenceKey: String
        // Example: grade 2 with key "42" yields paragraphKey "second_title_para_42" and
        // sentenceKey "second_title_sent_42". Any grade other than 1 or 2 uses the plain "title_"
        // prefixes.
        when (grade) {
            1 -> {
                paragraphKey = "first_title_para_"
                sentenceKey = "first_title_sent_"
            }
            2 -> {
                paragraphKey = "second_title_para_"
                sentenceKey = "second_title_sent_"
            }
            else -> {
                paragraphKey = "title_para_"
                sentenceKey = "title_sent_"
            }
        }
        paragraphKey = paragraphKey + key
        sentenceKey = sentenceKey + key
        // Example: a text size of 30 gives a spacing of 15 in English mode and 20 in Chinese mode.
        val textSize = option.textSize
        // 构建出来一段文字的样式
        val paragraph = Paragraph.Builder.newBuilder(option)
                .english(isEnglish)
                .breakStrategy(BreakStrategy.SIMPLE) // 换行策略，简单换行
                .spacing(textSize / if (isEnglish) 2.0f else 1.5f)
                .tag(paragraphKey)
        if (isEnglish) {
            appendTitleWithData(builder, grade, titleEnglish, titleCN, book, paragraphKey, sentenceKey, paragraph, titleData)
        } else {
            appendTitle(builder, grade, titleCN, book, paragraphKey, sentenceKey, paragraph, titleData)
        }
    }

    /**
     * 解析文章内容
     */
    @Throws(XmlPullParserException::class, IOException::class)
    private fun readArticleContent(parser: XmlPullParser, bookArticle: ChapterRenderConfig, option: RenderOption): Document? {
        // articleId!! throws when the id attribute is missing, and build turns that into a
        // RuntimeException. The four title attributes may be null, in which case appendTitleBlock
        // skips them.
        resetState()
        parser.require(XmlPullParser.START_TAG, null, "article_content")
        val articleId = parser.getAttributeValue(null, "id")
        // article title attributes
        val firstENTitle = parser.getAttributeValue(null, "first_title_en")
        val firstCNTitle = parser.getAttributeValue(null, "first_title_cn")
        val secondENTitle = parser.getAttributeValue(null, "second_title_en")
        val secondCNTitle = parser.getAttributeValue(null, "second_title_cn")
        // 获取章节中的标题信息
        val chapter = bookArticle.chapterRecord.chapter
        val builder = Document.Builder()
        // 添加精读开关
        if (bookArticle.supportsRtlFlag()) {
            // callbacks is inherited from BaseMarkRenderer. The item is added only when
            // supportsRtlFlag returns true.
            builder.append(PeruseSwitchItem(bookArticle.isSentenceMarked, callbacks))
        }
        // 构造第一标题
        val titleData = TitleBlock.TitleData(bookArticle, 1, firstCNTitle)
        // The divider appears only when the second title exists in the active language. The
        // TitleBlock text shows only in English mode, where it holds the first Chinese title.
        titleData.setDividerShown(!TextUtils.isEmpty(if (bookArticle.isEnglish) secondENTitle else secondCNTitle))
        titleData.setTitleShown(bookArticle.isEnglish)
        // 渲染第一标题
        appendTitleBlock(builder, 1, firstENTitle, firstCNTitle, articleId!!, bookArticle, option, titleData)
        // 渲染第二标题
        appendTitleBlock(builder, 2, secondENTitle, secondCNTitle, articleId, bookArticle, option, null)
        // 三级标题，可能没有值
        appendTitleBlock(builder, 3, chapter.titleEn, chapter.titleCn, articleId, bookArticle, option, null)
        // The vocabulary tip is added for any selectedIndex other than 0.
        if (bookArticle.selectedIndex != 0) {
            builder.append(VocabularyTipItem(context, bookArticle))
        }
        // Only para children produce content. Every other child is skipped whole, so the loop ends
        // at the closing article_content tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            if (TextUtils.equals("para", name)) {
                // 解析真正的段落内容
                parseParagraph(parser, bookArticle, builder, option)
            } else {
                skipElement(parser)
            }
        }
        builder.append(FinishItem(callbacks, bookArticle))
        // 添加反馈区域
        val feedbackKey = context.packageName + ".book.land.feedback"
        if (SharedPrefsHelper.getBoolean(context, feedbackKey, true)) {
            builder.append(FeedbackSegmentView(feedbackKey))
        }
        return builder.build()
    }

    /**
     * 图文、文字等具体解析
     */
    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseParagraph(parser: XmlPullParser,
                               book: ChapterRenderConfig,
                               builder: Document.Builder,
                               option: RenderOption) {
        // 解析真正的段落内容
        parser.require(XmlPullParser.START_TAG, null, "para")
        // This id becomes the paragraph tag and the paragraph key for every child. The !! below
        // throws only when a para without an id still has content.
        val articleId = parser.getAttributeValue(null, "id")
        val isEnglish = book.isEnglish
        var paragraph = Paragraph.Builder.newBuilder(option)
                .delegate(delegate)
                .english(isEnglish)
                .tag(articleId)

        // The last recognized child decides the type: sent is 1, img is 2, subtitle is 3 and
        // anything else is 0. Example: sent, sent, img ends as 2, so buildFirstParagraph adds no
        // translation for that paragraph.
        var paragraphType = 0
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name

            if (TextUtils.equals("sent", name)) {// 句子
                parseSentence(parser, book, paragraph, articleId)
                // 字段类型
                paragraphType = 1
            } else if (TextUtils.equals("subtitle", name)) { // 小标题
                // This retags the shared builder. An image description later in the same para
                // retags it again, and the last tag wins.
                paragraph.tag("subtitle_para_$articleId")
                parseSubtitle(parser, book, paragraph, articleId)
                // 字段类型
                paragraphType = 3
            } else if (TextUtils.equals("img", name)) {// 图片
                parseImage(parser, book, builder, paragraph, articleId, null, option)
                // 字段类型
                paragraphType = 2
            } else {
                skipElement(parser)
                // 未知元素会重置段落类型
                paragraphType = 0
            }
        }

        // 最终构建成paragraph
        val para = paragraph.build()

        // Empty paragraphs are dropped before buildFirstParagraph runs. So they never set
        // isNoteVisible or isFlagVisible and never consume the single translation slot.
        if (!para.hasContent()) return
        // The segment receives the constructor option while the translation paragraph uses the
        // build option, and that paragraph may be null.
        builder.append(ParagraphSegmentView(para, articleId!!, this.option, spanTouchEventHandler, listener, buildFirstParagraph(option, paragraphType, book, articleId)))
    }


    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseImage(parser: XmlPullParser,
                           book: ChapterRenderConfig,
                           builder: Document.Builder,
                           paragraph: Paragraph.Builder,
                           paragraphKey: String?,
                           sentenceKey: String?,
                           option: RenderOption) {
        // Children may appear in any order. The -1 defaults mark a missing size, and each require
        // call checks that the value reader stopped on the matching closing tag.
        var imageUrl: String? = null
        var desc: String? = null
        var imageWidthF = -1f
        var imageHeightF = -1f
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            when {
                TextUtils.equals("url", name) -> {
                    imageUrl = readTextValue(parser)
                    parser.require(XmlPullParser.END_TAG, null, "url")
                }
                TextUtils.equals("width", name) -> {
                    imageWidthF = readFloatValue(parser)
                    parser.require(XmlPullParser.END_TAG, null, "width")
                }
                TextUtils.equals("height", name) -> {
                    imageHeightF = readFloatValue(parser)
                    parser.require(XmlPullParser.END_TAG, null, "height")
                }
                TextUtils.equals("desc", name) -> {
                    desc = readTextValue(parser)
                    parser.require(XmlPullParser.END_TAG, null, "desc")
                }
                else -> {
                    skipElement(parser)
                }
            }
        }
        // 添加图片
        if (null == imageUrl) return
        val hasImgDesc = !TextUtils.isEmpty(desc)
        val imageBlock = FigureBlock(imageLoader, imageUrl, imageWidthF, imageHeightF, sentenceKey, hasImgDesc, cornerRadius, listener)
        builder.append(imageBlock)
        // The description is added to the enclosing para's builder, not to the figure. It is
        // unescaped only when isEntityOnly accepts it, and the builder's spacing is set to half
        // the text size.
        if (hasImgDesc) {
            if (BaseMarkRenderer.isEntityOnly(checkNotNull(desc))) {
                desc = StringEscapeUtils.unescapeHtml4(desc)
            }
            val key = "img_desc_para_$paragraphKey"
            paragraph.tag(key).spacing(option.textSize / 2)
            addTokenizedText(paragraph, desc!!, book, paragraphKey)
        }
    }

    private fun addTokenizedText(builder: Paragraph.Builder, text: String, book: ChapterRenderConfig, paragraphKey: String?) {
        // The whole description is tokenized in one pass, and each token becomes a span through
        // createImageDescSpan.
        builder.tokenize(text, 0, text.length) { token: Token -> createImageDescSpan(book, paragraphKey, this, token) }
    }


    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseSentence(parser: XmlPullParser,
                              book: ChapterRenderConfig,
                              paragraph: Paragraph.Builder,
                              paragraphKey: String?) {
        // readTextValue must leave the parser on the closing sent tag, which the final require
        // checks. An empty sentence adds nothing to the builder.
        parser.require(XmlPullParser.START_TAG, null, "sent")
        val sentenceKey = parser.getAttributeValue(null, "id")
        var sentence: String = readTextValue(parser)
        if (!TextUtils.isEmpty(sentence)) {
            //如果有长难句数据并且展示长难句开关打开就展示
            val item = book.findLongSentence(paragraphKey, sentenceKey)
            // The icon span is placed before the sentence text at the icon's intrinsic size, and
            // it carries the found item so a tap can reach it.
            if (null != item && book.isSentenceMarked) {
                val width = longDifficultIcon.intrinsicWidth
                val height = longDifficultIcon.intrinsicHeight
                val span = ImageItem.create(longDifficultIcon, width, height)
                span.setTag(LongSentenceHolder(item))
                paragraph.append(span)
            }
            if (BaseMarkRenderer.isEntityOnly(sentence)) {
                sentence = StringEscapeUtils.unescapeHtml4(sentence)
            }
            addSentenceText(paragraph, sentence, book, sentenceKey, paragraphKey)
        }
        parser.require(XmlPullParser.END_TAG, null, "sent")
    }


    /**
     * 解析小标题
     */
    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseSubtitle(parser: XmlPullParser,
                              book: ChapterRenderConfig,
                              paragraph: Paragraph.Builder,
                              paragraphKey: String?) {
        // An empty subtitle returns early, with no closing-tag check and no content added.
        parser.require(XmlPullParser.START_TAG, null, "subtitle")
        val sentenceKey = parser.getAttributeValue(null, "id")
        var sentence: String = readTextValue(parser)
        if (TextUtils.isEmpty(sentence)) {
            return
        }
        if (BaseMarkRenderer.isEntityOnly(sentence)) {
            sentence = StringEscapeUtils.unescapeHtml4(sentence)
        }
        // 小标题使用简单换行
        val paragraph2 = paragraph.breakStrategy(BreakStrategy.SIMPLE)
        // Subtitles use grade 4 and pass false for bold, so createTokenSpan gives them style grade
        // 2.
        addTitleText(paragraph2, sentence, book, false, 4, sentenceKey, paragraphKey)
        parser.require(XmlPullParser.END_TAG, null, "subtitle")
    }


    /**
     * 通过段落key和对于句子key构建句子内容的部分
     *
     * @param builder            # Paragraph构造者
     * @param sentence           # 单个句子
     * @param book               # 文本对象
     * @param sentenceKey        # 句子key
     * @param paragraphKey       # 段落key
     */
    private fun addSentenceText(
            builder: Paragraph.Builder,
            sentence: String,
            book: ChapterRenderConfig,
            sentenceKey: String?,
            paragraphKey: String?) {
        // 词组
        val wordGroups = book.getWordGroupsFor(sentenceKey)
        // 可疑词组
        val suspectedGroups = book.getSuspectedWordGroupsFor(sentenceKey)
        // 短词组
        val shortGroups = book.findWordGroups(sentenceKey)
        // 文本中的生词
        val annotations = book.getAnnotationObjects(sentenceKey)
        // 分词回调
        val tokenCallback = object : Paragraph.Builder.TokenCallback {
            // Lookup order is word groups, then suspected groups, then short groups, the last only
            // when isUnderlineGroupEnabled. The first match wins, and a token with no match gets a
            // plain grade-1 span.
            override fun onToken(token: Token): Paragraph.Span {
                // 安标点的位置区分出来当前的 word
                val tokenText = token.text
                val start = token.start
                val end = token.end
                var userToken = findWordGroupSpan(wordGroups, book, tokenText, start, end, sentenceKey, paragraphKey, false, true)
                if (null == userToken) {
                    userToken = findWordGroupSpan(suspectedGroups, book, tokenText, start, end, sentenceKey, paragraphKey, false, false)
                }

                if (null == userToken && book.isUnderlineGroupEnabled) {
                    userToken = findWordGroupSpan(shortGroups, book, tokenText, start, end, sentenceKey, paragraphKey, true, false)
                }

                if (null == userToken) {
                    val style = if (book.isEnglish) FontStyle(book, 1) else BoldTextStyle(book, 1)
                    // isWord is false only for a token whose type is 3 and whose subType is 11.
                    val isWord = token.type.toInt() != 3 || token.subType != 11
                    val span = TitleSpan(paragraphKey, sentenceKey, tokenText, start, end, isWord)
                    userToken = createAnnotationSpan(book, tokenText, start, end, style, span, -1)
                }

                return userToken
            }

        }

        // Without annotations, or with character hints off, the sentence is tokenized once from
        // start to end.
        if (annotations.isNullOrEmpty() || !book.isCharacterHintsEnabled) {
            // 没有提示 画一个普通段落
            builder.tokenize(sentence, 0, sentence.length, tokenCallback)
            return
        }
        // Example: for a sentence of length 40 with a last match of [10,14], the text 0–16 is
        // tokenized, the hint is inserted, and startIdx becomes 16. A later term whose end+2 is 16
        // or less is skipped, so hints appear only in increasing position order.
        var startIdx = 0
        for (obj in annotations) {
            // 如果需要显示中文提示
            if (obj.showHint) {
                // 获取生词对应的中文描述 hint
                val annotation = book.getTerm(obj.term)
                if (null == annotation || TextUtils.isEmpty(annotation.hint)) {
                    continue
                }
                // 取该生词最后一处出现的位置
                val indexAnnotation = obj.indexAnnotation
                val matches = indexAnnotation?.get(obj.term)
                if (matches.isNullOrEmpty()) {
                    continue
                }
                // 记录的 start end
                val match = matches[matches.size - 1]
                if (match == null || match.size != 2) {
                    continue
                }
                // 提示插入在 match 的 end + 2 处，不超过句子长度
                val end = Math.min(match[1] + 2, sentence.length)
                // 需要一个有效的范围
                if (end <= startIdx) {
                    continue
                }
                // 添加生词前面的textSpan
                builder.tokenize(sentence, startIdx, end, tokenCallback)
                // Add the annotation term
                builder.hint()
                        .text(annotation.hint)
                        .tag(AnnotationEntry(
                                annotation.characterId,
                                obj.term,
                                obj))
                        .painter(TextSizePainter(book))
                        .end()

                // 更新起点
                startIdx = end
            }
        }
        // 剩余的文本直接画
        if (startIdx < sentence.length) {
            // Text after the last hint is tokenized here. Without a placed hint this covers the
            // whole sentence.
            builder.tokenize(sentence, startIdx, sentence.length, tokenCallback)
        }
    }

    /**
     * 在词组中查找覆盖当前分词的位置，找到时构造带下划线的样式
     */
    private fun findWordGroupSpan(
            list: List<WordGroup>?,
            book: ChapterRenderConfig,
            text: CharSequence,
            start: Int,
            end: Int,
            sentenceKey: String?,
            paragraphKey: String?,
            isShortGroup: Boolean,
            isWordGroup: Boolean): Paragraph.Span? {
        if (list.isNullOrEmpty()) {
            return null
        }
        // The first group and range that overlaps the token returns at once. Example: the range
        // [9,12] overlaps the token [12,15) because 12≤12 and 15>9, but it does not overlap [5,9),
        // since 9>9 is false.
        for (group in list) {
            val indexAnnotation = group.indexAnnotation ?: continue
            for ((key, value) in indexAnnotation) {
                if (value == null) {
                    continue
                }
                val size = value.size
                var emphasize = false
                for (index in 0 until size) {
                    val range = value[index]
                    if (range.size == 2 && start <= range[1] && end > range[0]) {
                        // For marked word groups, neighbours are linked when the gap is exactly 2.
                        // Given ranges [[0,3],[5,8],[10,12]], index 1 has both neighbours linked
                        // and gets 3, index 0 has only a next link and gets 1, and index 2 has
                        // only a previous link and keeps 2. A lone range gets 0.
                        var underlineType = 2
                        val span = HighlightSpan(paragraphKey, sentenceKey, text, start, end, key, value)
                        if (isWordGroup && book.isSentenceMarked) {
                            val prev = if (index - 1 >= 0) value[index - 1] else null
                            val next = if (index + 1 < size) value[index + 1] else null
                            // 与前后片段是否相连
                            val linkedPrev = prev != null && prev[1] + 2 == range[0]
                            val linkedNext = next != null && next[0] - 2 == range[1]
                            if (linkedPrev && linkedNext) {
                                underlineType = 3
                            } else if (!linkedPrev) {
                                underlineType = if (linkedNext) 1 else 0
                            }
                            // The stronger style grade 3 is used for marked word groups with more
                            // than one range, or for short groups on the unmarked path.
                            if (size > 1) {
                                emphasize = true
                            }
                        } else {
                            emphasize = isShortGroup
                            underlineType = -1
                        }
                        val styleGrade = if (emphasize) 3 else 1
                        val style = if (book.isEnglish) FontStyle(book, styleGrade) else BoldTextStyle(book, styleGrade)
                        return createAnnotationSpan(book, text, start, end, style, span, underlineType)
                    }
                }
            }
        }
        return null
    }

    /**
     * 构造分词的样式，并按需添加高亮和下划线
     */
    private fun createAnnotationSpan(
            book: ChapterRenderConfig,
            sequence: CharSequence,
            start: Int,
            end: Int,
            style: TextStyle,
            span: SentenceSpan,
            underlineType: Int): Paragraph.Span {
        // The marker renderer is always attached, with -1 for spans outside groups. The underline
        // renderer is attached only for ignored words while isJustified is on, or for sentences
        // that have a long-sentence item while marking is on.
        val result = Paragraph.Span.of(sequence, start, end).setTag(span).setStyle(style)
        val isHighlightOn = book.isJustified
        val isHighlight = isHighlightOn && book.isIgnoredWord(sequence.subSequence(start, end))
        val hasLongSentence = book.findLongSentence(span.paragraphId, span.sentenceId) != null && book.isSentenceMarked
        if (isHighlight || hasLongSentence) {
            result.setUnderline(AnnotationUnderlineRenderer(book, isHighlight, hasLongSentence))
        }
        result.setMarker(SentenceMarkRenderer(book, underlineType))
        return result
    }

    /**
     * 渲染标题文字
     */
    private fun addTitleText(
            builder: Paragraph.Builder,
            text: String,
            book: ChapterRenderConfig,
            isToSetFontWeightBold: Boolean,
            @TitleGrade grade: Int,
            sentenceKey: String?,
            paragraphKey: String?
    ) {
        // Entity-only text is unescaped first. Every token is then styled by createTokenSpan with
        // the given grade and keys.
        var text = text
        if (BaseMarkRenderer.isEntityOnly(text)) {
            text = StringEscapeUtils.unescapeHtml4(text)
        }
        // 构建生词框展示时候的 title
        builder.tokenize(text, 0, text.length) { token ->
            createTokenSpan(paragraphKey, sentenceKey, grade, isToSetFontWeightBold, book, this, token)
        }
    }

    /**
     * These helpers take the renderer as a parameter, because createAnnotationSpan is a private
     * instance method.
     */
    companion object {

        /**
         * 构造标题分词的样式，加粗时样式等级为3，否则为2
         */
        private fun createTokenSpan(paragraphKey: String?,
                                    sentenceKey: String?,
                                    grade: Int,
                                    isTitle: Boolean,
                                    book: ChapterRenderConfig,
                                    renderer: LandArticleParser,
                                    token: Token): Paragraph.Span {
            val text = token.text
            val start = token.start
            val end = token.end
            // Titles from appendTitle and appendTitleWithData pass true for bold. Subtitles pass
            // false.
            val isWord = token.type.toInt() != 3 || token.subType != 11
            val span = TitleSpan(paragraphKey, sentenceKey, text, start, end, isWord).apply {
                        titleGrade = grade
                    }
            val styleGrade = if (isTitle) 3 else 2
            val style = if (book.isEnglish) FontStyle(book, styleGrade) else BoldTextStyle(book, styleGrade)
            return renderer.createAnnotationSpan(book, text, start, end, style, span, -1)
        }

        /**
         * 构造图片描述分词的样式
         */
        private fun createImageDescSpan(book: ChapterRenderConfig,
                                        paragraphKey: String?,
                                        renderer: LandArticleParser,
                                        token: Token): Paragraph.Span {
            val text = token.text
            val start = token.start
            val end = token.end
            val isWord = token.type.toInt() != 3 || token.subType != 11
            // This uses the style constructors without a grade. The sentence key is derived from
            // the paragraph key: para id "p3" gives "p3-img-desc".
            val style = if (book.isEnglish) FontStyle(book) else BoldTextStyle(book)
            val span = TitleSpan(paragraphKey, "$paragraphKey-img-desc", text, start, end, isWord)
            span.highlightedTitle = true
            return renderer.createAnnotationSpan(book, text, start, end, style, span, -1)
        }

    }

}
