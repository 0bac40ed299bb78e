/*
 * Shows a vertical list of banners loaded from the reading API and routes taps on them by their
 * object type. onCreate wires the list, adapter, mapper and loading-state helper, then calls
 * loadBanners; the retry listener calls it again after an error. loadBanners fetches off the main
 * thread, maps the response through ReadingMapper into the adapter and switches the helper between
 * loading, content and error states. Tapped link banners, like any other caller of launchWebPage,
 * open a web page only for a non-empty URL.
 */
package com.solvilix.news.home.reading.tab.recommend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.reading.home.BannerCarouselAdapter
import errors.handleError
import app.schedule.MainThreadSchedulers
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.BannerInfo
import com.solvilix.news.common.readingmodel.biz.Banner
import com.solvilix.news.common.web.NewsWebViewListener
import com.solvilix.news.databinding.ActivityCarouselListBinding
import com.solvilix.news.reading.LauncherHelper
import com.trello.rxlifecycle.ActivityEvent
import converter.ReadingMapper
import decoration.SpaceItemDecoration
import loading.LoadingStateHelper
import rx.schedulers.Schedulers

class CarouselListActivity : NewsActivity() {
    private lateinit var binding: ActivityCarouselListBinding;
    private lateinit var adapter: BannerCarouselAdapter;  //轮播的适配器
    private lateinit var bizTransfer: ReadingMapper


    private lateinit var indicator: LoadingStateHelper;

    companion object {
        /**
         * Builds an explicit intent with no extras; the activity loads its own data in onCreate.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context,CarouselListActivity::class.java);
        }
    }

    /**
     * Each call shows the loading state first, so a retry replaces the error view until the
     * response arrives.
     */
    private fun loadBanners(){
        indicator.showLoading();

        ReadV3ApiService.getInstance().getBanners(0)
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, object : SBRespHandler<List<BannerInfo>>(){
                override fun onSuccess(respData: List<BannerInfo>?) {
                    // A null payload keeps the adapter's current items but still switches to the
                    // content state.
                    if(null != respData){
                        adapter.setData(bizTransfer.toBanners(respData));
                    }
                    indicator.showContent();
                }

                override fun onFailure(exception: Throwable?) {
                    indicator.showError();
                    // A null exception shows only the error state. A toast appears only when
                    // handleError did not handle the error.
                    exception?.let {
                        if(!handleError(this@CarouselListActivity,exception)){
                            showToast(exception.message);
                        }
                    }
                }

            }));
    }


    override fun findToolbarById(): Toolbar {
       return  findViewById(R.id.toolbar_white);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCarouselListBinding.inflate(layoutInflater);
        setContentView(binding.root)
        binding.rvCarouse.setLayoutManager(LinearLayoutManager(this));
        //设置item间隔
        val space = resources.getDimensionPixelSize(R.dimen.margin8);
        binding.rvCarouse.addItemDecoration(SpaceItemDecoration(space,space,space) );

        adapter = BannerCarouselAdapter(this);
        binding.rvCarouse.setAdapter(adapter);
        // The listener receives a position; a null item returns early, and object types other than
        // 1, 2 and 3 do nothing.
        adapter.setOnItemClickListener{
            val banner = adapter.getItem(it) as Banner?; // banner 可能为空
            if (banner == null) {
                return@setOnItemClickListener;
            }
            when (banner.objectType) {
                1 -> {
                    kotlin.run {
                        LauncherHelper.startBookDetail(this@CarouselListActivity, banner.objectId)
                    }
                }
                2 -> LauncherHelper.startSaleFromObject(this@CarouselListActivity, banner.objectId)
                // 链接
                3 -> launchWebPage(banner.redirectUrl)
            }
        }

        //转换类
        bizTransfer = ReadingMapper();

        //初始化指示器
        indicator = LoadingStateHelper.with(binding.rvCarouse);
        indicator.setOnRetryListener {
            loadBanners()
        }

        //加载banner
        loadBanners();
    }

    override fun launchWebPage(url: String?) {
        // A null or empty URL shows a toast instead of opening a page, for example a link banner
        // with no redirectUrl.
        if(url.isNullOrEmpty()){
            showToast("小贝粗心啦，把链接弄丢了~");
        }else {
            startActivity(WebIntentBuilder(this).setWebViewListener(NewsWebViewListener::class.java).setUrl(url).build())
        }
    }
}
