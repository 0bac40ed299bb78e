/*
 * Builds and runs a floating word-lookup panel laid over an activity's content view. The Builder
 * collects the activity, a presenter and an optional listener, and the constructor binds the
 * presenter with a callback before inflating the views. The presenter drives the widget through
 * that callback: it swaps the content view, restyles colours and icons for a SearchState, shows or
 * hides the indicator, or collapses the panel. Panel drag, open and close events come back through
 * PanelChangeListener, update currentMode and expanded, and are passed on to the presenter and
 * then the outer listener. WidgetBean carries lookup context that can be turned into a
 * vocabulary-book request.
 */
package com.solvilix.bay.biz.wordsearching.widget;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.base.http.Model;
import com.solvilix.bay.biz.wordsearching.PanelScrollBinder;
import com.solvilix.bay.biz.wordsearching.WordSearchingRes;
import com.solvilix.bay.biz.wordsearching.widget.callback.WordSearchingCallback;
import com.solvilix.bay.biz.wordsearching.widget.listener.WordSearchListener;
import com.solvilix.bay.biz.wordsearching.widget.config.SearchConfig;
import com.solvilix.bay.biz.wordsearching.widget.state.ImageState;
import com.solvilix.bay.biz.wordsearching.widget.state.SearchState;
import com.solvilix.bay.biz.wordsearching.widget.state.SentenceState;
import com.solvilix.bay.biz.wordsearching.widget.state.WordState;
import com.solvilix.bay.biz.wordsearching.widget.model.BookObjective;
import com.solvilix.bay.biz.wordsearching.widget.model.ObjectiveModel;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.KeyboardUtils;

import org.apache.commons.lang.StringUtils;

import tinting.TintUtils;

/**
 * Owns the panel and its child views. Every view field stays null until initView finds the
 * window's content root, and the callbacks below use those fields without null checks.
 */
public class WordSearchingWidget implements WordSearchingPanel.PanelChangeListener {

    /**
     * 页面上浮动的划词栏
     */
    private WordSearchingPanel panel;

    /**
     * Optional outside observer; each panel event handler checks it for null before forwarding to
     * it.
     */
    private PanelListener listener;

    /**
     * 分割线
     */
    private View divider;

    /**
     * 拖动按钮
     */
    private ImageView dragIcon;

    /**
     * 光标样式的小图标
     */
    private ImageView cursorIcon;

    /**
     * 内容整体背景
     */
    private View contentContainer;

    /**
     * 面板状态：内容模式
     */
    private final static int CONTENT = 0x00000010;
    /**
     * 面板状态：插图模式
     */
    private final static int IMAGE = 0x00000011;
    /**
     * 面板状态：已展开
     */
    private final static int MENU_WORD_INFO = 0x00000101;

    /**
     * Holds CONTENT (16), IMAGE (17), MENU_WORD_INFO (257), or the raw values 256 and 273 set by
     * switchContent; -1 means the panel is closed. Only IMAGE changes behaviour here, by letting
     * scroll events move the panel content.
     */
    private int currentMode = -1;

    /********************************************************* 内容展示相关 *********************************************************/
    /**
     * 插图模式的背景图片
     */
    private ImageView panelBg;

    /**
     * 划词栏打开后展示的内容部分
     */
    private LinearLayout contentLayout;

    /**
     * 状态指示
     */
    private IndicatorWrapper indicatorWrapper;

    /**
     * Set only by onPanelOpened and cleared on drag start and on close. The keyboard is therefore
     * hidden on close only when the panel closes straight from the opened state, with no drag in
     * between.
     */
    private boolean expanded = false;

    /********************************************************* 依赖相关 *********************************************************/
    private BizActivity activity;

    /**
     * Receives lookups and panel events, and calls back into this widget through the
     * WordSearchingCallback given in the constructor.
     */
    private WordSearchListener presenter;

    /**
     * 是否在主站的环境下
     */
    private static boolean isMainApp = false;

    /**
     * rootView相关信息
     */
    private View rootView;

