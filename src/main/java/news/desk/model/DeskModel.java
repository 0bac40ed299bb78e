/*
 * Declares the data calls behind a user's desk of books, each returned as an RxJava Observable:
 * paged desk books filtered by desk type, paged viewed books, adding one book, deleting several by
 * id, and desk stats.
 */
package news.desk.model;

import com.google.gson.JsonElement;
import com.solvilix.news.common.model.UserDeskStats;
import com.solvilix.news.common.readingmodel.api.DeskBooksRes;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

public interface DeskModel extends IMvpModel {

    Observable<DeskBooksRes> fetchDeskBooks(int page, int pageSize,int deskType);

    Observable<JsonElement> deleteDeskBooks(List<String> bookIds);

    Observable<DeskBooksRes> getViewedBooks(int page, int pageSize);

    Observable<JsonElement> addDeskBook(final String bookId);

    Observable<UserDeskStats> fetchUserDeskStats();
}
