/*
 * Recycler row that shows a review word and its definition, with an optional search box whose
 * submit action sends the typed text to the callback. The constructor looks up and wires the views
 * once, while onBind can run many times on the same holder and must undo styling left by an
 * earlier item. The highlighted flag records whether the last bind applied custom colors, so
 * default colors are restored only after such a bind.
 */
package reading;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.biz.reading.ws.WsItemAdapter.WsItemCallback;

import app.reading.res.ViewIds;
import app.resources2.ColorIds;
import keyboard.KeyboardHelper;
import wordcard.WordCardConfig;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class EmptyPanelViewHolder extends BaseViewHolder<EmptyPanelViewHolder.EmptyPanelItem, WsItemCallback> {

  private boolean highlighted = false;

  private final TextView reviewWordView;
  private final TextView defView;
  private final EditText searchEdit;
  private final WordCardConfig searchConfig;

  public EmptyPanelViewHolder(View itemView, final WordCardConfig searchConfig) {
    super(itemView);
    this.searchConfig = searchConfig;
    // The bold font is loaded by asset name and applied to the review word only.
    final Typeface face = FontUtils.getTypeface(getContext(), "Roboto-Bold.otf");
    this.reviewWordView = this.findView(ViewIds.tv_review_word);
    this.reviewWordView.setTypeface(face);
    this.defView = this.findView(ViewIds.tv_def);
    this.searchEdit = this.findView(ViewIds.et_empty_panel_search_content);
    // Every editor action, not only a specific IME action, hides the keyboard and then sends the
    // non-empty text with the current layout position; returning true consumes the action even
    // when nothing was sent.
    this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        KeyboardHelper.hideSoftInput(v);
        CharSequence article = v.getText();
        if (getCallback() != null && !TextUtils.isEmpty(article)) {
          getCallback().onSentenceClick(getLayoutPosition(), String.valueOf(article));
        }
        return true;
      }
    });
    // The box starts hidden, and each onBind decides again whether to show it.
    this.searchEdit.setVisibility(View.GONE);
  }

  @Override
  public void onBind(final EmptyPanelItem data) {
    this.reviewWordView.setText(data.reviewWord);
    this.defView.setText(data.definition);
    //noinspection ConstantConditions
    this.searchEdit.setVisibility(searchConfig.searchEnabled && data.searchable ? View.VISIBLE : View.GONE);
    // Custom colors need both style and its textColorStyle to be non-null.
    if (data.style != null && data.style.textColorStyle != null) {
      highlighted = true;
      this.reviewWordView.setTextColor(data.style.textColorStyle.primaryColor);
      this.defView.setTextColor(data.style.textColorStyle.secondaryColor);
    } else if (highlighted) {
      highlighted = false;
      final int color = ContextCompat.getColor(this.getContext(), ColorIds.color_333333);
      this.reviewWordView.setTextColor(color);
      this.defView.setTextColor(color);
    }
  }

  public static class EmptyPanelItem extends ListItem {
    public String definition;
    public CharSequence reviewWord;
    public WordSearchDialog.ViewModels style;
    public boolean searchable;

    public EmptyPanelItem(final int viewType) {
      super(viewType);
    }
  }

  public static class TextColorStyle {
    public int primaryColor;
    public int secondaryColor;
    public Drawable background;
  }
}
