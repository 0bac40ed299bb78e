/*
 * Splits each paragraph of the chapter into words, breaks them into lines with the OmniText engine
 * and stacks the lines into pages for the PageLayout. Each paragraph keeps its placed spans for
 * hit tests. Every change of content, catalog, font, size or style runs the layout again on the
 * current page index. One GestureDetector reads the page layout's touches. A tap first closes a
 * selection or the dictionary panel before it turns pages, and a long press looks up the span
 * under the finger on the page shown.
 */
package com.solvilix.news.article.book.thiz.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.solvilix.news.R;
import com.solvilix.news.article.CatalogDialog;
import com.solvilix.news.article.PageLayout;
import com.solvilix.news.article.section.model.ArticleSection;
import com.solvilix.news.article.section.model.ReadingSettings;
import com.solvilix.news.common.utils.PrefUtils;
import com.solvilix.tools.text.engine.JustifiedTextLayout;
import com.solvilix.tools.text.engine.TextStyles;
import com.solvilix.tools.text.engine.core.TextLayout;
import com.solvilix.tools.text.engine.layout.model.TextSpan;
import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.TextLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the chapter's paragraphs out into pages with the OmniText engine and shows them in the page
 * layout: a tap on the right third turns to the next page, on the left third to the one before; a
 * long press selects the paragraph under the finger and looks its word up.
 */
class ContentView {

    private final Activity activity;
    private final BookArticleViewImpl view;
    private final PageLayout pageLayout;
    private List<ArticleSection> sections = new ArrayList<>();
    /**
     * The span last chosen by a long press, or null; layout clears it because the spans it came
     * from are replaced.
     */
    private TextSpan selection;

