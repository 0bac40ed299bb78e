/*
 * A fragment built by newInstance() with the article id in its arguments. Once its view exists it
 * fills a list adapter from a shared review list. It then makes two independent requests for that
 * article: the article content, from which only the share links are kept, and a page of reviews.
 * Both are bound to DESTROY_VIEW, so results never reach a torn-down view. Errors from either show
 * a toast.
 */
package com.solvilix.news.article.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.base.android.BaseFragment;
import com.solvilix.biz.common.model.ChannelShareUrl;
import com.solvilix.news.R;
import com.solvilix.news.common.api.service.ArticleApi;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The "读后感" page of a finished article: the article's most voted reviews. It also loads the
 * article's share links, which stay null until they have come.
 */
public class ArticleFragment extends BaseFragment {

    /**
     * The argument key under which newInstance() stores the id and onViewCreated() reads it.
     */
    private static final String KEY_ARTICLE_ID = "article_id";

    /**
     * The adapter reads this list directly; onNext replaces its contents and then notifies.
     */
    private final List<ArticleReview> reviews = new ArrayList<>();
    private ReviewAdapter adapter;
    private ChannelShareUrl shareUrl;

    public static ArticleFragment newInstance(String articleId) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ARTICLE_ID, articleId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null until the article request has delivered share links, and stays null if the
     * article had none.
     */
    public ChannelShareUrl getShareUrl() {
        return shareUrl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set before the requests, so a reply that arrives later only needs
        // notifyDataSetChanged().
        adapter = new ReviewAdapter();
        ((ListView) view.findViewById(R.id.article_review_list)).setAdapter(adapter);
        String articleId = getArguments() != null ? getArguments().getString(KEY_ARTICLE_ID) : null;
        // With no id, the page stays empty and no request is made.
        if (articleId == null) {
            return;
        }
        ArticleApi.getInstance(getContext()).getArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<ArticleContent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ArticleContent content) {
                        // When the article has no share links, shareUrl keeps its earlier value.
                        if (content.shareUrls != null) {
                            ChannelShareUrl urls = new ChannelShareUrl();
                            urls.wechat = content.shareUrls.wechat;
                            urls.weibo = content.shareUrls.weibo;
                            urls.qzone = content.shareUrls.qzone;
                            shareUrl = urls;
                        }
                    }
                });
        NewsApiService.getInstance(getContext()).fetchReviews(articleId, "vote", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<ArticleReviewPage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ArticleReviewPage page) {
                        // Each reply replaces the whole list instead of appending to it.
                        reviews.clear();
                        reviews.addAll(page.objects);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private class ReviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reviews.size();
        }

        @Override
        public ArticleReview getItem(int position) {
            return reviews.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. Every field is set below, so no old values
            // stay on a reused row.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_fragment_review, parent, false);
            // A review without user info shows an empty nickname.
            ArticleReview review = getItem(position);
            ((TextView) row.findViewById(R.id.nickname)).setText(review.userInfo != null ? review.userInfo.nickname : "");
            ((TextView) row.findViewById(R.id.content)).setText(review.content);
            ((TextView) row.findViewById(R.id.num_vote)).setText(String.valueOf(review.numVoteUp));
            return row;
        }
    }
}
