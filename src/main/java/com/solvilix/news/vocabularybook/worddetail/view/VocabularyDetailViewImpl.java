/*
 * Renders the vocabulary-book detail screen for one word: a header with spelling, IPA and
 * pronunciation audio, Chinese or Collins definitions, a core-word example card, source excerpts,
 * example sentences and word roots. The presenter pushes data in through bindState, showRoots,
 * showExampleSentences and showDefinitions, and each keeps what it needs in fields so that onClick
 * can re-render a section after toggling its expand control. One MediaPlayer and one FrameAnimator
 * serve both the header audio and the card's audio buttons, and the animator is re-pointed at
 * whichever icon was tapped. Collection state is held in the add button's activated flag and in
 * state.collected, and the setters keep the two in step.
 */
package com.solvilix.news.vocabularybook.worddetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.ExtExample;
import com.solvilix.biz.reading.model.api.ExtSense;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.root.RootDetailActivity;
import com.solvilix.biz.reading.root.RootVocabularyInfo;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.VocabHtmlUtil;
import com.solvilix.biz.reading.ws.view.CardRealExampleSentence;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.common.MediaPlayerFactory;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.setting.reading.NewsReadingSettingsActivity;
import com.solvilix.tools.media.MediaPlayer;

import animation.FrameAnimator;
import app.reading.dialog.ConfirmDialog;
import app.font.FontLoader;
import app.media2.Md5Util;
import app.media.MediaSource;
import app.media.NullPlaybackListener;
import readingdata.SourceKeyPoint;
import tinting.TintUtils;
import tracking.TrackHelper;


import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the view, the click handler for its own controls, and the audio-click listener for the
 * example card, so every tap is routed through the one onClick or onAudioClick.
 */
