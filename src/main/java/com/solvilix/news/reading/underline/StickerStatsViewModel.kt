/*
 * Holds the loading state of a book's sticker statistics as LiveData for a UI to observe. Creating
 * the model immediately starts loadStickers, which publishes Loading and then Success or Error
 * once the repository's Observable answers. Instances are built through createFactory because the
 * constructor needs a repository.
 */
package com.solvilix.news.reading.underline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import app.schedule.MainThreadSchedulers
import app.state2.Result2
import app.state2.SubscriptionViewModel

class StickerStatsViewModel(private val repository: UserStickerStatsRepository) : SubscriptionViewModel() {

    private val mutableState: MutableLiveData<Result2<List<UserStickerStats>>> = MutableLiveData()

    /**
     * Read-only view of mutableState, so observers cannot set values themselves.
     */
    val state: LiveData<Result2<List<UserStickerStats>>> = mutableState

    companion object {
        fun createFactory(repository: UserStickerStatsRepository): ViewModelProvider.Factory {
            return StickerStatsViewModelFactory(repository)
        }
    }

    init {
        loadStickers()
    }

    class StickerStatsViewModelFactory(private val repository: UserStickerStatsRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory returns a StickerStatsViewModel whatever
            // class is requested.
            @Suppress("UNCHECKED_CAST")
            return StickerStatsViewModel(repository) as T
        }
    }

    fun loadStickers() {
        // Set synchronously, so observers see Loading before any result arrives.
        mutableState.value = Result2.Loading
        // observeOn moves delivery to the main thread, because LiveData.value may only be set
        // there, while the repository subscribes on the io scheduler.
        val subscription = repository.fetchStickerStats()
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create<List<UserStickerStats>>(
                    null,
                    object : SBRespHandler<List<UserStickerStats>>() {
                        override fun onSuccess(data: List<UserStickerStats>) {
                            mutableState.value = Result2.Success(data)
                        }

                        override fun onFailure(error: Throwable) {
                            mutableState.value = Result2.Error(error)
                        }
                    })
            )
        // Hands the subscription to SubscriptionViewModel to hold.
        addSubscription(subscription)
    }

}
