/*
 * Binds one vocabulary entry to a review row: the word, the pronunciation and audio for the chosen
 * accent, and a definition hidden under a tiled cover until tapped. Which definitions are revealed
 * is kept in the markedIds set passed to the constructor, so the state survives view recycling and
 * rebinding. Taps go to the adapter's StudyActionListener, and each handler also reports the click
 * to the Sensors Data auto-track helper. After a pronunciation is bound, a posted layout pass
 * decides whether the word and pronunciation sit side by side or stacked.
 */
package news.study.review;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.api.vocabularybook.model.VocabularyInfo;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.study.StudyWordsAdapter;

import java.util.List;
import java.util.Set;

import log.Logger;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class ReviewWordRenderer extends BaseViewHolder<ReviewWordRenderer.ReviewWordData, StudyWordsAdapter.StudyActionListener> {
    private final ImageView audioBtn;
    private final TextView wordTv, pronTv, defnTv;
    private final ImageView coverIv, arrowIv;
    private final LinearLayout wordContentLt;
    /**
     * Set owned by the caller, holding the vocabulary ids whose definition is shown; taps add and
     * remove ids, and bind reads it.
     */
    private final Set<String> markedIds;
    private BitmapDrawable coverDrawable;

    public ReviewWordRenderer(View view, Set<String> _markedIds) {
        super(view);
        markedIds = _markedIds;
        audioBtn = findView(R.id.iv_audio);
        wordContentLt = findView(R.id.container_word_info);
        wordTv = findView(R.id.tv_word);
        pronTv = findView(R.id.tv_pron);
        defnTv = findView(R.id.tv_defn);
        coverIv = findView(R.id.iv_defn_cover);
        arrowIv = findView(R.id.iv_arrow);

        // config typeface
        Typeface boldTf = FontUtils.getTypeface(getContext(), "Roboto-Bold.otf");
        Typeface regularTf = FontUtils.getTypeface(getContext(), "Roboto-Regular.otf");
        wordTv.setTypeface(boldTf);
        pronTv.setTypeface(regularTf);

        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_review_word_cover);
        coverDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
        // Decoded once per holder and reused on every bind; repeating only along X tiles the cover
        // pattern across the definition area.
        coverDrawable.setTileModeX(Shader.TileMode.REPEAT);
    }

    @SensorsDataInstrumented
    private void onWordClick(String vocabId, View view) {
        StudyWordsAdapter.StudyActionListener listener = getListener();
        if (listener != null) {
            // Passes the adapter position along with the id so the listener can locate the row.
            listener.onWordClick(getLayoutPosition(), vocabId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAudioClick(String audioName, List<String> audioUrls, View view) {
        StudyWordsAdapter.StudyActionListener listener = getListener();
        if (listener != null) {
            listener.onImageClick(audioBtn, audioName, audioUrls);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWordInfoClick(String audioName, List<String> audioUrls, View view) {
        StudyWordsAdapter.StudyActionListener listener = getListener();
        if (listener != null) {
            // Tapping anywhere in the word block triggers the same listener call as the speaker
            // button, with audioBtn as the anchor view.
            listener.onImageClick(audioBtn, audioName, audioUrls);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDefnShow(String vocalId, View v) {
        coverIv.setVisibility(View.GONE);
        defnTv.setVisibility(View.VISIBLE);
        // Recording the id keeps the definition revealed when this or any other holder rebinds the
        // entry.
        markedIds.add(vocalId);
        // 记录添加 TIPS 次数
        if (getListener() != null) {
            getListener().onTipClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDefnHide(String vocabId, View v) {
        coverIv.setVisibility(View.VISIBLE);
        defnTv.setVisibility(View.INVISIBLE);
        // Removing the id makes later binds of this entry show the cover again.
        markedIds.remove(vocabId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void relayoutWordInfo() {
        updateOrientation(pronTv, wordTv, wordContentLt);
    }

    private void updateOrientation(TextView pron, TextView word, LinearLayout container) {
        // The extra W adds one character of slack, so a pronunciation that would only just fit
        // still switches to the stacked layout.
        String pronText = pron.getText().toString() + "W";
        Rect bounds = new Rect();
        pron.getPaint().getTextBounds(pronText, 0, pronText.length(), bounds);
        int pronWidth = bounds.width();
        LinearLayout.LayoutParams wordLp = (LinearLayout.LayoutParams) word.getLayoutParams();
        int wordWidth = word.getWidth() + wordLp.rightMargin;
        // Example: container 300 px, word 180 px plus a 10 px margin, pronunciation 120 px gives
        // 310 >= 300, so the row stacks vertically.
        if ((pronWidth + wordWidth) >= container.getWidth()) {
            // 垂直排列
            container.setOrientation(LinearLayout.VERTICAL);
        } else {
            // 水平排列
            container.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    @Override
    public void bind(ReviewWordData data) {
        // Each missing level logs and returns early, so the row keeps whatever an earlier bind
        // set.
        if (data == null) {
            Logger.log("ReviewWordRenderer", "study word data is null");
            return;
        }
        VocabularyInfo info = data.vocabularyInfo;
        if (info == null) {
            Logger.log("ReviewWordRenderer", "study word data mVocabularyInfo is null");
            return;
        }
        final Vocabulary vocab = info.vocabulary;
        if (vocab == null) {
            Logger.log("ReviewWordRenderer", "vocabulary is null  pos:" + getLayoutPosition());
            return;
        }
        final String vocabId = vocab.vocabularyId;
        // pronunciation and audio for the configured accent
        Vocabulary.Audio audio = vocab.sound;
        AudioType audioType = NewsConfigStore.loadAudioType(getContext());
        String pron = "";
        String audioName = "";
        List<String> audioUrls = null;
        if (audio != null) {
            // Only UK picks the British fields; any other stored type, including null, falls back
            // to the US fields.
            if (audioType == AudioType.UK) {
                pron = audio.ipaUk;
                audioName = audio.audioUkName;
                audioUrls = audio.audioUkUrls;
            } else {
                pron = audio.ipaUs;
                audioName = audio.audioUsName;
                audioUrls = audio.audioUsUrls;
            }
        }
        // Copied into finals so the click lambdas can capture them.
        final String name = audioName;
        final List<String> urls = audioUrls;

        // bind word text
        wordTv.setText(vocab.word);
        arrowIv.setOnClickListener(v -> onWordClick(vocabId, v));

        // INVISIBLE keeps the button's space, so the layout does not shift; the word-block
        // listener is still set and passes the same empty values.
        boolean disableAudio = TextUtils.isEmpty(name) || urls == null || urls.isEmpty();
        audioBtn.setVisibility(disableAudio ? View.INVISIBLE : View.VISIBLE);
        audioBtn.setEnabled(!disableAudio);
        audioBtn.setOnClickListener(v -> onAudioClick(name, urls, v));
        wordContentLt.setOnClickListener(v -> onWordInfoClick(name, urls, v));

        // definition
        StringBuilder sb = new StringBuilder();
        List<Vocabulary.Definition> senses = vocab.senses;
        if (senses != null && !senses.isEmpty()) {
            for (Vocabulary.Definition definition : senses) {
                sb.append(definition.pos);
                sb.append(" ");
                sb.append(definition.definitionCn);
                sb.append("\n");
            }
            // The loop runs at least once, so there is always a trailing newline to drop; senses
            // (n., apple) and (v., run) give "n. apple\nv. run".
            sb.deleteCharAt(sb.length() - 1);
            defnTv.setText(sb.toString());

            // cover image
            coverIv.setImageDrawable(coverDrawable);
            // Visibility comes from markedIds rather than from this holder's earlier taps, so
            // recycled rows show each entry's own state.
            defnTv.setVisibility(markedIds.contains(vocabId) ? View.VISIBLE : View.INVISIBLE);
            coverIv.setVisibility(markedIds.contains(vocabId) ? View.GONE : View.VISIBLE);
            coverIv.setOnClickListener(v -> onDefnShow(vocabId, v));
            defnTv.setOnClickListener(v -> onDefnHide(vocabId, v));
        } else {
            // With no senses, the cover and both tap handlers are cleared, while defnTv keeps its
            // earlier visibility but has no text.
            defnTv.setText("");
            coverIv.setVisibility(View.GONE);
            coverIv.setOnClickListener(null);
            defnTv.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(pron)) {
            // Slashes wrap the IPA, and Html.fromHtml renders any markup or entities it contains.
            pronTv.setText(Html.fromHtml("/" + pron + "/"));
            pronTv.setVisibility(View.VISIBLE);
            // Posted so the measurement runs after layout, when getWidth returns the bound widths.
            pronTv.post(() -> relayoutWordInfo());
        } else {
            // With no pronunciation the orientation pass is skipped, so the container keeps its
            // last orientation.
            pronTv.setVisibility(View.GONE);
            pronTv.setText("");
        }
    }

    /**
     * Item for this row; vocabularyInfo may be null, in which case bind logs and skips.
     */
    public static class ReviewWordData extends ListItem {
        public VocabularyInfo vocabularyInfo;

        public ReviewWordData(int type) {
            super(type);
        }
    }
}
