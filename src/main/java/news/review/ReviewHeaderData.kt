/*
 * Header values with an id, optional image URLs, two names, a review count and language flags;
 * every field has a default.
 */
package news.review

data class ReviewHeaderData(
    val id: String = "",
    val imgUrls: List<String>? = null,
    val nameEn: String = "",
    val nameCn: String = "",
    val reviewsNum: Int = 0,
    val isEnLanguage: Boolean = true,
    val displayLanguage: Boolean = false
)
