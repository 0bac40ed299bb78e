/*
 * Draws a sign-in calendar for one month: a row of weekday labels, then six rows of seven day
 * numbers from MonthDisplayHelper, with each day styled by the mark that matches its year, month
 * and day. Callers choose the month with setMonth or step it with showNextMonth and
 * showPreviousMonth, and pass marks with setMarks; each of these triggers a redraw. onMeasure
 * fixes the height from dimension resources, while the width comes from the parent and is split
 * into seven equal columns. One Paint is shared by all drawing, so text size, style and color are
 * set again before each item.
 */
package com.solvilix.news.plan.cview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
* 签到日历
* */
public class CalendarView extends View {

    /**
     * Sunday-first order, matching the Calendar.SUNDAY start given to MonthDisplayHelper; onDraw
     * puts label i in column i.
     */
    private static final String[] WEEK_LABELS = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    // 星期文本和日期文本的大小
    private float labelTextSize;
    private float dayTextSize;

    /**
     * Measured once in the constructor from the first label at label text size. Its height sets
     * the header baseline and the measured height, and its width is used to center every label.
     */
    private Rect textBounds = new Rect();
    /**
     * Reused for each day number, which is measured right before it is drawn.
     */
    private Rect digitBounds = new Rect();

    // 星期文本与日期之间的间距
    private int headerOffset;

    // 行间距
    private int rowGap;

    // 单元格宽高
    private int cellSize;

    private Paint paint;

    // 日历辅助类
    private MonthDisplayHelper monthHelper;

    /**
     * The view's own copy of the caller's marks, filled by setMarks and scanned by getMarkType.
     */
    private List<Mark> marks = new ArrayList();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources res = getResources();
        labelTextSize = res.getDimension(R.dimen.textsize10);
        dayTextSize = res.getDimension(R.dimen.textsize14);
        headerOffset = (int) res.getDimension(R.dimen.margin7);
        rowGap = (int) res.getDimension(R.dimen.margin10);
        cellSize = (int) res.getDimension(R.dimen.width15);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(labelTextSize);
        // Half of the width1 dimension; it only affects the outlined circles of mark types 2 and
        // 4.
        paint.setStrokeWidth(res.getDimension(R.dimen.width1) / 2);
        String text = WEEK_LABELS[0];
        paint.getTextBounds(text, 0, text.length(), textBounds);

