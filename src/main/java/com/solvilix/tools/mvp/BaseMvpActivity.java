/*
 * Base activity that owns a PresenterManager and gives it two factories that build MVP views and
 * models by reflection, passing this activity to each constructor. initPresenters creates the
 * manager first and then registers both factories. The add methods register only once a manager
 * exists, so subclasses must call initPresenters before adding factories of their own. onDestroy
 * destroys the manager before the activity's own teardown runs.
 */
package com.solvilix.tools.mvp;

import android.app.Activity;
import android.content.Context;

import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.tools.annotation.CallOnce;
import com.solvilix.tools.mvp.model.BaseMvpModel;
import com.solvilix.tools.mvp.view.BaseMvpView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import mvpcore.Factory;
import mvpcore.ModelFactory;
import mvpcore.PresenterManager;
import mvpcore.ViewFactory;

public abstract class BaseMvpActivity extends RxAppCompatActivity {

    private PresenterManager presenters;

    public BaseMvpActivity() {
        super();
        MethodTrace.enter(73561);
        MethodTrace.exit(73561);
    }

    @CallOnce
    public PresenterManager initPresenters() {
        MethodTrace.enter(73562);
        // Assigned before the factories are added, because addViewFactory and addModelFactory drop
        // factories while this field is null; a second call starts a fresh manager holding only
        // these two factories.
        this.presenters = new PresenterManager(null);
        addViewFactory(new ViewFactory() {
            {
                MethodTrace.enter(73555);
                MethodTrace.exit(73555);
            }

            public BaseMvpView createView(Class<BaseMvpView> clazz) {
                MethodTrace.enter(73556);
                BaseMvpView view;
                try {
                    // getConstructor finds only a public constructor taking an Activity. A missing
                    // constructor, or any exception thrown while building, surfaces as a
                    // RuntimeException wrapping the cause, with MethodTrace.exit called first so
                    // enter and exit stay paired.
                    view = clazz.getConstructor(Activity.class).newInstance(BaseMvpActivity.this);
                } catch (Exception e) {
                    RuntimeException exception = new RuntimeException(e);
                    MethodTrace.exit(73556);
                    throw exception;
                }

                MethodTrace.exit(73556);
                return view;
            }

            @Override
            public Object call(Object o) {
                MethodTrace.enter(73557);
                Object createView = createView((Class<BaseMvpView>) o);
                MethodTrace.exit(73557);
                return createView;
            }
        });
        addModelFactory(new ModelFactory() {
            {
                MethodTrace.enter(73558);
                MethodTrace.exit(73558);
            }

            public BaseMvpModel createModel(Class<BaseMvpModel> clazz) {
                MethodTrace.enter(73559);
                BaseMvpModel view;
                try {

                    // Models receive the activity as a Context, so the model class needs a public
                    // constructor taking Context, the same shape as BaseMvpModel's constructor.
                    view = clazz.getConstructor(Context.class).newInstance(BaseMvpActivity.this);
                } catch (Exception e) {
                    RuntimeException exception = new RuntimeException(e);
                    MethodTrace.exit(73559);
                    throw exception;
                }

                MethodTrace.exit(73559);
                return view;
            }

            @Override
            public Object call(Object o) {
                MethodTrace.enter(73560);
                Object createModel = createModel((Class<BaseMvpModel>) o);
                MethodTrace.exit(73560);
                return createModel;
            }
        });
        PresenterManager manager = this.presenters;
        MethodTrace.exit(73562);
        return manager;
    }

    /**
     * Does nothing before initPresenters has run, since there is then no manager to register with.
     */
    protected void addViewFactory(Factory<?, ?> factory) {
        MethodTrace.enter(73563);
        if (this.presenters != null) {
            this.presenters.registerFactory(factory);
        }
        MethodTrace.exit(73563);
    }

    protected void addModelFactory(Factory<?, ?> factory) {
        MethodTrace.enter(73564);
        if (this.presenters != null) {
            this.presenters.registerFactory(factory);
        }
        MethodTrace.exit(73564);
    }

    @Override
    protected void onDestroy() {
        MethodTrace.enter(73567);
        // Skipped when initPresenters was never called.
        if (this.presenters != null) {
            this.presenters.destroy();
        }
        super.onDestroy();
        MethodTrace.exit(73567);
    }
}
