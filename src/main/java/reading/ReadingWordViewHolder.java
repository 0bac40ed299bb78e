/*
 * Recycler row for an article key point: the word, up to two tags, an audio button, the Chinese
 * senses, an HTML note, a record panel for adding or forgetting the word, and a purchase overlay.
 * onBind delegates to bindData, which has the inner PerusePanel fill the peruse container and has
 * the WordRecordPanel show and style the record container before the record listener is attached.
 * User actions are forwarded to the WsItemCallback. The click handlers check it for null, but the
 * record listener's onAdd, onOpenWordBook and onForget call it directly. WordItem is a mutable
 * model, and onAdd and onForget write addStatus back into it so a later rebind shows the new
 * state.
 */
package reading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.reading.databinding.BizReadingLayoutPuruseWsPageBinding;
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasPerusePurchaseItemV4Binding;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.ColorUtil;
import com.solvilix.biz.reading.utils.HtmlImageGetter;
import com.solvilix.biz.reading.utils.ReadingDrawableUtil;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.biz.reading.ws.WsItemAdapter.WsItemCallback;
import com.solvilix.biz.reading.ws.view.NewsWordPanelView;
import com.solvilix.biz.reading.ws.view.WordRecordPanel;
import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;
import app.resources2.DimenIds;
import reading.tracking.ReadingTracker;

