/*
 * RecyclerView that shows an odd number of rows as a picker and draws two divider lines around the
 * middle row, plus an optional hook icon. Its attributes are read once in the constructor.
 * onMeasure turns them into three rectangles, and onDraw paints those rectangles before the
 * superclass runs, so the rows, which are drawn later, appear on top. PickerViewLayoutManager
 * reads getVisibleLines and getPaddingLines from this view to size its cells.
 */
package com.solvilix.news.misc.cview.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.attrs.StyleableAttrs;

import com.solvilix.news.R;

public class RecyclerPickerView extends RecyclerView { // 自定义的PickerView

  private Drawable dividerDrawable; // 分割线
  private int dividerWidth;
  private int visibleLines; // 展现的行数为奇数
  private int hookMargin;
  private Drawable hookDrawable;
  private boolean hookVisible; // 按钮默认不可见
  /**
   * These rectangles are recomputed on each measure pass and read only in onDraw.
   */
  private Rect topDividerRect = new Rect();
  private Rect bottomDividerRect = new Rect();
  private Rect hookRect = new Rect();

  public RecyclerPickerView(Context context) {
    this(context, null);
  }

  public RecyclerPickerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecyclerPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  /**
   * Attributes are read by styleable index. An even line count throws only after the array has
   * been recycled, which makes construction fail.
   */
  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.RecyclerPickerView);
    visibleLines = array.getInt(4, 5);
    dividerDrawable = array.getDrawable(0);
    dividerWidth = array.getDimensionPixelSize(1, 0);
    hookVisible = array.getBoolean(3, false); // 默认不可见
    hookMargin = array.getDimensionPixelSize(2, 30); // 默认为30
    array.recycle();
    hookDrawable = ContextCompat.getDrawable(context, R.drawable.icon_hook_green);
    if (visibleLines % 2 != 1) {
      throw new IllegalArgumentException("RecyclerPickerView exception . The visible lines just support odd number!");
    }
  }

  /**
   * Number of rows above, and likewise below, the centre row: 5 lines give (int)(2.5 - 0.5) = 2,
   * and 7 lines give 3.
   */
  public int getPaddingLines() {
    return (int) (visibleLines / 2f - 0.5);
  }

  public int getVisibleLines() {
    return visibleLines;
  }

  @Override
  public void onDraw(Canvas c) {

    if (dividerDrawable != null) {
      dividerDrawable.setBounds(topDividerRect);
      dividerDrawable.draw(c);
      dividerDrawable.setBounds(bottomDividerRect);
      dividerDrawable.draw(c);
    }

    // hookRect is only filled in inside onMeasure's divider branch, so without a divider drawable
    // the hook is drawn with whatever bounds that rectangle still holds.
    if (hookDrawable != null && hookVisible) {
      hookDrawable.setBounds(hookRect);
      hookDrawable.draw(c);
    }

    super.onDraw(c);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);

    // Example: a view 500 px tall with no padding and 5 lines gives cellHeight 100 and
    // paddingLines 2. The dividers are then centred at y = 200 and y = 300, around the middle row.
    int cellHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / visibleLines;
    int width = getMeasuredWidth();
    int widthWithoutPaddings = width - getPaddingLeft() - getPaddingRight();
    int topPaddingLines = getPaddingLines();

    if (dividerDrawable != null) {

      final int d_height = dividerDrawable.getIntrinsicHeight();
      final int d_width = dividerDrawable.getIntrinsicWidth();
      final int d_final_width;

      // A positive dividerWidth is used instead of the drawable's intrinsic width. Either value is
      // capped at the padded width and centred on the full width.
      if (dividerWidth > 0) {
        d_final_width = Math.min(widthWithoutPaddings, dividerWidth);
      } else {
        d_final_width = Math.min(widthWithoutPaddings, d_width);
      }

      final float d_cent_x = width / 2f;
      final float d_half_left_right_size = d_final_width / 2f;

      final int d_left = (int) (d_cent_x - d_half_left_right_size);
      final int d_right = (int) (d_cent_x + d_half_left_right_size);

      topDividerRect.left = d_left;
      topDividerRect.right = d_right;
      final int first_line_offset_y = getPaddingTop() + (int) (cellHeight * topPaddingLines);
      final float first_half_size_line_offset_y = d_height / 2f;
      topDividerRect.top = (int) (first_line_offset_y - first_half_size_line_offset_y);
      topDividerRect.bottom = (int) (first_line_offset_y + first_half_size_line_offset_y);

      bottomDividerRect.left = d_left;
      bottomDividerRect.right = d_right;
      final int last_line_offset_y = getPaddingTop() + (int) (cellHeight * (topPaddingLines + 1));
      final float last_half_size_line_offset_y = d_height / 2f;
      bottomDividerRect.top = (int) (last_line_offset_y - last_half_size_line_offset_y);
      bottomDividerRect.bottom = (int) (last_line_offset_y + last_half_size_line_offset_y);

      // The hook sits hookMargin px right of the horizontal centre and is centred vertically on
      // the whole measured height.
      hookRect.left = (int) (hookMargin + d_cent_x);
      hookRect.right = (int) (hookMargin + d_cent_x + hookDrawable.getIntrinsicWidth());
      hookRect.top = (int) (getMeasuredHeight() / 2f - hookDrawable.getIntrinsicHeight() / 2f);
      hookRect.bottom = (int) (getMeasuredHeight() / 2f + hookDrawable.getIntrinsicHeight() / 2f);
    }
  }

  public void setHookVisible(boolean hookVisible) {
    // Skips a redundant redraw; the hook is painted in onDraw, so a real change needs invalidate.
    if (this.hookVisible == hookVisible) {
      return;
    }
    this.hookVisible = hookVisible;
    invalidate();
  }

  /**
   * No odd-number check runs here and no layout is requested. The next measure pass and the layout
   * manager's cell size read the new value.
   */
  public void setVisibleLines(int visibleLines) {
    this.visibleLines = visibleLines;
  }
}
