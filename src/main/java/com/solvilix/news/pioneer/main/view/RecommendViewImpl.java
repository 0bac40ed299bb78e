/*
 * Drives the recommendation screen's list. A multi-type adapter with hot-website, URL-input and
 * snippet item managers feeds a loading recycler view, whose data and paging listener come from
 * the presenter through setData and setListener. One shared callback turns row taps into
 * navigation to the URL input screen, the reading wrapper or the article web page. On layout, for
 * a user who has not yet seen it, a guide overlay is anchored to the URL input row, and a
 * preference flag keyed by user key stops it from showing again.
 */
package com.solvilix.news.pioneer.main.view;

import android.app.Activity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.common.cview.FaceImageSpan;
import com.solvilix.biz.common.cview.loading.PagedLoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.common.model.UgcSnippet;
import com.solvilix.news.common.model.UgcSnippetPage;
import com.solvilix.news.home.main.adapter.MultiTypeAdapter;
import com.solvilix.news.pioneer.main.InputUrlActivity;
import com.solvilix.news.pioneer.main.RecommendCallback;
import com.solvilix.news.pioneer.main.manager.HotWebsiteManager;
import com.solvilix.news.pioneer.main.manager.UgcSnippetManager;
import com.solvilix.news.pioneer.main.manager.UrlInputManager;
import com.solvilix.news.pioneer.main.presenter.RecommendViewPresenter;
import com.solvilix.news.pioneer.readmode.ReadWrapperActivity;
import com.solvilix.news.pioneer.tracker.PioneerTracker;
import com.solvilix.kit.PrefUtils;
import com.solvilix.ui.cview.guide.GuideView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecommendViewImpl extends SBMvpView<RecommendViewPresenter> implements RecommendView {

    /**
     * This initialiser runs after super(context) returns and before the constructor body registers
     * the managers.
     */
    private final MultiTypeAdapter<RecommendCallback> adapter = new MultiTypeAdapter<>(getActivity());
    private final LoadingRecyclerView recyclerView;

    public RecommendViewImpl(Activity context) {
        super(context);

        adapter.register(HotWebsiteManager.class);
        adapter.register(UrlInputManager.class);
        adapter.register(UgcSnippetManager.class);

        adapter.setCallback(new RecommendCallback() {
            @Override
            public void onSearchClick(View view) {
                // The tapped view is passed as the shared element under the name search_url, the
                // same name InputUrlActivity gives its URL field.
                getActivity().startActivity(
                        InputUrlActivity.createIntent(getActivity()),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), view, "search_url")
                                .toBundle());
            }

            @Override
            public void onUrlClick(String url) {
                // Blank URLs are ignored; others are recorded by the tracker, then the reading
                // wrapper opens without a transition.
                if (StringUtils.isNotBlank(url)) {
                    PioneerTracker.recordUrl(getActivity(), url);

                    getActivity().startActivity(ReadWrapperActivity.newIntent(getActivity(), url));
                }
            }

            @Override
            public void onArticleClick(String url) {
                // Uses isNotEmpty, unlike onUrlClick, so a whitespace-only URL still opens the
                // article page.
                if (StringUtils.isNotEmpty(url)) {
                    PioneerTracker.recordNewsOpen(getActivity());

                    getActivity().startActivity(NewsArticleWebActivity.createIntentFull(getActivity(), url, "", false, true));
                }
            }
        });

        // Looked up in the activity's content view, so the layout must already be set when this
        // view is built.
        recyclerView = (LoadingRecyclerView) context.findViewById(R.id.id_loading_recycler_view);
        recyclerView.setAdapter(adapter);
        setupGuide();
    }

    private void setupGuide() {
        // A missing flag defaults to false, so a user who has never seen the guide gets it.
        if (!PrefUtils.getBoolean(getActivity(), "key_ugc_guide_" + UserStore.getUserKey(getActivity()), false)) {
            // Checks again on each layout of the list until the anchor can be found; while
            // findViewById returns null, the listener stays registered.
            recyclerView.getView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                // Kept as a field so the close button's listener can hide this same guide.
                private GuideView guideView;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    View anchor = getActivity().findViewById(R.id.id_layout_url);

                    if (anchor != null) {

                        // Removed before the guide is built, so later layouts never create a
                        // second one.
                        recyclerView.getView().removeOnLayoutChangeListener(this);

                        guideView = new GuideView.Builder()
                                .setLayoutRes(R.layout.layout_guide_user_recommend)
                                .setOffset(18)
                                .setAnchor(anchor)
                                .build(getActivity());
                        guideView.setOnClickListener(R.id.id_iv_cover_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guideView.hide();
                            }
                        });
                        guideView.setText(R.id.id_tv_cover_tip,
                                buildTipText());
                        guideView.show();

                        // The flag is set as soon as the guide is shown, not when it is closed, so
                        // leaving the screen still counts as seen.
                        PrefUtils.putBoolean(getActivity(), "key_ugc_guide_" + UserStore.getUserKey(getActivity()), true);
                    }
                }

                // Colours four characters from the start of the first phrase and six from the
                // start of the second, matching each phrase's length. The last two characters, the
                // trailing spaces, are covered by a face image span.
                private CharSequence buildTipText() {
                    int color = ContextCompat.getColor(getActivity(), R.color.color_2ba_green_186_green);
                    String tip = "从这访问的英文文章，可以点击查词和计入阅读记录啦～  ";
                    SpannableString spannable = new SpannableString(tip);

                    int start = tip.indexOf("点击查词");
                    int end = tip.indexOf("计入阅读记录");

                    spannable.setSpan(new ForegroundColorSpan(color), start, start + 4, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(color), end, end + 6, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new FaceImageSpan(getActivity(), R.drawable.icon_cover_img_face, false),
                            tip.length() - 2, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    return spannable;
                }

            });
        }
    }

    @Override
    public void setData(List<MultiTypeAdapter.ItemData> dataList) {
        adapter.setData(dataList);
    }

    @Override
    public void refresh() {
        if (recyclerView != null) {
            recyclerView.performRefresh();
        }
    }

    @Override
    public void setListener(PagedLoadingListener<UgcSnippetPage, UgcSnippet> listener) {
        if (recyclerView != null) {
            // The paged listener supplies snippet pages and their items to the loading list.
            recyclerView.setListener(listener);
        }
    }
}
