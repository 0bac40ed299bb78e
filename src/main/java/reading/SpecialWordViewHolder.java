/*
 * Row holder that wraps a view class with the same simple name from another package, hands it the
 * item's SpecialWordInfo and style, and routes the view's two actions to the WsItemCallback. The
 * inner view is built once per holder around the container_special_word child. onBind rebinds that
 * view and installs a fresh action listener that captures the current item. Both actions do
 * nothing when no callback is set.
 */
package reading;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.biz.reading.ws.WsItemAdapter.WsItemCallback;
import com.solvilix.biz.reading.ws.view.SpecialWordViewHolder.SpecialWordActionListener;

import app.reading.res.ViewIds;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class SpecialWordViewHolder extends BaseViewHolder<SpecialWordViewHolder.SpecialWordItem, WsItemCallback> {

  private View container;

  /**
   * The fully qualified name is needed because the wrapped class has the same simple name as this
   * holder.
   */
  private com.solvilix.biz.reading.ws.view.SpecialWordViewHolder specialWordView;

  public static class SpecialWordItem extends ListItem {
    public SpecialWordInfo wordInfo;
    public WordSearchDialog.ViewModels style;
    public SpecialWordItem(int viewType) {
      super(viewType);
    }
  }

  public SpecialWordViewHolder(@NonNull View itemView) {
    super(itemView);
    this.container = itemView.findViewById(ViewIds.container_special_word);
    this.specialWordView = new com.solvilix.biz.reading.ws.view.SpecialWordViewHolder(container);
  }

  @Override
  public void onBind(SpecialWordItem data) {
    specialWordView.bind(data.wordInfo);
    // data.style is dereferenced without a check, so every item must carry one.
    specialWordView.applyStyle(data.style.specialWordStyle);
    specialWordView.setActionListener(new SpecialWordActionListener() {
      @Override
      public void playAudio(ImageView iv, int resourceId) {
        if (getCallback() != null) {
          // The word info comes from the item bound when the listener was installed; the ImageView
          // and resource id come from the inner view.
          getCallback().onSpecialWordClick(data.wordInfo, iv, resourceId);
        }
      }

      @Override
      public void openVocabulary(String word, String definition) {
        if (getCallback() != null) {
          getCallback().onTranslate(word, definition);
        }
      }
    });
  }

}
