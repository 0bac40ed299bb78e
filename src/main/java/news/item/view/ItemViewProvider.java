/*
 * A view that also takes events and returns the item View for a given position.
 */
package news.item.view;

import android.view.View;

import com.solvilix.tools.mvp.IMvpView;

import mvpcore.EventListener;

public interface ItemViewProvider extends IMvpView, EventListener {

    View getItemView(int position);

}
