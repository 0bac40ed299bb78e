package com.solvilix.news.article.dictionaries.detail.view;

import com.solvilix.biz.common.mvp3.Indicator;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.news.article.dictionaries.detail.presenter.DictDetailPresenter;
import com.solvilix.news.common.model.DictionaryPromote;

/**
 * What the dictionary detail presenter asks of its view; the loading states come from SBMvpView.
 */
public interface DictDetailView {

    void setEventListener(DictDetailPresenter presenter);

    void setOnRetryListener(Indicator.OnRetryListener listener);

    void showLoading();

    void showContent();

    void showLoadFailure();

    void showWordInfo(SpecialWordInfo info, DictionaryPromote promote);

    void stopAudio();

    void openWordDetail(String word);
}
