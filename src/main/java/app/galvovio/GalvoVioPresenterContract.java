/*
 * Operations the review screen's activity calls on its presenter: init with the activity, screen
 * params and auto-check-in flag, forwarding of activity results, permission results and new
 * intents, and a bound-phone permission check.
 */
package app.galvovio;

import android.content.Intent;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.news.review.news.activity.GalvoVioActivity;

import mvp.MvpPresenter;

public interface GalvoVioPresenterContract extends MvpPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults);

    void checkBoundPhone();

    void init(BizActivity activity, GalvoVioActivity.GalvoVioParams params, boolean suppressAutoCheckin);

    void onNewIntent(Intent intent);
}