    /**
     * The presenter is bound before initView runs, so the views its callback touches exist only
     * once the constructor has returned.
     */
    public WordSearchingWidget(Builder builder) {
        this.activity = builder.activity;
        // Resize mode makes the window's content, this panel included, shrink to make room when
        // the soft keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.presenter = builder.presenter;
        this.listener = builder.listener;
        // Static, so the value from the most recently built widget is what every caller of
        // isMainApp() sees.
        WordSearchingWidget.isMainApp = builder.isMainApp;

        presenter.bind(activity, builder.autoOpen, builder.config, new WordSearchingCallback() {

            @Override
            public void onCollapse() {
                collapsePanel();
            }

            @Override
            public void onContentChanged(int age, View indicator, View button) {
                // age is the mode code that switchContent dispatches on.
                switchContent(age, indicator, button);
            }

            @Override
            public void onShowIndicator() {
                indicatorWrapper.showIndicator();
            }

            @Override
            public void onHideIndicator() {
                indicatorWrapper.hideIndicator();
            }

            @Override
            public void onStateChanged(SearchState state) {
                // A null state restores the default colours and pull icon, and hides panelBg.
                if (state == null) {
                    cursorIcon.setVisibility(View.GONE);
                    panelBg.setVisibility(View.GONE);

                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(ContextCompat.getColor(activity, WordSearchingRes.ColorRes.color_base_bg1));
                    dragIcon.setBackgroundColor(ContextCompat.getColor(activity, WordSearchingRes.ColorRes.color_base_bg1));
                    dragIcon.setImageDrawable(ContextCompat.getDrawable(activity, WordSearchingRes.DrawableRes.biz_wordsearching_icon_pull));
                    contentContainer.setBackgroundColor(ContextCompat.getColor(activity, WordSearchingRes.ColorRes.color_base_bg2));
                } else if (state instanceof ImageState) {
                    divider.setVisibility(View.GONE);

                    cursorIcon.setVisibility(View.VISIBLE);
                    cursorIcon.setImageDrawable(ImageState.class.cast(state).cursorDrawable);
                    dragIcon.setBackgroundColor(ImageState.class.cast(state).backgroundColor);
                    // Tints whatever drawable dragIcon currently holds; only the null branch
                    // resets it to the plain pull icon.
                    dragIcon.setImageDrawable(TintUtils.tintDrawableWithColor(dragIcon.getDrawable(), ImageState.class.cast(state).dragIconColor));
                    contentContainer.setBackgroundColor(ImageState.class.cast(state).backgroundColor);
                    panelBg.setImageDrawable(ImageState.class.cast(state).backgroundDrawable);
                    panelBg.setVisibility(View.VISIBLE);
                } else if (state instanceof WordState) {
                    cursorIcon.setVisibility(View.GONE);

                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(WordState.class.cast(state).dividerColor);
                    dragIcon.setBackgroundColor(WordState.class.cast(state).dragBackgroundColor);
                    dragIcon.setImageDrawable(TintUtils.tintDrawableWithColor(dragIcon.getDrawable(), WordState.class.cast(state).dragIconColor));
                    contentContainer.setBackgroundColor(WordState.class.cast(state).backgroundColor);
                    panelBg.setVisibility(View.GONE);
                } else if (state instanceof SentenceState) {
                    cursorIcon.setVisibility(View.GONE);

                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(SentenceState.class.cast(state).dividerColor);
                    dragIcon.setBackgroundColor(SentenceState.class.cast(state).dragBackgroundColor);
                    dragIcon.setImageDrawable(TintUtils.tintDrawableWithColor(dragIcon.getDrawable(), SentenceState.class.cast(state).dragIconColor));
                    contentContainer.setBackgroundColor(SentenceState.class.cast(state).backgroundColor);
                    panelBg.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean isPanelCollapsed() {
                // The qualified call reaches the widget's own method rather than this anonymous
                // callback's method of the same name.
                return WordSearchingWidget.this.isPanelCollapsed();
            }
        });

        initView();
    }

    /**
     * Looks up android.R.id.content. If it is absent, nothing is inflated and all view fields stay
     * null.
     */
    private void initView() {
        final ViewGroup contentRoot = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentRoot != null) {
            // Inflated with attachToRoot false, so contentRoot supplies layout params without the
            // view being added. The panel, not rootView, is what gets added to the window.
            rootView = LayoutInflater.from(activity).inflate(
                    WordSearchingRes.LayoutRes.biz_wordsearching_layout_word_searching_widget,
                    contentRoot,
                    false
            );

            divider = rootView.findViewById(WordSearchingRes.IdRes.biz_panel_view_divider);
            dragIcon = (ImageView) rootView.findViewById(WordSearchingRes.IdRes.biz_panel_view_drag);
            cursorIcon = (ImageView) rootView.findViewById(WordSearchingRes.IdRes.biz_panel_view_cursor);

            contentContainer = rootView.findViewById(WordSearchingRes.IdRes.biz_panel_layout_container);

            panelBg = (ImageView) rootView.findViewById(WordSearchingRes.IdRes.biz_panel_bg);
            panelBg.setVisibility(View.GONE);

            contentLayout = (LinearLayout) rootView.findViewById(WordSearchingRes.IdRes.biz_panel_layout_content);
            indicatorWrapper = (IndicatorWrapper) rootView.findViewById(WordSearchingRes.IdRes.biz_panel_layout_indicator);

            // rootView becomes the panel's content, and the drag view is passed alongside it.
            panel = new WordSearchingPanel(activity);
            panel.attachContent(rootView, rootView.findViewById(WordSearchingRes.IdRes.biz_panel_view_drag));
            panel.setOnPanelChangeListener(this);
            // The add is posted to the main thread's message queue, so it runs after the current
            // call returns.
            contentRoot.post(new Runnable() {
                @Override
                public void run() {
                    contentRoot.addView(panel);
                }
            });

            // Scroll offsets reach the panel only while in IMAGE mode; in any other mode they are
            // dropped.
            new PanelScrollBinder(activity, rootView).setScrollListener(new PanelScrollBinder.ScrollListener() {
                @Override
                public void onScroll(int age) {
                    if (currentMode == IMAGE) {
                        panel.scrollContent(age);
                    }
                }

                // No action is taken when a scroll ends.
                @Override
                public void onScrollEnd() {

                }
            });
        }
    }

    /**
     * Marks the panel expanded and forces MENU_WORD_INFO, then notifies the presenter before the
     * outer listener.
     */
    @Override
    public void onPanelOpened(View panel) {
        expanded = true;
        if (currentMode != MENU_WORD_INFO)
            currentMode = MENU_WORD_INFO;
        if (presenter != null) {
            presenter.onPanelOpened();
        }

        if (listener != null) {
            listener.onPanelOpened(panel);
        }
    }

    @Override
    public void onPanelDragStart(View panel) {
        // A drag clears expanded, so a close that follows a drag skips hiding the keyboard. Drag
        // start is forwarded only to the outer listener.
        expanded = false;

        if (listener != null) {
            listener.onPanelDragStart(panel);
        }
    }

    @Override
    public void onPanelClosed(View panel) {
        // Resetting to -1 stops IMAGE-mode scroll forwarding.
        currentMode = -1;
        if (expanded) {
            KeyboardUtils.hideKeyboard(activity, panel);
        }
        expanded = false;

        presenter.onPanelClosed();

        if (listener != null) {
            listener.onPanelClosed(panel);
        }
    }

    /**
     * 显示对应样式及内容
     *
     * @param state
     */
    public void showContent(SearchState state) {
        // Null states are dropped here and never reach the presenter.
        if (this.presenter != null && state != null) {
            this.presenter.showState(state);
        }
    }

    /**
     * 发起查词
     *
     * @param keyword
     */
    public void search(final String keyword) {
        // Blank means null, empty or whitespace only, following commons-lang isBlank; such
        // keywords never reach the presenter.
        if (StringUtils.isBlank(keyword)) return;
        if (this.presenter != null) {
            this.presenter.search(keyword);
        }
    }

    /**
     * 发起查词
     *
     * @param keyword
     */
    public void search(final String keyword, WidgetBean info) {
        // A blank keyword returns before the bean is stored, leaving the presenter's previous bean
        // in place. Otherwise the bean is set first and the search follows.
        if (StringUtils.isBlank(keyword)) return;
        if (this.presenter != null) {
            this.presenter.setWidgetBean(info);
            this.presenter.search(keyword);
        }
    }

    // 256、257、272、273 为 WordSearchingPanel 的状态值
    private void switchContent(final int age, final View indicator, final View button) {
        // Does nothing until initView has created the panel.
        if (this.panel == null) return;

        // CONTENT is 0x10 = 16, IMAGE is 0x11 = 17 and MENU_WORD_INFO is 0x101 = 257. The
        // MENU_WORD_INFO case therefore handles 257, the literal cases handle 256 and 273, and any
        // other age is ignored.
        switch (age) {
            case CONTENT:
                this.contentLayout.removeAllViews();
                this.contentLayout.addView(indicator, createLayoutParams());
                // The changeState call and the mode update are posted to run after the new
                // indicator view is added. Until that runnable runs, currentMode keeps its old
                // value.
                this.contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        panel.changeState(256, button);
                        if (currentMode != CONTENT)
                            currentMode = CONTENT;
                    }
                });
                break;

