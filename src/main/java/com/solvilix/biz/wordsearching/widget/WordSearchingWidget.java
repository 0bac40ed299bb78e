/*
 * Embeds a word-lookup panel into the hosting activity's content frame and switches that panel
 * between content and style states on behalf of a SearchPresenter. The constructor passes the
 * presenter a SearchListener, so the presenter's requests flow back into switchPanelContent,
 * collapsePanel, the indicator, and the view styling. Panel callbacks flow the other way, through
 * onPanelOpened, onPanelFolded and onPanelClosed, into both the presenter and the optional
 * WordSearchingCallback. The integer field panelState is shared by these paths and also gates
 * dragging. Callers reach it only through search, searchWithBean and showContent.
 */
package com.solvilix.biz.wordsearching.widget;

import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvilix.R;
import com.solvilix.utils.DrawableUtils;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.ToolbarActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.biz.wordsearching.model.ObjectiveModel;
import com.solvilix.biz.wordsearching.panel.PanelDragHelper;
import com.solvilix.biz.wordsearching.widget.listener.SearchListener;
import com.solvilix.biz.wordsearching.widget.presenter.SearchPresenter;
import com.solvilix.biz.wordsearching.widget.state.SearchCursorState;
import com.solvilix.biz.wordsearching.widget.state.SearchPanelState;
import com.solvilix.biz.wordsearching.widget.state.SearchPullState;
import com.solvilix.biz.wordsearching.widget.state.SearchResultState;

import org.apache.commons.lang.StringUtils;

/**
 * 查词控件，可嵌入到任意Activity的布局中，
 * 提供搜索结果状态切换接口
 */
public class WordSearchingWidget implements WordSearchingPanel.PanelChangeListener {

    /**
     * Host whose window, decor view and resources are used for every view operation below.
     */
    private ToolbarActivity activity;
    private WordSearchingCallback callback;
    /**
     * Created in initViews only when the content frame exists, so the panel-based methods below
     * assume that happened.
     */
    private WordSearchingPanel panel;
    /**
     * Must be supplied through the Builder, because the constructor calls init on it without a
     * null check.
     */
    private SearchPresenter presenter;

    private View contentContainer;
    private IndicatorWrapper indicator;
    private LinearLayout contentLayout;
    private View divider;
    private ImageView dragView;
    private ImageView cursorView;
    private ImageView panelBackground;
    private View rootView;

    /**
     * Default true; passed to the presenter's init.
     */
    private boolean autoShow = true;

    /**
     * Last panel code recorded by switchPanelContent or onPanelOpened; -1 after onPanelClosed.
     * Drag handling reads it and acts only when it equals 17.
     */
    private int panelState = -1;
    /**
     * True between onPanelOpened and a later fold or close; onPanelClosed uses it to decide
     * whether to hide the keyboard.
     */
    private boolean panelOpened = false;


    /**
     * Collects constructor arguments; setPresenter is effectively required, while the callback may
     * stay null.
     */
    public static class Builder {
        private boolean autoShow = true;
        private ToolbarActivity activity;
        private WordSearchingCallback callback;
        private SearchPresenter presenter;

        public Builder(ToolbarActivity activity) {
            this.activity = activity;
        }

        public Builder setPresenter(SearchPresenter presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder setAutoShow(boolean autoShow) {
            this.autoShow = autoShow;
            return this;
        }

        public Builder setCallback(WordSearchingCallback callback) {
            this.callback = callback;
            return this;
        }

        public WordSearchingWidget build() {
            return new WordSearchingWidget(this);
        }
    }

    /**
     * Source details for a lookup, handed to the presenter by searchWithBean.
     */
    public static class WidgetBean extends Model {
        public String sourceName;
        public String businessCode;
        public String contentId;
        public String contentType;
        public String summary;
        public String sourceContent;
        public ObjectiveModel objective;
        public String uniqueCode;

        /**
         * businessCode must be set before this call, since it is dereferenced. For "OTHER" the
         * code is empty. Otherwise it joins the objective's codes with contentId, e.g. article
         * "A1", paragraph "P2", sentence "S3", content "C4" give "A1-P2-S3-C4".
         */
        public void setUnique_code() {
            if (businessCode.equals("OTHER")) {
                uniqueCode = "";
            } else {
                uniqueCode = objective.articleCode + "-" + objective.paragraphCode + "-" + objective
                        .sentenceCode + "-" + contentId;
            }
        }
    }


