/*
 * Lets the user pick an exam date for a category passed in as JSON. If the category cannot be
 * joined, the failure panel shows at once. Otherwise exams are fetched, and showExams picks a
 * layout: a flat list when every exam falls in one month, or a calendar of month buttons grouped
 * by year and quarter when they span months. While the calendar is built, examsByMonth maps a
 * year-month key to that month's exams. viewState and multiMonth together decide what the back
 * button does, and setViewState keeps one of the failure, calendar and list panels visible.
 */
package com.solvilix.biz.insurance.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.impl.InsuranceApi;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.model.ExamCategory;
import com.solvilix.biz.common.model.InsuranceExam;
import com.solvilix.biz.common.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Description: 保险时间选择页面
 */
public class InsuranceDateActivity extends BaseActivity {

    private IndicatorWrapper indicatorWrapper;
    private RelativeLayout failureContainer;
    private LinearLayout calendarContainer;     //选择月份的日历
    private LinearLayout listContainer;         //时间列表一样能选择，我们把它都叫做日历
    private ScrollView listScroll;
    TextView failureText;

    ExamCategory category;          //分类
    /**
     * Set by showExams when two consecutive exams differ in month. Nothing in this class clears
     * it.
     */
    private boolean multiMonth;     //是否为跨月

    /**
     * Holds the Status value last passed to setViewState.
     */
    private int viewState;          //当前View状态

    private View.OnClickListener itemClickListener = new InsuranceDateItemClickListener(this);

