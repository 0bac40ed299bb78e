package com.solvilix.news.reading.detail2

import com.solvilix.biz.reading.model.api.AuthorInfo

/**
 * Function object that turns an author into its Chinese name.
 */
internal object AuthorNameSelector : (AuthorInfo) -> CharSequence {
    override fun invoke(authorInfo: AuthorInfo): CharSequence {
        return authorInfo.nameCn
    }
}
