package app.buffering;

/**
 * Hears a player's buffering: started or ended, and the load error that stops it.
 */
public interface BufferingListener {
    void onBufferingChanged(boolean buffering);

    void onError();
}
