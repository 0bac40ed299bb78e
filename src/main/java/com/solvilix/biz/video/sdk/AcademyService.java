package com.solvilix.biz.video.sdk;

import android.content.Context;

import rx.Observable;

/**
 * Service of the video module, found in the app's service registry: a course section with its
 * videos and the user's learning of it.
 */
public interface AcademyService {

    Observable<Academy> fetchLearning(Context context, String sectionId);
}
