package app.player;

/**
 * Mode 0 of PlayerController: nothing to play. It keeps the speed it is given and reports neither
 * loading nor playing; every other call does nothing.
 */
public class PracticeRepository implements PlayMode {
    private float speed = 1.0F;

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void previous() {
    }

    @Override
    public void next() {
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
    }

    @Override
    public void toggle() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void seekTo(int destination) {
    }
}
