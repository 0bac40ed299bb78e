/*
 * Holds one process-wide article record plus an enabled switch. The four article fields change
 * only together, through setArticle or clear, so they are either all set or all null.
 */
package app.article

object ArticleState {

    var enabled = false

    var articleId: String? = null
        private set

    var flag: Boolean? = null
        private set

    var count: Int? = null
        private set

    var timestamp: Long? = null
        private set

    fun clear() {
        articleId = null
        flag = null
        count = null
        timestamp = null
    }

    fun setArticle(articleId: String, flag: Boolean, count: Int, timestamp: Long) {
        this.articleId = articleId
        this.flag = flag
        this.count = count
        this.timestamp = timestamp
    }

}
