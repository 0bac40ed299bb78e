package app.texas.render;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.annotations.Idempotent;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.ui.text.OnSelectedChangedListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TextSelectionProvider {

  /**
   * 获取文本选择listener
   * <br>可能返回null
   *
   * @see OnSelectedChangedListener
   * @return nullable {@link OnSelectedChangedListener}
   * */
  @Nullable
  @Idempotent
  OnSelectedChangedListener getSelectionListener();
  
  /**
   * 获取自定义spanTouchHandler
   * <br>可能返回null
   *
   * @see SpanTouchEventHandler
   * @return nullable {@link SpanTouchEventHandler}
   * */
  @Nullable
  @Idempotent
  SpanTouchEventHandler getSpanTouchHandler();

}
