/*
 * MVP view for a paged book article. The constructor builds the pieces it owns: a settings popup,
 * a page layout, a word-search widget, the content view, the menu handler and a note panel.
 * Presenter calls such as showArticle, updateCatalog and applyCatalogState pass data into the
 * content view. ContentView and MenuHandler get a reference to this view and can reach the
 * presenter through forwardToPresenter, notifyPageIndex and the package accessors. The section
 * last passed to updateSelection is kept in a field so that read and unread callbacks from
 * PageLayout can mark it and reload. Most hide methods return whether they actually closed
 * something.
 */
package com.solvilix.news.article.book.thiz.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import androidx.core.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import com.solvilix.base.android.BaseActivity;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.listener.DefaultWordSearchListener;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.news.R;
import com.solvilix.news.article.ArticleHelper;
import com.solvilix.news.article.BookListeningActivity;
import com.solvilix.news.article.CatalogDialog;
import com.solvilix.news.article.PageLayout;
import com.solvilix.news.article.section.model.ArticleSection;
import com.solvilix.news.article.section.model.ReadingSettings;
import com.solvilix.news.article.section.model.SectionList;
import com.solvilix.news.article.book.SettingsPopup;
import com.solvilix.news.article.book.thiz.presenter.BookArticlePresenter;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.utils.PrefUtils;
import com.solvilix.news.review.reader.activity.ReaderReviewActivity;
import com.solvilix.tools.text.engine.layout.model.LayoutPiece;
import com.solvilix.tools.text.engine.layout.model.TextSpan;

import java.util.List;

import dialogs.AlertDialogBuilder;

public class BookArticleViewImpl extends SBMvpView<BookArticlePresenter> implements BookArticleView {

    private ContentView contentView;
    private MenuHandler menuHandler;
    private PageLayout pageLayout;
    private WordSearchingWidget wordSearchWidget;
    private NotePanel notePanel;
    /**
     * Set only by updateSelection when it gets a non-null section. Until then, the read-state
     * callbacks find it null and do nothing.
     */
    private ArticleSection catalog;
    private SettingsPopup settingsPopup;

    // Opens the text style dialog; each choice is persisted and applied to the content.
    void showTextStyleDialog() {
        CatalogDialog.show(getActivity(), new CatalogDialog.Callback() {
            @Override
            public void onFontChanged(String font, String fontFile) {
                // The font name and its file are saved as two separate preferences, but only the
                // name is handed to contentView.
                PrefUtils.setFont(getActivity(), font, false);
                PrefUtils.setFontFile(getActivity(), fontFile, false);
                contentView.setFont(font);
            }

            @Override
            public void onTextSizeChanged(int size) {
                PrefUtils.setTextSize(getActivity(), size, false);
                contentView.setTextSize(size);
            }

            @Override
            public void onOptionChanged(boolean enabled) {
                PrefUtils.setOptionEnabled(getActivity(), enabled, false);
                // Unlike the other two callbacks, the new flag is not passed to contentView. After
                // it is saved, applyTextStyle is called with no argument.
                contentView.applyTextStyle();
            }
        }, false);
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.book_article_indicator_wrapper;
    }

