package com.solvilix.news.pioneer.readmode.model;

import com.google.gson.JsonElement;
import com.solvilix.api.checkin.model.Checkin;
import com.solvilix.news.common.model.FastFinishReq;
import com.solvilix.news.common.model.FastFinishRes;
import com.solvilix.news.common.model.UgcRes;

import rx.Observable;

/**
 * The read-mode screen's requests: the read-mode copy of a page (by URL or title), reading time,
 * finishing, and the day's check-in.
 */
public interface ReadModel {

  Observable<UgcRes> fetchUgcByUrl(String url);

  Observable<JsonElement> reportReadTime(String resourceId, int readTime);

  Observable<UgcRes> fetchUgcByTitle(String title);

  Observable<FastFinishRes> fastFinish(FastFinishReq req);

  Observable<Checkin> checkin();

  Observable<JsonElement> postCheckin();
}
