/*
 * Retrofit endpoint that posts a vocabulary report as a JSON body to a path relative to the base
 * URL, and returns an RxJava 1 Observable of the raw JSON reply.
 */
package com.solvilix.biz.misc.issue;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface ReportApi {

  @POST("abc/report")
  rx.Observable<JsonElement> reportVocab(@Body ReportData data);

  @Keep
  class ReportData {

    String vocabId;

    String dictionaryId;

    int reason;

    public ReportData() {
      MethodTrace.enter(54014);
      MethodTrace.exit(54014);
    }
  }
}
