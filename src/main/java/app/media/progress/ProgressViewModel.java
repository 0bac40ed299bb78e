/*
 * Holds progress and total as LiveData, both starting at 0. Observers read the public read-only
 * views. The setters use setValue, so they must be called on the main thread.
 */
package app.media.progress;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ProgressViewModel extends ViewModel {

  private final MutableLiveData<Integer> progressSource = new MutableLiveData<>(0);
  public LiveData<Integer> progress = progressSource;

  private final MutableLiveData<Integer> totalSource = new MutableLiveData<>(0);
  public LiveData<Integer> total = totalSource;

  public void setTotal(int total) {
    totalSource.setValue(total);
  }

  public void setProgress(int value) {
    progressSource.setValue(value);
  }
}
