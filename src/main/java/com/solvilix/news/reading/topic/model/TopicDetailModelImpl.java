/*
 * Supplies membership and topic detail data through the shared ReadV3ApiService instance.
 * fetchMembership maps each raw MembershipRes into a Membership with a ReadingMapper, while
 * fetchTopicDetail passes the raw response through unchanged.
 */
package com.solvilix.news.reading.topic.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.readingmodel.api.TopicDetailRes;

import app.reading.data.ReadingDataSource;

import converter.ReadingMapper;

import rx.Observable;

public class TopicDetailModelImpl extends SBMvpModel implements ReadingDataSource {

    private final Context context;
    private final ReadingMapper membershipConverter;

    public TopicDetailModelImpl(Context context) {
        super(context);
        this.context = context;
        membershipConverter = new ReadingMapper();
    }

    /**
     * Wraps the converted value in a single-item Observable so flatMap can return it; the return
     * type is raw.
     */
    private Observable wrapMembership(MembershipRes res) {
        return Observable.just(membershipConverter.toMembership(res));
    }

    @Override
    public Observable<Membership> fetchMembership() {
        // Conversion runs on each emitted response inside the request stream, so a request error
        // passes straight to the subscriber.
        return ReadV3ApiService.getInstance().getMembership()
                .flatMap(res -> wrapMembership(res));
    }

    @Override
    public Observable<TopicDetailRes> fetchTopicDetail(String topicId) {
        return ReadV3ApiService.getInstance().getTopicDetail(topicId);
    }

}
