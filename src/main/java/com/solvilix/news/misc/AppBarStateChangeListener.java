package com.solvilix.news.misc;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports offset changes above 1 px and transitions between the expanded, collapsed and in-between
 * states. It starts as IDLE, so a first partial offset reports no state change.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private State state = State.IDLE;

    public enum State {
        EXPANDED(1),
        COLLAPSED(2),
        IDLE(3);

        public int state;

        State(int state) {
            this.state = state;
        }
    }

    /**
     * The sentinel lies far outside normal offsets, so the first callback reaches
     * onOffsetMoved.
     */
    private int offset = -1000;

    protected abstract void onOffsetMoved(int verticalOffset);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Moves of 1 px or less are ignored, for example -40 followed by -41.
        if (Math.abs(verticalOffset - offset) > 1) {
            offset = verticalOffset;
            onOffsetMoved(verticalOffset);
        }
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    /**
     * Notifies when the AppBar changes state.
     *
     * @param appBarLayout The {@link AppBarLayout} which state has changed
     * @param state        The new state of the {@link AppBarLayout}
     */
    protected abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