            case IMAGE:
                this.contentLayout.removeAllViews();
                this.contentLayout.addView(indicator, createLayoutParams());
                this.contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        panel.changeState(256, button);
                        if (currentMode != IMAGE)
                            currentMode = IMAGE;
                    }
                });
                break;

            // Passes 272, the same value collapsePanel sends, and replaces no content; indicator
            // and button are unused here.
            case 256:
                panel.changeState(272);
                if (currentMode != 256)
                    currentMode = 256;
                break;

            case MENU_WORD_INFO:
                this.contentLayout.removeAllViews();
                this.contentLayout.addView(indicator, createLayoutParams());
                // Unlike the other content cases, the mode is set at once, before the posted
                // changeState runs, and no button is passed.
                this.contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        panel.changeState(257);
                    }
                });
                if (currentMode != MENU_WORD_INFO)
                    currentMode = MENU_WORD_INFO;
                break;

            // Works like CONTENT and IMAGE but records 273 as the mode, which no other code here
            // compares against.
            case 273:
                this.contentLayout.removeAllViews();
                this.contentLayout.addView(indicator, createLayoutParams());
                this.contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        panel.changeState(256, button);
                        if (currentMode != 273)
                            currentMode = 273;
                    }
                });
                break;
        }
    }

    /**
     * Returns a new params object on each call, filling contentLayout in both directions.
     */
    private ViewGroup.MarginLayoutParams createLayoutParams() {
        return new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT
        );
    }

    /**
     * 收起面板
     */
    public void collapsePanel() {
        // Acts only while expanded, so calling it on a collapsed panel has no effect.
        if(this.panel.isExpanded()) {
            this.panel.changeState(272);
        }
    }

    /**
     * 面板是否是收起状态
     *
     * @return
     */
    public boolean isPanelCollapsed() {
        // Both queries read panel directly, so initView must already have created it.
        return !panel.isExpanded();
    }

    /**
     * 面板是否是展开状态
     *
     * @return
     */
    public boolean isPanelExpanded() {
        return panel.isExpanded();
    }

    /**
     * Reflects the Builder used most recently.
     */
    public static boolean isMainApp() {
        return isMainApp;
    }

    /**
     * Hooks for the outside caller. On open and close they run after the presenter has been
     * notified.
     */
    public interface PanelListener {
        void onPanelOpened(View panel);

        void onPanelDragStart(View panel);

        void onPanelClosed(View panel);
    }

    public static class Builder {
        private BizActivity activity;

        private WordSearchListener presenter;

        private PanelListener listener;

        private SearchConfig config;

        private boolean isMainApp;

        public Builder(BizActivity activity) {
            this.activity = activity;
            // True only when the activity's package name equals that exact string;
            // TextUtils.equals also accepts nulls.
            this.isMainApp = TextUtils.equals(activity.getPackageName(), "com.solvilix.words");//当前在主站环境
        }

        public Builder setPresenter(WordSearchListener presenter) {
            this.presenter = presenter;
            return this;
        }

        /**
         * Stays true unless setAutoOpen is called.
         */
        private boolean autoOpen = true;

        public Builder setAutoOpen(boolean autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }

        public Builder setListener(PanelListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The constructor calls bind on the presenter directly, so setPresenter must be called
         * before build.
         */
        public WordSearchingWidget build() {
            return new WordSearchingWidget(this);
        }
    }

    /**
     * Lookup context passed with a search. toNewWordReq copies uniqueCode as it stands, so
     * setUnique_code must run first if the request needs that value.
     */
    public static class WidgetBean extends Model {

        public String contentType;

        public String contentId;

        public String businessCode;

        public String uniqueCode;

        public String summary;

        public String sourceName;

        public String sourceContent;

        public ObjectiveModel objective;

        /**
         * businessCode must be non-null. For OTHER, uniqueCode is empty; otherwise objective must
         * be set and the codes are joined with dashes. For example, article A1, paragraph P2,
         * sentence S3 and contentId 42 give A1-P2-S3-42.
         */
        public void setUnique_code() {
            if (businessCode.equals("OTHER")) {
                uniqueCode = "";
            } else {
                uniqueCode = objective.articleCode + "-" +
                        objective.paragraphCode + "-" +
                        objective.sentenceCode + "-" +
                        contentId;
            }
        }

        /**
         * Copies the fields one by one into a new request. The request's objective is always
         * non-null: it keeps default fields when the bean has no objective.
         */
        public static VocabularyBookApi.NewWordReq toNewWordReq(WidgetBean wb) {
            VocabularyBookApi.NewWordReq nw = new VocabularyBookApi.NewWordReq();
            nw.contentId = wb.contentId;
            nw.contentType = wb.contentType;
            nw.sourceName = wb.sourceName;
            nw.sourceContent = wb.sourceContent;
            nw.businessCode = wb.businessCode;
            nw.uniqueCode = wb.uniqueCode;
            nw.summary = wb.summary;
            VocabularyBookApi.BookObjectiveModel bbm = new VocabularyBookApi.BookObjectiveModel();
            if (wb.objective != null) {
                bbm.articleCode = wb.objective.articleCode;
                bbm.paragraphCode = wb.objective.paragraphCode;
                bbm.sentenceCode = wb.objective.sentenceCode;
                // bookCode is copied only when the objective is a BookObjective.
                if (wb.objective instanceof BookObjective) {
                    bbm.bookCode = ((BookObjective) wb.objective).bookCode;
                }
            }
            nw.objective = bbm;

            return nw;
        }
    }
}
