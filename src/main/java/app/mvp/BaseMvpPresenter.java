/*
 * Marker type tying a presenter to a Model2 model and a View2 view; declares no methods.
 */
package app.mvp;

import model.Model2;
import view.View2;

public interface BaseMvpPresenter<Model extends Model2, View extends View2> {
}
