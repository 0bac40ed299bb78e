/*
 * Shows a news article. The content is parsed and laid out off the main thread, and the resulting
 * text blocks are drawn by an OmniTextView through an ArticleAdapter. Taps on words, links, notes
 * and blank space are routed to a word-lookup panel, a note popup, a web page or the audio player.
 * The presenter pushes word groups, matches and audio playlists in; the view keeps the lists so it
 * can hand them to the ContentProcessor again after a font-size relayout. The inner audio player
 * panel plays a list of local files and highlights the paragraph whose tag matches the item now
 * playing.
 */
package com.solvilix.news.article.news.view;

import android.app.Activity;
import android.content.Intent;
import androidx.core.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.login.LoginActivity;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.listener.DefaultWordSearchListener;
import com.solvilix.news.R;
import com.solvilix.news.article.news.cview.AudioSeekBar;
import com.solvilix.news.article.news.cview.GuideView;
import com.solvilix.news.article.news.popup.NotePopup;
import com.solvilix.news.article.news.presenter.NewsArticlePresenter;
import com.solvilix.news.article.render.ArticleAdapter;
import com.solvilix.news.article.render.ArticleLayouter;
import com.solvilix.news.article.render.ContentProcessor;
import com.solvilix.news.article.render.model.ArticleParagraph;
import com.solvilix.news.article.render.model.ArticleSettings;
import com.solvilix.news.article.render.model.Sentence;
import com.solvilix.news.article.render.model.span.ArticleClickEvent;
import com.solvilix.news.article.render.model.span.LinkItem;
import com.solvilix.news.article.render.model.span.NoteEvent;
import com.solvilix.news.article.render.model.span.SpecialWordSpan;
import com.solvilix.news.article.render.model.span.WordLink;
import com.solvilix.news.article.render.model.span.WordSpan;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;
import com.solvilix.news.common.utils.ReadSettings;
import com.solvilix.news.review.news.activity.GalvoVioActivity;
import com.solvilix.tools.logger.trace.BayTraceLogger;
import com.solvilix.tools.media.audio.AudioPlayer;
import com.solvilix.tools.media.audio.IAudioPlayCallback;
import com.solvilix.tools.media.audio.LocalAudioItem;
import com.solvilix.tools.text.engine.OmniTextView;
import com.solvilix.tools.text.engine.layout.TextBlock;
import com.solvilix.tools.text.engine.layout.TextLine;
import com.solvilix.tools.text.engine.layout.span.LinkSpan;
import com.solvilix.tools.text.engine.layout.span.TextSpan;
import com.solvilix.tools.text.engine.layout.span.TouchableSpan;

