/*
 * Turns one-finger drags on the layout into volume, brightness and seek changes and reports them
 * to a GestureCallback. onTouchEvent passes events to a GestureDetector, and onDown resets
 * gestureMode. The first onScroll of a drag fixes the mode from the drag direction and the touch
 * side. Each later onScroll adjusts the matching value in proportion to the drag. The host sets
 * the current values and their maxima through the setters. An indicator with an icon and a
 * progress bar, inflated in onFinishInflate, is shown while volume or brightness change. UP or
 * CANCEL hides it and sends the end callbacks.
 */
package com.solvilix.biz.base.media.video.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvilix.biz.base.R;

/**
 * mediaScrollView
 * 1:音量
 * 2:亮度
 * 3：滑动seek调整
 */
public class GestureFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    //region 手势
    /**
     * 手势静默期
     */
    private static final int GESTURE_NONE = 4;
    /**
     * 手势
     * 1-右半屏上下滑动调节音量
     * 2-左半屏上下滑动调节亮度
     * 3-手势调节进度
     */
    private static final int GESTURE_VOLUME = 1;
    private static final int GESTURE_BRIGHTNESS = 2;
    private static final int GESTURE_SEEK = 3;
    /**
     * Holds GESTURE_NONE from each down until the first scroll picks a mode, then stays fixed for
     * the rest of that touch and is still read by endGesture.
     */
    private int gestureMode = GESTURE_NONE;
    //endregion

    private GestureDetector gestureDetector;

    /**
     * 滑动指示器视图。包括亮度、音量、进度
     */
    private View indicatorView;
    private ProgressBar progressBar;
    private ImageView iconView;

    /**
     * May be null; every callback site checks it first.
     */
    private GestureCallback listener;

    //region 手势相关
    private int volumeMax;
    /**
     * Current volume in steps; gesture changes are clamped to 0..volumeMax, while setVolume stores
     * any value.
     */
    private int volume;
    /** 上次滑动未满一格的音量，计入下次 */
    private float volumeRest;

    private int brightMax;
    private int brightness;
    /** 上次滑动未满一格的亮度，计入下次 */
    private float brightnessRest;

    /** 视频总长度，毫秒**/
    private int seekMax;
    /** 当前播放位置，毫秒*/
    private int seekPosition;


    private Drawable brightnessDrawable;
    private Drawable volumeDrawable;
    private Drawable volumeOffDrawable;

    //endregion


    public GestureFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetector(context);
    }

    private void initDetector(Context context){
        gestureDetector=new GestureDetector(context,this);
        // With long press disabled, a finger held still before dragging still produces onScroll
        // events.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();
        //指示器
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and added explicitly; as it is added after the children
        // from the layout, it is drawn above them.
        indicatorView = inflater.inflate(R.layout.biz_tp_base_layout_gesture_indicator, this, false);
        iconView = (ImageView) indicatorView.findViewById(R.id.tools_media_exo_control_gesture_iv);
        progressBar = (ProgressBar) indicatorView.findViewById(R.id.tools_media_exo_control_gesture_pb);
        addView(indicatorView);

        brightnessDrawable = ContextCompat.getDrawable(context, R.drawable.biz_tp_base_icon_brightness);
        volumeDrawable = ContextCompat.getDrawable(context, R.drawable.biz_tp_base_icon_volume);
        volumeOffDrawable = ContextCompat.getDrawable(context, R.drawable.biz_tp_base_icon_volume_off);
    }


    //region GestureDetector.OnGestureListener
    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch starts undecided, so the mode chosen by the previous drag does not carry
        // over.
        gestureMode = GESTURE_NONE;
        if (listener != null) {
            listener.onGestureBegin();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (listener != null) {
            listener.onSingleTap();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (gestureMode) {
            case GESTURE_BRIGHTNESS:
                adjustBrightness(distanceY);
                break;
            case GESTURE_VOLUME:
                adjustVolume(distanceY);
                break;
            case GESTURE_SEEK:
                adjustSeek(distanceX);
                break;
            case GESTURE_NONE:
                // The first scroll of a drag only picks the mode; its distance is not applied to
                // any value.
                decideGestureMode(e1,distanceX, distanceY);
                break;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    //endregion

    private void decideGestureMode(MotionEvent down, float dx,float dy){

        // A tie between the two distances counts as vertical.
        if(Math.abs(dx)>Math.abs(dy)){
            gestureMode = GESTURE_SEEK;
        }else{
            // The left half controls brightness and the right half volume, judged by where the
            // finger went down, not where it is now.
            gestureMode =(down.getX()<(getWidth()/2))?GESTURE_BRIGHTNESS:GESTURE_VOLUME;
        }
    }

    private void adjustBrightness(float dy) {
        if (iconView != null) {
            setIconDrawable(iconView, brightnessDrawable);
        }
        if (indicatorView != null) {
            boolean visible = indicatorView.getVisibility() == View.VISIBLE;
            if (!visible) {
                indicatorView.setVisibility(View.VISIBLE);
            }
        }

        int oldBrightness = brightness;
        // distanceY is previous minus current, so swiping up gives a positive delta and raises
        // brightness. Example: height 1000, dy 20, brightMax 255: 20 / 1000 * 1.5 * 255 = 7.65,
        // cast to 7. The fraction is carried to the next event, so slow swipes add up.
        float target = (normalizeDelta(dy, getHeight()) * brightMax) + brightness + brightnessRest;
        int dChange = (int) target;
        brightnessRest = target - dChange;

        // Clamping happens after brightnessRest is taken, so the fraction is kept even when the
        // value is pinned at 0 or brightMax.
        if (dChange < 0) {
            dChange = 0;
        } else if (dChange > brightMax) {
            dChange = brightMax;
        }

        // The progress bar and listener are updated only when the whole-number value changes, so
        // small moves only build up brightnessRest.
        if (oldBrightness != dChange) {
            brightness = dChange;
            if (progressBar != null) {
                progressBar.setMax(brightMax);
                progressBar.setProgress(brightness);
            }

            if (listener != null) {
                listener.onBrightnessChanged(this, brightness, true);
            }
        }
    }

    private void adjustVolume(float dy) {
        if (iconView != null) {
            // The icon is chosen from the volume before this event's change, so it switches to the
            // muted icon on the event after volume reaches 0.
            setIconDrawable(iconView, volume == 0 ? volumeOffDrawable : volumeDrawable);
        }
        if (indicatorView != null) {
            boolean visible = indicatorView.getVisibility() == View.VISIBLE;
            if (!visible) {
                indicatorView.setVisibility(View.VISIBLE);
            }
        }

        //处理音量
        float target = (normalizeDelta(dy, getHeight()) * volumeMax) + volume + volumeRest;
        int dChange = (int) target;
        volumeRest = target - dChange;
        if (dChange < 0) {
            dChange = 0;
        } else if (dChange > volumeMax) {
            dChange = volumeMax;
        }

        // Returns before touching the progress bar when the step is unchanged, though volumeRest
        // has already been updated.
        if (dChange == volume) {
            return;
        } else {
            volume = dChange;
        }

        if (progressBar != null) {
            progressBar.setMax(volumeMax);
            progressBar.setProgress(volume);
        }

        if (listener != null) {
            listener.onVolumeChanged(this, volume, true);
        }
    }

    private void adjustSeek(float dx) {
        if (indicatorView != null) {
            // Seeking hides the indicator; the seek position is reported only through
            // onSeekChanged.
            boolean visible = indicatorView.getVisibility() == View.INVISIBLE;
            if (!visible) {
                indicatorView.setVisibility(View.INVISIBLE);
            }
        }

        //处理进度
        int dChange = (int) ((-normalizeDelta(dx, getWidth()) * seekMax) + seekPosition);

        if (dChange < 0) {
            dChange = 0;
        } else if (dChange > seekMax) {
            dChange = seekMax;
        }

        if (dChange != seekPosition) {
            seekPosition = dChange;
            if (listener != null) {
                listener.onSeekChanged(this, seekPosition, true);
            }
        }
    }

   @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true keeps this view the target of the whole touch sequence. A tap's UP
        // is not consumed, since onSingleTapUp returns false, so endGesture runs for taps too; after
        // a scroll onFling returns false and UP reaches endGesture, as does CANCEL.
        boolean hasGesture = gestureDetector.onTouchEvent(event);
        int action = event.getAction();

        if (!hasGesture) {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
            }
        }
        return true;
    }

    private void endGesture() {

        if (indicatorView != null) {
            boolean visible = indicatorView.getVisibility() == View.INVISIBLE;
            if (!visible) {
                indicatorView.setVisibility(View.INVISIBLE);
            }
        }

        if (listener != null) {
            // gestureMode still holds this touch's mode, so a tap or a touch with no scroll gets
            // only onGestureFinish.
            if (gestureMode == GESTURE_BRIGHTNESS) {
                listener.onBrightnessGestureEnd();
            } else if (gestureMode == GESTURE_VOLUME) {
                listener.onVolumeGestureEnd();
            }else if (gestureMode == GESTURE_SEEK) {
                listener.onSeekGestureEnd(seekPosition,seekMax);
            }
            listener.onGestureFinish();
        }
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        // Not clamped to volumeMax, and reported with fromGesture false so the callback can tell
        // it from a swipe.
        this.volume = volume;
        if (listener != null) {
            listener.onVolumeChanged(this, this.volume, false);
        }
    }

    public int getVolumeMax() {
        return volumeMax;
    }

    public void setVolumeMax(int volumeMax) {
        this.volumeMax = volumeMax;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        // Like setVolume, not clamped and reported with fromGesture false.
        this.brightness = brightness;
        if (listener != null) {
            listener.onBrightnessChanged(this, this.brightness, false);
        }
    }

    public int getBrightMax() {
        return brightMax;
    }

    public void setBrightMax(int brightMax) {
        this.brightMax = brightMax;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int position) {
        // The next seek drag starts from this value; it is reported with fromGesture false.
        this.seekPosition = position;
        if (listener != null) {
            listener.onSeekChanged(this, this.seekPosition, false);
        }
    }

    public int getSeekMax() {
        return seekMax;
    }

    public void setSeekMax(int seekMax) {
        // Also the upper clamp for seek drags; at 0 every drag pins the position to 0.
        this.seekMax = seekMax;
    }

    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    private static void setIconDrawable(@NonNull ImageView target, @NonNull Drawable drawable) {
        // Compares by reference, so the ImageView is updated only when the icon actually switches.
        if (target != null && target.getDrawable() != drawable) {
            target.setImageDrawable(drawable);
        }
    }

    private static float normalizeDelta(float d, float dimension) {
        // The change is the delta as a fraction of the view's size times 1.5, so a drag over two
        // thirds of the height or width spans the whole range; a size of 0, as before layout,
        // gives no change.
        if (dimension != 0.0F) {
            return d / dimension * 1.5F;
        }

        return 0.0F;
    }


    /**
     * During one touch, onGestureBegin comes on the down and the changed callbacks with
     * fromGesture true while dragging. On UP or CANCEL the end callback for the chosen mode
     * follows, then onGestureFinish. For a tap, onSingleTap comes before that finish, and the
     * setters send the changed callbacks with fromGesture false.
     */
    public interface GestureCallback {

        void onVolumeGestureEnd();

        void onSeekGestureEnd(int seekPosition,int seekMax);

        void onVolumeChanged(GestureFrameLayout view, int volume, boolean fromGesture);

        void onBrightnessGestureEnd();

        void onBrightnessChanged(GestureFrameLayout view, int brightness, boolean fromGesture);

        void onGestureBegin();

        void onSeekChanged(GestureFrameLayout view, int seekPosition, boolean fromGesture);

        void onGestureFinish();

        void onSingleTap();
    }


}
