/*
 * Retrofit endpoints for reading categories and the word learning list; the update, add and forget
 * calls send form-encoded fields.
 */
package com.solvilix.news.common.api;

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


    @GET("api/v1/read/category/")
    Observable<SBResponse<Category>> category();


    /**
     * The all=true query is fixed in the path string, so this call takes no parameters and returns
     * raw JSON.
     */
    @GET("api/v1/read/category/?all=true")
    Observable<SBResponse<JsonElement>> categoryAll();

    @FormUrlEncoded
    @PUT("api/v1/read/category/")
    Observable<SBResponse<Category>> updateCategory(@Field("category") int category);

    /**
     * Sends a definition id as a form field, while forgetCurrentWord puts a word id in the path.
     */
    @FormUrlEncoded
    @POST("api/v1/bdc/learning/")
    Observable<SBResponse<JsonElement>> addWord(@Field("id") long defnId);

    /**
     * The long id fills the {id} segment, and retention is sent as a form string.
     */
    @FormUrlEncoded
    @PUT("api/v1/bdc/learning/{id}")
    Observable<SBResponse<JsonElement>> forgetCurrentWord(@Path("id") long wordId,
                                                    @Field("retention") String retention);
}