public class VocabularyDetailViewImpl extends SBMvpView<news.vocabulary.detail.VocabularyDetailView> implements VocabularyDetailView, View.OnClickListener,
    CardRealExampleSentence.OnAudioClickListener {

  private final Typeface regularTypeface;
  private final Typeface boldTypeface;
  private final Typeface semiBoldTypeface;
  /**
   * Opaque colour used both as a TextView colour and, with its alpha dropped, as a hex string
   * inside generated HTML.
   */
  private final int wordColor;

  private ViewGroup wordInfoContainer;
  private TextView wordText;
  private TextView pronText;
  private ImageView audioIcon;
  private View addButton;
  /**
   * Last state accepted by bindState; it stays null until a state with a vocabulary arrives, and
   * renderDefinitions reads it again whenever the Collins expand control is toggled.
   */
  private ViewState state;
  /**
   * Set to null when the current accent has no audio name, and playAudio then does nothing, for
   * the header and for card example audio alike.
   */
  private Vocabulary.Audio audio;
  private String word;

  private final ViewGroup wordPanel;
  private final ViewGroup cnDefContainer;
  private final TextView cnDefText;
  private final TextView enableAppletText;
  private final ViewGroup collinsContainer;
  private final LinearLayout moreCollinsContainer;
  private final View collinsStatusView;
  private final TextView collinsDefMore;
  /**
   * Cache of inflated Collins rows indexed by sense position, reused on every re-render so that
   * expanding or collapsing does not inflate the layout again.
   */
  List<View> collinsViews = new ArrayList<>();

  private final ViewGroup rootContainer;
  private final RootPanel rootPanel;

  // 来源分区
  private final LinearLayout sourceLayout;
  private final LinearLayout sourceContainer;
  private final TextView sourceMore;
  /**
   * Kept so that tapping the source expand control can rebuild the list with the same data and
   * membership.
   */
  private List<SourceKeyPoint> sources; // 全部来源
  private Membership membership;

  // 例句分区
  private final LinearLayout exampleLayout;
  private final LinearLayout exampleContainer;
  private final TextView exampleMore;
  /**
   * Kept so that tapping the example expand control can rebuild the list without asking the
   * presenter again.
   */
  private List<V3ExampleSentenceApi.ExampleData> examples; // 全部例句
  private final LinearLayout wordContainer;  // 用于添加卡片

  // 大家例句
  private CardRealExampleSentence cardSentence;

  private final MediaPlayer player;
  private final FrameAnimator audioIconHelper;
  /**
   * Despite its name, used as the pixel height of the divider drawn between example sentences.
   */
  private final float textSize;
  private final int margin;
  /**
   * Applet status read once at construction; renderDefinitions compares it with SUSPENDED and
   * UNUSED to decide whether to show the upsell text.
   */
  private final String status;


  /**
   * Looks up every view from the activity layout, so the activity must have set its content view
   * first. The three "more" controls are found with the same id, collins_def_more, but each inside
   * a different parent, which is why each lookup is scoped to its section.
   */
  public VocabularyDetailViewImpl(Activity activity) {
    super(activity);
    wordContainer = activity.findViewById(R.id.ll_container);
    regularTypeface = FontLoader.loadFont(getActivity(), R.font.inter_regular);
    boldTypeface = FontLoader.loadFont(getActivity(), R.font.inter_bold);
    semiBoldTypeface = FontLoader.loadFont(getActivity(), R.font.inter_semi_bold);
    status = getStatus();
    wordColor = ContextCompat.getColor(activity, R.color.color_222222);
    wordInfoContainer = activity.findViewById(R.id.container_word_info);
    wordInfoContainer.setOnClickListener(this);
    wordText = activity.findViewById(R.id.content);
    wordText.setTypeface(boldTypeface);
    pronText = activity.findViewById(R.id.pron);
    pronText.setTypeface(regularTypeface);
    audioIcon = activity.findViewById(R.id.audio);
    addButton = activity.findViewById(R.id.add);
    addButton.setOnClickListener(this);

    wordPanel = activity.findViewById(R.id.container_word_panel);
    cnDefContainer = activity.findViewById(R.id.container_cn_def);
    cnDefText = activity.findViewById(R.id.cn_def);
    enableAppletText = activity.findViewById(R.id.enable_applet);
    enableAppletText.setOnClickListener(this);
    // Compound drawables are only reliable once the view is about to draw, so the tint runs in a
    // one-shot pre-draw listener. Index 0 is the left drawable and index 2 the right one.
    enableAppletText.getViewTreeObserver().addOnPreDrawListener(
        new ViewTreeObserver.OnPreDrawListener() {
          @Override public boolean onPreDraw() {
            Drawable drawLeft = enableAppletText.getCompoundDrawables()[0];
            int color = getActivity().getResources().getColor(R.color.biz_reading_color_e3bd88);
            TintUtils.tintDrawableWithColor(drawLeft, color);
            Drawable drawRight = enableAppletText.getCompoundDrawables()[2];
            int rightColor = getActivity().getResources().getColor(R.color.biz_reading_color_222222_40p);
            TintUtils.tintDrawableWithColor(drawRight, rightColor);
            // The listener removes itself so that the tint is applied once. Returning false
            // cancels this one frame, and the view draws again with the tinted drawables.
            enableAppletText.getViewTreeObserver().removeOnPreDrawListener(this);
            return false;
          }
        });
    collinsContainer = activity.findViewById(R.id.container_collins_def);
    moreCollinsContainer =
        collinsContainer.findViewById(R.id.container_more_collins_def);
    collinsStatusView = collinsContainer.findViewById(R.id.collins_status);
    collinsStatusView.setOnClickListener(this);
    collinsDefMore = wordPanel.findViewById(R.id.collins_def_more);
    collinsDefMore.setOnClickListener(this);
    rootContainer = activity.findViewById(R.id.ll_root);
    rootPanel = new RootPanel(rootContainer);
    rootPanel.setListener(new RootPanel.RootListener() {
      // Only a root being marked important opens the root detail screen; unmarking does nothing
      // here. The audio URLs follow the stored accent: UK picks the UK list and any other value
      // falls back to the US list.
      @Override public void onImportantChanged(final SingleRootInfo info, final boolean isImportant) {
        if (isImportant && state != null && state.vocabulary != null) {
          final Vocabulary vocabulary = state.vocabulary;
          AudioType audioType = NewsConfigStore.loadAudioType(getActivity());
          List<String> urls = audioType == AudioType.UK ? vocabulary.sound.audioUkUrls : vocabulary.sound.audioUsUrls;
          RootVocabularyInfo rootVocabularyInfo = new RootVocabularyInfo.Builder()
              .withWord(vocabulary.word)
              .withVocabId(vocabulary.vocabularyId)
              .withUrls(urls)
              .withPunc(getIpa(vocabulary))
              .withAudioName(getAudioName(vocabulary))
              .withAdded(addButton.isActivated())
              .withAudioBizName("vocab_book")
              .build();
          getActivity().startActivity(RootDetailActivity.newIntent(getActivity(), info, rootVocabularyInfo));
        }
      }

      @Override
      public void onMembershipSwitch(String packageId) {
        // The presenter can be detached, so the membership switch is dropped rather than forwarded
        // to a null reference.
        if (getPresenter() != null) {
          getPresenter().openApplet(packageId);
        }
      }
    });

    // 来源分区
    sourceLayout = activity.findViewById(R.id.ll_source);
    sourceContainer = activity.findViewById(R.id.source_container);
    sourceMore = sourceLayout.findViewById(R.id.collins_def_more);
    sourceMore.setOnClickListener(this);

    // 例句分区
    exampleLayout = activity.findViewById(R.id.ll_example);
    exampleContainer = activity.findViewById(R.id.example_container);
    exampleMore = exampleLayout.findViewById(R.id.collins_def_more);
    exampleMore.setOnClickListener(this);
    // 例句分区 end
    textSize = getActivity().getResources().getDimensionPixelOffset(R.dimen.textsize1);
    margin = getActivity().getResources().getDimensionPixelOffset(R.dimen.margin7);
    audioIconHelper = new FrameAnimator(getActivity(), R.drawable.icon_vocab_book_audio, R.drawable.biz_reading_icon_ws_audio_01);
    player = MediaPlayerFactory.createMediaPlayer(getActivity());
    // Drives the speaker icon from playback events: the frame animation starts once the source is
    // prepared, and the icon returns to its still drawable on start or on error.
    player.setListener(new NullPlaybackListener() {
      @Override public void onPrepared(MediaSource mediaSource) {
        audioIconHelper.playAnimation();
      }

      @Override public void onStart(MediaSource mediaSource) {
        audioIconHelper.showNormalDrawable();
      }

      @Override public void onError(Throwable t) {
        audioIconHelper.showNormalDrawable();
      }
    });
  }

  @Override
  public void bindState(ViewState viewState) {
    // A state without a vocabulary is ignored, so the previous word stays on screen and the state
    // field is not overwritten.
    if (viewState == null || viewState.vocabulary == null) {
      return;
    }
    state = viewState;
    Vocabulary vocabulary = viewState.vocabulary;
    word = vocabulary.word;
    // Every definition area is hidden first; renderDefinitions then makes visible only the one
    // branch it chooses, so no leftovers from an earlier word remain.
    cnDefContainer.setVisibility(View.GONE);
    cnDefText.setVisibility(View.GONE);
    collinsContainer.setVisibility(View.GONE);
    moreCollinsContainer.setVisibility(View.GONE);
    collinsStatusView.setVisibility(View.GONE);
    collinsDefMore.setVisibility(View.GONE);
    enableAppletText.setVisibility(View.GONE);

    // 单词部分绑定
    renderWordHeader(vocabulary);
    addButton.setActivated(viewState.collected);
    audio = vocabulary.sound;
    String audioName = getAudioName(vocabulary);
    // An empty audio name for the current accent counts as no audio: the field is cleared and the
    // speaker icon is hidden, so a header tap shows the no-audio toast.
    if (TextUtils.isEmpty(audioName)) {
      audio = null;
    }
    audioIcon.setVisibility(!TextUtils.isEmpty(audioName) ? View.VISIBLE : View.GONE);

    // 释义
    renderDefinitions(viewState, false);
    // 大家例句卡片
    renderCardSentences(viewState.coreWord, getActivity());

    // 单词部分绑定 end
  }

  /**
   * Maps the core-word response into the card model: one group per extended sense, each carrying
   * its examples with the audio URL of the chosen accent. Returns null when there are no senses,
   * and the caller then leaves the card out.
   */
  private CardRealExampleSentence.ExampleData buildCardSentences(final CheckCoreWordResItem coreWord, final AudioType audioType) {
    if (coreWord == null || coreWord.getExtSenses() == null || coreWord.getExtSenses().isEmpty()) {
      return null;
    }
    final List<CardRealExampleSentence.ExplainGroup> senses = new ArrayList<>();
    for (final ExtSense extSense : coreWord.getExtSenses()) {
      final List<CardRealExampleSentence.ItemExplainData> exampleItems = new ArrayList<>();
      for (final ExtExample extExample : extSense.getExtExamples()) {
        String audioUrl = audioType == AudioType.UK ? extExample.getAudioUkUrl() : extExample.getAudioUsUrl();
        exampleItems.add(new CardRealExampleSentence.ItemExplainData(
            extExample.getId(),
            extExample.getContentEn(),
            extExample.getContentCn(),
            extExample.getSourceName(),
            audioUrl
        ));
      }
      // The star value is doubled and truncated to an int, so 2.5 stars becomes 5 and 1.2 stars
      // becomes 2.
      senses.add(new CardRealExampleSentence.ExplainGroup(extSense.getName(), (int) (extSense.getStar() * 2.0F), exampleItems));
    }
    return new CardRealExampleSentence.ExampleData(coreWord.getVocabId(), coreWord.getTag(), coreWord.getLevelName(), senses);
  }

  private void renderCardSentences(final CheckCoreWordResItem coreWord, final Context context) {
    final CardRealExampleSentence.ExampleData data = buildCardSentences(coreWord, AudioTypeResolver.audioType(context));
    if (data == null) {
      return;
    }
    // The card is created once and rebound on later calls, which keeps its listener and avoids
    // building a new view for each state.
    if (cardSentence == null) {
      cardSentence = new CardRealExampleSentence(context);
      cardSentence.setListener(this);
    }
    // Collapsing before binding means a newly bound word always starts folded, even if the card
    // was expanded for the previous one.
    cardSentence.collapse();
    cardSentence.bind(data);
    // A view that already has a parent cannot be added again, so the reused card is detached
    // before it is appended to the end of the container.
    if (cardSentence.getView().getParent() != null) {
      wordContainer.removeView(cardSentence.getView());
    }
    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int contentMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin6);
    layoutParams.topMargin = contentMargin;
    layoutParams.leftMargin = contentMargin;
    layoutParams.rightMargin = contentMargin;
    wordContainer.addView(cardSentence.getView(), layoutParams);
  }

  /**
   * Chooses between the Collins rows and the plain Chinese definitions. If Collins is available in
   * the settings but this word has no Collins sense, the plain list is shown without the upsell.
   * If Collins data exists, it is rendered. Otherwise the plain list is shown, and the upsell
   * appears only when the applet status is SUSPENDED or UNUSED.
   */
  private void renderDefinitions(ViewState viewState, boolean expand) {
    if (viewState == null || viewState.vocabulary == null) {
      return;
    }
    Vocabulary vocabulary = viewState.vocabulary;
    BizReadingSettings settings = AudioTypeResolver.readingSettings(getActivity());
    if (settings != null && settings.collinsAvailable() && !viewState.hasCollinsSense()) {
      // collins 可用但本单词无 collins 释义时，走普通 def 渲染
      logDebug("disable collins");
      renderNormalDef(vocabulary, expand);
      return;
    }
    // This check runs when settings are null, when Collins is unavailable, or when the word does
    // have Collins senses.
    if (vocabulary.senses != null && viewState.hasCollinsSense()) {
      // 当有 collins 数据时，渲染 collins
      logDebug("render collins");
      renderCollins(vocabulary, expand);
    } else {
      // collins 释义不可用时，走普通 def 渲染
      logDebug("render as normal def");
      renderNormalDef(vocabulary, expand);
      if (TextUtils.equals(status, "SUSPENDED")
              || TextUtils.equals(status, "UNUSED")) {
        enableAppletText.setVisibility(View.VISIBLE);
      }
    }
  }

  private static void logDebug(String content) {
    Log.d("VocabuaryDetailNewsWord", content);
  }

  private String getStatus() {
    return router.Router.getInstance().getService(applet.AppletService.class).getAppletStatus(getActivity());
  }

  /**
   * Reads the stored accent on every call; US and UK pick the matching name, and any other value
   * yields null, which bindState treats as no audio.
   */
  private String getAudioName(Vocabulary vocabulary) {
    AudioType audioType = NewsConfigStore.loadAudioType(getActivity());
    if (audioType == AudioType.US) {
      return vocabulary.sound.audioUsName;
    } else if (audioType == AudioType.UK) {
      return vocabulary.sound.audioUkName;
    } else {
      return null;
    }
  }

  /**
   * Same accent switch as getAudioName, returning the IPA text or null.
   */
  private String getIpa(Vocabulary vocabulary) {
    AudioType audioType = NewsConfigStore.loadAudioType(getActivity());
    if (audioType == AudioType.US) {
      return vocabulary.sound.ipaUs;
    } else if (audioType == AudioType.UK) {
      return vocabulary.sound.ipaUk;
    } else {
      return null;
    }
  }

  /**
   * Used here to stop audio: playback, or a load still in progress, is halted when progress is
   * dismissed.
   */
  @Override
  public void dismissProgress() {
    if (player == null) {
      return;
    }
    if (player.isPlaying() || player.isLoading()) {
      player.stop();
    }
  }

  @Override
  public void showToast(String message) {
    super.showToast(message);
  }

  @Override
  public void finish() {
    getActivity().finish();
  }

  /**
   * The card passes a string called word, which is used both as the single playback URI and as the
   * name for the cache key. The animator is first reset on the icon it was animating and then
   * moved to the tapped ImageView, so only one icon animates at a time.
   */
  @Override
  public void onAudioClick(
      @NonNull View view,
      @NonNull String word
  ) {
    if (view instanceof ImageView) {
      audioIconHelper.showNormalDrawable();
      audioIconHelper.setImageView((ImageView) view);
      AudioType audioType = NewsConfigStore.loadAudioType(getActivity());
      List<String> audioUrls = new ArrayList<>();
      audioUrls.add(word);
      playAudio(audioUrls, audioType, "vocab_book", word);
    }
  }

  private void openWebUrl(String url) {
    // An empty URL is ignored instead of opening a blank web page.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new WebIntentBuilder(getActivity())
        .withListener(DefaultWebViewListener.class)
        .withUrl(url)
        .build();
    getActivity().startActivity(intent);
  }

  /**
   * Plays only while the vocabulary has audio. The cache key is the MD5 of a file name built from
   * the audio name and the accent, so repeated plays of the same word and accent share one entry
   * under the storage path for bizId.
   */
  private void playAudio(List<String> urls, AudioType audioType, String bizId, String audioName) {
    if (audio == null) {
      return;
    }
    String audioFileName = com.solvilix.biz.common.utils.AudioUtils.getAudioFileName(audioName, audioType);
    String fullPath = StorageUtils.getStoragePath(1, bizId);
    MediaSource mediaMediaSource = new MediaSource.Builder()
        .addUris(urls)
        .setUnique(fullPath, Md5Util.md5(audioFileName))
        .build();
    player.play(mediaMediaSource);
  }

  @Override
  public void onClick(final View v) {
    // Each expand control first flips its activated flag through setExpandState, and then the
    // section is rebuilt from its cached data, which reads that flag to decide how many rows to
    // show.
    if (v == sourceMore) {
      setExpandState(!sourceMore.isActivated(), sourceMore);
      showDefinitions(sources, membership);
    } else if (v == exampleMore) {
      setExpandState(!exampleMore.isActivated(), exampleMore);
      showExampleSentences(examples);
    } else if (v == collinsDefMore) {
      setExpandState(!collinsDefMore.isActivated(), collinsDefMore);
      // The expand flag is read back from the control rather than passed directly, so the Collins
      // and plain-definition branches both see the new value.
      renderDefinitions(state, collinsDefMore.isActivated());
    } else if (v == this.enableAppletText) {
      openWebUrl("https://web.example/reading/sale/membership?version=members-only&utm_source=示例应用&utm_medium=APP&utm_term=柯林斯词典-完整释义页导流&utm_content=畅读卡&utm_campaign=畅读卡");
    } else if (v == this.collinsStatusView) {
      getActivity().startActivity(NewsReadingSettingsActivity.createIntent(getActivity()));
    } else if (v == addButton) {
      // An activated add button means the word is already collected, so the tap asks for removal
      // confirmation; the removal is tracked when the dialog opens, before the user confirms.
      if (!addButton.isActivated()) {
        getPresenter().addToBook();
      } else {
        showRemoveConfirm();
        TrackHelper.getInstance().trackWordRemove();
      }
    } else if (v == wordInfoContainer) {
      // A header tap re-points the animator at the header speaker icon, because a card tap may
      // have moved it to a card icon.
      audioIconHelper.showNormalDrawable();
      audioIconHelper.setImageView(audioIcon);
      AudioType audioType = NewsConfigStore.loadAudioType(getActivity());
      if (audio == null) {
        Toast.makeText(getActivity(), "暂无音频", Toast.LENGTH_SHORT).show();
      } else {
        // Picks the UK URL list for UK and the US list for any other accent, matching the
        // root-detail launch.
        List<String> audioUrls = audioType == AudioType.UK ? audio.audioUkUrls : audio.audioUsUrls;
        playAudio(audioUrls, audioType, "vocab_book", word);
      }
    }
  }

  /**
   * Converts a Collins English definition to HTML: each vocab tag pair becomes strong,
   * non-greedily, so several tagged words are bolded separately. For example, pos "N-COUNT" and "a
   * <vocab>run</vocab>" give "N-COUNT&nbsp;a <strong>run</strong>". A null or empty pos returns
   * only the definition.
   */
  private String formatEnglishDef(String pos, String enDef) {
    if (TextUtils.isEmpty(enDef)) {
      return "";
    }
    Matcher matcher = Pattern.compile("<vocab>(.*?)</vocab>").matcher(enDef);
    enDef = matcher.replaceAll("<strong>$1</strong>");
    if (TextUtils.isEmpty(pos)) {
      return enDef;
    }
    StringBuilder builder = new StringBuilder();
    if (!TextUtils.isEmpty(pos)) {
      builder.append(pos);
      builder.append("&nbsp;");
    }
    if (!TextUtils.isEmpty(enDef)) {
      builder.append(enDef);
    }
    return builder.toString();
  }

  /**
   * Joins the definitions into one HTML block, with each part of speech coloured. When collapsed,
   * the loop stops after index 3, before any line break is added, so six definitions give four
   * lines joined by three br tags and no trailing break.
   */
  private String buildDefinitionsHtml(final List<Vocabulary.Definition> defs, boolean expand) {
    if (defs == null || defs.isEmpty()) {
      return "";
    }
    // defs合并
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < defs.size(); i++) {
      final Vocabulary.Definition definition = defs.get(i);
      // Masking with 0xffffff drops the alpha byte, so an opaque colour such as 0xFF222222 is
      // written as 222222 for the font tag.
      stringBuilder.append("<font color=\"#").append(Integer.toHexString(wordColor & 0xffffff))
          .append("\">").append(definition.pos).append("</font>")
          .append(" ")
          .append(definition.definitionCn);
      if (!expand && i == 3) {
        break;
      }
      if (i != defs.size() - 1) {
        stringBuilder.append("<br/>");
      }
    }
    return stringBuilder.toString();
  }

  /**
   * Builds "pos&nbsp;def", leaving out whichever part is empty, so two empty inputs give an empty
   * string.
   */
  private String joinPosAndDef(String pos, String def) {
    final StringBuilder stringBuilder = new StringBuilder();
    if (!TextUtils.isEmpty(pos)) {
      stringBuilder.append(pos).append("&nbsp;");
    }
    if (!TextUtils.isEmpty(def)) {
      stringBuilder.append(def);
    }
    return stringBuilder.toString();
  }

  /**
   * Shows the more control only above three senses, because the collapsed loop renders indices 0
   * to 2. All rows are removed first, so cached row views have no parent when they are added
   * again.
   */
  private void renderCollins(Vocabulary vocabulary, boolean expand) {
    List<Vocabulary.Definition> senses = vocabulary.senses;
    if (senses != null) {
      collinsDefMore.setVisibility(senses.size() > 3 ? View.VISIBLE : View.GONE);
      setExpandState(expand, collinsDefMore);
    }
    moreCollinsContainer.removeAllViews();
    List<Vocabulary.Definition> senses1 = vocabulary.senses;
    if (senses1 != null && senses1.size() > 0) {
      boolean isCollinsDefnEnabled = NewsConfigStore.isCollinsDefnEnabled(getActivity());
      final List<Vocabulary.Definition> defs = vocabulary.senses;
      collinsContainer.setVisibility(View.VISIBLE);
      moreCollinsContainer.setVisibility(View.VISIBLE);
      collinsStatusView.setVisibility(View.VISIBLE);
      for (int i = 0; i < defs.size() && (i <= 2 || expand); i++) {
        final Vocabulary.Definition definition = defs.get(i);
        final String definitionEn = definition.definitionEn;
        String definitionCn = definition.definitionCn;
        View collinsView;
        if (collinsViews.size() > i) {
          collinsView = collinsViews.get(i);
        } else {
          collinsView = getActivity().getLayoutInflater().inflate(R.layout.layout_vocabulary_notebook_item_collins,
              moreCollinsContainer, false);
          collinsViews.add(collinsView);
        }
        TextView collinsDefEn = collinsView.findViewById(R.id.collins_def_en);
        TextView collinsDefCn = collinsView.findViewById(R.id.collins_def_cn);
        // The Chinese line is shown only when it has text and the Collins Chinese-definition
        // setting is on.
        collinsDefCn.setVisibility(!TextUtils.isEmpty(definitionCn) && isCollinsDefnEnabled ? View.VISIBLE : View.GONE);
        collinsDefEn.setVisibility(View.VISIBLE);
        collinsDefCn.setText(Html.fromHtml(joinPosAndDef(definition.pos, definitionCn)));
        // The part of speech appears once: on the Chinese line when that line is visible,
        // otherwise as the prefix of the English line.
        final CharSequence spannedEn = Html.fromHtml(formatEnglishDef(collinsDefCn.getVisibility() == View.VISIBLE ? null : definition.pos, definitionEn));
        collinsDefEn.setText(spannedEn);
        moreCollinsContainer.addView(collinsView);
      }
    }
  }

  private void renderNormalDef(Vocabulary vocabulary, boolean expand) {
    List<Vocabulary.Definition> defs = vocabulary.senses;
    if (defs != null) {
      // The threshold is four here, unlike three for Collins, because buildDefinitionsHtml shows
      // up to four definitions when collapsed.
      collinsDefMore.setVisibility(defs.size() > 4 ? View.VISIBLE : View.GONE);
      setExpandState(expand, collinsDefMore);
    }
    cnDefContainer.setVisibility(View.VISIBLE);
    cnDefText.setVisibility(View.VISIBLE);
    cnDefText.setText(Html.fromHtml(buildDefinitionsHtml(vocabulary.senses, expand)));
  }

  /**
   * The activated flag doubles as the expanded state that the renderers read, and the label
   * switches between collapse and expand-all.
   */
  private void setExpandState(boolean expand, TextView expandView) {
    expandView.setActivated(expand);
    if (expand) {
      expandView.setText(getActivity().getString(R.string.biz_reading_pack_up));
    } else {
      expandView.setText(getActivity().getString(R.string.biz_reading_expand_all));
    }
  }

  @Override
  public void showRoots(SingleRoot root, boolean footerEnabled, Membership membership) {
    rootPanel.bind(root, footerEnabled, membership);
  }

  private void renderWordHeader(Vocabulary vocab) {
    wordText.setText(vocab.word);
    String ipa = getIpa(vocab);
    if (!TextUtils.isEmpty(ipa)) {
      pronText.setVisibility(View.VISIBLE);
      // The IPA is wrapped in slashes, so "ran" is shown as "/ran/".
      ipa = String.format("/%s/", ipa);
      pronText.setText(ipa);
    } else {
      pronText.setVisibility(View.GONE);
    }
  }

  @Override
  public void setVocabularyEnabled(boolean collected) {
    addButton.setActivated(collected);
    if (state != null) {
      state.collected = collected;
    }
  }

  private void showRemoveConfirm() {
    String deleteMsg = getActivity().getResources().getString(R.string.confirm_remove_words);
    String deleteNo = getActivity().getResources().getString(R.string.cancel);
    String deleteYes = getActivity().getResources().getString(R.string.remove);
    // The left button cancels and the right button removes, using the red colour resource for the
    // destructive action.
    ConfirmDialog.ConfirmConfig meta = new ConfirmDialog.ConfirmConfig(
        deleteMsg,
        R.color.color_222222, null, R.color.color_222222,
        deleteNo,
        R.color.color_007aff,
        deleteYes,
        R.color.color_fe4c4c);
    ConfirmDialog dialog = new ConfirmDialog(getActivity(), meta, new ConfirmDialog.SimpleConfirmListener() {
      @Override public void onRightClick(@NonNull ConfirmDialog dialog) {
        dialog.dismiss();
        // The presenter may already be detached when the dialog is answered, so removal is skipped
        // in that case.
        if (getPresenter() != null) {
          getPresenter().removeFromBook();
        }
      }

      @Override public void onLeftClick(@NonNull ConfirmDialog dialog) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  @Override
  public void setMenuVisible(boolean visible) {
    // Writes the same flag as setVocabularyEnabled, but state.collected is set without checking
    // state first.
    addButton.setActivated(visible);
    state.collected = visible;
  }


  @Override
  protected int getIndicatorWrapperId() {
    return R.id.vocab_detail_indicator_wrapper;
  }

  // 例句开始

  @Override
  public void showExampleSentences(List<V3ExampleSentenceApi.ExampleData> data) {
    // Shows the first three sentences unless the expand control is activated. An entry whose
    // styled English is null is skipped, and the index label uses the position in data, so a
    // skipped entry leaves a gap in the numbers.
    examples = data;
    exampleContainer.removeAllViews();
    exampleMore.setVisibility(View.GONE);
    if (data == null || data.isEmpty()) {
      exampleLayout.setVisibility(View.GONE);
    } else {
      exampleLayout.setVisibility(View.VISIBLE);
      int size = data.size();
      for (int i = 0; i < size && (i <= 2 || exampleMore.isActivated()); i++) {
        V3ExampleSentenceApi.ExampleData exampleData = data.get(i);
        // This local variable shadows the field of the same name; the field is reached through
        // this.exampleContainer below.
        View exampleContainer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_vocabulary_notebook_news_example_item_view, null);
        TextView tvExampleSentence = exampleContainer.findViewById(R.id.tv_example_sentence);
        TextView tvExampleIndex = exampleContainer.findViewById(R.id.tv_example_index);
        TextView tvExampleDef = exampleContainer.findViewById(R.id.tv_example_def);
        tvExampleIndex.setText(String.valueOf(i + 1));
        tvExampleSentence.setTypeface(regularTypeface);
        Spanned exampleSpanned = VocabHtmlUtil.buildStyledVocab(exampleData.contentEn, 0, wordColor, 0, boldTypeface, true);
        if (exampleSpanned == null) {
          continue;
        }
        // A divider goes in only after at least one child is present, so no divider is placed
        // above the first sentence or after a skipped one.
        if (this.exampleContainer.getChildCount() > 0) {
          View divideView = new View(getActivity());
          divideView.setBackgroundColor(getActivity().getResources().getColor(R.color.biz_reading_color_f5f6f8));
          ViewGroup.LayoutParams divideLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) textSize);
          ((ViewGroup.MarginLayoutParams) divideLayoutParams).topMargin = margin;
          this.exampleContainer.addView(divideView, divideLayoutParams);
        }
        tvExampleSentence.setText(exampleSpanned);
        tvExampleDef.setText(exampleData.contentCn);
        ViewGroup.LayoutParams exampleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup.MarginLayoutParams) exampleLayoutParams).topMargin = i == 0 ? 0 : margin;
        this.exampleContainer.addView(exampleContainer, exampleLayoutParams);
      }
      // If every entry was skipped, the whole section is hidden rather than showing an empty
      // header.
      if (this.exampleContainer.getChildCount() == 0) {
        exampleLayout.setVisibility(View.GONE);
      }
      // The more control counts all entries, skipped ones included, so four entries show it even
      // if only three render.
      exampleMore.setVisibility(size > 3 ? View.VISIBLE : View.GONE);
    }
  }

  // 例句结束

  // 来源 - 阅读关联相关逻辑
  @Override
  public void showDefinitions(List<SourceKeyPoint> data, Membership membership) {
    sourceMore.setVisibility(View.GONE);
    sourceContainer.removeAllViews();
    this.sources = data;
    this.membership = membership;
    if (data == null || data.isEmpty()) {
      sourceLayout.setVisibility(View.GONE);
    } else {
      sourceLayout.setVisibility(View.VISIBLE);
      // The adapter is told whether the membership is present and valid, and it shapes each row
      // from that flag.
      SourceListAdapter adapter = new SourceListAdapter(getActivity(), membership != null && membership.isValid());
      adapter.setItems(data);
      int size = adapter.getCount();
      // Rows come from the adapter with no recycled view, so every rebuild creates fresh rows; the
      // collapse rule of three rows matches the example section.
      for (int i = 0; i < size && (i <= 2 || sourceMore.isActivated()); i++) {
        final View exampleContainer = adapter.getView(i, null, sourceContainer);
        ViewGroup.LayoutParams exampleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceContainer.addView(exampleContainer, exampleLayoutParams);
      }
      sourceMore.setVisibility(size > 3 ? View.VISIBLE : View.GONE);
    }
  }

  // 来源 - 阅读关联相关逻辑 end

  @Override
  public void release() {
    // Frees the player; after this call the view should not play audio again.
    if (player != null) {
      player.release();
    }
  }

}
