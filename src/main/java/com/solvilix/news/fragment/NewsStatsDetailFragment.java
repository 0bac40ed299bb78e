/*
 * Shows reading statistics passed in as a serializable Stats, with seven date buttons selecting
 * which entry fills six text views. onCreate reads stats from the arguments; onCreateView labels
 * and enables one button per entry with its reformatted date, leaves the rest blank and disabled,
 * and shows entry 0. A click clears every button's selection and shows the clicked button's entry
 * through updateView. Each series is indexed by entry, and each entry holds a date string at index
 * 0 and the displayed value at index 1.
 */
package com.solvilix.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.app.BaseFragment;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.model.Stats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewsStatsDetailFragment extends BaseFragment<NewsClient> {

    /**
     * Dates arrive as year-month-day hour:minute and are shown as abbreviated US month name, day
     * and two-digit year.
     */
    public static final SimpleDateFormat OUTPUT_FORMAT = new SimpleDateFormat("MMMd, yy", Locale.US);
    public static final SimpleDateFormat INPUT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    public static final String STATS_KEY = "stats";

    public static final String STATS_EXTRA_KEY = "com.solvilix.reader.activity.StatsDetailActivity#STATS_EXTRA_KEY";

    private TextView finishedArticlesAccumulative;
    private TextView finishedArticlesDaily;
    private TextView encounteredWordsDaily;
    private TextView activatedWordsDaily;
    private TextView encounteredWordsAccumulative;
    private TextView activatedWordsAccumulative;

    /**
     * Null when the arguments carry no stats; both onCreateView and updateView check for that
     * before using it.
     */
    private Stats stats;
    /**
     * Button i shows stats entry i.
     */
    private Button[] mButtons;

    /**
     * Use this factory method to create a NewsStatsDetailFragment.
     */
    public static NewsStatsDetailFragment newInstance(Stats stats) {
        NewsStatsDetailFragment fragment = new NewsStatsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(STATS_KEY, stats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stats = (Stats) getArguments().getSerializable(STATS_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news_stats_detail, container, false);

        finishedArticlesAccumulative = (TextView) root.findViewById(R.id.finished_articles_accumulative);
        finishedArticlesDaily = (TextView) root.findViewById(R.id.finished_articles_daily);
        encounteredWordsDaily = (TextView) root.findViewById(R.id.encountered_words_daily);
        activatedWordsDaily = (TextView) root.findViewById(R.id.activated_words_daily);
        encounteredWordsAccumulative = (TextView) root.findViewById(R.id.encountered_words_accumulative);
        activatedWordsAccumulative = (TextView) root.findViewById(R.id.activated_words_accumulative);

        mButtons = new Button[]{
                (Button) root.findViewById(R.id.button1),
                (Button) root.findViewById(R.id.button2),
                (Button) root.findViewById(R.id.button3),
                (Button) root.findViewById(R.id.button4),
                (Button) root.findViewById(R.id.button5),
                (Button) root.findViewById(R.id.button6),
                (Button) root.findViewById(R.id.button7)};

        // Every button starts blank and disabled, so buttons beyond stats.length stay inactive;
        // since entries index this array directly, stats.length must not exceed the seven buttons.
        for (Button btn : mButtons) {
            btn.setOnClickListener(mOnClickListener);
            btn.setText("");
            btn.setEnabled(false);
        }

        if (stats != null) {
            for (int i = 0; i < stats.length; i++) {
                // The label date comes from the activated_words_accumulative series only; if
                // parsing fails the raw string is shown unchanged.
                String date = stats.activated_words_accumulative.get(i).get(0);
                try {
                    date = OUTPUT_FORMAT.format(INPUT_FORMAT.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mButtons[i].setText(date);
                mButtons[i].setEnabled(true);
            }
        }

        // Selects button 0 and shows the first entry; nothing happens when stats is null or has no
        // entries.
        updateView(0);

        return root;
    }

    private void updateView(int position) {
        // Positions outside the entries, including -1 from the click handler, change nothing,
        // though the click handler has already cleared every selection.
        if (stats != null && position >= 0 && position < stats.length) {
            mButtons[position].setSelected(true);
            finishedArticlesAccumulative.setText(stats.finished_articles_accumulative.get(position).get(1));
            finishedArticlesDaily.setText(stats.finished_articles_daily.get(position).get(1));
            encounteredWordsDaily.setText(stats.encountered_words_daily.get(position).get(1));
            activatedWordsDaily.setText(stats.activated_words_daily.get(position).get(1));
            encounteredWordsAccumulative.setText(stats.encountered_words_accumulative.get(position).get(1));
            activatedWordsAccumulative.setText(stats.activated_words_accumulative.get(position).get(1));
        }
    }

    /**
     * Disabled buttons receive no clicks, so the index found here normally refers to a loaded
     * entry.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int selectedIndex = -1;
            // One pass both clears every selection and finds which button was clicked, so only the
            // new choice ends up selected.
            for (int i = 0; i < mButtons.length; i++) {
                Button btn = mButtons[i];
                if (btn.isSelected()) {
                    btn.setSelected(false);
                }
                if (btn == v) {
                    selectedIndex = i;
                }
            }
            updateView(selectedIndex);
        }
    };
}
