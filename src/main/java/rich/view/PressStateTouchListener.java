/*
 * Turns raw touches into a press gesture. ACTION_DOWN shows the pressed state on a
 * StateListDrawable background, moving beyond the touch slop cancels the press, and any other
 * action clears the pressed look. Subclasses get onPressReleased only for an ACTION_UP that stayed
 * within the slop.
 */
package rich.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class PressStateTouchListener implements View.OnTouchListener {
    private static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    private static final int[] NOT_PRESSED_STATE = new int[]{-android.R.attr.state_pressed};

    private final int touchSlopSquared;
    private float downX;
    private float downY;
    private boolean moved = false;

    public PressStateTouchListener(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Squared so onTouch can compare squared distances without a square root; a slop of 8
        // pixels gives 64.
        touchSlopSquared = configuration.getScaledTouchSlop() * configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        boolean ret = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Resets the flag for the new gesture; returning true claims the stream, so the
                // move and up events arrive here.
                moved = false;

                Drawable background = v.getBackground();
                if (background instanceof StateListDrawable) {
                    StateListDrawable stateListDrawable = (StateListDrawable) background;
                    stateListDrawable.setState(PRESSED_STATE);
                    v.invalidate();
                }
                ret = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the slop has been exceeded, further moves are not consumed.
                if (moved) {
                    ret = false;
                    break;
                }
                float currentX = event.getX();
                float currentY = event.getY();
                float xx = currentX - downX;
                float yy = currentY - downY;
                // With a slop of 8, a move of (5, 6) gives 61 and stays a press, while (6, 6)
                // gives 72 and ends it.
                boolean exceed = xx * xx + yy * yy >= touchSlopSquared;
                if (exceed) moved = true;
                ret = !moved;
                break;
            default:
                Drawable drawable = v.getBackground();
                if (drawable instanceof StateListDrawable) {
                    StateListDrawable stateListDrawable = (StateListDrawable) drawable;
                    stateListDrawable.setState(NOT_PRESSED_STATE);
                    v.invalidate();
                }
                // Cancel and other actions only clear the pressed look; the callback needs an up
                // event with no slop-exceeding move before it.
                if (action == MotionEvent.ACTION_UP && !moved) {
                    onPressReleased(event);
                }
                ret = !moved;
                break;
        }
        return ret;
    }

    protected abstract void onPressReleased(MotionEvent event);
}
