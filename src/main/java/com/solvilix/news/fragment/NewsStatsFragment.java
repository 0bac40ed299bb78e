/*
 * Shows a user's reading statistics on one scrolling screen. Once the activity exists, the
 * fragment requests Stats through the client and shows a loading indicator. With no data it hides
 * the detail area. Otherwise it animates three headline counters and fills a pager with three
 * line-chart pages and one detail page. On each page change the pager takes that page's own
 * height, and the dot indicators and arrow buttons are updated; scrolling either the page or the
 * pager hides any chart hint.
 */
package com.solvilix.news.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvilix.app.BaseFragment;
import com.solvilix.http.ModelResponseException;
import com.solvilix.http.ModelResponseHandler;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.model.Stats;
import com.solvilix.news.widget.StatsViewPager;
import com.solvilix.stats.ChartModel;
import com.solvilix.stats.ChartView;
import com.solvilix.stats.StatsLineChartFragment;
import com.solvilix.util.Misc;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;

/**
 * Both arrow images send their clicks to this fragment, which moves the pager one page in the
 * chosen direction.
 */
public class NewsStatsFragment extends BaseFragment<NewsClient>
        implements View.OnClickListener {
    private ImageView mPreviousBtn;
    private ImageView mNextBtn;
    private IndicatorWrapper mIndicatorWrapper;
    private StatsViewPager mViewPager;
    private TextView mTvFinishedArticles;
    private TextView mTvEncounteredWords;
    private TextView mTvActiveWords;
    private LinearLayout mDetailContainer;
    private ScrollView mScrollContainer;
    private View rootView;
    /**
     * The animation timer is started once per successful render and runs for two seconds.
     */
    private CountDownTimer mTimer;
    /**
     * Holds the latest successful response; it is assigned before rendering, and renderFragment
     * reads it from this field.
     */
    private Stats stats;
    /**
     * Kept in a field so that the listener added in onCreateView can be removed in onDestroyView.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_progress, null);
        Misc.disableHardwareAcceleration(rootView.findViewById(R.id.scroll_container));
        mIndicatorWrapper = (IndicatorWrapper) rootView.findViewById(R.id.indicator_wrapper);
        mTvFinishedArticles = (TextView) rootView.findViewById(R.id.text_article_count);
        mTvEncounteredWords = (TextView) rootView.findViewById(R.id.text_reading_count);
        mScrollContainer = (ScrollView)rootView.findViewById(R.id.scroll_container);
        mTvActiveWords = (TextView) rootView.findViewById(R.id.text_active_word);
        mDetailContainer = (LinearLayout) rootView.findViewById(R.id.detail_container);
        mPreviousBtn = (ImageView)rootView.findViewById(R.id.previous_page);
        mNextBtn = (ImageView)rootView.findViewById(R.id.next_page);
        mPreviousBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        // The pager starts on page 0 and no selection callback fires for that first page, so the
        // back arrow is hidden here.
        mPreviousBtn.setVisibility(View.INVISIBLE);
        mViewPager = (StatsViewPager)rootView.findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any horizontal drag, even a partial one, hides the hint that ChartView currently
                // shows.
                ChartView.forceHidingHint();
            }

            @Override
            public void onPageSelected(int position) {
                setHightLightPoint(position);
                // Page heights differ, so the pager's height is replaced by the height recorded
                // for the selected page; the array needs one entry for each page position.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mViewPager.getMeasuredWidth(), mViewPager.getFragmentHeight()[position]);
                mViewPager.setLayoutParams(lp);
                // The last-page check counts attached child views; with the offscreen limit of 3,
                // all four pages stay attached, so the last index is 3.
                if (position == mViewPager.getChildCount() - 1) {
                    mNextBtn.setVisibility(View.INVISIBLE);
                } else {
                    mNextBtn.setVisibility(View.VISIBLE);
                }
                if(position==0) {
                    mPreviousBtn.setVisibility(View.INVISIBLE);
                } else {
                    mPreviousBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                ChartView.forceHidingHint();
            }
        };
        mScrollContainer.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // ViewTreeObserver calls throw once the observer is no longer alive, so removal is skipped
        // in that case.
        ViewTreeObserver observer = mScrollContainer.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnScrollChangedListener(mScrollListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here rather than in onCreateView, because its callbacks use views
        // that must already be inflated.
        stats();
    }

    @Override
    public void showProgressDialog() {
        mIndicatorWrapper.showIndicator();
    }

    @Override
    public void dismissProgressDialog() {
        mIndicatorWrapper.hideIndicator();
    }

    /**
     * Fetches stats and shows the indicator until either callback fires; success renders the data,
     * and failure goes through the shared error handling.
     */
    private void stats() {
        showProgressDialog();
        mClient.stats(getActivity(), new ModelResponseHandler<Stats>(Stats.class) {
            @Override
            public void onSuccess(int statusCode, Stats response) {
                dismissProgressDialog();
                // The indicator is hidden before this check so that it never stays visible. A
                // detached fragment stops here, before it touches the activity or the views.
                if (!isAttached()) {
                    return;
                }
                stats = response;
                getActivity().getWindow().setBackgroundDrawableResource(android.R.color.white);
                // Rendering needs a non-null response with a positive length; otherwise the detail
                // container is hidden and the pager never gets an adapter.
                if (stats != null && stats.length > 0)
                    renderFragment();
                else {
                    mDetailContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ModelResponseException error, JsonElement response) {
                dismissProgressDialog();
                // A toast with the error message appears only when the shared handler has not
                // already dealt with the error.
                if (!handleCommonException(error)) {
                    showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Each accumulative series is a list of [date, value] string pairs. Entry 0 supplies the
     * headline number, and every entry becomes one chart point.
     */
    private void renderFragment() {
        /** 核心项数据处理 */
        final String finishArticleStr = stats.finished_articles_accumulative.get(0).get(1);
        final String readingCountStr = stats.encountered_words_accumulative.get(0).get(1);
        final String activeWordStr = stats.activated_words_accumulative.get(0).get(1);

        // These values must parse as integers, or parseInt throws NumberFormatException.
        final int finishArticle = Integer.parseInt(finishArticleStr);
        final int readingCount = Integer.parseInt(readingCountStr);
        final int activeWord = Integer.parseInt(activeWordStr);

        // Ticks arrive about every 100 ms over 2000 ms. Each counter shows value × elapsed / 2000
        // in long arithmetic, truncated. For example, 50 articles with 1500 ms remaining gives 50
        // × 500 / 2000 = 12.
        mTimer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long countDown = 2000 - millisUntilFinished;
                mTvFinishedArticles.setText(finishArticle * countDown / 2000 + "");
                mTvEncounteredWords.setText(readingCount * countDown / 2000 + "");
                mTvActiveWords.setText(activeWord * countDown / 2000 + "");
            }

            @Override
            public void onFinish() {
                // Ticks are not guaranteed to land exactly at 2000 ms, so the finish step writes
                // the exact server strings.
                mTvFinishedArticles.setText(finishArticleStr);
                mTvEncounteredWords.setText(readingCountStr);
                mTvActiveWords.setText(activeWordStr);
            }
        };
        mTimer.start();

        /**折线图数据处理*/
        ArrayList<ChartModel.ChartData> finishedArticlesDatas = new ArrayList<>();
        ArrayList<ChartModel.ChartData> encounteredWordsDatas = new ArrayList<>();
        ArrayList<ChartModel.ChartData> activeWordsDatas = new ArrayList<>();
        // The loop length comes from the finished-articles series, and the other two series are
        // read at the same indices, so they must be at least as long.
        for (int i = 0; i < stats.finished_articles_accumulative.size(); i++) {
            // ChartData is an inner class and needs an enclosing ChartModel instance, so a
            // throwaway model is created for each point.
            ChartModel.ChartData finishedArticlesData = new ChartModel().new ChartData();
            ChartModel.ChartData encounteredWordsData = new ChartModel().new ChartData();
            ChartModel.ChartData activeWordsData = new ChartModel().new ChartData();

            finishedArticlesData.date = stats.finished_articles_accumulative.get(i).get(0);
            finishedArticlesData.value = Integer.parseInt(stats.finished_articles_accumulative.get(i).get(1));
            finishedArticlesDatas.add(finishedArticlesData);

            encounteredWordsData.date = stats.encountered_words_accumulative.get(i).get(0);
            encounteredWordsData.value = Integer.parseInt(stats.encountered_words_accumulative.get(i).get(1));
            encounteredWordsDatas.add(encounteredWordsData);

            activeWordsData.date = stats.activated_words_accumulative.get(i).get(0);
            activeWordsData.value = Integer.parseInt(stats.activated_words_accumulative.get(i).get(1));
            activeWordsDatas.add(activeWordsData);
        }

        ChartModel finishedArticlesModel = new ChartModel(); //文章图model
        finishedArticlesModel.setData(finishedArticlesDatas);

        ChartModel encounteredWordsModel = new ChartModel(); //阅读图model
        encounteredWordsModel.setData(encounteredWordsDatas);

        ChartModel activeWordsModel = new ChartModel(); //激活单词图model
        activeWordsModel.setData(activeWordsDatas);

        // The order of this list fixes which chart appears on pager pages 0, 1 and 2.
        ArrayList<ChartModel> chartModels = new ArrayList<>();
        chartModels.add(finishedArticlesModel);
        chartModels.add(encounteredWordsModel);
        chartModels.add(activeWordsModel);

        // The child fragment manager makes the pages owned by this fragment rather than by the
        // activity.
        mViewPager.setAdapter(new SamplePagerAdapter(getChildFragmentManager(), chartModels, stats));
        // A limit of 3 keeps every one of the four pages alive, so moving between them does not
        // recreate any chart.
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Pages 0–2 are line charts built from the chart models, and page 3 is the detail view of the
     * raw Stats.
     */
    private class SamplePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Four pages: the three chart models plus the detail page.
         */
        private static final int PAGE_CNT = 4;
        /**
         * Titles indexed by page position; the array's length matches PAGE_CNT.
         */
        private String[] data = new String[]{"文章数", "阅读量", "激活单词量", "详细指标"};
        private ArrayList<ChartModel> chartModels;
        private Stats stats;

        public SamplePagerAdapter(FragmentManager fm, ArrayList<ChartModel> chartModels, Stats stats) {
            super(fm);
            this.chartModels = chartModels;
            this.stats = stats;
        }

        @Override
        public int getCount() {
            return PAGE_CNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data[position];
        }


        @Override
        public Fragment getItem(int pos) {
            // getCount caps positions at 0–3, so every request falls in one of the cases below and
            // a fragment is always returned.
            BaseFragment fragment = null;
            switch (pos) {
                case 0:
                    // Each chart page receives the model at its own position, paired with its
                    // title string resource.
                    fragment = StatsLineChartFragment.newInstance(chartModels.get(pos), getString(R.string.stats_title_2));
                    break;
                case 1:
                    fragment = StatsLineChartFragment.newInstance(chartModels.get(pos), getString(R.string.stats_title_3));
                    break;
                case 2:
                    fragment = StatsLineChartFragment.newInstance(chartModels.get(pos), getString(R.string.stats_title_4));
                    break;
                case 3:
                    fragment = NewsStatsDetailFragment.newInstance(stats);
                    break;
            }
            return fragment;

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The arrows are hidden at either end, and ViewPager clamps an out-of-range index, so this
        // plus or minus one stays within the pages.
        int currentItem = mViewPager.getCurrentItem();
        if (id == R.id.previous_page) {
            mViewPager.setCurrentItem(currentItem - 1, true);
        } else if (id == R.id.next_page) {
            mViewPager.setCurrentItem(currentItem + 1, true);
        }
    }

    /**
     * Marks the dot for the given page as selected and the other three as unselected; a position
     * outside 0–3 leaves every dot unchanged.
     */
    private void setHightLightPoint(int position) {
        // The four dots are looked up again on every call, since they are not kept in fields.
        ImageView mPoint0 = (ImageView) rootView.findViewById(R.id.point0);
        ImageView mPoint1 = (ImageView) rootView.findViewById(R.id.point1);
        ImageView mPoint2 = (ImageView) rootView.findViewById(R.id.point2);
        ImageView mPoint3 = (ImageView) rootView.findViewById(R.id.point3);
        switch (position) {
            case 0:
                mPoint0.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_selected));
                mPoint1.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                mPoint2.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                mPoint3.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                break;
            case 1:
                mPoint1.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_selected));
                mPoint0.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                mPoint2.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                mPoint3.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                break;
            case 2:
                mPoint2.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_selected));
                mPoint0.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                mPoint1.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                mPoint3.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                break;
            case 3:
                mPoint3.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_selected));
                mPoint0.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                mPoint1.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                mPoint2.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                break;
        }
    }

}
