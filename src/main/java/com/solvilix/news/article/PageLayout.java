/*
 * Holds laid-out pages and shows one at a time: its pieces drawn inside the padding, a "current /
 * total" page number, and two handles while a selection is active. Builder creates the layout and
 * adds it over the activity's content. setPages stores the pages and shows the start page without
 * reporting anything. showPage and scrollTo go through show with turned set, which reports the ids
 * of the sections on the new page. The caller fills in SelectionInfo after obtainSelectionInfo,
 * and the next draw places the handles from it.
 */
package com.solvilix.news.article;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.R;
import com.solvilix.news.article.section.model.ArticleSection;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.tools.text.engine.layout.model.LayoutPiece;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a book article: it draws the pieces of the page shown, with its number, and the
 * handles of the current selection. Turning to a page marks the sections on it as read, through the
 * callback; laying the pages out again does not.
 */
public class PageLayout extends FrameLayout {

    public interface Callback {
        void onLoadStart();

        void onLoadEnd();

        void onError(RespException error);

        void onSectionsUnread(List<String> sectionIds);

        void onSectionsRead(List<String> sectionIds);
    }

    /** Where the selection and its first and last pieces are, in page pixels. */
    public static class SelectionInfo {
        /**
         * onDraw places the start handle from startLeft and startCenterY and the end handle from
         * endRight and endCenterY.
         */
        public int selectionLeft;
        public int selectionRight;
        public int selectionTop;
        public int selectionCenterY;
        public int startLeft;
        public int startCenterY;
        public int endRight;
        public int endCenterY;
        public int paraId;
    }

    /** One page: the sections it shows and their pieces on it. */
    public static class Page {
        /**
         * A section that runs over several pages is listed on each of them. Pieces are drawn in
         * list order, so later pieces paint over earlier ones.
         */
        public final List<ArticleSection> sections = new ArrayList<>();
        public final List<LayoutPiece> pieces = new ArrayList<>();
    }

    public static class Builder {
        /**
         * The callback must be set before build, because setPages and show call it without a null
         * check.
         */
        private Callback callback;
        private Drawable background;
        private int horizontal;
        private int top;
        private int bottom;

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setPadding(int horizontal, int top, int bottom) {
            this.horizontal = horizontal;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        /** Puts the page layout over the activity's content. */
        public PageLayout build(BaseActivity activity) {
            PageLayout layout = new PageLayout(activity, callback);
            layout.setId(R.id.book_article_indicator_wrapper);
            layout.setBackground(background);
            // The single horizontal value pads both the left and the right side.
            layout.setPadding(horizontal, top, horizontal, bottom);
            // The layout is added on top of the existing content and fills the whole content area.
            activity.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return layout;
        }
    }

    private final Callback callback;
    private final TextView pageNumber;
    private final SelectionInfo selectionInfo = new SelectionInfo();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Page> pages = new ArrayList<>();
    private int pageIndex;
    private boolean selecting;

    private PageLayout(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        // FrameLayout skips onDraw by default. Without this call, neither the pieces nor the
        // handles would ever be drawn.
        setWillNotDraw(false);
        handlePaint.setColor(0xFF2BA245);
        pageNumber = new TextView(context);
        pageNumber.setId(R.id.book_article_page_number);
        addView(pageNumber, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * onLoadStart and onLoadEnd fire back to back around the assignment. The list is kept as
     * passed, not copied. The start page is shown with turned set to false, so the first layout
     * does not mark anything read.
     */
    public void setPages(List<Page> laidOut, int startPage) {
        callback.onLoadStart();
        pages = laidOut;
        callback.onLoadEnd();
        show(startPage, false);
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Page getPage() {
        // pageIndex stays inside the list whenever the list is not empty, because show clamps it.
        return pages.isEmpty() ? null : pages.get(pageIndex);
    }

    /** Turns to the page at index (kept within the pages) and reports its sections read. */
    public void showPage(int index) {
        show(index, true);
    }

    private void show(int index, boolean turned) {
        // With no pages, pageIndex, the page number text and the selection flag all keep their
        // previous values.
        if (pages.isEmpty()) {
            return;
        }
        // For example, with 5 pages, index 7 becomes 4 and shows "5 / 5", and index -2 becomes 0
        // and shows "1 / 5".
        pageIndex = Math.max(0, Math.min(index, pages.size() - 1));
        // Changing page drops the selection handles.
        selecting = false;
        pageNumber.setText((pageIndex + 1) + " / " + pages.size());
        List<String> ids = new ArrayList<>();
        for (ArticleSection section : pages.get(pageIndex).sections) {
            ids.add(section.id);
        }
        // The section ids are collected every time but sent only when the page was turned through
        // showPage.
        if (turned) {
            callback.onSectionsRead(ids);
        }
        invalidate();
    }

    /** The selection info to fill; the handles are drawn where it says. */
    public SelectionInfo obtainSelectionInfo() {
        // invalidate only schedules a redraw on the UI thread. Values the caller writes into the
        // returned object during the same pass are therefore the ones that get drawn.
        selecting = true;
        invalidate();
        return selectionInfo;
    }

    public void clearSelection() {
        selecting = false;
        invalidate();
    }

    /** Shows the page on which the section starts. */
    public void scrollTo(String sectionId) {
        // Pages are searched from the first, so a section spanning several pages matches the first
        // page it appears on. An unknown id changes nothing. A match on the current page does not
        // report the section read again.
        for (int i = 0; i < pages.size(); i++) {
            for (ArticleSection section : pages.get(i).sections) {
                if (section.id.equals(sectionId)) {
                    if (i != pageIndex) {
                        showPage(i);
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Page page = getPage();
        if (page == null) {
            return;
        }
        canvas.save();
        // Piece and handle coordinates are relative to the padded area. For example, with a left
        // padding of 24, a piece at x 0 is drawn at 24.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (LayoutPiece piece : page.pieces) {
            piece.draw(canvas);
        }
        if (selecting) {
            // Each handle is a circle with a radius of 8 pixels.
            canvas.drawCircle(selectionInfo.startLeft, selectionInfo.startCenterY, 8, handlePaint);
            canvas.drawCircle(selectionInfo.endRight, selectionInfo.endCenterY, 8, handlePaint);
        }
        // The restore undoes the translation before the children, such as the page number, are
        // drawn over the page.
        canvas.restore();
    }
}
