/*
 * Model contract for the reading feature, supplying a topic's details by id and the membership as
 * RxJava Observables.
 */
package app.reading.data;

import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.common.readingmodel.api.TopicDetailRes;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

public interface ReadingDataSource extends IMvpModel {

    Observable<TopicDetailRes> fetchTopicDetail(String id);
    Observable<Membership> fetchMembership();
}
