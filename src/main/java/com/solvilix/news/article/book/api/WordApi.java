package com.solvilix.news.article.book.api;

import com.google.renamedgson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.Category;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.d_2;

public interface WordApi {
    @FormUrlEncoded
    @POST("api/v1/bdc/learning/")
    d_2<SBResponse<JsonElement>> addWord(@Field("id") long wordId);

    /**
     * Form-encoded PUT on the word's own learning entry; the reason is sent as the "retention"
     * field.
     */
    @PUT("api/v1/bdc/learning/{id}")
    @FormUrlEncoded
    d_2<SBResponse<JsonElement>> forgetCurrentWord(@Path("id") long wordId, @Field("retention") String reason);

    @GET("api/v1/read/category/")
    d_2<SBResponse<Category>> category();

    /**
     * Same path as category(), but with the all=true query, and the body comes back as raw JSON
     * instead of a Category.
     */
    @GET("api/v1/read/category/?all=true")
    d_2<SBResponse<JsonElement>> categoryAll();

    @FormUrlEncoded
    @PUT("api/v1/read/category/")
    d_2<SBResponse<Category>> updateCategory(@Field("category") int pos);
}
