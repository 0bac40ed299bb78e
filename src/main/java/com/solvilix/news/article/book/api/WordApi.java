/*
 * Retrofit service declarations for word-learning and reading-category endpoints. Each call
 * returns an RxJava Observable of an SBResponse wrapper, and the form-encoded ones send their
 * arguments as form fields.
 */
package com.solvilix.news.article.book.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.Category;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface WordApi {
    @FormUrlEncoded
    @POST("api/v1/bdc/learning/")
    Observable<SBResponse<JsonElement>> addWord(@Field("id") long wordId);

    /**
     * The word id fills the {id} path segment, and reason goes in the form body as the field
     * retention.
     */
    @PUT("api/v1/bdc/learning/{id}")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> forgetCurrentWord(@Path("id") long wordId, @Field("retention") String reason);

    @GET("api/v1/read/category/")
    Observable<SBResponse<Category>> category();

    /**
     * Uses the same path as category() with all=true fixed in the query string, and leaves the
     * reply as raw JSON.
     */
    @GET("api/v1/read/category/?all=true")
    Observable<SBResponse<JsonElement>> categoryAll();

    @FormUrlEncoded
    @PUT("api/v1/read/category/")
    Observable<SBResponse<Category>> updateCategory(@Field("category") int pos);
}