import tinting.DensityUtil;
import tinting.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsArticleViewImpl extends BaseArticleViewImpl<NewsArticlePresenter> implements NewsArticleView {
    private OmniTextView contentView;
    private ArticleAdapter adapter;
    private ContentProcessor contentProcessor;
    private ArticleContent article;
    private NotePopup notePopup;
    private WordSearchingWidget wordSearchWidget;

    private View audioPlayerView;
    private AudioPlayerHolder audioPlayer;

    /**
     * The matches, review matches and word groups are the presenter's last lists, kept so that
     * onReadProgress can give them to the ContentProcessor again after a relayout.
     */
    private List<Match> matches;
    private List<Match> reviewMatches;
    private List<WordGroup> wordGroups;
    /**
     * The paragraphs from the most recent successful layout. getWordList reads them, and they stay
     * null until the first layout finishes.
     */
    private List<ArticleParagraph> paragraphs;

    /**
     * The word picked by the word-search guide. currentWordIndex is the position of its block in
     * the adapter's block list, used to redraw just that block when the word is selected or
     * deselected.
     */
    private WordSpan currentWord;
    private int currentWordIndex;
    /**
     * The total height of the blocks that come before the block holding the guide's line.
     * findFirstWordSpan adds to it, and showWordGuide uses it as the vertical base when placing
     * the guide.
     */
    private float contentOffsetY;

    /**
     * Mirrors whether the audio panel is showing. Only toggleAudioPlayer changes it, so the panel
     * must be shown or hidden through that method or the two will drift apart.
     */
    private boolean audioShown = false;

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.article_indicator_wrapper;
    }

    /**
     * Needs an AppCompatActivity. Later code also casts the same activity to BaseActivity and to
     * RxAppCompatActivity, so the activity must be all three.
     */
    public NewsArticleViewImpl(Activity activity, String articleId) {
        super((AppCompatActivity) activity);
        showLoading();
        contentProcessor = new ContentProcessor();
        contentView = (OmniTextView) activity.findViewById(R.id.article_content);
        adapter = new ArticleAdapter(new ArticleAdapter.AdapterListener() {

            @Override
            public void onLinkClick(LinkItem linkItem) {
                // A tap first dismisses whichever overlay is open and does nothing else. Because
                // of short-circuiting, if the lookup panel was open the note popup is not checked
                // on that tap.
                if (hideWordSearch() || hideNotePopup()) {
                    return;
                }
                if (linkItem.isWebLink()) {
                    getActivity()
                            .startActivity(SolvilixWebPageActivity.newIntent(getActivity(), linkItem.getUrl()));
                } else {
                    // A link that is not a web link behaves like a tap on blank space and toggles
                    // the audio panel.
                    onTap();
                }
            }

            @Override
            public void onArticleClick(ArticleClickEvent event) {
                if (getPresenter() != null) {
                    getPresenter().onClickContent();
                }
            }

            @Override
            public void onSpanClick(TouchableSpan touchableSpan) {
                if (touchableSpan instanceof WordLink) {
                    handleWordLink((WordLink) touchableSpan);
                } else {
                    // 显示查词 widget
                    hideNotePopup();
                    if (wordSearchWidget != null) {
                        if (touchableSpan instanceof WordSpan) {
                            WordSpan word = (WordSpan) touchableSpan;
                            // The span's word field wins. If it is blank the search word is used,
                            // and if both are blank no lookup starts. Spans that are not WordSpans
                            // search their raw text.
                            if (StringUtils.isNotBlank(word.word)) {
                                wordSearchWidget.search(word.word);
                            } else if (StringUtils.isNotBlank(word.getSearchWord())) {
                                wordSearchWidget.search(word.getSearchWord());
                            }
                        } else {
                            wordSearchWidget.search(touchableSpan.getText());
                        }
                    }
                }
            }

            @Override
            public void onLinkSpanClick(LinkSpan linkSpan) {
                getActivity()
                        .startActivity(SolvilixWebPageActivity.newIntent(getActivity(), linkSpan.getUrl()));
            }

            @Override
            public void onBlankClick() {
                if (hideWordSearch() || hideNotePopup()) {
                    return;
                }
                onTap();
            }

            @Override
            public void onNoteClick(NoteEvent noteEvent) {
                hideWordSearch();
                // The adapter measures the note's vertical offset. It is truncated to an int and
                // positions the popup.
                float offset = adapter.measureNote(noteEvent);
                String note = noteEvent.getNote().getContent().note;
                boolean editable = noteEvent.getNote().getContent().editable;
                showNote(note, editable, (int) offset);
            }

        });
        contentView.setAdapter(adapter);
        notePopup = new NotePopup((BaseActivity) getActivity(), articleId);
        wordSearchWidget = new WordSearchingWidget.Builder((BaseActivity) getActivity())
                .setPresenter(new DefaultWordSearchListener())
                .setListener(new WordSearchingWidget.PanelListener() {
                    @Override
                    public void onPanelOpened(View view) {

                    }

                    @Override
                    public void onPanelDragStart(View view) {

                    }

                    @Override
                    public void onPanelClosed(View view) {
                        // Closing the lookup panel clears the adapter's selection and also
                        // deselects the guide word, then redraws only that word's block.
                        adapter.clearSelection();
                        if (currentWord != null) {
                            currentWord.setSelected(false);
                            adapter.notifyItemChanged(currentWordIndex);
                        }
                    }
                })
                .build();

        audioPlayerView = getActivity().findViewById(R.id.layout_article_audio_player);
        audioPlayer = new AudioPlayerHolder(audioPlayerView);
        // The panel starts hidden, which matches audioShown being false. Hiding it also shows the
        // bottom bar and pauses playback.
        audioPlayer.setVisible(false);
    }

    /**
     * The shared response to a tap on blank space or on a non-web link. Subclasses may override
     * it.
     */
    protected void onTap() {
        toggleAudioPlayer();
    }

    private void handleWordLink(WordLink wordLink) {
        // The link is deselected before anything else, so it does not stay highlighted when the
        // tap only closes an overlay. Word links that are not web links do nothing more.
        if (wordLink != null) {
            wordLink.setSelected(false);
        }
        if (hideWordSearch() || hideNotePopup() || wordLink == null) {
            return;
        }
        if (wordLink.isWebLink()) {
            getActivity()
                    .startActivity(SolvilixWebPageActivity.newIntent(getActivity(), wordLink.getUrl()));
        }
    }

    /**
     * Receives the new font size from onFontSizeChanged. It saves the size through both settings
     * stores, then lays the stored article out again at that size.
     */
    protected void onReadProgress(int progress) {
        ReadSettings.saveReadProgress(getActivity(), progress);
        ArticleSettings.getInstance().saveReadPosition(getActivity(), progress);
        loadContent(article, new ContentLoadCallback() {
            @Override
            public void onLoaded(List<ArticleParagraph> paragraphs, List<TextBlock> blocks) {
                NewsArticleViewImpl.this.paragraphs = paragraphs;
                adapter.setBlocks(blocks);
                // Once the new blocks are in place, the word groups and matches are given to the
                // ContentProcessor again on an io thread. The adapter then refreshes on the main
                // thread so the markings show in the new layout.
                Observable.just((Object) null).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        setWordGroups(wordGroups);
                        setMatches(matches, reviewMatches);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        refreshContent();
                    }
                });
            }

            // Failures are ignored here because loadContent has already shown the error toast.
            @Override
            public void onLoadFailed() {

            }

        });
    }

    /**
     * Shows or hides the panel and flips the flag in the same step, keeping them in step.
     */
    private void toggleAudioPlayer() {
        audioPlayer.setVisible(!audioShown);
        audioShown = !audioShown;
    }

    /**
     * Keeps the article for later relayouts, notes and the review screen. After layout, the
     * presenter learns whether the content is ready or has failed.
     */
    @Override
    public void showArticle(ArticleContent articleContent) {
        article = articleContent;
        loadContent(article, new ContentLoadCallback() {
            @Override
            public void onLoaded(List<ArticleParagraph> paragraphs, final List<TextBlock> blocks) {
                NewsArticleViewImpl.this.paragraphs = paragraphs;
                adapter.setBlocks(blocks);
                // Posted so that it runs on a later pass of the main thread, after the blocks just
                // handed to the adapter have been taken in.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getPresenter() != null) {
                            getPresenter().onContentReady();
                            // The preference defaults to true, so the guide appears only on the
                            // first article ever opened. The flag is cleared before the guide
                            // shows, so it does not show again even if no word is found.
                            if (SharedPrefsHelper.getBoolean(getActivity(), "word_search_guide", true)) {
                                SharedPrefsHelper.putBoolean(getActivity(), "word_search_guide", false);
                                showWordGuide(blocks);
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                if (getPresenter() != null) {
                    getPresenter().onContentFailed();
                }
            }
        });
    }

    /**
     * Finds a word near the middle of the first line that starts with a plain word and overlays a
     * pointer on it. Tapping the pointer selects that word and looks it up. The overlay is added
     * to the window's decor view at full size.
     */
    private void showWordGuide(List<TextBlock> blocks) {
        if (blocks == null || blocks.size() == 0) {
            return;
        }
        TextLine line = findFirstWordSpan(blocks);
        if (line == null) {
            return;
        }
        // Tries the middle span and then the one after it. For example, with 9 spans it tries
        // index 4 and then index 5.
        currentWord = getWordAt(line, line.getSpanCount() / 2);
        if (currentWord == null) {
            currentWord = getWordAt(line, line.getSpanCount() / 2 + 1);
        }
        if (currentWord == null) {
            return;
        }
        // The x position is the centre of the word in view coordinates. The y position adds the
        // height of the earlier blocks, the word's y, the status bar height and the top padding to
        // reach window coordinates.
        float x = currentWord.getX() + contentView.getPaddingLeft() + currentWord.getWidth() / 2f;
        float y = contentOffsetY + currentWord.getY()
                + DensityUtil.getStatusBarHeight(getActivity()) + contentView.getPaddingTop();
        currentWordIndex = blocks.indexOf(currentWord.getParentLine().getBlock());
        ImageView guideImage = new ImageView(getActivity());
        guideImage.setImageResource(R.drawable.icon_news_article_guide);
        GuideView guideView = new GuideView.Builder()
                .setContext(getActivity())
                .setMaskAlpha(0.6f)
                .setTextSize(14)
                .setMaskColor(R.color.color_000_black)
                .setContentView(guideImage)
                .setWidth(DensityUtil.dpToPx(getActivity(), 120))
                .setHeight(DensityUtil.dpToPx(getActivity(), 102))
                .setPosition(new GuideView.Position(x, y))
                .setOnGuideClickListener(new GuideView.OnGuideClickListener() {
                    @Override
                    public void onGuideClick() {
                        if (wordSearchWidget != null) {
                            currentWord.setSelected(true);
                            adapter.notifyItemChanged(currentWordIndex);
                            if (StringUtils.isNotBlank(currentWord.word)) {
                                wordSearchWidget.search(currentWord.word);
                            } else if (StringUtils.isNotBlank(currentWord.getSearchWord())) {
                                wordSearchWidget.search(currentWord.getSearchWord());
                            }
                        }
                    }
                }).build();
        ((ViewGroup) getActivity().getWindow().getDecorView())
                .addView(guideView.getView(), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Looks only at the first span of each line. It returns the first line that starts with a
     * WordSpan which is not a SpecialWordSpan, and returns null if there is none.
     */
    private TextLine findFirstWordSpan(List<TextBlock> blocks) {
        for (TextBlock block : blocks) {
            for (int j = 0; j < block.lineCount(); j++) {
                TextSpan span = block.getLine(j).getSpan(0);
                if (span instanceof WordSpan && !(span instanceof SpecialWordSpan)) {
                    return block.getLine(j);
                }
            }
            // Height is added only for blocks with no matching line, so the block holding the
            // returned line is never counted.
            contentOffsetY += block.height;
        }
        return null;
    }

    /**
     * Returns the span only if it is a WordSpan that also reports isWordSpan; anything else gives
     * null.
     */
    private WordSpan getWordAt(TextLine line, int position) {
        WordSpan rv = null;
        TextSpan span = line.getSpan(position);
        if (span instanceof WordSpan && WordSpan.class.cast(span).isWordSpan()) {
            rv = (WordSpan) span;
        }
        return rv;
    }

    /**
     * Parses and lays out the article on an io thread and delivers the paragraphs and blocks to
     * the callback on the main thread.
     */
    private void loadContent(final ArticleContent articleContent,
                             final ContentLoadCallback callback) {
        // Layout needs the view's width. While the view has not been measured, it is made visible,
        // since a gone view gets no size, and the call is posted again. This repeats until the
        // width is positive.
        if (contentView.getMeasuredWidth() <= 0) {
            contentView.setVisibility(View.VISIBLE);
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    loadContent(articleContent, callback);
                }
            });
        } else {
            Observable.just(articleContent).map(new Func1<ArticleContent, List<ArticleParagraph>>() {
                @Override
                public List<ArticleParagraph> call(ArticleContent articleContent) {
                    return contentProcessor.parse(articleContent, contentView);
                }
            }).map(new Func1<List<ArticleParagraph>, Pair<List<ArticleParagraph>, List<TextBlock>>>() {
                @Override
                public Pair<List<ArticleParagraph>, List<TextBlock>> call(List<ArticleParagraph> paragraphs) {
                    ArticleLayouter articleLayouter = new ArticleLayouter(getActivity());
                    // The usable width excludes horizontal padding. For example, a measured width
                    // of 1080 with 48 padding on each side gives 984.
                    int contentWidth = contentView.getMeasuredWidth() - contentView.getPaddingLeft()
                            - contentView.getPaddingRight();
                    List<TextLine> lines = new ArrayList<>();
                    List<TextSpan> spans = new ArrayList<>();
                    // All spans of a paragraph's sentences are joined into one list, so a
                    // paragraph wraps as one run and no line crosses a paragraph boundary. The
                    // same list is cleared and reused for each paragraph.
                    for (ArticleParagraph p : paragraphs) {
                        spans.clear();
                        for (int i = 0; i < p.getSentenceCount(); i++) {
                            Sentence sentence = p.getSentence(i);
                            for (int j = 0; j < sentence.getSpanCount(); j++) {
                                spans.add(sentence.getSpan(j));
                            }
                        }
                        lines.addAll(articleLayouter.layoutSpans(spans, contentWidth));
                    }

                    // Positions are assigned once, across the lines of every paragraph. The lines
                    // are then grouped into blocks for the adapter.
                    articleLayouter.assignPositions(lines);

                    List<TextBlock> blocks = articleLayouter.buildBlocks(lines);
                    return new Pair<>(paragraphs, blocks);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity()).<Pair<List<ArticleParagraph>, List<TextBlock>>>bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
            .subscribe(new SBRespHandler<Pair<List<ArticleParagraph>, List<TextBlock>>>() {
                // The subscription is bound to the activity's destroy event, so neither this
                // callback nor the failure callback runs after the activity is destroyed.
                @Override
                public void onSuccess(Pair<List<ArticleParagraph>, List<TextBlock>> data) {
                    deliverLayout(data);
                }

                private void deliverLayout(Pair<List<ArticleParagraph>, List<TextBlock>> data) {
                    {
                        if (callback != null) {
                            callback.onLoaded(data.first, data.second);
                        }
                    }
                }

                @Override
                public void onFailure(RespException e) {
                    // The error message is shown as a toast before the callback hears of the
                    // failure.
                    showToast(e.getMessage());
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * A null or empty list is stored but not passed on, so the ContentProcessor keeps whatever
     * groups it had before.
     */
    @Override
    public void setWordGroups(List<WordGroup> groups) {
        wordGroups = groups;
        if (wordGroups == null || wordGroups.isEmpty()) {
            return;
        }
        contentProcessor.setWordGroups(wordGroups);
    }

    @Override
    public void setMatches(List<Match> matches, List<Match> reviewMatches) {
        this.matches = matches;
        this.reviewMatches = reviewMatches;
        // Each list is passed to the ContentProcessor only when it is non-empty. An empty list
        // leaves the processor's earlier matches in place.
        if (matches != null && !matches.isEmpty()) {
            contentProcessor.setMatches(matches);
        }
        if (reviewMatches != null && !reviewMatches.isEmpty()) {
            contentProcessor.setReviewMatches(reviewMatches);
        }
    }

    @Override
    public void setAudioList(List<ArticleAudio> audioList, int position) {
        // Builds the playlist and starts playing at the given position right away.
        audioPlayer.setPlaylist(audioList, position);
    }

    @Override
    public void pauseAudio() {
        audioPlayer.pause();
    }

    @Override
    public void refreshContent() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void showAlert(String msg) {
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("我知道了", null)
                .show();
    }

    @Override
    public void setDownloadProgress(int downloaded, int total) {
        audioPlayer.setDownloadProgress(downloaded, total);
    }

    @Override
    public void openReview(ArticleContent article) {
        getActivity().startActivity(GalvoVioActivity.createIntent(getActivity(), toReviewInfo(article)));
        getActivity().finish();
    }

    @Override
    public float getContentHeight() {
        return contentView.getHeight();
    }

    @Override
    public float getScrollRange() {
        return contentView.getContentRange();
    }

    @Override
    public void refreshSettings() {
        // Copies the theme and font size from ReadSettings into the shared ArticleSettings, then
        // redraws with the existing layout without laying it out again.
        ArticleSettings.getInstance().setTheme(ReadSettings.getTheme(getActivity()));
        ArticleSettings.getInstance().setFontSize(ReadSettings.getFontSize(getActivity()));
        if (adapter != null) {
            adapter.refresh();
        }
        contentView.invalidate();
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        // Redraws every block so the change in highlighting shows at once.
        contentProcessor.setHighlightEnabled(enabled);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addNote(String note) {
        // The note is added to the stored article, when there is one, and also to the
        // ContentProcessor, which receives true as its second argument.
        if (article != null) {
            article.noteParas.add(note);
        }
        contentProcessor.addNote(note, true);
        adapter.refresh();
    }

    @Override
    public void redirectToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Starts login in a new task with the old one cleared, so the back button does not return
        // to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Returns one entry per sentence, holding the sentence text rather than single words. Returns
     * null until a layout has produced paragraphs.
     */
    @Override
    public List<String> getWordList() {
        List<String> wordList = null;
        if (paragraphs != null && !paragraphs.isEmpty()) {
            wordList = new ArrayList<>();
            for (ArticleParagraph p : paragraphs) {
                for (int i = 0; i < p.getSentenceCount(); i++) {
                    wordList.add(p.getSentence(i).text);
                }
            }
        }
        return wordList;
    }

    private GalvoVioActivity.ReviewData toReviewInfo(ArticleContent articleContent) {
        GalvoVioActivity.ReviewData info;
        if (articleContent == null) {
            info = null;
        } else {
            info = new GalvoVioActivity.ReviewData();
            info.articleId = articleContent.id;
            info.shareInfo = articleContent.toShareInfo();
            info.liked = articleContent.isLiked;
            info.usedTime = articleContent.usedTime;
            // Reading speed is the article length divided by usedTime over 60. For example, a
            // length of 600 and a usedTime of 120 give 600 / 2.0, which is 300.
            info.readingSpeed = Math.round(articleContent.length / (articleContent.usedTime / 60.0f));
            info.shareUrls = articleContent.shareUrls;
        }
        return info;
    }

    private void showNote(String content, boolean editable, int offset) {
        if (notePopup != null) {
            notePopup.show(content, editable, offset);
        }
    }

    /**
     * Returns true only if a popup was actually dismissed, so tap handlers know the tap has been
     * used up.
     */
    public boolean hideNotePopup() {
        boolean rv = false;
        if (notePopup != null && notePopup.isShowing()) {
            notePopup.dismiss();
            rv = true;
        }
        return rv;
    }

    /**
     * Returns true only if an open panel was collapsed. Tap handlers use this to stop further
     * handling.
     */
    public boolean hideWordSearch() {
        boolean rv = false;
        if (wordSearchWidget != null && !wordSearchWidget.isPanelCollapsed()) {
            wordSearchWidget.collapsePanel();
            rv = true;
        }
        return rv;
    }

    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void finishLoading() {
        showContent();
    }

    @Override
    public void stopLoading() {
        showLoadFailure();
    }

    /** The text-size slider moved: the article is laid out again at the new size. */
    @Override
    protected void onFontSizeChanged(int size) {
        onReadProgress(size);
    }

    @Override
    protected void onFontFamilyChanged(String fontName) {
    }

    @Override
    protected void onBoldChanged(boolean isBold) {
    }

    /**
     * The listen button toggles the same audio panel that blank taps do.
     */
    @Override
    protected void onListenClick() {
        toggleAudioPlayer();
    }

    // This screen has no collect, read-aloud, share or vocabulary-book button: its layout hides them.
    @Override
    protected void onCollectClick() {
    }

    @Override
    protected void onReadClick() {
    }

    @Override
    protected void onShareClick() {
    }

    @Override
    protected void onNotebookClick() {
    }

    /** The screen has no options menu. */
    public boolean createOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * No menu items are handled, so every item falls through to default handling.
     */
    public boolean handleOptionsItem(MenuItem item) {
        return false;
    }

    /** Back closes the audio player when it is open. */
    public boolean handleBackPress() {
        if (audioShown) {
            toggleAudioPlayer();
            return true;
        }
        return false;
    }

    /**
     * Both methods are called on the main thread from loadContent.
     */
    interface ContentLoadCallback {
        void onLoaded(List<ArticleParagraph> paragraphs, List<TextBlock> blocks);

        void onLoadFailed();
    }

    /**
     * Holds the audio panel's buttons, seek bar and AudioPlayer. It tracks the current item and
     * the playing, slow-speed and seeking flags. Playback events come back through playCallback,
     * which highlights paragraphs and updates the seek bar and navigation buttons.
     */
    class AudioPlayerHolder {
        private View rootView;
        private ImageView prevButton;
        private ImageView nextButton;
        private ImageView playButton;
        private ImageView speedButton;
        private AudioSeekBar progressBar;
        private AudioPlayer player;
        private List<LocalAudioItem> audioItems;
        private LocalAudioItem currentItem;
        private boolean playing;
        private boolean slowSpeed;
        private boolean seeking = false;

        public AudioPlayerHolder(View rootView) {
            this.rootView = rootView;
            prevButton = (ImageView) rootView.findViewById(R.id.article_audio_player_prev);
            nextButton = (ImageView) rootView.findViewById(R.id.article_audio_player_next);
            playButton = (ImageView) rootView.findViewById(R.id.article_audio_player_play);
            speedButton = (ImageView) rootView.findViewById(R.id.article_audio_player_speed);
            progressBar = (AudioSeekBar) rootView.findViewById(R.id.article_audio_player_progress);
            player = new AudioPlayer(getActivity());
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back needs a playlist and a current item whose index is greater than
                    // 0. The item's index is used as its position in the playlist.
                    if (audioItems == null || audioItems.isEmpty()
                            || currentItem == null
                            || currentItem.getIndex() - 1 < 0) {
                        return;
                    }
                    playFrom(audioItems, currentItem.getIndex() - 1);
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going forward needs a next item. For example, with 3 items, index 2 has no
                    // next item, so the tap is ignored.
                    if (audioItems == null || audioItems.isEmpty()
                            || currentItem == null
                            || currentItem.getIndex() + 1 >= audioItems.size()) {
                        return;
                    }
                    playFrom(audioItems, currentItem.getIndex() + 1);
                }
            });
            // Sets the play icon and also the playing flag that the play button reads.
            updatePlayIcon(false);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BayTraceLogger.getInstance(getActivity()).trace("NewsArticleActivity",
                            "play_click", UserStore.getUserId(getActivity()), "");
                    // With no playlist yet, playing is requested from the presenter; a playlist
                    // arrives through setAudioList. Otherwise the button toggles between pause and
                    // resume.
                    if (audioItems == null) {
                        if (getPresenter() != null) {
                            getPresenter().onAudioPlayRequested();
                        }
                    } else if (playing) {
                        pause();
                    } else {
                        resume();
                    }
                }
            });
            updateSpeedIcon(false);
            speedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches between normal speed 1 and slow speed 0.6, updating both the icon
                    // and the slowSpeed flag.
                    if (slowSpeed) {
                        updateSpeedIcon(false);
                        player.setSpeed(1);
                    } else {
                        updateSpeedIcon(true);
                        player.setSpeed(0.6f);
                    }
                }
            });
            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // While the user drags, onSeek stops moving the bar so it does not jump under
                    // the finger.
                    seeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seeking = false;
                    if (audioItems == null) {
                        if (getPresenter() != null) {
                            getPresenter().onAudioPlayRequested();
                        }
                    } else {
                        // The bar's max is set from the track duration in onSeek, so its progress
                        // is passed to seekTo as a position in milliseconds.
                        seekTo(audioItems, seekBar.getProgress());
                    }
                }
            });
            // With no current item, both navigation buttons start disabled.
            currentItem = null;
            updateNavButtons();
        }

        private void updatePlayIcon(boolean playing) {
            this.playing = playing;
            if (playing) {
                playButton.setImageResource(R.drawable.icon_article_player_pause);
            } else {
                playButton.setImageResource(R.drawable.icon_article_player_play);
            }
        }

        private void updateSpeedIcon(boolean slow) {
            this.slowSpeed = slow;
            if (slow) {
                speedButton.setImageResource(R.drawable.icon_article_player_slow);
            } else {
                speedButton.setImageResource(R.drawable.icon_article_player_normal);
            }
        }

        /**
         * The audio panel and the bottom bar take turns, so one of them is gone whenever the other
         * is visible. Hiding the panel also pauses playback.
         */
        public void setVisible(boolean visible) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
            getActivity().findViewById(R.id.layout_article_bottom_bar).setVisibility(visible ? View.GONE : View.VISIBLE);
            if (!visible) {
                pause();
            }
        }

        public void setDownloadProgress(int downloaded, int length) {
            progressBar.setDownloadProgress(downloaded, length);
        }

        /**
         * Wraps each audio file path in a LocalAudioItem, with the audio's tag attached so later
         * onPlay events can find its paragraph. Any earlier playlist is replaced.
         */
        public void setPlaylist(List<ArticleAudio> audioList, int position) {
            audioItems = new ArrayList<>();
            for (ArticleAudio audio : audioList) {
                LocalAudioItem item = new LocalAudioItem.Builder().file(audio.path).build();
                item.setTag(audio.tag);
                audioItems.add(item);
            }
            playFrom(audioItems, position);
        }

        /**
         * The current item is set at once so the buttons act on it. onPlay sets it again when
         * playback actually starts. The position must be a valid index into the list.
         */
        private void playFrom(List<LocalAudioItem> items, int position) {
            if (items == null || items.isEmpty()) {
                return;
            }
            player.skipToPlay(items, position, playCallback);
            updatePlayIcon(true);
            currentItem = items.get(position);
        }

        /**
         * Clears the current item until onPlay reports which item is playing. Until then,
         * navigation buttons refreshed from onSeek are disabled.
         */
        private void seekTo(List<LocalAudioItem> items, int millisecond) {
            if (items == null || items.isEmpty()) {
                return;
            }
            player.seekToPlay(items, millisecond, playCallback);
            updatePlayIcon(true);
            currentItem = null;
        }

        /**
         * Finds the paragraph that matches the playing item's tag and highlights it. The adapter
         * is refreshed whether or not a paragraph is found.
         */
        private void onPlayTag(String tag) {
            ArticleParagraph paragraph = contentProcessor.findParagraph(tag);
            if (paragraph != null) {
                adapter.highlightParagraph(paragraph);
                contentView.invalidate();
            }
            adapter.refresh();
        }

        private void onPlaylistCompleted() {
            contentProcessor.clearHighlight();
            adapter.refresh();
        }

        /**
         * Previous is enabled when the index is above 0. Next is enabled when the index is below
         * the list size minus 1.
         */
        private void updateNavButtons() {
            if (currentItem != null && currentItem.getIndex() > 0) {
                prevButton.setClickable(true);
                prevButton.setImageResource(R.drawable.icon_article_player_prev);
            } else {
                prevButton.setClickable(false);
                prevButton.setImageResource(R.drawable.icon_article_player_prev_disable);
            }
            if (audioItems == null || currentItem == null
                    || currentItem.getIndex() >= audioItems.size() - 1) {
                nextButton.setClickable(false);
                nextButton.setImageResource(R.drawable.icon_article_player_next_disable);
            } else {
                nextButton.setClickable(true);
                nextButton.setImageResource(R.drawable.icon_article_player_next);
            }
        }

        public void resume() {
            player.resume();
            updatePlayIcon(true);
        }

        /**
         * The player is paused only if it is playing, but the icon and flag are always reset. This
         * makes the method usable when the panel is hidden with nothing playing.
         */
        public void pause() {
            if (player.isPlaying()) {
                player.pause();
            }
            updatePlayIcon(false);
        }

        private IAudioPlayCallback playCallback = new IAudioPlayCallback() {
            @Override
            public void onPlayError(Throwable throwable) {
                showToast(throwable.getMessage());
            }

            // Fires for each item as it starts. It records the item, highlights its paragraph and
            // tells the presenter that audio has started.
            @Override
            public void onPlay(LocalAudioItem localAudioItem) {
                currentItem = localAudioItem;
                String tag = (String) localAudioItem.getTag();
                onPlayTag(tag);
                if (getPresenter() != null) {
                    getPresenter().onAudioStarted();
                }
            }

            @Override
            public void onPlayCompleted(LocalAudioItem localAudioItem) {

            }

            @Override
            public void onSeek(AudioSeekData seekData) {
                // While the user is not dragging, each progress report refreshes the navigation
                // buttons and the bar's position and length.
                if (!seeking) {
                    updateNavButtons();
                    progressBar.setProgress(seekData.position);
                    progressBar.setMax(seekData.duration);
                }
            }

            @Override
            public void onPause(LocalAudioItem localAudioItem) {

            }

            @Override
            public void onBuffering(boolean b) {

            }

            @Override
            public void onPlayListCompleted() {
                // When the whole playlist ends, paragraph highlighting is cleared and the play
                // icon goes back to play.
                onPlaylistCompleted();
                updatePlayIcon(false);
            }
        };
    }
}