    ContentView(Activity activity, BookArticleViewImpl view) {
        this.activity = activity;
        this.view = view;
        this.pageLayout = activity.findViewById(R.id.book_article_indicator_wrapper);
        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture, which
                // it needs to report taps and long presses.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Padding is taken off because spans are placed relative to the content area,
                // whose top left is (0, 0) during layout.
                select(e.getX() - pageLayout.getPaddingLeft(), e.getY() - pageLayout.getPaddingTop());
            }
        });
        pageLayout.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        // Runs a first layout with the stored size; sections is still empty here, so the page
        // layout gets an empty page list.
        setTextSize(PrefUtils.getTextSize(activity, CatalogDialog.DEFAULT_TEXT_SIZE));
    }

    private void onTap(float x) {
        // While a selection or the dictionary panel is up, a tap only closes the topmost one and
        // never turns the page.
        if (selection != null || view.isDictPanelShown()) {
            view.dismissTopmost();
            return;
        }
        // Before the view is measured its width is 0, so the screen width is used instead.
        int width = pageLayout.getWidth() > 0 ? pageLayout.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int index = pageLayout.getPageIndex();
        // Example: at width 1080 a tap right of 720 goes forward, a tap left of 360 goes back, and
        // one between them changes nothing.
        if (x > width * 2 / 3f) {
            index++;
        } else if (x < width / 3f) {
            index--;
        }
        // Taps past the first or last page are dropped, and the note panel and page index are
        // updated only on a real page change.
        if (index != pageLayout.getPageIndex() && index >= 0 && index < pageLayout.getPageCount()) {
            pageLayout.showPage(index);
            view.hideNotePanelIfShown();
            view.notifyPageIndex(index);
        }
    }

    private void select(float x, float y) {
        PageLayout.Page page = pageLayout.getPage();
        if (page == null) {
            return;
        }
        for (int i = 0; i < page.sections.size(); i++) {
            ArticleSection section = page.sections.get(i);
            for (int p = 0; p < section.getPieceCount(); p++) {
                // A paragraph's pieces can fall on two pages, so the hit must also be among the
                // pieces of the page shown; the first hit wins.
                if (section.getPiece(p).contains(x, y) && section.getPiece(p) instanceof TextSpan
                        && page.pieces.contains(section.getPiece(p))) {
                    selection = (TextSpan) section.getPiece(p);
                    // The index is the paragraph's place in the whole chapter, not on the page.
                    view.updateSelection(selection, section, sections.indexOf(section));
                    view.getWordSearchWidget().search(selection.getText());
                    return;
                }
            }
        }
    }

    void setContent(List<ArticleSection> content, int startPosition, boolean nightMode) {
        // Null content lays out as an empty chapter.
        sections = content != null ? content : new ArrayList<ArticleSection>();
        ReadingSettings.getInstance().setNightMode(nightMode);
        layout(startPosition);
    }

    void setCatalog(BookArticleView.CatalogData catalog) {
        // Sections are marked read but never unmarked; a null id list leaves every section as it
        // was.
        for (ArticleSection section : sections) {
            if (catalog.readSectionIds != null && catalog.readSectionIds.contains(section.id)) {
                section.setRead(true);
            }
        }
        reload();
    }

    void reload() {
        layout(pageLayout.getPageIndex());
    }

    void applyTextStyle() {
        reload();
    }

    void setFont(String font) {
        // The font is looked up by family name in the normal style.
        paint().setTypeface(Typeface.create(font, Typeface.NORMAL));
        reload();
    }

    void setTextSize(int size) {
        // The size is in sp and turned into pixels; for example, 18 at a scaled density of 3 gives
        // 54 px.
        paint().setTextSize(size * activity.getResources().getDisplayMetrics().scaledDensity);
        reload();
    }

    void clearSelection() {
        selection = null;
        pageLayout.clearSelection();
    }

    int getPageIndex() {
        return pageLayout.getPageIndex();
    }

    /** The id of the first paragraph on the page shown, or "" before the chapter is laid out. */
    String getParagraphId() {
        PageLayout.Page page = pageLayout.getPage();
        return page == null || page.sections.isEmpty() ? "" : page.sections.get(0).id;
    }

    private TextPaint paint() {
        // This is the same primary paint that ThemeManager writes, so a later change made there or
        // here overrides the other.
        return TextStyles.getInstance().getPaintSet(activity).getPrimaryPaint();
    }

    /**
     * Breaks each paragraph into lines (justified when the style option is on) and stacks the lines
     * into pages of the screen's height; a paragraph starts on a new line.
     */
    private void layout(int pageIndex) {
        // The colour is set again from the night mode setting on every layout, replacing any
        // colour set on this paint in between.
        paint().setColor(ContextCompat.getColor(activity, ReadingSettings.getInstance().isNightMode()
                ? R.color.book_article_night_text : R.color.book_article_day_text));
        // Sizes come from the page layout minus its padding, falling back to the screen size while
        // the layout is unmeasured.
        int width = (pageLayout.getWidth() > 0 ? pageLayout.getWidth() : activity.getResources().getDisplayMetrics().widthPixels)
                - pageLayout.getPaddingLeft() - pageLayout.getPaddingRight();
        int height = (pageLayout.getHeight() > 0 ? pageLayout.getHeight() : activity.getResources().getDisplayMetrics().heightPixels)
                - pageLayout.getPaddingTop() - pageLayout.getPaddingBottom();
        float lineSpacing = TextStyles.getInstance().getLineSpacing(activity);
        TextLayout textLayout = PrefUtils.isOptionEnabled(activity) ? new JustifiedTextLayout(activity) : new TextLayout(activity);
        List<PageLayout.Page> pages = new ArrayList<>();
        PageLayout.Page page = new PageLayout.Page();
        float top = 0;
        for (ArticleSection section : sections) {
            List<com.solvilix.tools.text.engine.model.element.TextSpan> words = new ArrayList<>();
            // Leading whitespace makes split yield an empty first item, which is skipped; a
            // paragraph of only whitespace gives no words.
            for (String word : section.text.split("\\s+")) {
                if (!word.isEmpty()) {
                    words.add(new com.solvilix.tools.text.engine.model.element.TextSpan(activity, word));
                }
            }
            List<TextLine> lines = textLayout.breakLines(words, width);
            if (textLayout instanceof JustifiedTextLayout) {
                ((JustifiedTextLayout) textLayout).justify(lines);
            }
            List<TextSpan> placed = new ArrayList<>();
            for (TextLine line : lines) {
                if (top + line.getHeight() > height && !page.pieces.isEmpty()) {
                    pages.add(page);
                    page = new PageLayout.Page();
                    top = 0;
                }
                // A paragraph that crosses a page break is listed on both pages.
                if (!page.sections.contains(section)) {
                    page.sections.add(section);
                }
                for (LayoutItem item : line.getItems()) {
                    // Spans carry page coordinates: the item's left, its top shifted by the line's
                    // top, and the line's top itself.
                    TextSpan span = new TextSpan((com.solvilix.tools.text.engine.model.element.TextSpan) item.getPiece(),
                            item.getLeft(), top + item.getTop(), top);
                    placed.add(span);
                    page.pieces.add(span);
                }
                // The spacing follows every line, including a paragraph's last, so paragraphs are
                // separated by the same gap as lines.
                top += line.getHeight() + lineSpacing;
            }
            // Replaces the paragraph's pieces with this layout's spans, which select hit-tests.
            section.setPieces(placed);
        }
        // The last page is kept only if it has spans, so an empty chapter gives no pages.
        if (!page.pieces.isEmpty()) {
            pages.add(page);
        }
        selection = null;
        pageLayout.setPages(pages, pageIndex);
    }
}
