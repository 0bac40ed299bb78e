/*
 * Turns a plain string into word-level clickable spans laid out by OmniTextView. setText stores
 * the text and calls layoutText, which splits it at word boundaries and em dashes into TextSpans.
 * It then breaks them into lines of the measured content width with TextLayout, or
 * JustifiedTextLayout when useAltLayout is set, and hands the resulting LayoutItems to a
 * TextSpanAdapter. Span and blank clicks and span long clicks go from the adapter to the optional
 * listeners. Size and spacing setters change shared TextStyles settings and then lay the stored
 * text out again.
 */
package com.solvilix.tools.text.engine;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.tools.text.engine.core.TextLayout;
import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.TextLine;
import com.solvilix.tools.text.engine.model.element.LayoutPiece;
import com.solvilix.tools.text.engine.model.element.TextEvent;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 提供了简单接口的OmniTextView
 */
public class SimpleOmniTextView extends OmniTextView {

  /**
   * Splits on a separator character, which is consumed, or at a zero-width edge of a run of ASCII
   * letters, digits and punctuation. Other characters, such as CJK, become one slice each; "ab 中文"
   * yields "ab", "", "中", "文", and the empty slice is skipped below.
   */
  private static final Pattern WORD_BOUNDARY_PATTERN =
      Pattern.compile("\\p{Z}|(?<![a-zA-Z0-9\\p{P}])|(?![a-zA-Z0-9\\p{P}])");
  private static final Pattern EM_DASH_PATTERN = Pattern.compile("—+");

  private TextSpanAdapter adapter;
  private SimpleOmniTextView.OnSpanClickListener spanClickListener;
  private OnSpanLongClickListener spanLongClickListener;

  private String text;
  /**
   * Copied into each span when layoutText creates it, so a change affects only later layouts.
   */
  private boolean onlyEnglishClickEffect = false;
  private boolean useAltLayout;
  /**
   * Content width in pixels used for line breaking; it stays 0 until onMeasure runs.
   */
  private int layoutWidth;

  public SimpleOmniTextView(Context context) {
    super(context);
    init();
  }

  public SimpleOmniTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SimpleOmniTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public void setOnSpanClickListener(SimpleOmniTextView.OnSpanClickListener spanClickListener) {
    this.spanClickListener = spanClickListener;
  }

  public void setOnSpanLongClickedListener(OnSpanLongClickListener spanLongClickListener) {
    this.spanLongClickListener = spanLongClickListener;
  }

  private void init() {

    // ScrollView style
    setDrawingCacheBackgroundColor(0x0);
    setClipToPadding(false);
    setVerticalFadingEdgeEnabled(false);
    setOverScrollMode(View.OVER_SCROLL_NEVER);
    setVerticalScrollBarEnabled(false);

    // Listeners are read at click time, so they can be set after init; event clicks are ignored.
    adapter = new TextSpanAdapter(new OmniAdapter.OnItemClickListener() {

      @Override
      public void onSpanClick(TextSpan span) {
        if (spanClickListener != null) {
          spanClickListener.onSpanClick(span);
        }
      }

      @Override
      public void onEventClick(TextEvent event) {

      }

      @Override
      public void onBlankClick() {
        if (spanClickListener != null) {
          spanClickListener.onBlankClick();
        }
      }
    });

    adapter.setOnItemLongClickListener(new OmniAdapter.OnItemLongClickListener() {

      @Override
      public void onSpanLongClick(TextSpan span, LayoutPiece activeLayoutPiece, int index) {
        if (spanLongClickListener != null) {
          spanLongClickListener.onSpanLongClick(span, activeLayoutPiece);
        }
      }
    });

    setAdapter(adapter);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Example: AT_MOST 1080 with 24 padding on each side gives 1032, whatever width super
    // measured.
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
      // Use the available width when the size is only bounded
      layoutWidth =
          MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    } else {
      layoutWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }
  }

  public void setText(String text) {
    // Null or empty input keeps the previous text, so the size and spacing setters lay nothing out
    // before the first real setText.
    if (text == null || text.isEmpty()) {
      return;
    }

    this.text = text;
    layoutText(text);
  }

  public void setOnlyEnglishClickEffect(boolean only) {
    this.onlyEnglishClickEffect = only;
  }

  public void setTextColor(int color) {
    // Only the primary paint's color changes, so a refresh is enough; no new line breaking is
    // needed.
    TextStyles.getInstance().getPaintSet(getContext()).getPrimaryPaint().setColor(color);
    adapter.refresh();
  }

  public void setTextSize(float textSize) {
    // All three paints get the size, and the text is laid out again because the line breaks depend
    // on text widths.
    TextStyles.getInstance().getPaintSet(getContext()).getPrimaryPaint().setTextSize(textSize);
    TextStyles.getInstance().getPaintSet(getContext()).getTertiaryPaint().setTextSize(textSize);
    TextStyles.getInstance().getPaintSet(getContext()).getSecondaryPaint().setTextSize(textSize);
    setText(text);
  }

  public void setLineSpacing(float lineSpacing) {
    TextStyles.getInstance().setLineSpacing(getContext(), lineSpacing);
    setText(text);
  }

  private void layoutText(final String text) {
    // Reposts itself with the captured text until onMeasure has set a positive width.
    if (layoutWidth <= 0) {
      // Wait until the view has been measured
      post(new Runnable() {

        @Override
        public void run() {
          layoutText(text);
        }
      });
      return;
    }

    TextLayout layout;
    if (useAltLayout) {
      layout = new JustifiedTextLayout(getContext());
    } else {
      layout = new TextLayout(getContext());
    }

    // Split
    List<TextSpan> textSpans = new ArrayList<>();
    String[] slices = WORD_BOUNDARY_PATTERN.split(text);
    for (String slice : slices) {
      if (slice.isEmpty()) continue;

      // Process em dash
      if (slice.contains("—")) {
        String[] parts = EM_DASH_PATTERN.split(slice);
        if (parts != null && parts.length > 0) {
          int partSize = parts.length;
          for (int index = 0; index < partSize; index++) {
            TextSpan part = new TextSpan(getContext(), parts[index]);
            part.setOnlyEnglishClickEffect(onlyEnglishClickEffect);
            textSpans.add(part);
            if (index != partSize - 1) {
              TextSpan separate = new TextSpan(getContext(), "—");
              separate.setOnlyEnglishClickEffect(onlyEnglishClickEffect);
              textSpans.add(separate);
            }
          }
          continue;
        }
      }

      TextSpan span = new TextSpan(getContext(), slice);
      span.setOnlyEnglishClickEffect(onlyEnglishClickEffect);
      textSpans.add(span);
    }

    // Form lines
    List<TextLine> lines = layout.breakLines(textSpans, layoutWidth);

    // The cast matches the layout built above from the same flag.
    if (useAltLayout) {
      // Process lines
      ((JustifiedTextLayout) layout).justify(lines);
    }

    // Create layout items
    List<LayoutItem> items = layout.buildItems(lines);

    // Replaces all items the adapter held from the previous layout.
    adapter.setItems(items);
  }

  public interface OnSpanClickListener {

    void onBlankClick();

    void onSpanClick(TextSpan textSpan);
  }

  /**
   * Gets the span and its active LayoutPiece; the adapter's index is dropped.
   */
  public interface OnSpanLongClickListener {

    void onSpanLongClick(TextSpan span, LayoutPiece piece);
  }
}
