/*
 * Builds the "my study" grid module for a profile page from eight grid items. Each item has a
 * label, an icon and a LegacyMineListener whose click starts a screen and then records the tap
 * through MineTracker with the current user agent. Every item gets the same pixel margin from one
 * dimension resource, and only the purchased-books item spans two cells. Nothing is kept between
 * calls: each call to create makes new items whose listeners hold the given activity, and the
 * Builder receives them in the order they are added.
 */
package profile;

import android.app.Activity;
import android.content.Intent;

import com.arialyy.aria.R;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;
import com.solvilix.biz.app.sdk.home.user.content.GridMineContent.GridItem;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.mynews.thiz.activity.MyNewsActivity;
import com.solvilix.news.myprogress.NewsProgressActivity;
import com.solvilix.news.plan.PlanActivity;
import com.solvilix.news.reading.purchased.PurchasedBooksActivity;
import com.solvilix.news.records.main.NoteActivity;
import com.solvilix.news.records.main.ReviewsActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

import mine.LegacyMineListener;
import tracking.MineTracker;
import content.MineModule;

/**
 * Stateless factory with no fields; create is its only member and can be called once per module
 * that needs building.
 */
public class MineGridFactory {

    /**
     * The anonymous listeners capture the activity parameter, so the returned module keeps that
     * activity reachable for as long as its items live.
     */
    public static MineModule create(Activity activity) {

        // getDimensionPixelSize turns the dimension into an int pixel size, and this single value
        // is applied to every item further down.
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.margin2);

        // Tapping this item opens the vocabulary list, and the tracked name is the same string as
        // the label.
        GridItem collection = new GridItem("生词本", com.solvilix.news.R.drawable.icon_vocab_book,
                new LegacyMineListener() {
                    @Override
                    public void onClicked() {
                        activity.startActivity(VocabularyListActivity.createIntent(activity));
                        MineTracker.track("生词本", SolvilixUserAgent.get());
                    }
                });

        // The label here is longer than the tracked name at the next call, so the analytics key
        // for this item differs from the text shown on the grid.
        GridItem note = new GridItem("笔记&划线", com.solvilix.news.R.drawable.icon_note,
                new LegacyMineListener() {
                    @Override
                    public void onClicked() {
                        activity.startActivity(NoteActivity.createIntent(activity));
                        MineTracker.track("笔记", SolvilixUserAgent.get());
                    }
                });

        GridItem reviews = new GridItem("读后感", com.solvilix.news.R.drawable.icon_record,
                new LegacyMineListener() {
                    @Override
                    public void onClicked() {
                        activity.startActivity(ReviewsActivity.createIntent(activity));
                        MineTracker.track("读后感", SolvilixUserAgent.get());
                    }
                });

        // The extra 0 passed to createIntent is forwarded unchanged to MyNewsActivity.
        GridItem myNews = new GridItem("我的短文", com.solvilix.news.R.drawable.icon_short_news,
                new LegacyMineListener() {
                    @Override
                    public void onClicked() {
                        activity.startActivity(MyNewsActivity.createIntent(activity, 0));
                        MineTracker.track("我的短文", SolvilixUserAgent.get());
                    }
                });

        GridItem purchasedBooks = new GridItem("已购书籍", com.solvilix.news.R.drawable.icon_buy_book,
                new LegacyMineListener() {
                    @Override
                    public void onClicked() {
                        activity.startActivity(PurchasedBooksActivity.newIntent(activity));
                        MineTracker.track("已购书籍", SolvilixUserAgent.get());
                    }
                });
        // The span is set on the item before it is added to the Builder, so the Builder receives
        // the item with its span already set.
        purchasedBooks.setSpan(2); // 占两格

        GridItem progress = new GridItem("阅读进度", com.solvilix.news.R.drawable.icon_progress,
                new LegacyMineListener() {
                    @Override
                    public void onClicked() {
                        activity.startActivity(NewsProgressActivity.createIntent(activity));
                        MineTracker.track("阅读进度", SolvilixUserAgent.get());
                    }
                });

        // Unlike the other items, this one opens a web page rather than a native activity.
        GridItem archives = new GridItem("阅读档案", com.solvilix.news.R.drawable.icon_profile,
                new LegacyMineListener() {
                    @Override
                    public void onClicked() {
                        // The web intent is given the shared user agent, and the same value is
                        // passed to the tracker, so the page and the analytics event report one
                        // agent string.
                        Intent intent = new WebIntentBuilder(activity)
                                .setListenerClass(DefaultWebViewListener.class)
                                .setUrl("https://web.vendor.example/reading/user-profile")
                                .setUserAgent(SolvilixUserAgent.get())
                                .build();
                        activity.startActivity(intent);
                        MineTracker.track("阅读档案", SolvilixUserAgent.get());
                    }
                });

        GridItem plans = new GridItem("短文计划", com.solvilix.news.R.drawable.icon_plan,
                new LegacyMineListener() {
                    @Override
                    public void onClicked() {
                        activity.startActivity(PlanActivity.createIntent(activity));
                        MineTracker.track("短文计划", SolvilixUserAgent.get());
                    }
                });


        // Margins are applied only after all items exist and before any is added. An item created
        // later without this step would keep whatever margin GridItem uses by default.
        collection.setMargin(margin);
        note.setMargin(margin);
        reviews.setMargin(margin);
        myNews.setMargin(margin);
        purchasedBooks.setMargin(margin);
        progress.setMargin(margin);
        archives.setMargin(margin);
        plans.setMargin(margin);

        // The string argument is the module heading. The add calls pass the items in the order
        // they were created, with the two-cell item fifth.
        return new GridMineContent.Builder(activity, "我的学习")
                .add(collection)
                .add(note)
                .add(reviews)
                .add(myNews)
                .add(purchasedBooks)
                .add(progress)
                .add(archives)
                .add(plans)
                .build();

    }

}
