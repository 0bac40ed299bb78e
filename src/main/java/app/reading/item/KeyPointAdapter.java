/*
 * Builds the rows of a list of vocabulary key-point cards for a reading article. setItems copies
 * the data, and getView picks one of two row layouts for each position. It then hands the row to a
 * holder whose bind fills in the word, up to two tags, the definitions, the pronunciation button
 * and an HTML note. The adapter shares one KeyPointListener and one typeface with every holder.
 * Taps on add, audio, word, content text and the purchase background go to that listener, and
 * every click handler also reports the tap to the Sensors Data auto-track helper.
 */
package app.reading.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.HtmlImageGetter;

import app.resources2.ColorIds;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;
import reading.tracking.ReadingTracker;

import java.util.ArrayList;
import java.util.List;

public class KeyPointAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter's own list, filled by setItems. Replacing the list is the only way to change it,
     * so later edits to the caller's list do not show until setItems runs again.
     */
    private final List<ArticleKeyPoint> items = new ArrayList<>();
    private final String source;
    /**
     * When true, every row uses the full item layout whatever each key point's enable flag says;
     * see getItemViewType.
     */
    private final boolean reviewMode;
    /**
     * Loaded once here and passed into every holder bind, so the word text on all rows shares a
     * single Typeface instance.
     */
    private final Typeface typeface;
    /**
     * May stay null. The holders receive it through bind and check for null before each call.
     */
    private KeyPointListener listener;
    /**
     * Layout inflated for view type 1; purchaseLayoutRes below is inflated for the other type.
     */
    private int itemLayoutRes = ReadingResourceIds2.biz_reading_layout_texas_peruse_item_v3;
    private int purchaseLayoutRes = ReadingResourceIds2.biz_reading_layout_texas_peruse_purchase_item_v3;

    public interface KeyPointListener {
        void onAddWord(ArticleKeyPoint item);

        /**
         * Receives the holder's own audio icon together with the name and URL list chosen for the
         * current UK or US setting.
         */
        void onPlayAudio(ImageView audioView, String path, List<String> urls);

        void onContentClick();

        void onPurchaseClick();
    }

    /**
     * Passes context to FontUtils with the font asset name to build the shared typeface. source is
     * kept only to be handed to PurchaseItemHolder.bind.
     */
    public KeyPointAdapter(Context context, String source, boolean reviewMode) {
        this.context = context;
        this.reviewMode = reviewMode;
        this.source = source;
        this.typeface = FontUtils.getTypeface(context, "Roboto-Bold.otf");
    }

    @Override
    public ArticleKeyPoint getItem(int position) {
        return items.get(position);
    }

    /**
     * Clears first, so passing null or an empty list leaves the adapter with zero rows instead of
     * keeping the old ones.
     */
    public void setItems(List<ArticleKeyPoint> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setListener(KeyPointListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id refers to a different key point after setItems replaces
        // the data.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Review mode forces type 1. Otherwise a non-null key point with enable true gives 1 and
     * anything else gives 2. For example, with reviewMode false a disabled point at position 3
     * gets the purchase layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (reviewMode) {
            return 1;
        }

        ArticleKeyPoint item = getItem(position);
        return (item != null && item.enable) ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A key point without vocabulary gets a fresh bare View with no holder tag, and the
        // convertView passed in is not used.
        ArticleKeyPoint item = items.get(position);

        if (item.vocabulary == null) {
            return new View(context);
        }

        int viewType = getItemViewType(position);

        // Type 1 inflates itemLayoutRes into a ReviewItemHolder. The else branch inflates
        // purchaseLayoutRes into a PurchaseItemHolder. A recycled convertView is trusted to carry
        // the matching holder in its tag.
        if (viewType == 1) {
            ReviewItemHolder holder = null;
            if (convertView == null) {
                holder = new ReviewItemHolder();
                convertView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
                holder.wordView = (TextView) convertView.findViewById(ViewIds.tv_review_word);
                holder.audioView = (ImageView) convertView.findViewById(ViewIds.iv_audio);
                holder.definitionView = (TextView) convertView.findViewById(ViewIds.tv_def);
                holder.contentView = (TextView) convertView.findViewById(ViewIds.tv_content);
                holder.label1View = (TextView) convertView.findViewById(ViewIds.tv_label_1);
                holder.label2View = (TextView) convertView.findViewById(ViewIds.tv_label_2);
                holder.addButton = convertView.findViewById(ViewIds.btn_add);
                convertView.setTag(holder);
                // Wired only when the view is inflated, because the target does not depend on the
                // row's item; it routes to the adapter's onAddClick(View).
                holder.contentView.setOnClickListener(v -> onAddClick(v));
            } else {
                holder = (ReviewItemHolder) convertView.getTag();
            }
            // bind runs on every call, since a recycled row still shows the previous position's
            // data and listeners.
            holder.bind(item, context, typeface, listener);
        } else {
            PurchaseItemHolder holder = null;
            if (convertView == null) {
                holder = new PurchaseItemHolder();
                convertView = LayoutInflater.from(context).inflate(purchaseLayoutRes, parent, false);
                holder.wordView = (TextView) convertView.findViewById(ViewIds.tv_review_word);
                holder.definitionView = (TextView) convertView.findViewById(ViewIds.tv_def);
                holder.contentView = (TextView) convertView.findViewById(ViewIds.tv_content);
                holder.audioView = (ImageView) convertView.findViewById(ViewIds.iv_audio);
                holder.addButton = convertView.findViewById(ViewIds.btn_add);
                holder.label1View = (TextView) convertView.findViewById(ViewIds.tv_label_1);
                holder.label2View = (TextView) convertView.findViewById(ViewIds.tv_label_2);
                // Only the purchase layout has this background view; bind makes its tap call
                // onPurchaseClick.
                holder.backgroundView = convertView.findViewById(ViewIds.view_bg_purchase);
                convertView.setTag(holder);
            } else {
                holder = (PurchaseItemHolder) convertView.getTag();
            }
            holder.bind(item, source, context, typeface, listener);
        }

        return convertView;
    }

    /**
     * Caches the review row's child views, found once at inflation. bind rewrites every visible
     * field and click listener, so no state from a previous key point survives a recycle.
     */
    public static class ReviewItemHolder {
        private TextView wordView;
        private ImageView audioView;
        private TextView definitionView;
        private TextView contentView;
        private TextView label1View;
        private TextView label2View;
        private View addButton;


        public void bind(ArticleKeyPoint keyPoint, Context context, Typeface typeface, KeyPointListener listener) {
            Vocabulary vocabulary = keyPoint.vocabulary;
            boolean buzzWord = keyPoint.wordLogExists;
            String contentHtml = keyPoint.htmlNote;

            // Shows the first tag, and the second only when there are at least two; any further
            // tags are ignored. With no tags, both labels are hidden.
            if (keyPoint.tags != null && !keyPoint.tags.isEmpty()) {
                label1View.setVisibility(View.VISIBLE);
                label1View.setText(keyPoint.tags.get(0).name);
                if (keyPoint.tags.size() < 2) {
                    label2View.setVisibility(View.GONE);
                } else {
                    label2View.setVisibility(View.VISIBLE);
                    label2View.setText(keyPoint.tags.get(1).name);
                }
            } else {
                label1View.setVisibility(View.GONE);
                label2View.setVisibility(View.GONE);
            }

            // The handlers read the label's text at tap time, so the tracked value is whatever tag
            // bind last set.
            label1View.setOnClickListener(this::onLabel1Click);
            label2View.setOnClickListener(this::onLabel2Click);

            wordView.setTypeface(typeface);
            wordView.setText(vocabulary.word);

            // Pre-selects the add button when a word-log entry already exists; onAddClick treats
            // the selected state as already added.
            if (buzzWord) {
                addButton.setSelected(true);
            } else {
                addButton.setSelected(false);
            }

            // A new lambda on each bind captures this row's key point, so a recycled button never
            // adds the previous word.
            addButton.setOnClickListener(v -> onAddClick(listener, keyPoint, v));

            Vocabulary.Audio audio = vocabulary.sound;

            String audioName = "";
            List<String> urls = null;

            // The user's UK or US preference decides which name and URL list are used. A missing
            // sound object leaves the name empty and the URLs null.
            AudioType at = AudioTypeResolver.audioType(context);

            if (audio != null) {

                if (at == AudioType.UK) {

                    audioName = audio.audioUkName;
                    urls = audio.audioUkUrls;

                } else {

                    audioName = audio.audioUsName;
                    urls = audio.audioUsUrls;

                }

            }

            // The audio icon is hidden when the name is empty or the URL list is null or empty.
            // The word text stays tappable and still calls onPlayAudio with those values.
            boolean disableAudioBtn = TextUtils.isEmpty(audioName) || urls == null || urls.isEmpty();
            audioView.setVisibility(disableAudioBtn ? View.GONE : View.VISIBLE);

            // Effectively final copies, which the lambdas below need in order to capture the
            // reassigned locals.
            String finalAudioName = audioName;
            List<String> finalUrls = urls;
            audioView.setOnClickListener(v -> onAudioClick(listener, finalAudioName, finalUrls, v));
            wordView.setOnClickListener(v -> onWordClick(listener, finalAudioName, finalUrls, v));

            DefinitionBuilder definitionBuilder = new DefinitionBuilder();
            List<Vocabulary.Definition> cns = vocabulary.senses;

            ContextCompat.getColor(context, ColorIds.color_999999);

            // Each sense contributes its part of speech, then a space, the Chinese definition and
            // a newline. Two senses therefore end with a newline after the second line, which the
            // delete below removes.
            if (cns != null && !cns.isEmpty()) {
                for (Vocabulary.Definition cn : cns) {
                    definitionBuilder.append(cn.pos)
                            .append(" " + cn.definitionCn + "\n");
                }
                SpannableStringBuilder finalDef = definitionBuilder.build();
                // drop the trailing newline
                if (finalDef.length() > 1) {
                    finalDef.delete(finalDef.length() - 1, finalDef.length());
                }
                definitionView.setText(finalDef);
            } else {
                // Cleared explicitly so that a recycled row does not keep the previous word's
                // definitions.
                definitionView.setText("");
            }

            // Html.fromHtml turns p tags into paragraph breaks, so stripping them keeps the note
            // free of the extra blank lines they would add.
            String html = contentHtml.replaceAll("<p>|</p>", "");
            HtmlImageGetter imageGetter = new HtmlImageGetter(context, contentView, true, false, null);
            Spanned spanned = Html.fromHtml(html, imageGetter, null);
            contentView.setText(spanned);
        }

        /**
         * Lets the caller update the add button after a row is bound, for example once an add
         * finishes.
         */
        public void setAddedState(boolean isAdded) {
            addButton.setSelected(isAdded);
        }

        /**
         * Reports the first label's current text under a fixed card label string, then records the
         * view click.
         */
        @SensorsDataInstrumented
        private void onLabel1Click(View v) {
            ReadingTracker.getInstance().reportWordListTagClick("精讲卡片", label1View.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onLabel2Click(View v) {
            ReadingTracker.getInstance().reportWordListTagClick("精讲卡片", label2View.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onAddClick(KeyPointListener listener, ArticleKeyPoint keyPoint, View v) {
            if (listener != null && !addButton.isSelected()) {
                listener.onAddWord(keyPoint);
                addButton.setSelected(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onAudioClick(KeyPointListener listener, String audioName, List urls, View v) {
            if (listener != null) {
                listener.onPlayAudio(audioView, audioName, urls);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onWordClick(KeyPointListener listener, String audioName, List urls, View v) {
            if (listener != null) {
                listener.onPlayAudio(audioView, audioName, urls);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * Fills the purchase row in the same way as ReviewItemHolder.bind. It adds a background tap
     * that calls onPurchaseClick, but sets no click on the content text.
     */
    public static class PurchaseItemHolder {
        private TextView wordView;
        private TextView definitionView;
        private TextView contentView;
        private ImageView audioView;
        private TextView label1View;
        private TextView label2View;
        private View addButton;
        private View backgroundView;

        /**
         * source is accepted but not read here.
         */
        public void bind(ArticleKeyPoint keyPoint, String source, Context context, Typeface typeface, KeyPointListener listener) {
            Vocabulary vocabulary = keyPoint.vocabulary;
            boolean buzzWord = keyPoint.wordLogExists;
            if (keyPoint.tags != null && !keyPoint.tags.isEmpty()) {
                label1View.setVisibility(View.VISIBLE);
                label1View.setText(keyPoint.tags.get(0).name);
                if (keyPoint.tags.size() < 2) {
                    label2View.setVisibility(View.GONE);
                } else {
                    label2View.setVisibility(View.VISIBLE);
                    label2View.setText(keyPoint.tags.get(1).name);
                }
            } else {
                label1View.setVisibility(View.GONE);
                label2View.setVisibility(View.GONE);
            }

            label1View.setOnClickListener(this::onLabel1Click);
            label2View.setOnClickListener(this::onLabel2Click);

            wordView.setTypeface(typeface);
            wordView.setText(vocabulary.word);

            if (buzzWord) {
                addButton.setSelected(true);
            } else {
                addButton.setSelected(false);
            }

            addButton.setOnClickListener(v -> onAddClick(listener, keyPoint, v));

            Vocabulary.Audio audio = vocabulary.sound;

            String audioName = "";
            List<String> urls = null;

            AudioType at = AudioTypeResolver.audioType(context);

            if (audio != null) {

                if (at == AudioType.UK) {

                    audioName = audio.audioUkName;
                    urls = audio.audioUkUrls;

                } else {

                    audioName = audio.audioUsName;
                    urls = audio.audioUsUrls;

                }

            }

            DefinitionBuilder definitionBuilder = new DefinitionBuilder();
            List<Vocabulary.Definition> cns = vocabulary.senses;

            ContextCompat.getColor(context, ColorIds.color_999999);

            if (cns != null && !cns.isEmpty()) {

                for (Vocabulary.Definition cn : cns) {
                    definitionBuilder.append(cn.pos)
                            .append(" " + cn.definitionCn + "\n");
                }
                SpannableStringBuilder finalDef = definitionBuilder.build();
                // drop the trailing newline
                if (finalDef.length() > 1) {
                    finalDef.delete(finalDef.length() - 1, finalDef.length());
                }
                definitionView.setText(finalDef);

            } else {
                definitionView.setText("");
            }

            boolean disableAudioBtn = TextUtils.isEmpty(audioName) || urls == null || urls.isEmpty();
            audioView.setVisibility(disableAudioBtn ? View.GONE : View.VISIBLE);

            String finalAudioName = audioName;
            List<String> finalUrls = urls;
            audioView.setOnClickListener(v -> onAudioClick(listener, finalAudioName, finalUrls, v));
            wordView.setOnClickListener(v -> onWordClick(listener, finalAudioName, finalUrls, v));
            // The captured listener is called through the static handler, so a tap on the
            // background only reaches onPurchaseClick.
            backgroundView.setOnClickListener(v -> onBackgroundClick(listener, v));

            // Strips the note's p tags before parsing, as in the review row.
            String html = keyPoint.htmlNote.replaceAll("<p>|</p>", "");
            HtmlImageGetter imageGetter = new HtmlImageGetter(context, contentView, true, false, null);
            Spanned spanned = Html.fromHtml(html, imageGetter, null);
            contentView.setText(spanned);
        }

        public void setAddedState(boolean isAdded) {
            addButton.setSelected(isAdded);
        }

        @SensorsDataInstrumented
        private void onLabel1Click(View v) {
            ReadingTracker.getInstance().reportWordListTagClick("精讲卡片", label1View.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onLabel2Click(View v) {
            ReadingTracker.getInstance().reportWordListTagClick("精讲卡片", label2View.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onAddClick(KeyPointListener listener, ArticleKeyPoint keyPoint, View v) {
            if (listener != null && !addButton.isSelected()) {
                listener.onAddWord(keyPoint);
                addButton.setSelected(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onAudioClick(KeyPointListener listener, String audioName, List urls, View v) {
            if (listener != null) {
                listener.onPlayAudio(audioView, audioName, urls);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onWordClick(KeyPointListener listener, String audioName, List urls, View v) {
            if (listener != null) {
                listener.onPlayAudio(audioView, audioName, urls);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private static void onBackgroundClick(KeyPointListener listener, View v) {
            if (listener != null) {
                listener.onPurchaseClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Receives taps on a review row's content text and forwards them as onContentClick. Because
     * listener is not checked here, setListener must run before such a tap.
     */
    @SensorsDataInstrumented
    private void onAddClick(View v) {
        listener.onContentClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
