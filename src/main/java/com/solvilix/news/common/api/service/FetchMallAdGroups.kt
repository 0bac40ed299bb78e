/*
 * Turns a Page<MallAdGroup> into an Observable that emits only its objects list, once, and drops
 * the page, total and ipp fields.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.readingmodel.api.MallAdGroup
import com.solvilix.news.common.readingmodel.api.Page
import rx.Observable

internal object FetchMallAdGroups {

    operator fun invoke(mallAdGroups: Page<MallAdGroup>): Observable<List<MallAdGroup>> {
        return Observable.just(mallAdGroups.objects)
    }
}
