/*
 * Shows a finished article in a one-page pager and lets the user like it or share it to WeChat,
 * Weibo or Qzone. The article arrives as JSON in the launching Intent, written by createIntent and
 * parsed in onCreate into articleInfo, which the other methods read. The like icon in the action
 * bar mirrors articleInfo.liked, and leaving through the back key or the home button returns that
 * state as the result. Share methods take their target links from the fragment the pager last
 * attached, so a share is dropped when no fragment is available yet.
 */
package com.solvilix.news.article.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.ChannelShareUrl;
import com.solvilix.biz.misc.popup.SharePopupMenu;
import com.solvilix.biz.sns.QzoneSharing;
import com.solvilix.biz.sns.WechatSharing;
import com.solvilix.biz.sns.WeiboSharing;
import com.solvilix.news.R;
import com.solvilix.news.article.fragment.ArticleFragment;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.api.service.ArticleApi;
import com.solvilix.news.common.model.FinishedArticleInfo;
import com.solvilix.news.common.task.ShareImageTask;

import org.apache.commons.lang.StringUtils;

public class ArticleFinishedActivity extends BaseActivity {

    private MenuItem likeMenuItem;
    private SharePopupMenu shareMenu;
    private ArticlePagerAdapter pagerAdapter;

    /**
     * Serializes the article info to JSON under the key that onCreate reads back; both sides must
     * use the same key.
     */
    public static Intent createIntent(Context context, FinishedArticleInfo info) {
        Intent intent = new Intent(context, ArticleFinishedActivity.class);
        intent.putExtra("article_info", Model.toJson(info));
        return intent;
    }

    /**
     * Null when the extra is missing or fails to parse; the pager is only created when it is
     * non-null, and the other readers check it before use.
     */
    FinishedArticleInfo articleInfo;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_article_finished);

        shareMenu = new ArticleShareMenu(this, this, false);

        ViewPager viewPager = (ViewPager) findViewById(R.id.article_finished_container);

        String articleJson = getIntent().getStringExtra("article_info");
        articleInfo = Model.fromJson(articleJson, FinishedArticleInfo.class);

        // Without article info no adapter is set, leaving the page empty and pagerAdapter null.
        if (articleInfo != null && viewPager != null) {
            pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_article_finished, menu);

        // The item is kept so updateLikeIcon can swap its icon whenever it is called after the
        // menu exists.
        likeMenuItem = menu.findItem(R.id.is_liked);
        updateLikeIcon();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Picks the filled icon only when article info exists and liked is true, so a missing article
     * shows the unliked icon; likeMenuItem must already be set by onCreateOptionsMenu.
     */
    final void updateLikeIcon() {
        if (articleInfo != null && articleInfo.liked) {
            Drawable likeIcon = getResources().getDrawable(R.drawable.icon_news_like);
            likeMenuItem.setIcon(likeIcon);
        } else {
            Drawable unlikeIcon = getResources().getDrawable(R.drawable.icon_news_unlike);
            likeMenuItem.setIcon(unlikeIcon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as handled so the three known items return true without another assignment; any
        // other item takes the superclass result.
        boolean handled = true;

        if (item.getItemId() == R.id.share) {
            showShareMenu();
        } else if (item.getItemId() == R.id.is_liked) {
            toggleLike();
        } else if (item.getItemId() == android.R.id.home) {
            // Home is routed through onBackPressed so the like state is returned the same way as
            // with the back key.
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    // Hands the current like state back to the caller
    @Override
    public void onBackPressed() {
        // Without article info no result is set, so the caller receives the default canceled
        // result.
        if (articleInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("liked_state", articleInfo.liked);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void showShareMenu() {
        if (shareMenu != null) {
            shareMenu.show(findViewById(R.id.share));
        }
    }

    /**
     * Sends the current liked value along with the id; the request runs on an IO thread, reports
     * on the main thread and is unsubscribed when the activity is destroyed.
     */
    private void toggleLike() {
        if (articleInfo != null) {
            showProgressDialog();
            ArticleApi.getInstance(this)
                    .toggleLike(articleInfo.id, articleInfo.liked)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new LikeSubscriber(this));
        }
    }

    private boolean hasArticleContent() {
        return articleInfo != null && articleInfo.content != null;
    }

    private ChannelShareUrl getChannelShareUrl() {
        // Returns null while the pager has not yet attached its fragment.
        ArticleFragment fragment = pagerAdapter.getCurrentFragment();
        return fragment != null ? fragment.getShareUrl() : null;
    }

    final void shareToWechat(boolean toWeixinCircle) {
        if (!hasArticleContent()) {
            return;
        }

        ChannelShareUrl urls = getChannelShareUrl();
        if (urls == null) {
            return;
        }

        String title = articleInfo.content.title;
        // A title such as Tides becomes 示例资讯：Tides; with no image this text fills both text
        // arguments of the plain share, otherwise ShareImageTask is run with the image URL.
        String finishedText = "示例资讯：" + title;
        String imageUrl = articleInfo.content.imageUrl;
        String targetUrl = urls.wechat;

        if (StringUtils.isBlank(imageUrl)) {
            WechatSharing.getInstance().share(this, finishedText, finishedText, targetUrl, toWeixinCircle);
        } else {
            new ShareImageTask(this, finishedText, targetUrl, toWeixinCircle).execute(imageUrl);
        }
    }

    final void shareToWeibo() {
        if (!hasArticleContent()) {
            return;
        }

        ChannelShareUrl urls = getChannelShareUrl();
        if (urls == null) {
            return;
        }

        String title = articleInfo.content.title;
        // Weibo gets a hashtag-style prefix, so the title Tides yields #示例资讯# Tides.
        String finishedText = "#示例资讯# " + title;
        String imageUrl = articleInfo.content.imageUrl;
        String targetUrl = urls.weibo;

        if (StringUtils.isNotBlank(imageUrl)) {
            WeiboSharing.shareTextWithImage(this, finishedText, targetUrl, imageUrl);
        } else {
            WeiboSharing.shareText(this, finishedText, targetUrl);
        }
    }

    final void shareToQzone() {
        if (!hasArticleContent()) {
            return;
        }

        ChannelShareUrl urls = getChannelShareUrl();
        if (urls == null) {
            return;
        }

        String title = articleInfo.content.title;
        String finishedText = "示例资讯：" + title;
        String imageUrl = articleInfo.content.imageUrl;
        String targetUrl = urls.qzone;

        if (StringUtils.isNotBlank(imageUrl)) {
            // Qzone receives the bare title separately from the prefixed text.
            QzoneSharing.getInstance().shareWithImage(this, title, finishedText, targetUrl, imageUrl);
        } else {
            QzoneSharing.getInstance().share(this, title, finishedText, targetUrl);
        }
    }

    /**
     * Serves the single review page and remembers the fragment instance the pager actually shows.
     */
    private class ArticlePagerAdapter extends FragmentPagerAdapter {

        private ArticleFragment currentFragment;
        private String[] titles = {"读后感"};

        public ArticlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must stay at most titles.length, because getPageTitle indexes the array directly.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager holds no fragment for this position; fragments
            // restored after recreation come back through instantiateItem instead.
            return ArticleFragment.newInstance(articleInfo.id);
        }

        // Keeps a reference to the fragment once it is attached
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            // Capturing here rather than in getItem also catches restored fragments, which getItem
            // never sees; with one page, currentFragment is always that page once attached.
            if (object != null && object instanceof ArticleFragment) {
                currentFragment = (ArticleFragment) object;
            }
            return object;
        }

        public ArticleFragment getCurrentFragment() {
            return currentFragment;
        }
    }
}
