/*
 * Reading-screen fragment for one article in an ArticleActivity. It registers itself as the
 * activity's content loader, shows the title once content arrives, hides or shows the action bar
 * on scroll, and times how long the fragment is resumed. The finish button compares that time with
 * the article's minimum: a first read that is too short shows a hint. Otherwise an unfinished
 * article is reported to the server before the review screen opens, and a finished one opens the
 * review screen directly. onContentLoaded must run before the button is used, since the check
 * reads mArticleContent.
 */
package com.solvilix.commons.reader.span;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvilix.app.BaseFragment;
import com.solvilix.commons.reader.model.ArticleContent;
import com.solvilix.http.DataResponseHandler;
import com.solvilix.http.ModelResponseException;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.activity.ArticleActivity;
import com.solvilix.news.activity.ArticleReviewActivity;
import com.solvilix.news.model.ArticleSnippet;
import com.solvilix.news.widget.SpanScrollView;

public class SpanReader extends BaseFragment<NewsClient> implements ArticleActivity.onContentLoader, View.OnClickListener {

    private SpanScrollView mScrollView;

    private ArticleActivity mActivity;

    private ArticleContent mArticleContent;

    private Button mBtnFinsh;

    private TextView mTextViewTitle;

    private int mActionBarSize;

    private TimeHelper mTimeHelper = new TimeHelper();

    //添加计时的辅助类
    private class TimeHelper {
        private long startTime;
        private long usedTime;

        public void reset() {
            usedTime = 0;
        }

        public void start() {
            startTime = System.currentTimeMillis();
        }

        /**
         * Adds the time since the last start to the total; onResume's start call comes before
         * this.
         */
        public void pause() {
            usedTime = usedTime + (System.currentTimeMillis() - startTime);
        }

        /**
         * Adds the time since the last start and restarts the clock, so repeated finish taps keep
         * accumulating; e.g. resumed 90 s, paused, then resumed 40 s and tapped gives 130000 ms.
         */
        public long recouting() {
            usedTime = usedTime + (System.currentTimeMillis() - startTime);
            startTime = System.currentTimeMillis();
            return usedTime;
        }

    }

    // Hides the action bar when scrolling down, shows it again when scrolling up
    SpanScrollView.OnScrollChangedListener mOnScrollChangedListener = new SpanScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Changes of 5 pixels or less either way do nothing; hiding also needs the offset past
            // the action bar height, e.g. with a 56 px bar a downward scroll hides it only from t
            // = 57.
            int daltY = t - oldt;
            if (daltY > 5 && t >= mActionBarSize + 1 && mActivity.isActionBarShowing()) {
                mActivity.hideActionBar();
            }

            if (daltY < -5) {
                mActivity.showActionBar();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting fails for any host other than ArticleActivity; registering here lets the
        // activity hand loaded content to onContentLoaded.
        mActivity = (ArticleActivity) activity;
        mActivity.setOnContentLoader(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重置计时器
        mTimeHelper.reset();
    }


    @Override
    public void onResume() {

        mTimeHelper.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        mTimeHelper.pause();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_span_reader, container, false);

        mScrollView = (SpanScrollView) v.findViewById(R.id.scrollview);
        mTextViewTitle = (TextView) v.findViewById(R.id.titleEn);

        mBtnFinsh = (Button) v.findViewById(R.id.btn_finish);
        mBtnFinsh.setOnClickListener(this);

        mScrollView.setOnScrollChangedListener(mOnScrollChangedListener);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pushes the scroll content down by the action bar height so it starts below the bar.
        mActionBarSize = mActivity.getActionBarSize();
        mScrollView.setPadding(0, mActionBarSize, 0, 0);
    }

    @Override
    public void onContentLoaded(ArticleContent content) {
        mArticleContent = content;

        mTextViewTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSans-Bold.ttf"));
        mTextViewTitle.setText(content.titleEn);

        // The label matches what finishReading(long) will do: open the review for a finished
        // article, or finish reading otherwise.
        if (content.isFinished) {
            mBtnFinsh.setText("查看读后感");
        } else {
            mBtnFinsh.setText("完成阅读");
        }

    }


    private void handleFinishRequest() {
        // Does nothing once the fragment is detached, since the steps below need its activity.
        if (isDetached()) return;
        long usedTime = mTimeHelper.recouting() / 1000; //这一块是 完成阅读时计算的时间
        d("calu reading: " + (usedTime / 60) + "_" + (usedTime % 60));
        // Seconds are floored before the check; e.g. a minimum of 150 s with 149.9 s read gives
        // 149 < 150, so the hint shows 2 minutes 30 seconds. Articles already finished skip the
        // minimum.
        if (usedTime < mArticleContent.minUsedSeconds && !mArticleContent.isFinished) {
            int minutes = mArticleContent.minUsedSeconds / 60;
            int seconds = mArticleContent.minUsedSeconds % 60;
            AlertDialog inputDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(String.format(getActivity().getString(R.string.ph_keep_reading_hint, minutes, seconds)))
                    .setPositiveButton(getActivity().getString(R.string.ok), null).create();

            // Skips the dialog when the activity is already finishing.
            if (getActivity().isFinishing() == false) {
                inputDialog.show();
            }
        } else {
            finishReading(usedTime);
        }
    }

    public void finishReading(long usedTime) {
        // Unfinished articles are reported with an empty comment; finished ones go straight to the
        // review screen with no server call.
        if (mArticleContent.isFinished == false) {
            finishReading("", usedTime, mActivity.getArticleSnippet());
        } else {
            startActivity(ArticleReviewActivity.createIntent(getActivity(), mActivity.getArticleSnippet()));
        }
    }

    public void finishReading(String comment, long usedTime, final ArticleSnippet articleSnippet) {
        // The progress dialog stays up until the server replies; on success the article id is
        // saved locally, then this activity is finished and the review screen opens for the same
        // snippet.
        showProgressDialog();
        mClient.finishReading(getActivity(), articleSnippet.id,
                comment, usedTime, new DataResponseHandler() {
                    @Override
                    public void onSuccess(int status, JsonElement data) {
                        dismissProgressDialog();
                        mActivity.saveDataInLocal(articleSnippet.id);

                        getActivity().finish();
                        startActivity(ArticleReviewActivity.createIntent(getActivity(), articleSnippet));
                    }

                    @Override
                    public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                        // Only errors that handleCommonException does not handle close the dialog
                        // here and show their message as a toast.
                        if (handleCommonException(e) == false) {
                            dismissProgressDialog();
                            showToast(e.getMessage());
                        }
                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        handleFinishRequest();
    }


}
