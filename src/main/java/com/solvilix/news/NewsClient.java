/*
 * Wraps the reading service's REST endpoints. Each method builds a relative path, fills
 * RequestParams where needed, and passes the request to APIClient's get, put or post together with
 * the caller's AsyncHttpResponseHandler, which receives the result. Paths are built either by
 * joining constants with ids or by replacing the {article_id}, {page} and {id} placeholders in
 * template strings. getInstanse creates one shared instance lazily.
 */
package com.solvilix.news;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solvilix.http.APIClient;
import com.solvilix.http.ModelResponseException;
import com.solvilix.news.util.AudioUtil;

import java.io.File;

public class NewsClient extends APIClient {
	public static final String HOST = "https://www.reader-app.example/";
	protected static final String NEWS_CLIENT_TAG = "NewsClient";

	static final String API_NEWS = "api/v1/read/news/";
	static final String API_ARTICLE = "api/v1/read/article/";
	/**
	 * The user article paths are nested by joining strings; for example, the finished list
	 * resolves to api/v1/read/article/user/finished/.
	 */
	static final String API_ARTICLE_LIST_USER = API_ARTICLE + "user/";
	static final String API_ARTICLE_LIST_FINISHED = API_ARTICLE_LIST_USER
			+ "finished/";
	static final String API_ARTICLE_LIST_VIEWED = API_ARTICLE_LIST_USER
			+ "viewed/";
	static final String API_ARTICLE_LIST_FAVORITES = API_ARTICLE_LIST_USER
			+ "favorites/";
	static final String API_ARTICLE_CONTENT = "api/v1/read/article_content/";
	static final String API_STATS = "api/v1/read/stats/";
	/**
	 * Fetch-state codes: not started is 0, succeeded is 1, failed is 2.
	 */
	public static final int STATUS_FETCH_NOTSTARTED = 0;
	public static final int STATUS_FETCH_SUCCEEDED = 1;
	public static final int STATUS_FETCH_FAILED = 2;
	static final String API_BDC_STATS = "api/v1/bdc/stats/";
	static final String API_MATCH = "api/v1/read/vocabulary/match/";
	static final String API_REVIEW = "api/v1/bdc/review/";
	static final String API_LEARNING_EXAMPLE = "api/v1/learning_example/";
	static final String API_CATEGORY = "api/v1/read/category/";
	/** 句库 */
	static final String API_WORDBOOK_CATEGORY = "api/v1/wordbook/category/";
	/** 句库收藏 */
	static final String API_WORDBOOK_USER = "api/v1/wordbook/userwordbook/";
	/** 句库目录 */
	static final String API_WORDBOOK_CATEGORIES = "api/v1/wordbook/categories/";
	
	static final String API_GUIDE = "api/v1/guide/";
	static final String API_USER_APPLET = "api/v1/market/userapplet/";
	static final String API_PLANNING = "api/v1/planning/";
	static final String API_CHECKIN_LIST = "api/v1/checkin/user/";
	static final String API_ANNOTATION = "api/v1/read/article/annotation/";
	
	/** 词根列表 */
	static final String API_APPLET_ROOTS = "api/v1/roots/applet/";
	
	/** 笔记 */
	static final String API_NOTE = "api/v1/bdc/note/";
	/** 收集笔记 */
	static final String API_NOTE_COLLECT = "api/v1/bdc/note/collect/";
	/** 课堂笔记 */
	static final String API_LEARNING_NOTE = "api/v1/learning_note/";

	/** 读后感列表 */
	private static final String API_LIST_ARTICLE_REVIEW = "/api/v1/read/article/{article_id}/review/?page={page}";

	/** 发布读后感 */
	private static final String API_PUBLISH_ARTICLE_REVIEW = "/api/v1/read/article_review/{article_id}/";

	/** 我的读后感 */
	private static final String API_MINE_ARTICLE_REVIEW = "/api/v1/read/article_review/{article_id}/mine/";
	
	/** 更新读后感的投票*/
	private static final String API_ARTICLE_REVIEW_LIKE = "/api/v1/read/article/{article_id}/review/{id}/";
	private static NewsClient singleton = null;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static NewsClient getInstanse() {
		if (null == singleton)
			singleton = new NewsClient();
		return singleton;
	}

	/**
	 * Starts as null and is read through getModelResponseException.
	 */
	private ModelResponseException modelResponseException = null;

	public ModelResponseException getModelResponseException() {
		return modelResponseException;
	}

	public void newsList(Context ctx, int page,
			AsyncHttpResponseHandler responseHandler) {
		// The page number becomes a path segment: page 2 gives api/v1/read/news/2/.
		String API_NEWS_LIST = API_NEWS + page + "/";
		get(ctx, API_NEWS_LIST, null, responseHandler);
	}

	public void articleFinished(Context ctx,
			AsyncHttpResponseHandler responseHandler) {
		get(ctx, API_ARTICLE_LIST_FINISHED, null, responseHandler);
	}

	public void articleViewed(Context ctx,
			AsyncHttpResponseHandler responseHandler) {
		get(ctx, API_ARTICLE_LIST_VIEWED, null, responseHandler);
	}

	public void articleFavorites(Context ctx,
			AsyncHttpResponseHandler responseHandler) {
		get(ctx, API_ARTICLE_LIST_FAVORITES, null, responseHandler);
	}

	public void articleContent(Context ctx, int articleId,
			AsyncHttpResponseHandler responseHandler) {
		get(ctx, API_ARTICLE_CONTENT + articleId + "/", null, responseHandler);
	}