        Calendar calendar = Calendar.getInstance();
        // Starts on the current month, with weeks beginning on Sunday.
        monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), Calendar.SUNDAY);
    }

    public void showNextMonth() {
        monthHelper.nextMonth();
        invalidate();
    }

    public void showPreviousMonth() {
        monthHelper.previousMonth();
        invalidate();
    }

    // 没有标记的日期返回 0
    private int getMarkType(int year, int month, int day) {
        // Scans the marks in order, so when several marks share a date the first one wins; month
        // is zero-based, as in Calendar.MONTH.
        for (Mark mark : marks) {
            if (year == mark.year && month == mark.month && day == mark.day)
                return mark.type;
        }
        return 0;
    }

    public void setMarks(@Nullable List<Mark> marks) {
        // The elements are copied, so later changes to the caller's list are not seen; null just
        // clears all marks.
        this.marks.clear();
        if (marks != null) {
            this.marks.addAll(marks);
        }
        invalidate();
    }

    public void setMonth(@Nullable List<Mark> marks, int year, int month) {
        // A first day of 1 equals Calendar.SUNDAY, so the layout matches the constructor's. The
        // helper is replaced before setMarks so that its invalidate draws the new month.
        monthHelper = new MonthDisplayHelper(year, month, 1);
        setMarks(marks);
    }

    public int getMonth() {
        return monthHelper.getMonth();
    }

    public int getYear() {
        return monthHelper.getYear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 700 px wide view gives 100 px columns.
        float cellWidth = getWidth() / 7f;
        paint.setTextSize(labelTextSize);

        paint.setColor(0x4C010101);
        // y坐标是基于baseline
        int baseline = textBounds.height();
        for (int i = 0; i < WEEK_LABELS.length; i++) {
            String label = WEEK_LABELS[i];
            float x = (cellWidth - textBounds.width()) / 2f + i * cellWidth;
            canvas.drawText(label, x, baseline, paint);
        }

        paint.setTextSize(dayTextSize);
        // baseY tracks the bottom of the current day row: row 0 ends at baseline + headerOffset +
        // cellSize, and each later row adds rowGap + cellSize.
        int baseY = baseline + headerOffset;
        for (int row = 0; row < 6; row++) {
            int[] digits = monthHelper.getDigitsForRow(row);
            baseY += cellSize;
            if (row != 0) {
                baseY += rowGap;
            }
            int year = getYear();
            int month = getMonth();
            for (int col = 0; col < 7; col++) {
                int type;
                if (monthHelper.isWithinCurrentMonth(row, col)) {
                    type = getMarkType(year, month, digits[col]);
                } else {
                    int m;
                    int y;
                    // Out-of-month cells in row 0 belong to the previous month, and in later rows
                    // to the next month. For January 2024, row 0 gives m = -1, which wraps to 11
                    // with year 2023; for December, m = 12 wraps to 0 with the next year.
                    if (row == 0) {
                        m = month - 1;
                    } else {
                        m = month + 1;
                    }
                    if (m < 0) {
                        m = 11;
                        y = year - 1;
                    } else if (m > 11) {
                        m = 0;
                        y = year + 1;
                    } else {
                        y = year;
                    }
                    type = getMarkType(y, m, digits[col]);
                }

                // Type 0 draws gray text. Type 1 draws a filled green circle with white text, type
                // 2 a green outline with green text, and type 4 a red outline with red text. Any
                // other type, such as 3, draws green text with no circle.
                if (type == 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0x4C010101);
                } else if (type == 1) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF28BEA0);
                    // The circle is centered in the column and in the cell-height band that ends
                    // at baseY, with a diameter of cellSize.
                    canvas.drawCircle(cellWidth / 2f + col * cellWidth, baseY - cellSize / 2f, cellSize / 2f, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFFFFFFF);
                } else if (type == 2) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0xFF28BEA0);
                    canvas.drawCircle(cellWidth / 2f + col * cellWidth, baseY - cellSize / 2f, cellSize / 2f, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF28BEA0);
                } else if (type == 4) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0xFFFF9595);
                    canvas.drawCircle(cellWidth / 2f + col * cellWidth, baseY - cellSize / 2f, cellSize / 2f, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFFF9595);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF28BEA0);
                }

                String label = String.valueOf(digits[col]);
                paint.getTextBounds(label, 0, label.length(), digitBounds);
                float x = col * cellWidth + (cellWidth - digitBounds.width()) / 2f;
                // Centers the digit vertically, with the baseline half of the free space above the
                // row's bottom.
                float y = baseY - (cellSize - digitBounds.height()) / 2f;
                canvas.drawText(label, x, y, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the header height plus headerOffset plus six rows, each counted with its
        // rowGap, which leaves one gap more than onDraw uses below the last row. The width keeps
        // the parent's spec.
        int height = textBounds.height() + headerOffset + 6 * (rowGap + cellSize);
        int partialHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, partialHeightSpec);
    }

    public static class Mark {

        private int year, month, day;
        private int type;

        public Mark(int type, Calendar calendar) {
            // Takes the zero-based month from Calendar.MONTH, which matches how onDraw looks up
            // dates.
            this(type, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        // 标记类型只能是 0 到 4
        public Mark(int type, int year, int month, int day) {
            // Accepts types 0 to 4; any other value throws IllegalArgumentException when the mark
            // is built.
            if (type != 0 && type != 1 && type != 3 && type != 2 && type != 4) {
                throw new IllegalArgumentException("invalid mark type");
            }
            this.type = type;
            this.year = year;
            this.month = month;
            this.day = day;
        }

    }


}