    public WordSearchingWidget(Builder builder) {
        this.activity = builder.activity;
        // Resize mode makes the window shrink when the soft keyboard appears, so panel content
        // above it stays reachable.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.presenter = builder.presenter;
        this.callback = builder.callback;
        this.autoShow = builder.autoShow;
        // The listener forwards presenter requests to this widget; its view fields are assigned by
        // initViews, which runs after this call.
        presenter.init(activity, autoShow, new SearchListener() {
            @Override
            public void onCollapse() {
                collapsePanel();
            }

            @Override
            public void onSwitchContent(int state, View contentView, final View cursorView) {
                switchPanelContent(state, contentView, cursorView);
            }

            @Override
            public void onHideIndicator() {
                indicator.hideIndicator();
            }

            @Override
            public void onShowIndicator() {
                indicator.showIndicator();
            }

            @Override
            public void onPanelStateChanged(SearchPanelState state) {
                // A null state restores the default look: no cursor or background image, a visible
                // divider, and the stock pull icon on the drag view.
                if (state == null) {
                    cursorView.setVisibility(View.GONE);
                    panelBackground.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_base_bg1));
                    dragView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_base_bg1));
                    dragView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.biz_icon_pull));
                    contentContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_base_bg2));
                } else if (state instanceof SearchCursorState) {
                    divider.setVisibility(View.GONE);
                    // The qualified and unqualified cursorView both reach the widget's field here,
                    // since this method has no parameter of that name.
                    WordSearchingWidget.this.cursorView.setVisibility(View.VISIBLE);
                    WordSearchingWidget.this.cursorView.setImageDrawable(SearchCursorState.class.cast(state).cursorDrawable);
                    dragView.setBackgroundColor(SearchCursorState.class.cast(state).backgroundColor);
                    // Tints whatever drawable the drag view currently holds; only the null branch
                    // puts back the original pull icon.
                    dragView.setImageDrawable(DrawableUtils.tint(dragView.getDrawable(), SearchCursorState.class.cast(state).dragTintColor));
                    contentContainer.setBackgroundColor(SearchCursorState.class.cast(state).backgroundColor);
                    panelBackground.setImageDrawable(SearchCursorState.class.cast(state).backgroundDrawable);
                    panelBackground.setVisibility(View.VISIBLE);
                } else if (state instanceof SearchResultState) {
                    cursorView.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(SearchResultState.class.cast(state).dividerColor);
                    dragView.setBackgroundColor(SearchResultState.class.cast(state).dragBackgroundColor);
                    dragView.setImageDrawable(DrawableUtils.tint(dragView.getDrawable(), SearchResultState.class.cast(state).dividerColor));
                    contentContainer.setBackgroundColor(SearchResultState.class.cast(state).backgroundColor);
                    panelBackground.setVisibility(View.GONE);
                } else if (state instanceof SearchPullState) {
                    cursorView.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(SearchPullState.class.cast(state).dividerColor);
                    dragView.setBackgroundColor(SearchPullState.class.cast(state).dragBackgroundColor);
                    dragView.setImageDrawable(DrawableUtils.tint(dragView.getDrawable(), SearchPullState.class.cast(state).dividerColor));
                    contentContainer.setBackgroundColor(SearchPullState.class.cast(state).backgroundColor);
                }
            }

            @Override
            public boolean isPanelHidden() {
                return WordSearchingWidget.this.isPanelHidden();
            }
        });
        initViews();
    }


    private void initViews() {
        // The widget overlays the activity's standard content frame; if it is missing, nothing is
        // inflated and panel stays null.
        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (container != null) {
            // Inflated without attaching; the root is handed to the panel, and the panel is what
            // gets added to the container.
            rootView = LayoutInflater.from(activity).inflate(R.layout.biz_layout_word_searching_widget,
                    container, false);
            divider = rootView.findViewById(R.id.biz_panel_view_divider);
            dragView = (ImageView) rootView.findViewById(R.id.biz_panel_view_drag);
            cursorView = (ImageView) rootView.findViewById(R.id.biz_panel_view_cursor);
            contentContainer = rootView.findViewById(R.id.biz_panel_layout_container);
            panelBackground = (ImageView) rootView.findViewById(R.id.biz_panel_bg);
            panelBackground.setVisibility(View.GONE);
            contentLayout = (LinearLayout) rootView.findViewById(R.id.biz_panel_layout_content);
            indicator = (IndicatorWrapper) rootView.findViewById(R.id.biz_panel_layout_indicator);
            panel = new WordSearchingPanel(activity);
            panel.setPanelViews(rootView, rootView.findViewById(R.id.biz_panel_view_drag));
            panel.setOnPanelChangeListener(this);
            // Adding the panel is queued on the container, so it is attached after the constructor
            // returns.
            container.post(new Runnable() {
                @Override
                public void run() {
                    container.addView(panel);
                }
            });

            new PanelDragHelper(activity, rootView).setDragListener(new PanelDragHelper.DragListener() {
                @Override
                public void onDragged(int currentY) {
                    // Drags move the panel only while the last recorded state is 17. States 16 and
                    // 273 record their code only after their posted show runs, so dragging starts
                    // only then.
                    if (panelState == 17) {
                        panel.showPanelDelta(currentY);
                    }
                }

                @Override
                public void onReleased() {
                }
            });
        }
    }


    /**
     * 面板展开监听
     */
    @Override
    public void onPanelOpened(View panelView) {
        // Opening records 257, the same code as switchPanelContent case 257, which turns drag
        // tracking off.
        panelOpened = true;
        if (panelState != 257) {
            panelState = 257;
        }
        if (presenter != null) {
            presenter.onPanelOpened();
        }
        if (callback != null) {
            callback.onPanelOpened(panelView);
        }
    }


    /**
     * 面板折叠监听
     */
    @Override
    public void onPanelFolded(View panelView) {
        panelOpened = false;
        if (callback != null) {
            callback.onPanelFolded(panelView);
        }
    }

    /**
     * 面板关闭监听
     */
    @Override
    public void onPanelClosed(View panelView) {
        // Reset before the callbacks. panelOpened is read before being cleared, so the keyboard is
        // hidden only when the panel had been opened.
        panelState = -1;
        if (panelOpened) {
            KeyboardUtils.hideSoftInput(activity, panelView);
        }
        panelOpened = false;
        presenter.onPanelClosed();
        if (callback != null) {
            callback.onPanelClosed(panelView);
        }
    }


    /**
     * 切换面板样式风格
     *
     * @param state SearchPanelState子类
     */
    public void showContent(SearchPanelState state) {
        // A null state is ignored here, so the default styling branch of onPanelStateChanged is
        // reached only when the presenter passes null itself.
        if (presenter != null && state != null) {
            presenter.setPanelState(state);
        }
    }

    /**
     * 查词
     */
    public void search(String word) {
        // Null, empty and whitespace-only words are ignored.
        if (StringUtils.isBlank(word)) {
            return;
        }
        if (presenter != null) {
            presenter.search(word);
        }
    }


    /**
     * 带来源信息查词
     */
    public void searchWithBean(String word, WidgetBean widgetBean) {
        if (StringUtils.isBlank(word)) {
            return;
        }
        if (presenter != null) {
            // The bean is stored before the search, so that search can use it.
            presenter.setWidgetBean(widgetBean);
            presenter.search(word);
        }
    }


    /**
     * 根据状态切换面板内容
     */
    private void switchPanelContent(int state, View contentView, final View cursorView) {
        // Cases 16, 17 and 273 replace the content, then post showPanel(256, cursorView) and
        // record their code only once that runs. Case 256 collapses at once. Case 257 posts
        // showPanel(257) but records its code immediately. Other codes do nothing.
        if (panel != null) {
            switch (state) {
                case 16: {
                    contentLayout.removeAllViews();
                    contentLayout.addView(contentView, matchParentParams());
                    // Posted, so the show happens on a later turn of the UI queue, after the new
                    // content has been added.
                    contentLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            panel.showPanel(256, cursorView);
                            if (panelState != 16) {
                                panelState = 16;
                            }
                        }
                    });
                    break;
                }
                case 17: {
                    contentLayout.removeAllViews();
                    contentLayout.addView(contentView, matchParentParams());
                    contentLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            panel.showPanel(256, cursorView);
                            if (panelState != 17) {
                                panelState = 17;
                            }
                        }
                    });
                    break;
                }
                case 256: {
                    // Same call as collapsePanel, but without its isPanelShowing check.
                    panel.showPanel(272);
                    if (panelState != 256) {
                        panelState = 256;
                    }
                    break;
                }
                case 257: {
                    contentLayout.removeAllViews();
                    contentLayout.addView(contentView, matchParentParams());
                    contentLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            panel.showPanel(257);
                        }
                    });
                    if (panelState != 257) {
                        panelState = 257;
                    }
                    break;
                }
                case 273: {
                    contentLayout.removeAllViews();
                    contentLayout.addView(contentView, matchParentParams());
                    contentLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            panel.showPanel(256, cursorView);
                            if (panelState != 273) {
                                panelState = 273;
                            }
                        }
                    });
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * A fresh params object is created for each addView, filling contentLayout.
     */
    private ViewGroup.MarginLayoutParams matchParentParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public void collapsePanel() {
        // Collapses only a showing panel; panel must exist, since it is not null-checked here.
        if (panel.isPanelShowing()) panel.showPanel(272);
    }


    /**
     * Also backs the listener's isPanelHidden for the presenter.
     */
    public boolean isPanelHidden() {
        return !panel.isPanelShowing();
    }

    public boolean isPanelShowing() {
        return panel.isPanelShowing();
    }


    public interface WordSearchingCallback {

        /**
         * 面板展开监听
         */
        void onPanelOpened(View panelView);


        /**
         * 面板折叠监听
         */
        void onPanelFolded(View panelView);

        /**
         * 面板关闭监听
         */
        void onPanelClosed(View panelView);
    }
}