	public void finishReading(Context ctx, long articleId, String comment,
			long usedTime, AsyncHttpResponseHandler responseHandler) {
		// Article 42 gives api/v1/read/article/user/42/. The PUT carries used_time as a decimal
		// string, plus the comment and operation=finish.
		final String url = API_ARTICLE_LIST_USER + articleId + "/";
		RequestParams params = new RequestParams();
		params.put("used_time", Long.toString(usedTime));
		params.put("comment", comment);
		params.put("operation", "finish");
		put(ctx, url, params, responseHandler);
	}

	@Override
	public void stats(Context ctx, AsyncHttpResponseHandler responseHandler) {
		get(ctx, API_STATS, null, responseHandler);

	}

	@Override
	public void statsLatest(Context ctx,
			AsyncHttpResponseHandler responseHandler) {
		// latest is sent as a bare query flag with no value.
		final String url = API_STATS + "?latest";
		get(ctx, url, null, responseHandler);
	}

	public void statsProgress(Context ctx, int user_id,
			AsyncHttpResponseHandler responseHandler) {
		// User 7 gives api/v1/bdc/stats/7/?progress.
		final String url = API_BDC_STATS + user_id + "/?progress";
		get(ctx, url, null, responseHandler);
	}

	public void matchAll(Context ctx, int id,
			AsyncHttpResponseHandler responseHandler) {
		// Id 5 resolves to api/v1/read/vocabulary/match/5/all/; matchUnlearned puts /unlearned/ in
		// the same position.
		final String url = API_MATCH + id + "/all/";
		get(ctx, url, null, responseHandler);
	}

	public void matchUnlearned(Context ctx, int id,
			AsyncHttpResponseHandler responseHandler) {
		final String url = API_MATCH + id + "/unlearned/";
		get(ctx, url, null, responseHandler);
	}

	public void cacheSound(String url, AsyncHttpResponseHandler responseHandler) {
		// AudioUtil derives the local file name from the sound URL, and Env supplies the audio
		// cache location. The overload that takes the file performs the download.
		final File cache = Env
				.getAudioCacheFile(AudioUtil.getFilenameByUrl(url));
		cacheSound(url, cache, responseHandler);
	}

	public void category(Context ctx, AsyncHttpResponseHandler responseHandler) {
		get(ctx, API_CATEGORY, null, responseHandler);
	}

	public void categoryAll(Context ctx,
			AsyncHttpResponseHandler responseHandler) {
		// all=true is passed in the query string of the category path.
		final String url = API_CATEGORY + "?all=true";
		get(ctx, url, null, responseHandler);
	}

	public void updateCategory(Context ctx, int category,
			AsyncHttpResponseHandler responseHandler) {
		// The category id is sent as a string in a PUT to the same path that the category GETs
		// read.
		final RequestParams params = new RequestParams();
		params.put("category", Integer.toString(category));
		put(ctx, API_CATEGORY, params, responseHandler);
	}

	/**
	 * Fetches the annotations of an article.
	 * 
	 * @param ctx
	 * @param articleID
	 *            article id
	 * @param responseHandler
	 */
	public void articleAnnotation(Context ctx, int articleID,
			AsyncHttpResponseHandler responseHandler) {
		// Article 9 gives api/v1/read/article/annotation/9, with no trailing slash appended.
		final String url = API_ANNOTATION + articleID;
		get(ctx, url, null, responseHandler);
	}

	/**
	 * 获取读后感列表
	 */
	public void articleReviews(Context ctx, long article_id, int page,
			AsyncHttpResponseHandler responseHandler) {

		// Both placeholders are replaced as plain text: article 42 and page 3 give
		// /api/v1/read/article/42/review/?page=3.
		final String url = API_LIST_ARTICLE_REVIEW
				.replace("{article_id}", Long.toString(article_id))
				.replace("{page}", Integer.toString(page));

		get(ctx, url, null, responseHandler);

	}

	/** 获取用户的当前读后感 */
	public void myArticleReview(Context ctx, long article_id,
			AsyncHttpResponseHandler responseHandler) {
		// Only the article id is substituted; article 42 gives
		// /api/v1/read/article_review/42/mine/.
		final String url = API_MINE_ARTICLE_REVIEW.replace("{article_id}",
				Long.toString(article_id));
		get(ctx, url, null, responseHandler);
	}

	public void publishArticleReview(Context ctx, long article_id,
			String content, AsyncHttpResponseHandler responseHandler) {
		final String url = API_PUBLISH_ARTICLE_REVIEW.replace("{article_id}",
				Long.toString(article_id));

		// The review text is sent as the content form field of a POST to the article's review
		// path.
		RequestParams params = new RequestParams();
		params.put("content", content);
		post(ctx, url, params, responseHandler);
	}

	/**
	 * 更新读后感的投票数
	 * */
	public void updateVoteOfArticleReview(Context ctx, long article_id,
			long id, String vote, AsyncHttpResponseHandler responseHandler) {
		final RequestParams params = new RequestParams();
		params.put("vote", vote);
		// Article 42 and review 5 give /api/v1/read/article/42/review/5/, and the vote string is
		// sent unchanged in a PUT.
		String url = API_ARTICLE_REVIEW_LIKE
				.replace("{article_id}", Long.toString(article_id))
				.replace("{id}", Long.toString(id));
		put(ctx, url, params, responseHandler);
	}
}
