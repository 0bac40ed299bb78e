/*
 * Builds the quote screen in code over the given IndicatorWrapper and switches it between loading,
 * failure and content states as the presenter calls. showQuoteWithTitle and showQuoteDetail fill
 * the texts and load the first picture with Glide, and the last quote shown is kept for saving. A
 * save runs from the long press through the storage check to onStoragePermissionGranted, which
 * writes the loaded bitmap to MediaStore.
 */
package quoteviewimpl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.quote.sdk.Quote;

import app.quote.view.QuoteView;
import delegate.ActivityResultDelegate;

/**
 * The full-screen quote: its picture, the quote, its translation and author over it, and its date
 * as title. A long press saves the picture to the gallery, asking for storage first (request 1).
 */
public class QuoteViewImpl implements QuoteView {

    /**
     * Request code sent with the storage permission request, so its result can be told apart.
     */
    private static final int REQUEST_STORAGE = 1;

    private final Activity activity;
    private final ActivityResultDelegate resultDelegate;
    private final IndicatorWrapper wrapper;
    private final FrameLayout content;
    private final ImageView image;
    private final TextView title;
    private final TextView quoteText;
    private final TextView translation;
    private final TextView author;
    private final ProgressBar progress;
    /**
     * The last quote passed to showQuoteDetail, null until then; saving needs it for the picture's
     * title and description.
     */
    private Quote quote;

    public QuoteViewImpl(Activity activity, View root, ActivityResultDelegate resultDelegate) {
        this.activity = activity;
        this.resultDelegate = resultDelegate;
        // The root must be an IndicatorWrapper; any other view fails this cast.
        wrapper = (IndicatorWrapper) root;
        // Stretches the wrapper to its parent's height by editing its existing layout params,
        // which must not be null.
        wrapper.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        content = new FrameLayout(activity);
        content.setBackgroundColor(Color.BLACK);
        image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        // This is 24dp in pixels, for example 72 px at density 3; the bottom padding is twice
        // that, 144 px.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        texts.setPadding(padding, padding, padding, padding * 2);
        // The order of the addText calls is the top-to-bottom order of the texts, with the
        // progress bar last.
        title = addText(texts, 14);
        quoteText = addText(texts, 20);
        quoteText.setTypeface(FontUtils.getTypeface(activity, "OpenSans-Light.otf"));
        translation = addText(texts, 15);
        author = addText(texts, 13);
        author.setGravity(Gravity.END);
        progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progress.setVisibility(View.GONE);
        texts.addView(progress);
        content.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Index 0 puts the content under the wrapper's other children, which are drawn over it.
        wrapper.addView(content, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setOnLongClickListener(v -> {
            savePicture();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    private TextView addText(LinearLayout parent, int sizeSp) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        text.setPadding(0, 0, 0, (int) (8 * parent.getResources().getDisplayMetrics().density));
        parent.addView(text);
        return text;
    }

    @Override
    public void show() {
        content.setVisibility(View.VISIBLE);
        wrapper.showContent();
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the content's space in the layout, unlike GONE.
        content.setVisibility(View.INVISIBLE);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showError(String error) {
        wrapper.showFailure();
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        wrapper.showLoading();
    }

    @Override
    public void setProgress(int value) {
        // Only values 0 to 99 show the bar, so 100 or a negative value hides it; 50, for example,
        // shows it half full.
        progress.setVisibility(value >= 0 && value < 100 ? View.VISIBLE : View.GONE);
        progress.setProgress(value);
    }

    @Override
    public void showQuoteWithTitle(String titleText, Quote quote) {
        title.setText(titleText);
        showQuoteDetail(quote);
    }

    @Override
    public void showQuoteDetail(Quote quote) {
        // The quote is kept even when null, so a later save reports the picture as not loaded.
        this.quote = quote;
        if (quote == null) {
            return;
        }
        quoteText.setText(quote.content);
        translation.setText(quote.translation);
        // An empty author leaves the line blank; otherwise the name follows a "—— " prefix.
        author.setText(TextUtils.isEmpty(quote.author) ? "" : "—— " + quote.author);
        // Only the first picture URL is loaded; with no URLs the previous picture stays in place.
        if (quote.originImgUrls != null && !quote.originImgUrls.isEmpty()) {
            Glide.with(activity).load(quote.originImgUrls.get(0)).into(image);
        }
    }

    private void savePicture() {
        // Without an activity in the result delegate, the save does nothing.
        if (resultDelegate.getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the grant, the permission request is made and this press ends; the save
            // continues only through onStoragePermissionGranted.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            return;
        }
        onStoragePermissionGranted();
    }

    @Override
    public void onStoragePermissionGranted() {
        Drawable drawable = image.getDrawable();
        // A picture still loading, or one that is not a plain bitmap, gives a toast saying it
        // isn't loaded yet instead of a save.
        if (!(drawable instanceof BitmapDrawable) || quote == null) {
            Toast.makeText(activity, "图片还没有加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The picture's title is "quote_" plus the quote's assign date and its description is the
        // quote's content. insertImage returns null on failure, which selects the failure toast.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "quote_" + quote.assignDate, quote.content);
        Toast.makeText(activity, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
