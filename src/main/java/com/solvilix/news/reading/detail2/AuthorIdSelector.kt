/*
 * Function object that turns an author into its id for display or joining.
 */
package com.solvilix.news.reading.detail2

import com.solvilix.biz.reading.model.api.AuthorInfo

internal object AuthorIdSelector : (AuthorInfo) -> CharSequence {
    override fun invoke(authorInfo: AuthorInfo): CharSequence {
        return authorInfo.id
    }
}
