/*
 * Declares the home screen's data calls as RxJava Observables: one emits the user's type and one
 * emits the display tag list.
 */
package news.home.model;

import com.solvilix.news.common.model.UserType;
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

public interface HomeModel extends IMvpModel {

    Observable<UserType> fetchUserType();

    Observable<List<HomeDisplayTag>> fetchTags();

}
