/*
 * Retrofit endpoints for paragraph reading notes, each returning an RxJava Observable of an
 * SBResponse wrapper. Notes are created under an article path, then voted on and edited by note
 * id. All three listing calls hit the same notes path and differ only in the query parameters sent
 * and in the page type the body is parsed into.
 */
package com.solvilix.news.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.DetailReadingNotePage;
import com.solvilix.news.common.model.ReadingNote;
import com.solvilix.news.common.model.ReadingNotePage;
import com.solvilix.news.common.model.UserArticleNotePage;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleNoteApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * segment of the base URL.
     */
    @POST("/api/v2/news/articles/{article_id}/notes/")
    Observable<SBResponse<ReadingNote>> createReadingNote(@Path("article_id") String articleId,
                                                          @Body Map<String, String> noteJson);

    /**
     * page and ipp are the page number and items per page; Retrofit omits a null query value, so a
     * null paraId sends no para_id.
     */
    @GET("/api/v2/news/notes/")
    Observable<SBResponse<ReadingNotePage>> fetchReadingNotes(@Query("page") int page, @Query("ipp") int pageSize,
                                                              @Query("para_id") String paraId);

    /**
     * The body map is serialised by the configured converter, and the reply is kept as a raw
     * JsonElement rather than a model.
     */
    @PUT("/api/v2/news/notes/{note_id}/vote/")
    Observable<SBResponse<JsonElement>> voteReadingNote(@Path("note_id") String noteId,
                                                        @Body Map<String, String> other);

    @PUT("/api/v2/news/notes/{note_id}/")
    Observable<SBResponse<ReadingNote>> updateReadingNote(@Path("note_id") String noteId,
                                                          @Body Map<String, String> other);

    /**
     * Same path as fetchReadingNotes, but sends article_id and the mine flag, with the boolean
     * written as true or false, and parses the reply as DetailReadingNotePage.
     */
    @GET("/api/v2/news/notes/")
    Observable<SBResponse<DetailReadingNotePage>> fetchMyReadingNotes(@Query("article_id") String articleId,
                                                                                @Query("page") int page,
                                                                                @Query("ipp") int pageSize,
                                                                                @Query("mine") boolean mine);

    /**
     * Sends no article_id, only paging and the mine flag, and parses the reply as
     * UserArticleNotePage.
     */
    @GET("/api/v2/news/notes/")
    Observable<SBResponse<UserArticleNotePage>> fetchMyAllReadingNotes(@Query("page") int page,
                                                                                @Query("ipp") int pageSize,
                                                                                @Query("mine") boolean mine);

}
