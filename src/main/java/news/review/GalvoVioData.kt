/*
 * An item tied to an article, with mutable text, up-vote state and count, and permission.
 */
package news.review

import com.solvilix.biz.reading.model.api.UgcPermission

data class GalvoVioData(
    val articleId: String,
    val id: String,
    var content: String,
    var isVotedUp: Boolean,
    var numVoteUp: Int,
    var ugcPermission: UgcPermission?
)