    /**
     * The context is cast to NewsActivity here and to BaseActivity for the page layout, and
     * getActivity() is cast to BizActivity for the widget. Any other activity type fails with a
     * ClassCastException. settingsPopup is created first because applyPanelColors, which runs
     * last, configures it.
     */
    public BookArticleViewImpl(Activity context) {
        super(context);

        settingsPopup = new SettingsPopup((NewsActivity) context);
        // Load and error callbacks are left empty. Only read-state changes are acted on, through
        // setCatalogRead on the remembered section.
        PageLayout.Callback callback = new PageLayout.Callback() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onError(RespException error) {

            }

            @Override
            public void onSectionsUnread(List<String> sectionIds) {
                setCatalogRead(catalog, sectionIds, false);
            }

            @Override
            public void onSectionsRead(List<String> sectionIds) {
                setCatalogRead(catalog, sectionIds, true);
            }
        };
        pageLayout = new PageLayout.Builder()
                .setCallback(callback)
                .setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.color_bdc_green_232_black)))
                .setPadding(0,0,0)
                .build((BaseActivity) context);

        wordSearchWidget = new WordSearchingWidget.Builder((BizActivity)getActivity())
                .setPresenter(new DefaultWordSearchListener())
                .setAutoOpen(false)
                .setListener(new WordSearchingWidget.PanelListener() {
                    @Override
                    public void onPanelOpened(View panel) {

                    }

                    @Override
                    public void onPanelDragStart(View panel) {

                    }

                    @Override
                    public void onPanelClosed(View panel) {
                        // Closing the word-search panel also removes the current text selection in
                        // the content.
                        contentView.clearSelection();
                    }
                })
                .build();

        contentView = new ContentView(context, this);
        menuHandler = new MenuHandler(context, this);
        notePanel = new NotePanel(context);
        applyPanelColors();
    }


    /**
     * Maps theme color resources onto the settings popup's color scheme. Title, text and icons
     * share one color, the green resource becomes the highlight, and base_text5 becomes the hint
     * color.
     */
    private void applyPanelColors() {
        int panelBgColor = ContextCompat.getColor(getActivity(), R.color.color_fff_white_111_black);
        int titleColor = ContextCompat.getColor(getActivity(), R.color.color_base_text2);
        int summaryColor = ContextCompat.getColor(getActivity(), R.color.color_2ba_green_186_green);
        int fromColor = ContextCompat.getColor(getActivity(), R.color.color_base_text5);
        SettingsPopup.ColorScheme scheme = new SettingsPopup.ColorScheme();
        scheme.highlightColor = summaryColor;
        scheme.titleColor = titleColor;
        scheme.backgroundColor = panelBgColor;
        scheme.hintColor = fromColor;
        scheme.textColor = titleColor;
        scheme.iconColor = titleColor;
        settingsPopup.setColorScheme(scheme);
    }

    @Override
    public void showArticle(BookArticleView.ArticleData content) {
        // A null article is ignored and leaves the screen as it was. The night-mode theme is
        // applied to the activity after the content, menu state and notes are set.
        if (content!=null) {
            getActivity().setTitle(content.title);
            contentView.setContent(content.content, content.startPosition, content.nightMode);
            menuHandler.setMenuState(content.menuState);
            notePanel.setNotes(content.notes);
            ArticleHelper.applyNightMode(getActivity(), content.nightMode);
        }
    }

    @Override
    public void updateCatalog(BookArticleView.CatalogData catalog) {
        if (catalog!=null) {
            contentView.setCatalog(catalog);
        }
    }

    @Override
    public void refresh() {
        contentView.reload();
    }

    @Override
    public void showMessage(String msg) {
        // A single-button alert. Dismissing it in any way, including the button, also exits the
        // article when the host is a NewsActivity.
        AlertDialogBuilder.newBuilder(getActivity())
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show()
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (getActivity() instanceof NewsActivity) {
                            ((NewsActivity) getActivity()).exitArticle();
                        }
                    }
                });
    }

    @Override
    public void openReview(ReaderReviewActivity.Data data) {
        if (data!=null) {
            // The review screen is started before this activity finishes, so pressing back from
            // the review does not return to the article.
            getActivity().startActivity(ReaderReviewActivity.createIntent(getActivity(), data));
            getActivity().finish();
        }
    }

    @Override
    public int getReadPageIndex() {
        return contentView.getPageIndex();
    }

    @Override
    public void applyCatalogState(boolean isNightMode) {
        // The flag goes into the process-wide ReadingSettings singleton, and then the content is
        // reloaded.
        ReadingSettings.getInstance().setNightMode(isNightMode);
        contentView.reload();
    }

    @Override
    public boolean hideDictPanel() {
        // Despite the name, this checks the menu handler. When the menu is showing, it is hidden
        // and the note panel is shown in its place. The return value says whether the menu was
        // showing.
        boolean ret = menuHandler.isShown();
        if (ret) {
            menuHandler.hide();
            notePanel.show();
        }
        return ret;
    }

    @Override
    public void showWordSearch(WordSearchingWidget.WidgetBean widgetBean) {
        wordSearchWidget.search(widgetBean.summary, widgetBean);
    }

    public void forwardToPresenter(String paraId, String selection, String sectionId, String sectionImageUrl) {
        // Requests are dropped quietly when no presenter is attached. The argument order here is
        // paragraph, selection, section, image URL, which differs from startListening.
        if (getPresenter()!=null) {
            getPresenter().onListenRequested(paraId, selection, sectionId, sectionImageUrl);
        }
    }

    @Override
    public String getCurrentParagraph() {
        return contentView.getParagraphId();
    }

    public void updateSelection(TextSpan selection, ArticleSection catalog, int paraId) {
        // While the word-search panel is expanded, a new selection only collapses it, and nothing
        // else is updated for that call.
        if (wordSearchWidget.isPanelExpanded()) {
            wordSearchWidget.collapsePanel();
        } else {
            if (catalog!=null) {
                // The section is remembered even when it has no pieces, so later read callbacks
                // still act on it.
                this.catalog = catalog;
                int pieceCount = catalog.getPieceCount();
                if (pieceCount > 0) {
                    LayoutPiece first = catalog.getPiece(0);
                    LayoutPiece last = catalog.getPiece(pieceCount - 1);
                    // With a single piece, first and last are the same object, so that piece is
                    // flagged as both start and end.
                    first.setStart(true);
                    last.setEnd(true);
                    float selectionTop = selection.getLineTop();
                    float firstCenter = getTextCenterY(first);
                    float lastCenter = getTextCenterY(last);
                    // The selection span is passed to the same helper as layout pieces. The
                    // vertical centers include the padding8 offset.
                    float selectionCenter = getTextCenterY(selection);
                    PageLayout.SelectionInfo selectionInfo = pageLayout.obtainSelectionInfo();
                    // Coordinates are truncated to int, so a right edge of 12.7 is stored as 12.
                    selectionInfo.selectionRight = (int) selection.getRight();
                    selectionInfo.selectionLeft = (int) selection.getLeft();
                    selectionInfo.selectionCenterY = (int) selectionCenter;
                    selectionInfo.startLeft = (int) first.getLeft();
                    selectionInfo.startCenterY = (int) firstCenter;
                    selectionInfo.endRight = (int) last.getRight();
                    selectionInfo.endCenterY = (int) lastCenter;
                    selectionInfo.paraId = paraId;
                    selectionInfo.selectionTop = (int) selectionTop;
                    pageLayout.scrollTo(catalog.id);
                }
            }
        }
    }

    private float getTextCenterY(LayoutPiece piece) {
        // Midpoint of the piece's top and bottom plus the padding8 dimension in pixels. For
        // example, top 100 and bottom 140 give 120 plus that padding.
        return (piece.getTop() + piece.getBottom()) / 2.0F + getActivity().getResources().getDimensionPixelSize(R.dimen.padding8);
    }


    public boolean isDictPanelShown() {
        // Safe to call before the menu handler exists. It then reports false.
        return menuHandler!=null && menuHandler.isShown();
    }

    public boolean hideNotePanel() {
        boolean ret = false;
        if (notePanel!=null) {
            if (notePanel.isShown()) {
                notePanel.hide();
                ret = true;
            }
        }
        return ret;
    }

    public void dismissDictPanel() {
        if (menuHandler!=null && menuHandler.isShown()) {
            // Uses dismiss rather than hide, and only when the menu is currently shown.
            menuHandler.dismiss();
        }
    }

    @Override
    public void startListening(String sectionId, String sectionImgUrl, String selection, String paraId) {
        // The activity title is turned into a string with String.valueOf, so a null title becomes
        // the text "null".
        getActivity().startActivity(BookListeningActivity.newIntent(getActivity(), sectionId, String.valueOf(getActivity().getTitle()), null, null));
    }

    private void setCatalogRead(ArticleSection catalog, List<String> sectionIds, boolean read) {
        if (catalog!=null) {
            // With two or more ids, only the matching sub-sections change, and null entries in the
            // sub-section list are skipped. With one id, an empty list or null, the whole section
            // is marked instead, whatever the id is. For example, ["a","b"] marks sub-sections a
            // and b, while ["a"] marks the parent.
            if (sectionIds!=null && sectionIds.size()>1) {
                SectionList sections = catalog.getSubSections();
                if (sections!=null) {
                    int count = sections.size();
                    for (int i=0;i<count;i++) {
                        ArticleSection section = sections.get(i);
                        if (section!=null) {
                            if (sectionIds.contains(section.id)) {
                                section.setRead(read);
                            }
                        }
                    }
                }
            } else {
                catalog.setRead(read);
            }
            // The content is reloaded after either branch, but only when a section is remembered.
            contentView.reload();
        }
    }


    public void clearDict() {
        menuHandler.clear();
    }


    public void onMenuItemSelected(MenuItem item) {
        menuHandler.handleMenuItem(item);
    }

    public boolean hidePanel(View button) {
        // Returns true whenever the popup exists, even if it was not showing. Compare
        // hideSettingsPopup, which checks isShowing first.
        boolean ret = false;
        if (settingsPopup!=null) {
            settingsPopup.hide(button);
            ret=true;
        }
        return ret;
    }

    public boolean hideWordSearch() {
        boolean ret = false;
        // Returns true only if the panel was open in some state other than collapsed and has now
        // been collapsed.
        if (wordSearchWidget!=null && !wordSearchWidget.isPanelCollapsed()) {
            wordSearchWidget.collapsePanel();
            ret = true;
        }
        return ret;
    }

    public boolean hideSettingsPopup() {
        boolean ret = false;
        if (settingsPopup!=null && settingsPopup.isShowing()) {
            settingsPopup.dismiss();
            ret = true;
        }
        return ret;
    }

    public void notifyPageIndex(int pageIndex) {
        // Page changes are dropped when no presenter is attached.
        if (getPresenter()!=null) {
            getPresenter().onPageChanged(pageIndex);
        }
    }

    void hideNotePanelIfShown() {
        if (notePanel.isShown()) {
            notePanel.hide();
        }
    }

    void forceHideNotePanel() {
        // Hides the note panel without checking whether it is shown, unlike hideNotePanelIfShown
        // above.
        notePanel.hide();
    }

    void dismissTopmost() {
        // Closes one layer at a time. If the word-search panel is collapsed, the menu is
        // dismissed; otherwise only the panel collapses. The selection is cleared in both cases.
        if (wordSearchWidget.isPanelCollapsed()) {
            menuHandler.dismiss();
        } else {
            wordSearchWidget.collapsePanel();
        }
        contentView.clearSelection();
    }

    /**
     * Package-private, so only classes in this package can reach the presenter, widget and popup
     * through these accessors.
     */
    BookArticlePresenter getPresenterInstance() {
        return getPresenter();
    }

    WordSearchingWidget getWordSearchWidget() {
        return wordSearchWidget;
    }

    SettingsPopup getSettingsPopup() {
        return settingsPopup;
    }

}
