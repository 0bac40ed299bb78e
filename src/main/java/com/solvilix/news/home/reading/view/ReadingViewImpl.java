/*
 * Home reading screen view: a tab strip over a view pager, where the pages and the tab titles are
 * both built from one list of display tags passed to showDisplayTags. Selecting a page, by swipe
 * or by tab tap, writes the index to an activity-scoped progress model, tells the presenter and
 * logs a category page view. Each tag's tagType picks the page fragment, and its displayType picks
 * a text or image title. A level-info JSON string, once stored, is appended to web page URLs or
 * read for a level id. Activity results, saved state and new intents go to the first web-page
 * fragment in the activity's fragment manager.
 */
package com.solvilix.news.home.reading.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.reading.utils.DeviceUtil;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;
import com.solvilix.news.home.reading.tab.BookstoreFragment;
import com.solvilix.news.home.reading.tab.MembershipBooksFragment;
import com.solvilix.news.home.reading.tab.NewsFragment;
import com.solvilix.news.home.reading.tab.TagBookFragment;
import com.solvilix.news.home.reading.tab.HomeWebFragment;
import com.solvilix.news.home.styles.HomePageStyle;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;

import com.solvilix.ui.cview.tab.ViewPagerHelper;

import tabunit.DensityUtils;

import app.home.banner.HomeDisplayView;

import com.solvilix.ui.cview.tab.indicator.PagerIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import loading.LoadingStateHelper;

import loading.OnHandleFailureListener;

import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;

import app.home.TagEventListener;

import app.media.progress.ProgressViewModel;

import tracking.TrackHelper;

public class ReadingViewImpl extends SBMvpView<TagEventListener> implements HomeDisplayView {

    /**
     * Obtained through a ViewModelProvider on the activity, so every user of that activity shares
     * this instance; it receives the selected page index.
     */
    private final ProgressViewModel viewModel;
    private final View rootView;
    private final ViewPager viewPager;
    private final HomePagerAdapter pagerAdapter;
    private final MagicIndicator magicIndicator;
    private final ImageLoader imageLoader;
    /**
     * Text colours are read each time a title view is built, so a change from applyStyle shows
     * only in titles built afterwards.
     */
    private int normalColor;
    private int selectedColor;
    private LoadingStateHelper stateHelper;
    /**
     * Null until showDisplayTags runs; the pager adapter, the navigator adapter and getCurrentTag
     * all read this one list, so page count, titles and indicator colours stay in step.
     */
    private List<HomeDisplayTag> tags;
    /**
     * JSON text from showMessage, read only when a web or news page fragment is created, so it
     * reaches only the pages built after it is stored.
     */
    private String levelInfo;
    /**
     * Indicator colour for tags that have displayType 1 and no style.
     */
    private final int baseColor;

