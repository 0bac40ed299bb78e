/*
 * Plays a list of AudioItems from the ItemProvider through a lazily created StatefulZennoRex. On
 * every call it locates the current item by its index in a freshly fetched list. previous, next
 * and toggle start items with playWithoutContinue, and playItem uses playAndContinue. stop calls
 * cancelContinue, and isReady returns isAutoContinue. Nothing acts until prepare builds the
 * player.
 */
package app.player;

import android.content.Context;

import java.util.List;

import app.zennorex.AudioItem;
import app.zennorex.NoOpStatefulCallback;
import app.zennorex.Playlist;
import app.zennorex.StatefulZennoRex;

/**
 * PlaylistMode 是一种由播放列表进行控制的播放模式,播放的时候从给播放列表逐条进行播放
 */
public class PlaylistMode implements PlayMode {
    private final PlayMode.ItemProvider<List<AudioItem>> provider;
    private final Context context;
    private StatefulZennoRex player;
    private NoOpStatefulCallback listener;

    public PlaylistMode(Context context,
                        ItemProvider<List<AudioItem>> provider) {
        this.context = context;
        this.provider = provider;
    }

    private void switchTo(List<AudioItem> audios, int index) {
        if (player != null) {
            player.playNext(audios, index, listener);
        }
    }

    private void playAt(List<AudioItem> audios, int index) {
        if (player != null) {
            player.playWithoutContinue(audios, index, listener);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.cancelContinue();
        }
    }

    @Override
    public boolean isReady() {
        return player != null && player.isAutoContinue();
    }

    @Override
    public void prepare() {
        if (player == null) {
            player = new StatefulZennoRex(context);
        }
    }

    @Override
    public void previous() {
        List<AudioItem> items = provider.get();
        if (player == null || items == null || listener == null) {
            return;
        }
        AudioItem item = player.getCurrentItem();
        int index;
        if (item == null) {
            index = 0;
        } else {
            index = items.indexOf(item);
        }
        // Examples for a 5-item list: current at index 3 plays 2. No current item gives -1 and
        // returns. A current item missing from the list jumps to index 4. An empty list gives -1
        // and returns.
        int previousIndex = index - 1;
        // 当前item不在列表中时，从最后一个开始
        if (index == -1) {
            previousIndex = items.size() - 1;
        }
        if (previousIndex < 0) {
            return;
        }

        playAt(items, previousIndex);
    }

    @Override
    public void next() {
        List<AudioItem> items = provider.get();
        if (player == null || items == null || listener == null) {
            return;
        }
        AudioItem item = player.getCurrentItem();
        int index;
        if (item == null) {
            index = 0;
        } else {
            index = items.indexOf(item);
        }
        // With no current item the index starts at 0, so next plays index 1, not 0. A missing item
        // gives -1, so next plays index 0. Going past the end returns without playing.
        index++;
        if (index >= items.size()) {
            return;
        }
        playAt(items, index);
    }

    @Override
    public boolean playItem(Object target) {
        List<AudioItem> items = provider.get();
        if (player == null || listener == null || items == null) {
            return false;
        }

        // Playlist.indexOf gives the target's position; a negative result means it was not found,
        // which is reported as false.
        int index = Playlist.indexOf(items, target);
        if (index < 0) {
            return false;
        }
        player.playAndContinue(items, index, listener);
        return true;
    }

    @Override
    public float getSpeed() {
        if (player != null) {
            return player.getSpeed();
        }
        // Returns 1.0 before prepare or after release.
        return 1.0F;
    }

    public boolean hasCurrentItem() {
        return player != null && player.isFinished();
    }

    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    @Override
    public boolean isLoading() {
        return player != null && player.isPreparing();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setListener(NoOpStatefulCallback listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {
        // release nulls the player so prepare can rebuild it. It also clears the listener, so
        // setListener is needed again before previous, next or playItem act.
        if (player != null) {
            player.release();
            player = null;
        }
        listener = null;
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void seekTo(int destination) {
        List<AudioItem> items = provider.get();
        if (items == null) {
            return;
        }

        if (player != null) {
            // The destination goes to playOnly as given, together with the fresh list, which must
            // be non-null to get here.
            player.playOnly(items, destination, listener);
        }
    }

    @Override
    public void toggle() {
        if (player == null) {
            return;
        }
        // Preparing counts as active, so toggling while it loads pauses.
        if (isPlaying() || isLoading()) {
            pause();
            return;
        }
        if (isPaused()) {
            resume();
            return;
        }

        List<AudioItem> items = provider.get();
        if (items == null) {
            return;
        }
        if (hasCurrentItem()) {
            AudioItem item = player.getCurrentItem();
            if (item == null) {
                playAt(items, 0);
                return;
            }

            int index = items.indexOf(item);

            // Wraps around: a current item that is last, or absent from the list, restarts at 0.
            // Any other item is handed to switchTo at its own index. Example with 4 items: current
            // at 3 plays 0, while current at 1 calls playNext with 1.
            if (index == -1 || index == items.size() - 1) {
                playAt(items, 0);
            } else {
                switchTo(items, index);
            }
        } else {
            playAt(items, 0);
        }
    }
}
