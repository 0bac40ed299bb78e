/*
 * Shows a dictionary lookup panel inside a host activity: a typed or passed-in word is sent to the
 * client's search, and the returned Word fills the pronunciation, definition and add/forget
 * controls, optionally followed by example sentences. The host must implement FragmentHolder; it
 * supplies search text, receives arrow clicks and is told when a word is added. The current word
 * lives in the arguments Bundle, and the last result in mWord, which the add, forget, example and
 * sound actions all read. Two layout modes, quick and query, rearrange the same views, and a
 * shared inline indicator stands in for a progress dialog across every request.
 */
package com.solvilix.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solvilix.app.BaseFragment;
import com.solvilix.http.APIClient;
import com.solvilix.http.DataResponseHandler;
import com.solvilix.http.HttpClient;
import com.solvilix.http.ModelResponseException;
import com.solvilix.http.ModelResponseHandler;
import com.solvilix.model.App;
import com.solvilix.model.Word;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.model.Example;
import com.solvilix.news.widget.ExampleView;
import com.solvilix.util.Misc;
import com.solvilix.util.UiUtil;
import com.solvilix.widget.IndicatorWrapper;

import java.io.FileInputStream;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WordFragment extends BaseFragment<NewsClient> {

    public static final String FRAGMENT_TAG = "WordFragment";

    /**
     * Layout modes tracked in mMode; the makeSureInMode methods switch between them and change
     * views only when the mode actually differs.
     */
    public static final int MODE_QUERY = 0;
    public static final int MODE_QUICK = 1;

    /**
     * Callbacks the host activity must provide; onAttach refuses any activity that does not
     * implement them.
     */
    public interface FragmentHolder {
        public void onArrowButtonClick(boolean isShow);

        public String getSearchContent();

        public void onWordAdded(Word word);
    }

    private Activity mActivity;
    
    private LinearLayout mRoot;
    private EditText mSearchEdit;
    private LinearLayout mSearchBar;
    private ImageView mQueryButton;

    private IndicatorWrapper mIndicatorWrapper;
    private TextView mContentText;
    private TextView mNotFoundText;
    private TextView mPronText;
    private TextView mDefinitionText;

    private ImageButton mAudioButton;
    private MediaPlayer mPlayer;
    private Button mAddButton;
    private LinearLayout mWordAdded;
    private View mAlreadyInPlan;
    private Button mForgotButton;

    private ImageButton mArrowButton;

    private FragmentHolder mHolder;

    /**
     * Result of the last successful search, or null after a failed one; add, forget, examples and
     * sound all do nothing while it is null.
     */
    private Word mWord;
    private int mMode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The cast is checked once here so that a wrong host fails at attach time with a readable
        // message rather than at the first callback.
        try {
            mHolder = (FragmentHolder) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentHolder");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_word, container, false);

        mContentText = (TextView) view.findViewById(R.id.content);
        mIndicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        mPronText = (TextView) view.findViewById(R.id.pron);
        // The phonetic font is loaded from the asset path held in a string resource so IPA symbols
        // in the pronunciation render correctly.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.fonts_phonet));
        mSearchBar = (LinearLayout) view.findViewById(R.id.searchbar);
        mPronText.setTypeface(tf);
        mDefinitionText = (TextView) view.findViewById(R.id.definition);

        mAudioButton = (ImageButton) view.findViewById(R.id.btn_sound_in_word);
        mAddButton = (Button) view.findViewById(R.id.add_word);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                addCurrectWord();
            }
        });

        mQueryButton = (ImageView) view.findViewById(R.id.query);
        mQueryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed and blank input is ignored, so no request is sent for an empty
                // or whitespace-only search.
                String word = mSearchEdit.getText().toString().trim();
                if (word.equals("")) {
                    return;
                }
                query(word);
                Misc.forceHideSoftKeyboard(getActivity(), view);
            }
        });
        mSearchEdit = (EditText) view.findViewById(R.id.search);
        mWordAdded = (LinearLayout) view.findViewById(R.id.word_added);
        mWordAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                installApp();
            }
        });

        mAlreadyInPlan = view.findViewById(R.id.already_in_plan);
        mForgotButton = (Button) view.findViewById(R.id.forget);
        mForgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                forgetCurrentWord();
            }
        });

        mNotFoundText = (TextView) view.findViewById(R.id.not_found);

        mRoot = (LinearLayout) view;

        // Views are inflated in the quick arrangement, so the first makeSureInModeQuick call only
        // adjusts the definition line and skips the rearrangement.
        mMode = MODE_QUICK;
        mAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
            }
        });
        
        mArrowButton = (ImageButton) view.findViewById(R.id.btn_arrow);
        mArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHolder.onArrowButtonClick(false);
            }
        });
        return view;
    }

    /**
     * An empty Bundle is always attached so getArguments is never null for newInstance, setWord or
     * getWord.
     */
    public WordFragment() {
        Bundle args = new Bundle();
        setArguments(args);
    }

    public static WordFragment newInstance(String word) {
        WordFragment fragment = new WordFragment();
        fragment.getArguments().putString("word", word);
        return fragment;
    }

    private String getWord() {
        return getArguments().getString("word");
    }

    private void setWord(String word) {
        getArguments().putString("word", word);
    }

    /**
     * Used for searches started from this fragment's own search bar; its callback renders the word
     * and then fetches examples, so the indicator stays up until the example request finishes.
     */
    public void query(String word) {
        mIndicatorWrapper.setVisibility(View.VISIBLE);
        mNotFoundText.setVisibility(View.GONE);
        showProgressDialog();
        setWord(word);
        // The word is read back from the arguments rather than the parameter so the Bundle remains
        // the single stored copy of the current query.
        mClient.search(getActivity(), getWord(), queryCallback);
    }

    /**
     * The progress "dialog" is the inline indicator inside mIndicatorWrapper, shown over the word
     * panel instead of a modal dialog.
     */
    @Override
    public void showProgressDialog() {
        mIndicatorWrapper.showIndicator();
    }

    @Override
    public void dismissProgressDialog() {
        mIndicatorWrapper.hideIndicator();
    }

    /**
     * Variant for words chosen outside the search bar: it copies the word into the edit field and
     * uses wordQueryCallback, which dismisses the indicator right after rendering and never loads
     * examples.
     */
    public void queryWord(String word) {
        mIndicatorWrapper.setVisibility(View.VISIBLE);
        mNotFoundText.setVisibility(View.GONE);

        showProgressDialog();
        setWord(word);
        // update searchbar
        mSearchEdit.setText(word.trim());
        // The length check uses the untrimmed word while the text is trimmed; for " cat " the
        // field shows "cat" and the cursor goes to position 3, its end.
        if (word.length() > 0) {
            mSearchEdit.setSelection(mSearchEdit.getText().length());
        }
        mClient.search(getActivity(), getWord(), wordQueryCallback);
    }

    /**
     * Adds the displayed word to the learning plan; the server's returned id becomes learningId,
     * which renderWord later treats as "already in plan" when it is above zero.
     */
    public void addCurrectWord() {
        if (mWord != null) {
            showProgressDialog();
            mClient.add(getActivity(), mWord.objectId, new DataResponseHandler() {
                @Override
                public void onSuccess(int status, JsonElement response) {
                    int id = response.getAsJsonObject().get("id").getAsInt();
                    mWord.learningId = id;
                    // After a successful add the add button is replaced by the word-added row,
                    // whose click handler opens the companion app or its store page.
                    mAddButton.setVisibility(View.INVISIBLE);
                    mWordAdded.setVisibility(View.VISIBLE);
                    if (mHolder != null) {
                        mHolder.onWordAdded(mWord);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                    handleCommonException(e);
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Removes the word from the plan using its learningId; resetting learningId to 0 makes a later
     * renderWord show the add button again.
     */
    public void forgetCurrentWord() {
        if (mWord != null) {
            showProgressDialog();
            mClient.forgot(getActivity(), mWord.learningId, new DataResponseHandler() {
                @Override
                public void onSuccess(int status, JsonElement response) {
                    mWord.learningId = 0;
                    mAlreadyInPlan.setVisibility(View.INVISIBLE);
                    mWordAdded.setVisibility(View.INVISIBLE);
                    mAddButton.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                    handleCommonException(e);
                    dismissProgressDialog();
                }
            });
        }
    }

    public void queryExamples() {
        if (mWord != null) {
            mClient.sysExamples(getActivity(), mWord.objectId, exampleQueryCallback);
        }
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Query mode shows the full multi-line definition and the arrow button and hides the drag
     * handle; the panel is cleared so stale results do not appear after the switch.
     */
    public void makeSureInModeQuery() {
        d("makeSureInModeQuery");
        showFullDefinition(true);
        if (mMode != MODE_QUERY) {
            findViewById(R.id.drag).setVisibility(View.GONE);
            mArrowButton.setVisibility(View.VISIBLE);
            renderEmpty();
            mRoot.requestLayout();
            mMode = MODE_QUERY;
        }
    }

    /**
     * Quick mode limits the definition to one line, moves the search bar below the word panel and
     * removes the panel's margins, undoing the top margin that doSearchViewSearch applies.
     */
    public void makeSureInModeQuick() {
        d("makeSureInModeQuick");
        showFullDefinition(false);
        if (mMode != MODE_QUICK) {

            // move the search bar to the end of the root layout
            View searchBar = mRoot.findViewById(R.id.searchbar);
            // Removing and re-adding the view is how it is placed last among mRoot's children,
            // since addView without an index appends.
            mRoot.removeView(searchBar);
            mRoot.addView(searchBar);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            findViewById(R.id.word_panel).setLayoutParams(lp);

            findViewById(R.id.drag).setVisibility(View.VISIBLE);

            mArrowButton.setVisibility(View.GONE);

            renderEmpty();

            mRoot.requestLayout();

            mMode = MODE_QUICK;
        }
    }
    
    /**
     * A true flag lets the definition wrap over several lines; false truncates it to a single
     * line.
     */
    public void showFullDefinition(boolean flag) {
        mDefinitionText.setSingleLine(!flag);
    }

    private void renderEmpty() {
        mIndicatorWrapper.setVisibility(View.INVISIBLE);
        mNotFoundText.setVisibility(View.GONE);
        findViewById(R.id.example_container).setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a message in place of results; the example area is hidden so examples of an earlier
     * word do not linger beside the message.
     */
    private void renderNotFound(String expMsg) {
        mIndicatorWrapper.setVisibility(View.INVISIBLE);
        mNotFoundText.setVisibility(View.VISIBLE);
        mNotFoundText.setText(expMsg);
        findViewById(R.id.example_container).setVisibility(View.INVISIBLE);
    }

    private void renderWord() {
        mIndicatorWrapper.setVisibility(View.VISIBLE);
        mNotFoundText.setVisibility(View.GONE);
        // The pronunciation is bracketed and parsed as HTML, so pron "kæt" displays as "[kæt]"; a
        // null or empty pron clears the field.
        if (mWord.pron != null && mWord.pron.length() > 0)
            mPronText.setText(Html.fromHtml("[" + mWord.pron + "]"));
        else
            mPronText.setText("");
        mContentText.setText(mWord.content);

        // definition is trimmed directly, so a Word reaching this point is expected to carry a
        // non-null definition.
        mDefinitionText.setText(mWord.definition.trim());

        // A positive learningId means the word is already in the plan, so only the already-in-plan
        // marker is shown; otherwise only the add button is.
        if (mWord.learningId > 0) {
            mAddButton.setVisibility(View.INVISIBLE);
            mWordAdded.setVisibility(View.INVISIBLE);
            mAlreadyInPlan.setVisibility(View.VISIBLE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
            mWordAdded.setVisibility(View.INVISIBLE);
            mAlreadyInPlan.setVisibility(View.INVISIBLE);
        }
        // Examples stay hidden here until renderExamples fills the container from a separate
        // request.
        findViewById(R.id.example_container).setVisibility(View.INVISIBLE);
    }

    private void renderExamples(List<Example> examples) {
        ViewGroup vg = (ViewGroup) findViewById(R.id.example_container);

        vg.setVisibility(View.VISIBLE);
        // Old example views are cleared first, so each result list replaces rather than appends to
        // the previous one.
        vg.removeAllViews();

        if (vg != null) {
            for (Example ex : examples) {
                ExampleView ev = new ExampleView(getActivity());
                ev.setHighLightColor(getResources().getColor(R.color.sr_green_text));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are given in dp and converted to pixels for the current screen density,
                // 6dp above and 10dp below each example.
                lp.topMargin = UiUtil.dip(getActivity(), 6);
                lp.bottomMargin = UiUtil.dip(getActivity(), 10);
                ev.render(ex, true, true);
                vg.addView(ev.getView(), lp);
            }
        }
    }

    /**
     * When playback ends the audio button is deselected, which ends the "playing" look set in
     * playSound, and the finished player is released.
     */
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mAudioButton != null) {
                mAudioButton.setSelected(false);
                mp.release();
            }
        }
    };

    /**
     * Any earlier player is released before a new one is made, so starting a second sound stops
     * the first and frees its resources.
     */
    private MediaPlayer getMediaPlayer() {
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        return mPlayer;
    }

    private void playSound() {
        if (mWord != null) {
            playSound(mWord.usAudio);
        }
    }

    /**
     * The audio button stays selected from the start of the download until playback completes or
     * fails, and every failure path deselects it.
     */
    private void playSound(String audioUrl) {
        if (mAudioButton != null) {
            mAudioButton.setSelected(true);
        }
        mClient.cacheSound(audioUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                final MediaPlayer mp = getMediaPlayer();
                FileInputStream is = null;
                try {
                    is = new FileInputStream(content);
                    mp.setDataSource(is.getFD());
                    mp.prepare();
                    mp.start();
                    // The stream is closed after prepare and start, and the catch block closes it
                    // too, so the file handle is released on both the success and error paths.
                    is.close();
                } catch (Exception e) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (mAudioButton != null) {
                        mAudioButton.setSelected(false);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (mAudioButton != null) {
                    mAudioButton.setSelected(false);
                }
            }
        });
    }

    public void showSearchbar(boolean flag) {
        if (flag) {
            mSearchBar.setVisibility(View.VISIBLE);
        } else {
            mSearchBar.setVisibility(View.GONE);
        }
    }

    /**
     * Handles searches from query: a success renders the word and chains the example request,
     * whose callback dismisses the indicator.
     */
    private ModelResponseHandler<Word> queryCallback = new ModelResponseHandler<Word>(Word.class) {
        @Override
        public void onSuccess(int status, Word word) {
            WordFragment.this.d("success:" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId());

            mWord = word;
            renderWord();
            WordFragment.this.queryExamples();
        }

        @Override
        public void onFailure(ModelResponseException e, JsonElement errorResponse) {
            dismissProgressDialog();
            mWord = null;
            // Statuses the client recognises get the localized lookup-failed text, but only while
            // the fragment is added so getActivity is non-null; other errors show the exception's
            // own message.
            if (e.isDefinedStatus()) {
                if (isAdded()) {
                    renderNotFound(getActivity().getString(R.string.fail_query_word));
                }
            } else {
                renderNotFound(e.getMessage());
            }
        }
    };

    /**
     * Same failure handling as queryCallback, but success dismisses the indicator immediately
     * because no example request follows.
     */
    private ModelResponseHandler<Word> wordQueryCallback = new ModelResponseHandler<Word>(Word.class) {
        @Override
        public void onSuccess(int status, Word word) {
            WordFragment.this.d("success:" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId());

            mWord = word;
            renderWord();
            dismissProgressDialog();
        }

        @Override
        public void onFailure(ModelResponseException e, JsonElement errorResponse) {
            dismissProgressDialog();
            mWord = null;
            if (e.isDefinedStatus()) {
                if (isAdded()) {
                    renderNotFound(getActivity().getString(R.string.fail_query_word));
                }
            } else {
                renderNotFound(e.getMessage());
            }
        }
    };

    private ModelResponseHandler<Example> exampleQueryCallback = new ModelResponseHandler<Example>(Example.class) {
        @Override
        public void onSuccess(int status, List<Example> exams) {
            renderExamples(exams);
            dismissProgressDialog();
        }

        @Override
        public void onFailure(ModelResponseException e, JsonElement errorResponse) {
            handleCommonException(e);
            dismissProgressDialog();
        }
    };

    /**
     * If the companion package has a launch intent it is opened directly; otherwise the client's
     * app list is fetched and the entry with the matching identifier supplies the page to open.
     */
    private void installApp() {
        if (isAttached()) {
            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(
                    "com.solvilix.words");
            if (launchIntent != null) {
                startActivity(launchIntent);
            } else {
                mClient.displayAndroid(getActivity(), new ModelResponseHandler<App>(App.class) {
                    @Override
                    public void onSuccess(int status, List<App> model) {
                        // isAttached is checked again because the response can arrive after the
                        // fragment has detached, and startActivity needs an attached fragment.
                        if (isAttached() && model != null) {
                            for (App app : model) {
                                if (StringUtils.equals(app.identifier, "com.solvilix.words")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // rateUrl may be relative, so it is resolved against the API
                                    // host before being opened with ACTION_VIEW.
                                    intent.setData(Uri.parse(HttpClient.getAbsoluteUrl(app.rateUrl, APIClient.HOST)));
                                    startActivity(intent);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                        // Errors that handleCommonException does not handle are shown to the user
                        // as a toast.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs a search with the host's search text, first pushing the word panel down by the action
     * bar height so it sits below the bar.
     */
    public void doSearchViewSearch() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme does not resolve actionBarSize, the height stays 0 and the panel gets no
        // top margin.
        if (mActivity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, actionBarHeight, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        findViewById(R.id.word_panel).setLayoutParams(lp);
        String word = mHolder.getSearchContent().trim();
        query(word);
    }
}
