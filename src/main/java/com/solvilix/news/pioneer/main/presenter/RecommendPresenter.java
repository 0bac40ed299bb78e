/*
 * The recommendation presenter: view, model and router are attached before initialize and
 * loadData, which use them, and release ends its requests.
 */
package com.solvilix.news.pioneer.main.presenter;

import com.solvilix.news.pioneer.main.model.RecommendModel;
import com.solvilix.news.pioneer.main.view.RecommendView;

import router.Router;

public interface RecommendPresenter {

    void attachView(RecommendView view);

    void attachModel(RecommendModel model);

    void attachRouter(Router router);

    void initialize();

    void loadData();

    void release();
}