    /**
     * The key is year * 100 + month, with month from 1 to 12. Month 7 gives year * 100 + 7, so
     * keys within a year never collide.
     */
    SparseArray<List<InsuranceExam>> examsByMonth = new SparseArray<>(); //月份对应的保险

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insured_date);
        // If the parsed category is null, the page closes before any view lookup, so later code
        // can rely on category being set.
        category = Model.fromJson(getIntent().getStringExtra("category"), ExamCategory.class);
        if (category == null) {
            finish();
            return;
        }
        setTitle(category.name);

        //初始化各种视图
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.insurance_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new InsuranceDateFailureListener(this));
        failureContainer = (RelativeLayout) findViewById(R.id.insured_date_failure_container);
        calendarContainer = (LinearLayout) findViewById(R.id.insured_date_calendar_container);
        listContainer = (LinearLayout) findViewById(R.id.insured_date_list_container);
        listScroll = (ScrollView) findViewById(R.id.insured_date_list_scroll);
        failureText = (TextView) findViewById(R.id.insured_date_failure_text);

        // All three panels start hidden until setViewState shows one of them.
        failureContainer.setVisibility(View.GONE);
        calendarContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);

        //如果不能参加，进入失败状态
        if (!category.canJoin) {
            failureText.setText("你已加入了该保险，不能重复加入哦");
            setViewState(Status.FAILURE);
        } else {
            //拉取数据
            loadExams(category.id);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // The home arrow goes through onBackPressed, so it follows the same calendar-versus-list
        // rule as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // From the calendar the page closes. From a list in multi-month mode it returns to the
        // calendar. A single-month list closes the page.
        if (viewState == Status.SUCCESS_BY_MONTH) {
            finish();
        } else if (multiMonth) {
            setViewState(Status.SUCCESS_BY_MONTH);
        } else {
            finish();
        }
    }

    /**
     * 加载分类对应保险
     */
    void loadExams(String categoryId) {
        showLoading();
        // Like the other requests, this runs on an IO thread, delivers on the main thread and is
        // cancelled on destroy. A request error goes to the indicator's failure state, not to the
        // failure panel.
        InsuranceApi.getInstance(this)
                .fetchInsuranceExams(categoryId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(exams -> {
                    hideLoading();
                    // A null or empty result is shown in the failure panel with its own message
                    // rather than treated as an error.
                    if (exams == null || exams.isEmpty()) {
                        failureText.setText("暂时没有可以投保的考试");
                        setViewState(Status.FAILURE);
                        return;
                    }
                    showExams(exams);
                }, e -> showFailure());
    }

    /**
     * 表示保险数据，自动判断是列表还是日历模式
     */
    public void showExams(List<InsuranceExam> exams) {
        // Walks the exams in order and stops at the first month change, comparing only the month
        // field. For months 3, 3, 4 the loop sets multiMonth at the third exam.
        int lastMonth = -1;
        for (InsuranceExam exam : exams) {
            int month = DateUtil.parseCalendar(exam.date).get(Calendar.MONTH);
            if (lastMonth >= 0 && lastMonth != month) {
                multiMonth = true;
                break;
            }
            lastMonth = month;
        }
        if (multiMonth) {
            showCalendar(exams);
        } else {
            showList(exams);
        }
    }

    /**
     * 展示日历样式，根据月份排列
     */
    private void showCalendar(List<InsuranceExam> exams) {

        // One background per quarter: quarter q uses icons[q - 1].
        int[] icons = new int[]{R.drawable.biz_icon_calendar_1, R.drawable.biz_icon_calendar_2,
                R.drawable.biz_icon_calendar_3, R.drawable.biz_icon_calendar_4};

        // Zero means there is no previous exam yet, so the first exam with a nonzero year starts a
        // new year header and a new row.
        int lastYear = 0;
        int lastQuarter = 0;
        int lastMonth = 0;
        LinearLayout monthContainer = null;

        for (InsuranceExam exam : exams) {
            int[] dates = parseYearMonth(exam.date);
            int year = dates[0];

            int month = dates[1];
            // The quarter is the month divided by three, rounded up: month 7 gives ceil(2.33) = 3,
            // month 9 gives 3 and month 10 gives 4.
            int quarter = (int) Math.ceil(month / 3f);

            int key = year * 100 + month;
            // Exams with the same key accumulate in one list, and a new list is made the first
            // time a key is seen.
            List<InsuranceExam> list = examsByMonth.get(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(exam);
            examsByMonth.append(key, list);

            // Each exam is compared only with the one before it, so headers, rows and buttons
            // follow input order. Exams sorted by date give one header per year, one row per
            // quarter and one button per month.
            boolean existsYear = (year == lastYear);
            boolean existsQuarter = existsYear && (quarter == lastQuarter);
            boolean existsMonth = existsYear && (month == lastMonth);

            if (!existsYear) {
                View yearView = LayoutInflater.from(this).inflate(R.layout.biz_layout_insurance_calendar_year, calendarContainer, false);
                TextView yearTxt = (TextView) yearView.findViewById(R.id.insurance_calendar_year);
                yearTxt.setText(year + "");
                calendarContainer.addView(yearView);

            }

            boolean lackMonth = !existsMonth;
            if (lackMonth) {

                // A new quarter, or a new year, starts a fresh horizontal row with a bottom
                // margin, and later months of that quarter join the same row.
                if (!existsQuarter) {
                    monthContainer = new LinearLayout(this);
                    monthContainer.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int bottomMargin = (int) getResources().getDimension(R.dimen.margin10);
                    containerParams.setMargins(0, 0, 0, bottomMargin);
                    monthContainer.setLayoutParams(containerParams);
                    calendarContainer.addView(monthContainer);
                }

                View monthView = LayoutInflater.from(this).inflate(R.layout.biz_layout_insurance_calendar, calendarContainer, false);
                TextView monthBtn = (TextView) monthView.findViewById(R.id.insurance_calendar_month);
                // The tag carries this month's examsByMonth key.
                monthView.setTag(key);
                monthView.setOnClickListener(new InsuranceDateMonthClickListener(this));
                monthBtn.setText(formatMonth(month));
                monthBtn.setBackgroundResource(icons[quarter - 1]);
                if (monthContainer != null) {
                    monthContainer.addView(monthView);
                }

            }

            lastYear = year;
            lastMonth = month;
            lastQuarter = quarter;
        }

        setViewState(Status.SUCCESS_BY_MONTH);
    }

    /**
     * 获取日期的年月
     */
    private int[] parseYearMonth(String date) {
        // The result stays {0, 0} when parsing fails, and the error is only printed. The month is
        // shifted to 1-based, so a date of the form yyyy-07-15 gives {year, 7}.
        int[] result = new int[2];
        // SimpleDateFormat is not thread-safe. This local instance is never shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date d = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            result[0] = calendar.get(Calendar.YEAR);
            result[1] = calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取日历展示月份的样式
     */
    private SpannableStringBuilder formatMonth(int month) {
        // Builds the Chinese month label. A two-digit month gets a leading 十, and the last digit
        // maps into 一 to 九 by subtracting the character code of '1', which is 49. Month 12 gives 十
        // + chars[1] = 十二月. Month 10 gives 十, then index -1 is skipped, so the label is 十月. Month
        // 7 gives 七月.
        SpannableStringBuilder monthSpan = new SpannableStringBuilder();
        String[] chars = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String monthStr = month + "";
        if (monthStr.length() > 1) {
            monthSpan.append("十");
        }
        if (monthStr.length() > 0) {
            int cIndex = monthStr.charAt(monthStr.length() - 1);
            int charIndex = cIndex - 49;
            if (charIndex >= 0 && charIndex < chars.length) {
                monthSpan.append(chars[charIndex]);
            }
        }
        monthSpan.append("月");
        int start = monthSpan.length() - 1;
        int end = monthSpan.length();
        // Only the final 月 character is drawn at 85% size.
        monthSpan.setSpan(new RelativeSizeSpan(0.85f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return monthSpan;
    }

    /**
     * 展示普通列表
     */
    void showList(List<InsuranceExam> exams) {

        // Resetting the scroll and removing old rows mean a repeated call shows only the new
        // exams, starting from the top.
        listScroll.setScrollY(0);
        listContainer.removeAllViews();

        for (InsuranceExam exam : exams) {

            View itemView = LayoutInflater.from(this).inflate(R.layout.biz_layout_insurance_date_item, listContainer, false);
            LinearLayout dateContainer = (LinearLayout) itemView.findViewById(R.id.insurance_date_container);
            TextView dateTime = (TextView) itemView.findViewById(R.id.insurance_date_time);
            TextView datePrice = (TextView) itemView.findViewById(R.id.insurance_date_price);
            TextView dateRepayment = (TextView) itemView.findViewById(R.id.insurance_date_repayment);
            TextView dateName = (TextView) itemView.findViewById(R.id.insurance_date_name);

            // The clickable container is tagged with the exam id for the shared item click
            // listener.
            dateContainer.setTag(exam.id);
            dateContainer.setOnClickListener(itemClickListener);

            // Dashes become dots, so yyyy-MM-dd reads as yyyy.MM.dd.
            dateTime.setText(exam.date.replaceAll("-", "."));
            datePrice.setText("¥ " + exam.policy.price);

            SpannableStringBuilder spannable = new SpannableStringBuilder("(赔付");
            // The payout is price times odds, and start and end bracket only that number, so only
            // the number is green inside the parentheses. With price 10 and odds 5 the text reads
            // (赔付50元) with 50 in green.
            String odds = (exam.policy.price * exam.policy.odds) + "";
            spannable.append(odds);
            int start = spannable.length() - odds.length();
            int end = spannable.length();
            spannable.append("元)");
            int greenColor = getResources().getColor(R.color.color_298_green_186_green);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(greenColor);
            spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            dateRepayment.setText(spannable);

            // ncee 特殊处理：名称每两个字换一行
            if (exam.gradeType == InsuranceExam.GRAD_TYPE_NCEE) {
                String name = exam.name;
                if (StringUtils.isNotBlank(name)) {
                    StringBuilder builder = new StringBuilder();
                    char[] chars = name.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        char c = name.charAt(i);
                        if (i != 0 && i % 2 == 0) {
                            builder.append("\n");
                        }
                        builder.append(c);
                    }
                    dateName.setText(builder);
                    dateName.setVisibility(View.VISIBLE);
                }
            } else {
                dateName.setVisibility(View.GONE);
            }

            listContainer.addView(itemView);
        }
        setViewState(Status.SUCCESS_BY_LIST);
    }

    /**
     * 视图状态分别为：失败 按列表展示 按月展示
     */
    interface Status {
        /**
         * These values are compared only in setViewState and onBackPressed, so they just need to
         * stay distinct.
         */
        int FAILURE = 33;
        int SUCCESS_BY_LIST = 34;
        int SUCCESS_BY_MONTH = 35;
    }

    /**
     * Records the state, then shows exactly one panel. A value outside Status updates viewState
     * but leaves visibility unchanged.
     */
    public void setViewState(int state) {
        viewState = state;
        switch (state) {
            case Status.FAILURE:
                failureContainer.setVisibility(View.VISIBLE);
                calendarContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                break;
            case Status.SUCCESS_BY_LIST:
                failureContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                break;
            case Status.SUCCESS_BY_MONTH:
                failureContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                break;
        }
    }

    public void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    public final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideLoading();
        }
    }

    final void showFailure() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * The category travels as JSON under the key that onCreate parses.
     */
    public static Intent newIntent(Context ctx, ExamCategory category) {
        Intent i = new Intent(ctx, InsuranceDateActivity.class);
        i.putExtra("category", Model.toJson(category));
        return i;
    }
}