    public ReadingViewImpl(Activity activity) {
        super(activity);
        // Inflated with no parent; the caller attaches the view returned by getView.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_home_reading, null);
        magicIndicator = rootView.findViewById(R.id.home_indicator);
        viewPager = rootView.findViewById(R.id.home_content);
        // The activity must be a NewsActivity, and a FragmentActivity below, or these casts throw
        // ClassCastException.
        ViewModelProvider newsViewModel = new ViewModelProvider((NewsActivity) activity);
        viewModel = newsViewModel.get(ProgressViewModel.class);
        pagerAdapter = new HomePagerAdapter(((FragmentActivity) activity).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}

            @Override
            public void onPageSelected(int position){
                // Keeps the index inside the current tag list, where getTag would otherwise return
                // null.
                if(position<0||position>=pagerAdapter.getCount()){
                    return;
                }
                viewModel.setProgress(position);
                HomeDisplayTag tag = pagerAdapter.getTag(position);
                if(getPresenter()!=null){
                    getPresenter().onTagSelected(position,tag);
                }
                // String.valueOf turns a null name into the text "null" instead of throwing.
                String category = String.valueOf(tag.name);
                TrackHelper.getInstance().trackCategoryPagePv(category);
            }

            @Override
            public void onPageScrollStateChanged(int state){}
        });
        // Colours are loaded before setupTabs because the navigator's indicator and title builders
        // read these fields.
        baseColor = ContextCompat.getColor(getActivity(), R.color.color_base_theme);
        imageLoader = new ImageLoader(activity);
        normalColor = ContextCompat.getColor(getActivity(), R.color.color_222222_60p);
        selectedColor = ContextCompat.getColor(getActivity(), R.color.color_222222);
        setupTabs();
    }

    private void setupTabs() {
        Typeface typefaces = FontUtils.loadTypeface(getActivity(), "NotoSans-Regular.otf");
        Typeface typefacesBold = FontUtils.loadTypeface(getActivity(), "NotoSans-Bold.otf");
        // Half of the margin9 dimension is used both as the strip's left padding and as each text
        // tab's side padding.
        int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin9) / 2;
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(false);
        navigator.setEnablePivotScroll(true);
        navigator.setLeftPadding(margin);
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line is 12dp wide and 4dp thick, with 2dp rounded ends, each
                // converted to pixels.
                indicator.setLineWidth(DensityUtils.dip2px(getActivity(), 12.0));
                indicator.setLineHeight(DensityUtils.dip2px(getActivity(), 4.0));
                indicator.setRoundRadius(DensityUtils.dip2px(getActivity(), 2.0));
                // Passes the current field, so an indicator built before any tags arrive gets no
                // per-tag colours.
                applyIndicatorColors(tags,indicator);
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, int position) {
                // Positions outside the tag list, including every position while tags is null, get
                // no title view.
                if (tags == null || position < 0 || position >= tags.size()) {
                    return null;
                }
                HomeDisplayTag tag = tags.get(position);
                // displayType 2 gives an image tab; any other value gives a text tab.
                if (tag.displayType == 2) {
                    ImagePageTitleView view = new ImagePageTitleView(context);
                    final int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.width5);
                    // Width is imageWidth plus width5 on each side; for example, imageWidth 120
                    // and width5 of 10 px give 140 px. The height fills the strip.
                    view.setLayoutParams(new ViewGroup.LayoutParams(padding * 2 + tag.imageWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Night mode picks the night image URL, and the loader is given a placeholder
                    // drawable for this tab.
                    String imageUrl = ThemeUtils.isNightMode() ? tag.nightImageUrl : tag.normalImageUrl;
                    imageLoader.loadUrl(imageUrl)
                            .placeholder(R.drawable.img_home_tab_placeholder)
                            .into(view);
                    // Replaces the 10dp padding from the ImagePageTitleView constructor with
                    // width5 on each side, matching the width computed above.
                    view.setPadding(padding, 0, padding, 0);
                    // A tap moves the pager, which then runs the onPageSelected handling; the
                    // tracking call records the click for analytics.
                    view.setOnClickListener(v -> {
                        viewPager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    return view;
                } else {
                    TextPageTitleView view = new TextPageTitleView(context);
                    view.setTypefaces(typefaces,typefacesBold);
                    view.setText(pagerAdapter.getPageTitle(position));
                    // Dividing by the system font scale offsets scaled-pixel sizing; for example,
                    // fontScale 1.3 passes 15 / 1.3 ≈ 11.5.
                    view.setTextSize(15.0f / context.getResources().getConfiguration().fontScale);
                    view.setNormalColor(normalColor);
                    view.setSelectedColor(selectedColor);
                    view.setPadding(margin,0,margin,0);
                    view.setOnClickListener(v -> {
                        viewPager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    return view;
                }
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }

    private void applyIndicatorColors(List<HomeDisplayTag> tags, LinePagerIndicator indicator) {
        if(tags==null||tags.isEmpty()){
            return;
        }
        // One colour per tag, in tag order, so entry i colours the indicator under tab i.
        Integer[] colors = new Integer[tags.size()];
        for(int i = 0 ; i < tags.size() ; i++){
            HomeDisplayTag tag = tags.get(i);
            HomePageStyle style = tag.style;
            // A tag's style colour takes precedence over displayType; Color.parseColor throws
            // IllegalArgumentException on a string it cannot read.
            if(style!=null){
                colors[i]=Color.parseColor(style.tabIndicatorColor);
                continue;
            }
            if (tag.displayType==1) {
                colors[i]=baseColor;
            }else{
                // Without a style, tags other than displayType 1 take their own highlight colour,
                // picked by night mode.
                String highColor =  ThemeUtils.isNightMode()?tag.nightHighlightColor:tag.normalHighlightColor;
                colors[i]=Color.parseColor(highColor);
            }
        }
        indicator.setColors(colors);
    }


    /**
     * Only the two text colours change; indicator colours still come from the tags.
     */
    public void applyStyle(HomePageStyle style){
        this.selectedColor=Color.parseColor(style.tabTextSelectedColor);
        this.normalColor=Color.parseColor(style.tabTextNormalColor);
        magicIndicator.getNavigator().notifyDataSetChanged();
    }

    @Override
    public void showDisplayTags(List<HomeDisplayTag> tags){
        // The list must be stored before both notifications because both adapters read this field.
        // With getItemPosition returning POSITION_NONE, every page is treated as removed and its
        // fragment is built again through getItem.
        this.tags=tags;
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.getNavigator().notifyDataSetChanged();
    }

    @Override
    public void showToast(String message){
        super.showToast(message);
    }

    @Override
    public void showMessage(String levelInfo){
        // Only stored, with no refresh, so pages already created keep what they were built with.
        this.levelInfo=levelInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the first HomeWebFragment found receives the result; any others are skipped.
        FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        for(Fragment f:fragmentManager.getFragments()){
            if(f instanceof HomeWebFragment){
                ((HomeWebFragment)f).onActivityResult(requestCode,resultCode,data);
                break;
            }
        }
    }

    @Override
    public void hideLoading(){
        // Before the first showLoading there is no helper, so this does nothing.
        if(stateHelper!=null){
            stateHelper.hide();
        }
    }

    @Override
    public void showFailure(){
        if(stateHelper!=null){
            stateHelper.showFailure();
        }
    }

    public int getCurrentItem(){
        return viewPager==null ? 0:viewPager.getCurrentItem();
    }

    public View getView(){
        return rootView;
    }

    @Override
    public void showLoading(){
        // The helper is attached to container_layout once and then reused; its failure action asks
        // the presenter to reload.
        if(stateHelper==null){
            stateHelper=LoadingStateHelper.attach(rootView.findViewById(R.id.container_layout));
            stateHelper.setOnHandleFailureListener(new OnHandleFailureListener() {

                @Override
                public void onHandleFailure(){
                    if(getPresenter()!=null){
                        getPresenter().reload();
                    }
                }
            });
        }
        stateHelper.showLoading();
    }

    /**
     * Returns null when there are no tags or when the pager index lies past the end of the list.
     */
    public HomeDisplayTag getCurrentTag(){
        if(tags==null||tags.isEmpty()){
            return null;
        }
        int index = getCurrentItem();
        if(index>=0&&index<tags.size()){
            return tags.get(index);
        }
        return null;
    }

    @Override
    public void initState(Bundle savedInstanceState){
        // As with activity results, only the first HomeWebFragment restores state.
        FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        for(Fragment f:fragmentManager.getFragments()){
            if(f instanceof HomeWebFragment){
                ((HomeWebFragment)f).restoreState(savedInstanceState);
                break;
            }
        }
    }

    @Override
    public void saveState(Bundle savedInstanceState){
        // Only the first HomeWebFragment writes its state into the bundle.
        FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        for(Fragment f:fragmentManager.getFragments()){
            if(f instanceof HomeWebFragment){
                ((HomeWebFragment)f).saveState(savedInstanceState);
                break;
            }
        }
    }

    @Override
    public void showTab(int tabIndex){
        // Animated scroll; the resulting page change runs the onPageSelected handling.
        viewPager.setCurrentItem(tabIndex, true);
    }

    @Override
    public void handleIntent(Intent intent){
        // A new intent is handed only to the first HomeWebFragment found.
        FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        for(Fragment f:fragmentManager.getFragments()){
            if(f instanceof HomeWebFragment){
                ((HomeWebFragment)f).dispatchNewIntent(intent);
                break;
            }
        }
    }

    class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm){
            // Only the visible page's fragment reaches the resumed lifecycle state; the others
            // stay at most started.
            super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount(){
            // Page count follows the tag list and is zero until tags arrive.
            return tags==null ? 0:tags.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position){
            return tags.get(position).name;
        }

        @Override
        public int getItemPosition(Object object){
            // Pages are rebuilt whenever the tag list changes.
            return POSITION_NONE;
        }

        public HomeDisplayTag getTag(int position){
            if(position<0 || tags==null||position>=tags.size()){
                return null;
            }
            return tags.get(position);
        }

        @Override
        public Parcelable saveState(){
            Bundle bundle = (Bundle)super.saveState();
            if(bundle!=null){
                // drop the saved fragment states so tabs are rebuilt from the current tags
                bundle.putParcelableArray("states",null);
            }
            return bundle;
        }

        @Override
        public Fragment getItem(int position){
            // getTag returns null for an out-of-range position, which is turned into an exception
            // here.
            HomeDisplayTag tag = getTag(position);
            if(tag==null){
                throw new IllegalArgumentException("home tab is null!");
            }
            // tagType 1 gives the bookstore, 2 membership books, 3 a list for the tag's id and
            // name, 4 a web page, and 5 depends on the device.
            switch (tag.tagType) {
                case 2:
                    return MembershipBooksFragment.newInstance();
                case 1:
                    return BookstoreFragment.newInstance();
                case 3:
                    return TagBookFragment.newInstance(tag.id,tag.name);
                case 5:
                    // On a pad, tagType 5 is handled like tagType 4 and shows a web page; on a
                    // phone it shows a news list keyed by level_id.
                    if(DeviceUtil.INSTANCE.isPadDevice(AppHolder.getApp())){
                        if(TextUtils.isEmpty(levelInfo)){
                            return HomeWebFragment.newInstance(tag.redirectUrl,position);
                        } else {
                            return HomeWebFragment.newInstance(appendParams(tag.redirectUrl,levelInfo),position);
                        }
                    } else {
                        // level_id stays empty when levelInfo is empty, is not valid JSON, or
                        // lacks the key.
                        String levelId="";
                        if(!TextUtils.isEmpty(levelInfo)){
                            try{
                                JSONObject info=new JSONObject(levelInfo);
                                levelId=info.optString("level_id","");
                            }catch(JSONException e){
                                e.printStackTrace();
                            }
                        }
                        return NewsFragment.newInstance(levelId,position);
                    }
                case 4:
                    if(TextUtils.isEmpty(levelInfo)){
                        return HomeWebFragment.newInstance(tag.redirectUrl,position);
                    } else {
                        return HomeWebFragment.newInstance(appendParams(tag.redirectUrl,levelInfo),position);
                    }
                default:
                    throw new IllegalArgumentException("home tab has invalid tag type!");
            }
        }

        // Appends every key of the JSON object as a URL-encoded query parameter; returns the url unchanged on failure.
        public String appendParams(String url, String params){
            try {
                JSONObject jsonObject = new JSONObject(params);
                StringBuilder linkBuilder=new StringBuilder(url);
                // Uses & when the URL already has a query, otherwise starts one with ?.
                linkBuilder.append(url.contains("?")?"&":"?");
                Iterator<String> it = jsonObject.keys();
                while(it.hasNext()){
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    // Each key and value is URL-encoded as UTF-8; values pass through toString, so
                    // numbers and booleans are written as text.
                    linkBuilder.append(URLEncoder.encode(key,"UTF-8")).append("=").append(URLEncoder.encode(value.toString(),"UTF-8")).append("&");
                }
                // Drops the trailing separator: page?a=1 with {"level_id":"7"} builds
                // page?a=1&level_id=7& and ends as page?a=1&level_id=7. An empty object removes
                // the separator just added and returns the url unchanged.
                linkBuilder.deleteCharAt(linkBuilder.length()-1);
                return linkBuilder.toString();
            }catch(UnsupportedEncodingException e){
                return url;
            }catch(JSONException e){
                return url;
            }
        }
    }
}