import java.util.List;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class ReadingWordViewHolder extends BaseViewHolder<ReadingWordViewHolder.WordItem, WsItemCallback> {

  /**
   * The view type is fixed at 3 for every WordItem.
   */
  public static class WordItem extends ListItem {
    public WordSearchDialog.ViewModels styleConfig;
    public boolean purchaseEnabled;
    public ArticleKeyPoint articleKeyPoint;
    public boolean addable;
    /**
     * The record listener writes 1 on add and 2 on forget; bindData reads this value only when the
     * key point's own addStatus is not 1.
     */
    public int addStatus;

    public WordItem() {
      super(3);
    }
  }

  /**
   * The font is loaded once per holder and handed to PerusePanel for the word on every bind.
   */
  private final Typeface typeface;
  private final BizReadingLayoutPuruseWsPageBinding binding;
  private final PerusePanel perusePanel;
  private final WordRecordPanel recordView;

  public ReadingWordViewHolder(BizReadingLayoutPuruseWsPageBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
    this.typeface = FontUtils.getTypeface(this.getContext(), "Roboto-Bold.otf");
    this.recordView = new WordRecordPanel(binding.containerRecord);
    this.perusePanel = new PerusePanel(binding.containerPeruse);
  }

  /**
   * Purchase state is just the purchaseEnabled flag; false shows the purchase overlay.
   */
  private boolean isPurchased(WordItem data) {
    return data.purchaseEnabled;
  }

  public void bindData(final WordItem data) {

    Context context = this.getContext();

    this.perusePanel.bind(data, context, this.typeface);

    // The third argument is 1 whenever the key point's addStatus is 1, otherwise it is the item's
    // own addStatus. For example, key point status 0 and item status 2 passes 2.
    this.recordView.showState(data.addable, data.articleKeyPoint.wordLogExists, data.articleKeyPoint.addStatus != 1 ? data.addStatus : 1);
    // styleConfig is dereferenced without a check here and in PerusePanel.bind, so it must be set
    // on every item.
    this.recordView.applyStyle(data.styleConfig.wordRecordStyle);

    // Addable items show the whole note, while other items cap it at six lines.
    if (data.addable) {
      this.binding.containerPeruse.tvContent.setMaxLines(Integer.MAX_VALUE);
    } else {
      this.binding.containerPeruse.tvContent.setMaxLines(6);
    }

    // Each bind installs a new listener that captures this item, replacing the one from any
    // earlier item bound to the holder.
    this.recordView.setListener(new WordRecordPanel.WordRecordListener() {
      @Override
      public void onDelete() {
        // Delete is forwarded only when a word log exists, and it uses onKeyPointAdd, the same
        // call the add icon makes in that state.
        if (!data.articleKeyPoint.wordLogExists) {
          return;
        }
        if (getCallback() != null) {
          getCallback().onKeyPointAdd(data.articleKeyPoint);
        }
      }

      @Override
      public void onAdd() {
        // The status is stored before the callback runs, so a rebind triggered from the callback
        // already sees it.
        data.addStatus = 1;
        getCallback().onKeyPointClick(data.articleKeyPoint);
      }

      @Override
      public void onOpenWordBook() {
        getCallback().onRefresh();
      }

      @Override
      public void onForget() {
        data.addStatus = 2;
        getCallback().onKeyPointClick(data.articleKeyPoint);
      }
    });
  }


  @Override
  public void onBind(final WordItem data) {
    bindData(data);
  }

  /**
   * The class is non-static so it can use the outer holder's getContext and getCallback.
   */
  public class PerusePanel {
    private final BizReadingLayoutTexasPerusePurchaseItemV4Binding binding;

    public PerusePanel(final BizReadingLayoutTexasPerusePurchaseItemV4Binding binding) {
      this.binding = binding;
    }

    /**
     * With a null theme the method returns early, so the views keep whatever colors and
     * backgrounds an earlier bind set.
     */
    private void applyStyle(NewsWordPanelView.PanelTheme style, boolean addable) {
      if (style == null) {
        return;
      }
      int defaultCnColor = ContextCompat.getColor(ReadingWordViewHolder.this.getContext(), ReadingResourceIds.biz_reading_color_222222);
      // Integer.MIN_VALUE marks an unset color. The default is written into the theme object
      // itself, so any later bind that shares the same theme finds it already filled.
      if (style.enColor == Integer.MIN_VALUE) {
        // 透明度 0.6f
        style.enColor = ColorUtil.INSTANCE.withAlpha(0.6f, defaultCnColor);
      }
      if (style.cnColor == Integer.MIN_VALUE) {
        style.cnColor = defaultCnColor;
      }
      // The word uses topTextColor, while the definition and note both use cnColor.
      binding.tvReviewWord.setTextColor(style.topTextColor);
      binding.tvDef.setTextColor(style.cnColor);
      binding.tvContent.setTextColor(style.cnColor);

      if (addable) {
        Drawable bg = ContextCompat.getDrawable(
            ReadingWordViewHolder.this.getContext(),
            ReadingDrawable.biz_reading_bg_shape_round_ffffff_40p_corner_7);
        binding.ivAudio.setBackground(bg);
        binding.ivAdd.setBackground(bg);
      } else {
        Drawable bg = ContextCompat.getDrawable(
            ReadingWordViewHolder.this.getContext(),
            ReadingDrawable.biz_reading_bg_shape_round_ffffff_12p_corner_7);
        binding.ivAudio.setBackground(bg);
        binding.ivAdd.setBackground(bg);
      }

      // 图标
      ColorStateList normalIconColor = ColorStateList.valueOf(style.iconTint);
      binding.ivAudio.setImageTintList(normalIconColor);

      int urlColor = ContextCompat.getColor(ReadingWordViewHolder.this.getContext(), ReadingResourceIds.biz_reading_color_222222_32p);

      // A ColorStateList uses the first entry that matches, so a selected or activated icon gets
      // urlColor and every other state falls through to iconTint. bind sets activated when a word
      // log exists, so added words show the muted color.
      int[][] urlStateList = new int[][] {
          new int[] { android.R.attr.state_selected },
          new int[] { android.R.attr.state_activated },
          StateSet.NOTHING,
      };

      int[] urlColors = new int[] {
          urlColor,
          urlColor,
          style.iconTint
      };

      ColorStateList urlNormalColor = new ColorStateList(urlStateList, urlColors);
      binding.ivAdd.setImageTintList(urlNormalColor);

      float px8 = ReadingWordViewHolder.this.getContext().getResources().getDimension(DimenIds.width6);
      binding.getRoot().setBackground(ReadingDrawableUtil.INSTANCE.getRoundDrawable("key_word_panel", style.backgroundDrawable, 0.0F, 0.0F, px8, px8));
    }


    public void bind(final WordItem data, final Context context, final Typeface typeface) {

      // keyPoint and its vocabulary are dereferenced without checks and must be non-null.
      ArticleKeyPoint keyPoint = data.articleKeyPoint;
      Vocabulary vocabulary = keyPoint.vocabulary;

      this.applyStyle(data.styleConfig.panelTheme, data.addable);

      // 标签
      if (keyPoint.tags == null || keyPoint.tags.isEmpty()) {
        this.binding.tvLabel1.setVisibility(View.GONE);
        this.binding.tvLabel2.setVisibility(View.GONE);
      } else {
        this.binding.tvLabel1.setVisibility(View.VISIBLE);
        this.binding.tvLabel1.setText(keyPoint.tags.get(0).name);

        if (keyPoint.tags.size() < 2) {
          this.binding.tvLabel2.setVisibility(View.GONE);
        } else {
          this.binding.tvLabel2.setVisibility(View.VISIBLE);
          this.binding.tvLabel2.setText(keyPoint.tags.get(1).name);
        }
      }
      // The listeners are attached even when the labels are hidden; they report whatever text each
      // label holds.
      this.binding.tvLabel1.setOnClickListener(v -> onTagOneClick(v));
      this.binding.tvLabel2.setOnClickListener(v -> onTagTwoClick(v));

      this.binding.tvReviewWord.setTypeface(typeface);
      this.binding.tvReviewWord.setText(vocabulary.word);

      Vocabulary.Audio sound = vocabulary.sound;

      // Without a sound, the name stays empty and the urls stay null, which hides the audio icon
      // below. AudioType.UK picks the UK fields and any other type picks the US ones.
      String audioName = "";
      List<String> audioUrls = null;
      AudioType audioType = AudioTypeResolver.audioType(context);
      if (sound != null) {
        if (audioType == AudioType.UK) {
          audioName = sound.audioUkName;
          audioUrls = sound.audioUkUrls;
        } else {
          audioName = sound.audioUsName;
          audioUrls = sound.audioUsUrls;
        }
      }

      DefinitionBuilder builder = new DefinitionBuilder();

      if (vocabulary.senses == null || vocabulary.senses.isEmpty()) {
        // The definition is cleared explicitly so a recycled row does not keep the previous word's
        // senses.
        this.binding.tvDef.setText("");
      } else {
        for (Vocabulary.Definition def : vocabulary.senses) {
          builder.append(def.pos);
          // Each sense is appended as its part of speech, a space, the Chinese definition and a
          // newline.
          builder.append(" " + def.definitionCn + "\n");
        }

        SpannableStringBuilder translationSpannable = builder.build();

        // A result of one character or less is left as it is.
        if (translationSpannable.length() > 1) {
          // 删除最后一个换行
          translationSpannable.delete(translationSpannable.length() - 1, translationSpannable.length());
        }
        this.binding.tvDef.setText(translationSpannable);
      }

      // The audio icon hides when the name is empty or there is no url to play.
      boolean isAudioHide = TextUtils.isEmpty(audioName) || audioUrls == null || audioUrls.isEmpty();
      this.binding.ivAudio.setVisibility(isAudioHide ? View.GONE : View.VISIBLE);

      // These copies are effectively final so the lambdas below can capture them.
      String finalAudioName = audioName;
      List<String> finalAudioUrls = audioUrls;
      this.binding.ivAudio.setOnClickListener(v -> {
        onAudioClick(finalAudioName, finalAudioUrls, v);
      });

      // Tapping the word does the same as tapping the icon and passes ivAudio as the target view,
      // even when that icon is hidden.
      this.binding.tvReviewWord.setOnClickListener(v -> {
        onWordClick(finalAudioName, finalAudioUrls, v);
      });

      // 添加至复习
      binding.ivAdd.setActivated(data.articleKeyPoint.wordLogExists);
      this.binding.ivAdd.setVisibility(data.addable ? View.VISIBLE : View.GONE);
      this.binding.ivAdd.setOnClickListener(v -> {
        onAddClick(data, v);
      });

      // 未购买
      this.binding.viewBgPurchase.setOnClickListener(v -> {
        onPurchaseClick(v);
      });
      // The overlay covers the panel unless the item is purchased, and a tap on it goes to
      // onPurchaseClick.
      this.binding.viewBgPurchase.setVisibility(isPurchased(data) ? View.GONE : View.VISIBLE);

      // 例句
      String htmlStringNonPTag = keyPoint.htmlNote.replaceAll("<p>|</p>", "");
      HtmlImageGetter imageGetter = new HtmlImageGetter(context, this.binding.tvContent, true, false, null);
      this.binding.tvContent.setText(Html.fromHtml(htmlStringNonPTag, imageGetter, null));
    }

    @SensorsDataInstrumented
    private void onTagOneClick(View v) {
      // Both tag handlers report the label's current text under the same fixed card name, then
      // record the click for analytics.
      ReadingTracker.getInstance().reportWordListTagClick("精讲卡片", binding.tvLabel1.getText().toString());
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTagTwoClick(View v) {
      ReadingTracker.getInstance().reportWordListTagClick("精讲卡片", binding.tvLabel2.getText().toString());
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAudioClick(String audioName, List<String> audioUrls, View v) {
      WsItemCallback callback = getCallback();
      if (callback != null) {
        callback.onImageClick(binding.ivAudio, audioName, audioUrls);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onWordClick(String audioName, List<String> audioUrls, View v) {
      WsItemCallback callback = getCallback();
      if (callback != null) {
        callback.onImageClick(binding.ivAudio, audioName, audioUrls);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAddClick(WordItem item, View v) {
      WsItemCallback callback = getCallback();
      // The click is still recorded for analytics when there is no callback.
      if (callback == null) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }
      ArticleKeyPoint data = item.articleKeyPoint;
      // A word that already has a log goes to onKeyPointAdd, and one without a log goes to
      // onKeyPointClick.
      if (data.wordLogExists) {
        callback.onKeyPointAdd(data);
      } else {
        callback.onKeyPointClick(data);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPurchaseClick(View v) {
      WsItemCallback callback = getCallback();
      if (callback != null) {
        // A tap on the purchase overlay is routed to onNotFoundClick.
        callback.onNotFoundClick();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }
}
