/*
 * Backs a list of article key-point cards, choosing per item between a full vocabulary card, a
 * locked purchase card or an empty placeholder view. The caller sets a KeyPointListener and then
 * feeds data through setItems. getView picks the row kind from getItemViewType, inflates or
 * recycles a layout and hands binding to WordViewHolder or PurchaseViewHolder. Both holders route
 * taps (add word, play audio, purchase, collapse) back to that one listener. A caller-supplied set
 * of vocabulary ids is shared with every full card so expanded notes stay expanded when rows are
 * recycled.
 */
package app.reading.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.Tracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.ui.cview.ExpandableTextView;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.HtmlImageGetter;
import app.resources2.ColorIds;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;
import reading.tracking.ReadingTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class KeyPointAdapter2 extends BaseAdapter {
    private final Context context;

    private final List<ArticleKeyPoint> items = new ArrayList<>();
    private final Typeface typeface;
    /**
     * Caller-owned set of vocabularyId values whose note is expanded; full cards read it on bind
     * and add or remove ids on expand and collapse, so the caller sees the changes and two items
     * with the same vocabularyId share one expanded state.
     */
    private final Set<String> expandedIds;
    /**
     * Purchase-card prompt; when empty or null the purchase card falls back to a string resource
     * instead.
     */
    private final String tipText;
    /**
     * When true every item that has a vocabulary is shown as a full card, whatever its enable
     * flag.
     */
    private final boolean peruseMode;
    private KeyPointListener listener;
    /**
     * Read by full cards at the moment a note is expanded, to decide whether the extra
     * news-content click event is sent.
     */
    private boolean newsContent = false;

    /**
     * The bold typeface is loaded once here and passed to every holder on each bind, so no row
     * reloads the font file.
     */
    public KeyPointAdapter2(Context context, String tipText, boolean peruseMode, Set<String> expandedIds) {
        this.context = context;
        this.peruseMode = peruseMode;
        this.expandedIds = expandedIds;
        this.tipText = tipText;
        this.typeface = FontUtils.getTypeface(context,"Roboto-Bold.otf");
    }

    @Override
    public ArticleKeyPoint getItem(int position) {
        return items.get(position);
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's list;
     * null or an empty list just clears the cards. notifyDataSetChanged must follow so the
     * AdapterView asks for counts and views again.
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
        // The id is the position, so ids are not stable across setItems calls.
        return position;
    }

    // 1: full key point card, 2: locked card with a purchase prompt
    @Override
    public int getItemViewType(int position) {
        // Items without a vocabulary get ITEM_VIEW_TYPE_IGNORE, so the AdapterView never recycles
        // their plain placeholder views into real card rows.
        ArticleKeyPoint item = getItem(position);
        if (item != null && item.vocabulary == null) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        if (peruseMode) {
            return 1;
        }
        // Outside peruse mode a card is shown in full only when its item is enabled; a disabled
        // item, or a null entry, falls through to the locked card.
        if (item != null && item.enable) {
            return 1;
        }
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Placeholders are checked before the view type so that no layout is inflated for them.
        ArticleKeyPoint item = items.get(position);
        if (item.vocabulary == null) {
            // Tagged, so KeyPointItem counts it as a card and not as a divider.
            View empty = new View(context);
            empty.setTag(item);
            return empty;
        }

        // The AdapterView only hands back a convertView produced for the same view type, so the
        // tag on a recycled view is always the matching holder kind and the casts below hold.
        if (getItemViewType(position) == 1) {
            WordViewHolder holder;
            // On first creation each child view is looked up once and cached in the holder stored
            // as the row's tag; recycled rows skip findViewById.
            if (convertView == null) {
                holder = new WordViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(
                                ReadingResourceIds2.biz_reading_layout_texas_peruse_item,
                                parent,
                                false
                        );

                holder.wordView = (TextView) convertView.findViewById(ViewIds.tv_review_word);
                holder.audioButton = (ImageView) convertView.findViewById(ViewIds.iv_audio);
                holder.definitionView = (TextView) convertView.findViewById(ViewIds.tv_def);
                holder.contentView = (ExpandableTextView) convertView.findViewById(ViewIds.tv_content);
                holder.label1View = (TextView) convertView.findViewById(ViewIds.tv_label_1);
                holder.label2View = (TextView) convertView.findViewById(ViewIds.tv_label_2);
                holder.addButton = convertView.findViewById(ViewIds.btn_add);

                convertView.setTag(holder);
            } else {
                holder = (WordViewHolder) convertView.getTag();
            }
            // Binding runs for new and recycled rows alike and replaces every text, visibility and
            // click listener, so a reused row keeps nothing from its previous item.
            holder.bind(item,context,typeface,listener,expandedIds);
        } else {
            PurchaseViewHolder holder;
            if (convertView == null) {
                holder = new PurchaseViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(
                                ReadingResourceIds2.biz_reading_layout_texas_peruse_purchase_item,
                                parent,
                                false
                        );
                holder.wordView = (TextView) convertView.findViewById(ViewIds.tv_review_word);
                holder.definitionView = (TextView) convertView.findViewById(ViewIds.tv_def);
                holder.audioIcon = (ImageView) convertView.findViewById(ViewIds.iv_audio);
                holder.purchaseView = (TextView) convertView.findViewById(ViewIds.tv_purchase);
                holder.moreIcon = (ImageView) convertView.findViewById(ViewIds.iv_purchase_more);
                holder.label1View = (TextView) convertView.findViewById(ViewIds.tv_label_1);
                holder.label2View = (TextView) convertView.findViewById(ViewIds.tv_label_2);
                holder.addButton = convertView.findViewById(ViewIds.btn_add);
                holder.purchaseBackground = convertView.findViewById(ViewIds.view_bg_purchase);
                convertView.setTag(holder);
            } else {
                holder = (PurchaseViewHolder) convertView.getTag();
            }
            // The locked card receives tipText and no expanded set, since it has no expandable
            // note.
            holder.bind(item,tipText,context,typeface,listener);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the type values 1 and 2 returned above; ignored placeholders are not counted.
        return 3;
    }

    /**
     * Not static, so its expand callback can read the adapter's newsContent field at the moment of
     * the tap rather than at bind time.
     */
    public class WordViewHolder {
        private TextView wordView;
        private ImageView audioButton;
        private TextView definitionView;
        private ExpandableTextView contentView;
        private TextView label1View;
        private TextView label2View;
        private View addButton;

        @SensorsDataInstrumented
        private void onLabel1Click(View v) {
            // Reports the tapped tag's current text, so it follows whatever the latest bind set on
            // the label.
            ReadingTracker.getInstance().reportWordListTagClick("精讲卡片", label1View.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private void onLabel2Click(View v) {
            ReadingTracker.getInstance().reportWordListTagClick("精讲卡片", label2View.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private void onAddClick(KeyPointListener listener, ArticleKeyPoint item, View v) {
            // A selected add button marks a word already in the word log, so tapping it again does
            // not call onAddWord a second time.
            if (listener != null && !addButton.isSelected()) {
                listener.onAddWord(item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private void onAudioClick(KeyPointListener listener, String audio, List<String> urls, View v) {
            if (listener != null) {
                listener.onPlayAudio(audioButton, audio, urls);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private void onWordAudioClick(KeyPointListener listener, String audio, List<String> urls, View v) {
            // Tapping the word text plays the same audio as the button and passes the audio button
            // as the icon, so the listener always gets the same icon for both taps.
            if (listener != null) {
                listener.onPlayAudio(audioButton, audio, urls);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Expects item.vocabulary and item.htmlNote to be set; getView only calls this for items
         * whose vocabulary is present.
         */
        public void bind(ArticleKeyPoint item, Context context, Typeface boldTypeface, KeyPointListener listener, Set<String> expandedIds) {
            final Vocabulary vocabulary = item.vocabulary;
            boolean added = item.wordLogExists;
            final String vocabularyId = vocabulary.vocabularyId;
            final String note = item.htmlNote;
            List<Label> tags = item.tags;
            // Shows up to two tags: with one tag the second label is hidden, with three or more
            // tags the third and later ones are dropped.
            if (tags != null && !tags.isEmpty()) {
                label1View.setVisibility(View.VISIBLE);
                label1View.setText(item.tags.get(0).name);
                if(item.tags.size() < 2){
                    label2View.setVisibility(View.GONE);
                }else{
                    label2View.setVisibility(View.VISIBLE);
                    label2View.setText(item.tags.get(1).name);
                }
            } else {
                label1View.setVisibility(View.GONE);
                label2View.setVisibility(View.GONE);
            }
            label1View.setOnClickListener(v -> {onLabel1Click(v);});
            label2View.setOnClickListener(v -> {onLabel2Click(v);});
            wordView.setTypeface(boldTypeface);
            wordView.setText(vocabulary.word);
            // Selection mirrors wordLogExists and is what onAddClick checks; setAdded can change
            // it later without a full rebind.
            addButton.setSelected(added);
            addButton.setOnClickListener(v -> {onAddClick(listener,item,v);});

            String audio = "";
            List<String> urls = null;
            Vocabulary.Audio sound = vocabulary.sound;
            // The pronunciation choice is read on every bind, so a changed accent setting applies
            // to rows as they are rebound. Any type other than UK uses the US audio fields.
            AudioType audioType = AudioTypeResolver.audioType(context);
            if (sound != null) {
                if (audioType == AudioType.UK) {
                    audio = sound.audioUkName;
                    urls = sound.audioUkUrls;
                } else {
                    audio = sound.audioUsName;
                    urls = sound.audioUsUrls;
                }
            }
            // Audio counts as missing if the name is empty or there are no URLs; the button is
            // then hidden, but the word text stays clickable and still calls the listener with the
            // empty values.
            boolean audioInvalid = TextUtils.isEmpty(audio) || urls == null || urls.isEmpty();
            audioButton.setVisibility(audioInvalid ? View.GONE : View.VISIBLE);
            // Effectively final copies so the click lambdas can capture the chosen audio name and
            // URLs.
            String finalAudio = audio;
            List<String> finalUrls = urls;
            audioButton.setOnClickListener(v -> {onAudioClick(listener,finalAudio,finalUrls,v);});
            wordView.setOnClickListener(v -> {onWordAudioClick(listener,finalAudio,finalUrls,v);});

            DefinitionBuilder db = new DefinitionBuilder();
            final List<Vocabulary.Definition> senses = vocabulary.senses;
            ContextCompat.getColor(context, ColorIds.color_999999);
            if (senses != null && !senses.isEmpty()) {
                final int size = senses.size();
                for (int i = 0; i < size; i ++) {
                    final Vocabulary.Definition sense = senses.get(i);
                    // Each sense adds part of speech, a space, the Chinese definition and a line
                    // break; for example senses (n., A) and (v., B) build "n. A\nv. B\n", and the
                    // trailing break is then cut to give two lines.
                    db.append(sense.pos).append(" " + sense.definitionCn + "\n");
                }
                SpannableStringBuilder builder = db.build();
                if (builder.length() > 1) {
                    // drop the trailing line break
                    builder.delete(builder.length() - 1, builder.length());
                }
                definitionView.setText(builder);
            } else {
                definitionView.setText("");
            }
            // Paragraph tags are removed before Html.fromHtml, which would otherwise turn each
            // paragraph into a block with extra line spacing in the expandable text.
            String newStr = note.replaceAll("<p>|</p>", "");
            Html.ImageGetter imageGetter = new HtmlImageGetter(context, contentView.getTextView(),true,false,null);

            // The second argument restores this word's expanded state from the shared set, so
            // scrolling away and back keeps the note as the user left it.
            contentView.setContent(Html.fromHtml(newStr, imageGetter, null), expandedIds.contains(vocabularyId));
            contentView.setCallback(new ExpandableTextView.Callback() {
                @Override
                public void onCollapse() {
                    // Removing the id here keeps the shared set matching what is on screen; the
                    // listener is told only of collapses.
                    expandedIds.remove(vocabularyId);
                    if (listener != null){
                        listener.onCollapse();
                    }
                }

                @Override
                public void onExpand() {
                    // Expansion is recorded and reported to analytics, but no listener method is
                    // called for it.
                    expandedIds.add(vocabularyId);
                    ReadingTracker.getInstance().reportKeypointsViewMore(false, "阅读页");
                    if(newsContent){
                        Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
                                .put("action_term", "点击原词汇卡")
                                .send();
                    }
                }
            });
        }

        /**
         * Lets the caller mark the word as added after a successful onAddWord without rebinding
         * the whole row.
         */
        public void setAdded(boolean added) {
            addButton.setSelected(added);
        }
    }

    /**
     * Static, unlike the full card holder, because it needs nothing from the adapter beyond what
     * bind receives.
     */
    public static class PurchaseViewHolder {
        private TextView wordView;
        private TextView definitionView;
        private ImageView audioIcon;
        private TextView purchaseView;
        private ImageView moreIcon;
        private View purchaseBackground;
        private TextView label1View;
        private TextView label2View;
        private View addButton;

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
        private void onAddClick(KeyPointListener listener, ArticleKeyPoint item, View v) {
            // Same rule as on the full card: the listener gets onAddWord only while the word is
            // not yet marked as added.
            if (listener != null && !addButton.isSelected()) {
                listener.onAddWord(item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private void onAudioClick(KeyPointListener listener, String audio, List<String> urls, View v) {
            if (listener != null) {
                listener.onPlayAudio(audioIcon, audio, urls);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private void onWordAudioClick(KeyPointListener listener, String audio, List<String> urls, View v) {
            if (listener != null) {
                listener.onPlayAudio(audioIcon, audio, urls);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private static void onPurchaseClick(KeyPointListener listener, View v) {
            if (listener != null) {
                listener.onPurchase();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private static void onMoreClick(KeyPointListener listener, View v) {
            if (listener != null) {
                listener.onPurchase();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private static void onBackgroundClick(KeyPointListener listener, View v) {
            if (listener != null) {
                listener.onPurchase();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        public void setAdded(boolean added) {
            addButton.setSelected(added);
        }

        /**
         * Binds the same header as the full card (tags, word, add state, audio, definitions) but
         * shows a purchase prompt instead of the note.
         */
        public void bind(ArticleKeyPoint item, String tipText, Context context, Typeface boldTypeface, KeyPointListener listener) {
            final Vocabulary vocabulary = item.vocabulary;
            boolean added = item.wordLogExists;
            List<Label> tags = item.tags;
            if (tags != null && !tags.isEmpty()) {
                label1View.setVisibility(View.VISIBLE);
                label1View.setText(item.tags.get(0).name);
                if(item.tags.size() < 2){
                    label2View.setVisibility(View.GONE);
                }else{
                    label2View.setVisibility(View.VISIBLE);
                    label2View.setText(item.tags.get(1).name);
                }
            } else {
                label1View.setVisibility(View.GONE);
                label2View.setVisibility(View.GONE);
            }
            label1View.setOnClickListener(v -> {onLabel1Click(v);});
            label2View.setOnClickListener(v -> {onLabel2Click(v);});
            wordView.setTypeface(boldTypeface);
            wordView.setText(vocabulary.word);
            addButton.setSelected(added);
            addButton.setOnClickListener(v -> {onAddClick(listener,item,v);});

            String audio = "";
            List<String> urls = null;
            Vocabulary.Audio sound = vocabulary.sound;
            AudioType audioType = AudioTypeResolver.audioType(context);
            if (sound != null) {
                if (audioType == AudioType.UK) {
                    audio = sound.audioUkName;
                    urls = sound.audioUkUrls;
                } else {
                    audio = sound.audioUsName;
                    urls = sound.audioUsUrls;
                }
            }

            DefinitionBuilder db = new DefinitionBuilder();
            final List<Vocabulary.Definition> senses = vocabulary.senses;
            ContextCompat.getColor(context, ColorIds.color_999999);
            if (senses != null && !senses.isEmpty()) {
                final int size = senses.size();
                for (int i = 0; i < size; i ++) {
                    final Vocabulary.Definition sense = senses.get(i);
                    db.append(sense.pos).append(" " + sense.definitionCn + "\n");
                }
                SpannableStringBuilder builder = db.build();
                if (builder.length() > 1) {
                    // drop the trailing line break
                    builder.delete(builder.length() - 1, builder.length());
                }
                definitionView.setText(builder);
            } else {
                definitionView.setText("");
            }

            // The audio rules match the full card: the icon is hidden when there is no name or no
            // URLs, yet the word text still forwards taps to the listener.
            boolean audioInvalid = TextUtils.isEmpty(audio) || urls == null || urls.isEmpty();
            audioIcon.setVisibility(audioInvalid ? View.GONE : View.VISIBLE);
            String finalAudio = audio;
            List<String> finalUrls = urls;
            audioIcon.setOnClickListener(v -> {onAudioClick(listener,finalAudio,finalUrls,v);});
            wordView.setOnClickListener(v -> {onWordAudioClick(listener,finalAudio,finalUrls,v);});

            // The text comes from tipText when it is non-empty, otherwise from the default
            // purchase prompt resource.
            purchaseView.setText(TextUtils.isEmpty(tipText) ? context.getText(ReadingStringIds.biz_reading_peruse_tip_purchase) : tipText);
            purchaseView.setOnClickListener(v -> {onPurchaseClick(listener,v);});
            moreIcon.setOnClickListener(v -> {onMoreClick(listener,v);});
            purchaseBackground.setOnClickListener(v -> {onBackgroundClick(listener,v);});
        }
    }

    /**
     * Single callback for both card kinds; every holder null-checks it, so taps before setListener
     * do nothing beyond the click tracking.
     */
    public interface KeyPointListener {
        void onCollapse();

        void onPurchase();

        void onAddWord(ArticleKeyPoint item);

        /**
         * Receives the icon that was bound for the row together with the selected accent's audio
         * name and URLs, which may be empty or null when the item has no sound.
         */
        void onPlayAudio(ImageView icon, String audio, List<String> urls);
    }
}
