package com.solvilix.news.misc.cview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A book cover: the cover image, with a corner tag naming the book's language when it is to be
 * shown, and an audio tag for books that can be listened to.
 */
public class BookCoverView extends FrameLayout {

    private final ImageView imageView;
    private final TextView languageView;
    private final TextView audioView;

    public BookCoverView(Context context) {
        this(context, null);
    }

    public BookCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        languageView = createTag(context, Gravity.TOP | Gravity.START);
        audioView = createTag(context, Gravity.BOTTOM | Gravity.END);
        audioView.setText("音频");
    }

    private TextView createTag(Context context, int gravity) {
        TextView tag = new TextView(context);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tag.setTextColor(Color.WHITE);
        tag.setBackgroundColor(0x99000000);
        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        tag.setPadding(padding * 2, padding, padding * 2, padding);
        tag.setVisibility(View.GONE);
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tag;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void updateState(boolean isEnLanguage, boolean displayLanguage) {
        updateState(isEnLanguage, displayLanguage, false);
    }

    /**
     * With displayLanguage the corner tag reads "英文" for an English book and "中文" otherwise;
     * hasAudio shows the audio tag.
     */
    public void updateState(boolean isEnLanguage, boolean displayLanguage, boolean hasAudio) {
        languageView.setText(isEnLanguage ? "英文" : "中文");
        languageView.setVisibility(displayLanguage ? View.VISIBLE : View.GONE);
        audioView.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
    }
}
