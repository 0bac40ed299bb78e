/*
 * The calls that the home activity makes on its presenter: one for each activity lifecycle step
 * and result callback, plus the loading and setup steps the presenter exposes.
 */
package home.presenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Presenter of the home screen as its activity drives it.
 */
public interface HomePresenter {

    void onCreate(Intent intent, Bundle bundle);

    void onStart();

    void onResume();

    void onShow();

    void onPause();

    void onStop();

    void onNewIntent(Intent intent);

    boolean handleBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * grantResults matches permissions by index, as the activity receives them from the framework.
     */
    void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveState(Bundle bundle);

    void onCreateState(Bundle bundle);

    void onLowMemory();

    void start();

    void loadData();

    void loadReadingSettings();

    void refreshNewsConfig();

    void attachActivity();

    void destroyContainers();
}
