/*
 * Drives the plan tab's presenter against a local API server started once for the class. The view
 * is a proxy that routes every call through record, which captures the pager handed to bindItem
 * and the list and replace flag handed to showItems. The presenter is attached and started, then
 * loadData binds the pager, and a refresh loads the first page. The test polls until showItems
 * runs, then picks out the plan, book and plan holder items and checks their parsed fields.
 */
package app.readplan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.home.evvedor.plan.model.PlanModelImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

import app.mvp2.MvpView;
import news.bean.ArticleInfo;
import news.bean.BookInfo2;
import news.bean.PlanHolder;
import news.bean.PlanItem;
import recycler.ListItem;
import recycler.LoadMoreListener;
import recycler.LoadingIndicator;
import server.ApiServer;

/**
 * The plan tab's first page: the review, my-plans and today's sections come first, then the
 * recommended read plans and the finished plans (readstudyplan/user_finished_plans), and the
 * page replaces what the list showed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadPlanHomePresenterTest {

    private List<ListItem> shown;
    private Boolean replaced;
    private LoadMoreListener pager;

    /**
     * Starts the server once and points both the system property and the client's static base url
     * at it, so requests made either way reach it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Captures the arguments of bindItem and showItems. A proxy that returns null for a primitive
     * return type throws, so boolean methods get FALSE and everything else gets null.
     */
    @SuppressWarnings("unchecked")
    private Object record(String name, Object[] args, Class<?> returnType) {
        if (name.equals("bindItem")) {
            pager = (LoadMoreListener) args[0];
        } else if (name.equals("showItems")) {
            shown = (List<ListItem>) args[0];
            replaced = (Boolean) args[1];
        }
        return returnType == boolean.class ? Boolean.FALSE : null;
    }

    @Test
    public void firstPageBuildsTheSectionsAndTheFinishedPlans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MvpView view = (MvpView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MvpView.class},
                (proxy, method, args) -> record(method.getName(), args, method.getReturnType()));
        LoadingIndicator indicator = (LoadingIndicator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoadingIndicator.class}, (proxy, method, args) -> null);

        // The call order matters: model, view, manager, onStart, then loadData. The test relies on
        // loadData calling bindItem, which is what sets the pager.
        ReadPlanHomePresenter presenter = new ReadPlanHomePresenter();
        presenter.setModel(new PlanModelImpl(app));
        presenter.attachView(view);
        presenter.initManager(null);
        presenter.onStart();
        presenter.loadData(app);
        assertNotNull(pager);

        // Refreshing requests the first page.
        pager.refresh(indicator);
        // Polls for up to 200 rounds of 25 ms real time, idling the main looper each round so
        // results posted there reach showItems.
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first page replaces what the list showed instead of appending to it.
        assertTrue(replaced);
        // The review section comes first.
        assertEquals("复习巩固", ((BookInfo2) shown.get(0)).title);
        PlanItem official = null;
        ArticleInfo book = null;
        PlanHolder readPlans = null;
        // The loop keeps the last item of each type it sees.
        for (ListItem item : shown) {
            if (item instanceof PlanItem) official = (PlanItem) item;
            if (item instanceof ArticleInfo) book = (ArticleInfo) item;
            if (item instanceof PlanHolder) readPlans = (PlanHolder) item;
        }
        // The plan holder carries the two recommended read plans.
        assertEquals(2, readPlans.plans.size());
        // These values come from the server's finished-plans response: a plan item and a book
        // item.
        assertEquals("up21", official.id);
        assertEquals("四周读完《夏洛的网》", official.name);
        assertEquals("B1", official.level);
        assertEquals("https://img.reader.example/badges/b1.png", official.badgeUrl);
        assertEquals("up22", book.id);
        assertEquals("The Little Prince", book.title);
        assertEquals("https://img.reader.example/books/lp.png", book.imageUrl);
        presenter.detach();
    }
}
