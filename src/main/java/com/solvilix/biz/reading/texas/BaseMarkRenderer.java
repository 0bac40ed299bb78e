/*
 * Base adapter for the text view that loads a few things once from resources: the flag and tag
 * drawables, a square flag size and a highlight color. It keeps mutable visibility flags and a set
 * of pending ids that resetState starts over. Subclasses get helpers that read text or floats from
 * an XmlPullParser and skip whole elements. They also get a static check for entity sequences such
 * as &amp;, which runs over one shared cursor. The delegate paragraph renderer and the Callbacks
 * instance are stored as given.
 */
package com.solvilix.biz.reading.texas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.resources2.DimenIds;
import app.texas.TexasParagraphRenderer;
import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;
import textscan.CharCursor;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.lib.texas.renderer.TexasView;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseMarkRenderer extends TexasView.Adapter {
    /**
     * Single cursor shared by every instance; isEntityRange is static synchronized so two threads
     * never reset and move it at the same time.
     */
    @SuppressLint("RestrictedApi")
    private static final CharCursor charReader = new CharCursor();
    protected final Drawable noteFlagIcon;
    protected final Drawable longDifficultIcon;
    protected final Drawable noteFlagGrayIcon;
    protected final Context context;
    protected final TexasParagraphRenderer delegate;
    protected final float flagWidth;
    protected final float flagHeight;
    protected final int highlightColor;
    protected final Callbacks callbacks;
    protected boolean isNoteVisible;
    protected boolean isFlagVisible;
    protected boolean isLongDifficultVisible;
    /**
     * Null until resetState first runs; each resetState call replaces it with a new empty set
     * rather than clearing the old one.
     */
    protected Set<String> pendingIds;


    public BaseMarkRenderer(Context context, TexasParagraphRenderer delegate, Callbacks callbacks) {
        this.delegate = delegate;

        this.context = context;
        Resources res = context.getResources();
        // Both dimensions read the same resource, so the flag box is square.
        this.flagWidth = res.getDimension(DimenIds.width7);
        this.flagHeight = res.getDimension(DimenIds.width7);

        noteFlagIcon = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_icon_article_note_flag);
        noteFlagGrayIcon = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_icon_article_note_flag_gray);
        longDifficultIcon = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_article_long_difficult_tag);
        highlightColor = ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_dbb069);
        this.callbacks = callbacks;
    }

    /**
     * True if an entity appears anywhere in the text, not only when the whole text is one entity;
     * an empty string gives false.
     */
    protected static boolean isEntityOnly(CharSequence text) {
        return isEntityRange(text, 0, text.length());
    }

    // 查找形如 &xxx; 的实体（'&' 之后 8 个字符内出现 ';'）
    @SuppressLint("RestrictedApi")
    protected static synchronized boolean isEntityRange(CharSequence text, int start, int end) {
        // Example: for "a &amp; b" the '&' at index 2 is read, skipEntityTail meets ';' as the
        // fourth character after it, and the method returns true.
        CharCursor reader = charReader;
        reader.reset(text, start, end);
        while (!reader.atEnd()) {
            // When the tail check fails the cursor is back just after the '&', so scanning goes on
            // from there; in "&&x;" the second '&' is then found.
            if (reader.next() == '&' && skipEntityTail(reader)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks ahead from just after an '&' for a ';' within eight characters and seeks back to the
     * saved position before returning or rethrowing, so the caller's scan position never moves.
     * "&;" with an empty name counts, while "&abcdefgh;" fails because its ';' would be the ninth
     * character read.
     */
    @SuppressLint("RestrictedApi")
    private static boolean skipEntityTail(CharCursor reader) {
        int saved = reader.position();
        int count = 0;
        while (true) {
            int ch;
            try {
                if (count >= 8 || reader.atEnd()) {
                    break;
                }
                ch = reader.next();
            } catch (Throwable t) {
                reader.seek(saved);
                throw t;
            }
            if (ch == ';') {
                reader.seek(saved);
                return true;
            }
            count++;
        }
        reader.seek(saved);
        return false;
    }

    protected void resetState() {
        isNoteVisible = false;
        isLongDifficultVisible = false;
        isFlagVisible = false;
        pendingIds = new HashSet<>();
    }

    /**
     * Returns -1 both for empty text and for text Float.parseFloat rejects; parse failures are
     * swallowed, while parser errors from readTextValue still propagate.
     */
    protected float readFloatValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String text = readTextValue(parser);
        if (TextUtils.isEmpty(text)) return -1;
        try {
            return Float.parseFloat(text);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Expects the parser on a START_TAG, as nextText requires; afterwards the parser rests on an
     * END_TAG, reached with nextTag if nextText left it elsewhere.
     */
    protected String readTextValue(XmlPullParser parser) throws XmlPullParserException, IOException {
        String value = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return value;
    }

    protected void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting so the loop stops on the END_TAG matching the starting tag, ignoring text
        // and other events. Example: on <a><b/>x</a> depth goes 1, 2, 1 and reaches 0 at </a>.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Supplied at construction and kept in the callbacks field; only onDefault has a default,
     * empty body, so an implementation must define every other method.
     */
    public interface Callbacks {
        void onToggleFlag(boolean visible);

        void onToggleNote(boolean visible);

        void onToggleLongDifficult(boolean visible);

        void onRefresh2();

        void onFlag();

        default void onDefault() {

        }

        void onClearAll();

        void onImage(ImageView imageView, String url, List<String> allImages);

        void onIdle();

        void onKeyPoint(ArticleKeyPoint word);

        void onDismiss2();

        void onColor(int color);

        void onSelect(String text, String sentenceId);

        void onSize(int length);

        void onTagged(String tag, boolean add);

        void onDetach();

        void onAttach();

        void onBounds(float x, float y, float lineHeight, float penX);

        void onReportWordIssue();
    }
}
