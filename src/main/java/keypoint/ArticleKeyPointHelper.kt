/*
 * Provides static helpers, callable from Java as plain statics, that fill ArticleKeyPoint objects
 * from a response or from ids and derive flags from them.
 */
package keypoint

import com.solvilix.biz.reading.model.api.ArticleKeyPoint
import com.solvilix.biz.reading.model.api.KeyPointResp
import com.solvilix.biz.reading.ws.WordSearchDialog

object ArticleKeyPointHelper {

    /**
     * 把 keyPointResp 中的数据复制到 keyPoint 中
     */
    @JvmStatic
    fun copyFromResp(keyPoint: ArticleKeyPoint, resp: KeyPointResp): ArticleKeyPoint {
        // Writes onto the passed instance and returns that same instance, so fields not copied
        // here, such as articleId or enable, keep their values.
        keyPoint.id = resp.id
        keyPoint.htmlNote = resp.htmlNote
        keyPoint.tags = resp.tags
        keyPoint.vocabId = resp.vocabId
        keyPoint.vocabContent = resp.vocabContent
        keyPoint.vocabulary = resp.vocabulary
        keyPoint.wordLogExists = resp.wordLogExists
        return keyPoint
    }

    /**
     * 是否添加了笔记
     */
    @JvmStatic
    fun hasHtmlNote(point: ArticleKeyPoint?): Boolean {
        // A null point and a null note both give false, while an empty note counts as present.
        return point?.htmlNote != null
    }

    /**
     * 创建关键点数据
     */
    @JvmStatic
    fun create(
        articleId: String?,
        sentenceId: String?,
        paragraphId: String?,
        vocabId: String,
        vocabContent: String?,
        id: String?,
        enable: Boolean
    ): ArticleKeyPoint {
        return ArticleKeyPoint().also {
            // Every key point built here gets wordsTransfer set to true.
            it.wordsTransfer = true
            it.articleId = articleId
            it.sentenceId = sentenceId
            it.paragraphId = paragraphId
            it.vocabId = vocabId
            it.vocabContent = vocabContent
            it.id = id
            it.enable = enable
        }
    }

    // 将 fromKeyPoint 转换为 1 或 0
    @JvmStatic
    fun getTrackSource(data: WordSearchDialog.SearchParams) = if (data.fromKeyPoint) 1 else 0
}
