/*
 * Parses the server's para and sent markup into plain paragraph text, noting where each sentence
 * starts, and builds one TextView per paragraph under a title when attached to a container. Each
 * setter for notes, word groups or word lists copies its list and calls refresh. refresh rebuilds
 * each paragraph's spans from scratch: filter colours, underlines from sentence-relative word
 * group ranges, italics for noted paragraphs and the selected word's background. setContentData
 * must run before attachTo. Views exist only from attachTo until release; refresh and the font
 * size skip paragraphs without a view.
 */
package com.solvilix.news.article.cview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.news.R;
import com.solvilix.news.common.model.ContentData;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;
import com.solvilix.news.common.utils.FilterSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows an article's title and paragraphs (the server's para and sent markup) in a container.
 * Learned and new words are coloured while their filter is on, annotated word groups underlined
 * and paragraphs with notes marked. A tap on a word selects it for lookup, a tap elsewhere ends
 * the lookup, and a long press on a selectable paragraph starts a note on it.
 */
public class ArticleView {

    public interface ArticleViewListener {
        void onWordSelected(String text);

        void onDismissSearch();

        void onStartReading();

        void onNoteSaved(String index, boolean isPublic, int start, int end);
    }

    /**
     * Only a para tag whose sole attribute is a double-quoted id matches; the body runs to the
     * first closing tag, and DOTALL lets it span line breaks.
     */
    private static final Pattern PARA = Pattern.compile("<para id=\"([^\"]*)\">(.*?)</para>", Pattern.DOTALL);
    private static final Pattern SENT = Pattern.compile("<sent id=\"([^\"]*)\">(.*?)</sent>", Pattern.DOTALL);
    /**
     * Strips any remaining tag, such as inline formatting, from the text shown.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    private static class Paragraph {
        String id;
        String text;
        /**
         * sentenceIds and sentenceStarts are parallel: entry i holds a sentence's id and its start
         * offset in text.
         */
        final List<String> sentenceIds = new ArrayList<>();
        final List<Integer> sentenceStarts = new ArrayList<>();
        TextView view;
    }

    private final Context context;
    private final List<Paragraph> paragraphs = new ArrayList<>();
    private final List<String> noteParas = new ArrayList<>();
    private final List<Match> learnedWords = new ArrayList<>();
    private final List<Match> newWords = new ArrayList<>();
    private final List<WordGroup> wordGroups = new ArrayList<>();
    private ContentData contentData;
    private ArticleViewListener listener;
    /**
     * Whether a long press on a paragraph starts a note; false until setSelectable is called.
     */
    private boolean selectable;
    private float textSizeSp = 17;
    private TextView titleView;
    /**
     * selectedView and the two offsets after it mark the selected word; they are null and -1 while
     * nothing is selected.
     */
    private TextView selectedView;
    private int selectedStart = -1;
    private int selectedEnd = -1;

    public ArticleView(Context context) {
        this.context = context;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setListener(ArticleViewListener listener) {
        this.listener = listener;
    }

    public void setContentData(ContentData contentData) {
        this.contentData = contentData;
        paragraphs.clear();
        // Null content gives no paragraphs, and text outside any para tag is dropped.
        Matcher para = PARA.matcher(contentData.getContent() == null ? "" : contentData.getContent());
        while (para.find()) {
            Paragraph p = new Paragraph();
            p.id = para.group(1);
            StringBuilder text = new StringBuilder();
            Matcher sent = SENT.matcher(para.group(2));
            // Text between sentences is kept too. Each start is taken after everything before it
            // is appended, so offsets match the plain text. Example: "Hi <sent id="s1">A
            // <b>b</b>.</sent>" gives the text "Hi A b." with s1 starting at 3.
            int last = 0;
            while (sent.find()) {
                text.append(TAG.matcher(para.group(2).substring(last, sent.start())).replaceAll(""));
                p.sentenceIds.add(sent.group(1));
                p.sentenceStarts.add(text.length());
                text.append(TAG.matcher(sent.group(2)).replaceAll(""));
                last = sent.end();
            }
            text.append(TAG.matcher(para.group(2).substring(last)).replaceAll(""));
            p.text = text.toString();
            // Only text is built here; attachTo must run again to create views for the new
            // paragraphs.
            paragraphs.add(p);
        }
    }

    public void setNoteParas(List<String> paraIds) {
        noteParas.clear();
        if (paraIds != null) {
            noteParas.addAll(paraIds);
        }
        refresh();
    }

    public void setWordGroups(List<WordGroup> groups) {
        wordGroups.clear();
        if (groups != null) {
            wordGroups.addAll(groups);
        }
        refresh();
    }

    public void setLearnedWords(List<Match> matches) {
        learnedWords.clear();
        if (matches != null) {
            learnedWords.addAll(matches);
        }
        refresh();
    }

    public void setNewWords(List<Match> matches) {
        newWords.clear();
        if (matches != null) {
            newWords.addAll(matches);
        }
        refresh();
    }

    /**
     * Adds the title and one text view per paragraph to the container; once they are laid out the
     * listener hears that reading starts.
     */
    public void attachTo(final ViewGroup container) {
        // Replaces whatever the container held; contentData must already be set, since the title
        // is read from it.
        container.removeAllViews();
        int padding = dp(16);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setText(contentData.getTitleEn());
        container.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (final Paragraph p : paragraphs) {
            final TextView view = new TextView(context);
            view.setPadding(padding, padding, padding, 0);
            // Lines are spaced at 1.3 times their normal height.
            view.setLineSpacing(0, 1.3f);
            final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event is what lets the detector go on to report taps and
                    // long presses.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // The tap point is turned into a character offset in the paragraph's text.
                    onTap(p, view.getOffsetForPosition(e.getX(), e.getY()));
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (selectable && listener != null) {
                        // A note always covers the whole paragraph, from 0 to its length, and is
                        // saved as not public.
                        listener.onNoteSaved(p.id, false, 0, p.text.length());
                    }
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
            p.view = view;
            container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Size and colours are applied only now because the paragraph views did not exist before
        // this point.
        applyFontSize();
        refresh();
        container.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartReading();
                }
            }
        });
    }

    private void onTap(Paragraph p, int offset) {
        int start = offset;
        int end = offset;
        // The word grows both ways from the tapped offset. Example: in "a well-known fact" an
        // offset of 4 grows to 2..12, giving "well-known". An offset on the space right after a
        // word still selects that word, because the character before the offset counts.
        while (start > 0 && isWordChar(p.text.charAt(start - 1))) {
            start--;
        }
        while (end < p.text.length() && isWordChar(p.text.charAt(end))) {
            end++;
        }
        // Neither neighbour is a word character, so the tap ends the selection and the lookup.
        if (end <= start) {
            clearSelection();
            if (listener != null) {
                listener.onDismissSearch();
            }
            return;
        }
        selectedView = p.view;
        selectedStart = start;
        selectedEnd = end;
        refresh();
        if (listener != null) {
            listener.onWordSelected(p.text.substring(start, end));
        }
    }

    private static boolean isWordChar(char c) {
        // Digits and other symbols end a word.
        return Character.isLetter(c) || c == '\'' || c == '-';
    }

    /**
     * Colours the words again after a list or a filter setting changed.
     */
    public void refresh() {
        // Filter settings are read on every refresh, so a toggled filter shows on the next call.
        boolean learned = FilterSettings.isLearnedFilterEnabled(context);
        boolean unknown = FilterSettings.isNewWordFilterEnabled(context);
        int learnedColor = ContextCompat.getColor(context, R.color.color_5bc_cyan);
        int newColor = ContextCompat.getColor(context, R.color.color_e83_orange);
        for (Paragraph p : paragraphs) {
            if (p.view == null) {
                continue;
            }
            // Each refresh starts from unstyled text, so spans from earlier calls never pile up.
            SpannableString text = new SpannableString(p.text);
            if (learned) {
                markWords(text, learnedWords, learnedColor);
            }
            if (unknown) {
                markWords(text, newWords, newColor);
            }
            for (WordGroup group : wordGroups) {
                int index = p.sentenceIds.indexOf(group.sentenceId);
                if (index < 0) {
                    continue;
                }
                // Annotation ranges are offsets within the sentence; for example, a range [0, 4]
                // in a sentence starting at 3 underlines 3..7. A range whose end lies past the
                // text, or whose start is not before its end, is skipped.
                int base = p.sentenceStarts.get(index);
                for (Map.Entry<String, List<Integer>> range : group.annotation.entrySet()) {
                    List<Integer> r = range.getValue();
                    if (r != null && r.size() >= 2 && base + r.get(1) <= p.text.length() && r.get(0) < r.get(1)) {
                        text.setSpan(new UnderlineSpan(), base + r.get(0), base + r.get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            if (noteParas.contains(p.id)) {
                text.setSpan(new StyleSpan(Typeface.ITALIC), 0, p.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The offset check keeps a selection from reaching past text that has since become
            // shorter.
            if (p.view == selectedView && selectedEnd <= p.text.length()) {
                text.setSpan(new BackgroundColorSpan(0x55FFC107), selectedStart, selectedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            p.view.setText(text);
        }
    }

    private static void markWords(SpannableString text, List<Match> matches, int color) {
        for (Match match : matches) {
            List<String> forms = new ArrayList<>();
            forms.add(match.word);
            // A word with no variants is matched by itself only.
            if (match.variants != null) {
                forms.addAll(match.variants);
            }
            for (String form : forms) {
                if (form == null || form.isEmpty()) {
                    continue;
                }
                // Each form matches as a whole word, case-insensitively, with its characters taken
                // literally.
                Matcher m = Pattern.compile("\\b" + Pattern.quote(form) + "\\b", Pattern.CASE_INSENSITIVE).matcher(text);
                while (m.find()) {
                    text.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * 80, 81 and 82 are the small, middle and big size.
     */
    public void setFontSize(int size) {
        // Any other value falls back to 17 sp; for example, 82 gives 19 sp text and a 24 sp title.
        textSizeSp = size == 80 ? 15 : size == 82 ? 19 : 17;
        applyFontSize();
    }

    private void applyFontSize() {
        // Before attachTo there are no views, so the size is only stored and is applied when the
        // views are built.
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp + 5);
        }
        for (Paragraph p : paragraphs) {
            if (p.view != null) {
                p.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            }
        }
    }

    public void clearSelection() {
        // Repaints only when a word was selected.
        if (selectedView != null) {
            selectedView = null;
            selectedStart = selectedEnd = -1;
            refresh();
        }
    }

    public void release() {
        listener = null;
        for (Paragraph p : paragraphs) {
            if (p.view != null) {
                p.view.setOnTouchListener(null);
            }
            // Without views, later refresh and font size calls have nothing to draw until attachTo
            // runs again.
            p.view = null;
        }
    }

    private int dp(int value) {
        // Converts dp to whole pixels by cutting off the fraction; 16 dp at density 2.75 gives 44
        // px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
