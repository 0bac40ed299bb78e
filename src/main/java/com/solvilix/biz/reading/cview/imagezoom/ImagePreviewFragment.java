/*
 * Shows one image full screen in a dialog and lets the user save it to the photo album.
 * newInstance stores the URL in the arguments. onAttach keeps the host Activity and builds the
 * ImageLoader. onViewCreated reads the URL back and wires the click and long-press handlers. It
 * then waits for the first global layout so the measured width can be passed to loadImage. Tapping
 * the image dismisses the dialog. Long-pressing a non-GIF image opens a bottom sheet whose save
 * button writes the bitmap to the album.
 */
package com.solvilix.biz.reading.cview.imagezoom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.cview.EasyDialog;
import com.solvilix.biz.reading.image.ImageLoader;

import album.AlbumSaver;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import callback.ImageLoadCallback;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;
import app.common.ui.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

public class ImagePreviewFragment extends BaseDialogFragment {

    /**
     * Set in onAttach by casting the context, so the host must be an Activity or the cast fails;
     * the long-press handler checks it for null and finishing before building the save dialog.
     */
    private Activity activity;
    private ImageLoader imageLoader;

    /**
     * The URL goes under the "image_url" key that onViewCreated reads; a null or empty URL leaves
     * the view with no listeners and nothing loaded.
     */
    public static ImagePreviewFragment newInstance(String imageUrl) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString("image_url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * maxWidth is the measured width of the view, passed in by the global layout listener; a width
     * of zero, as before measurement, only logs and loads nothing.
     */
    private void loadImage(final ImageView imageView, int maxWidth, String imageUrl) {
        if (maxWidth <= 0){
            logVerbose("error width for scale image!");
            return;
        }

        // URLs ending in ".gif" load as a GifDrawable, which the long-press handler then
        // refuses to save.
        if (imageUrl.endsWith(".gif")) {
            // GIF branch: the decoded GifDrawable is handed back to the same loader to be shown in
            // the view, rather than set directly like the bitmap.
            imageLoader.loadUrl(imageUrl).size(maxWidth, -2).loadGif(new ImageLoadCallback<GifDrawable>() {
                @Override
                public void onResourceReady(ImageLoader builder, GifDrawable gifDrawable) {
                    builder.loadDrawable(gifDrawable).into(imageView);
                }
            });
        } else {
            // Bitmap branch: the decoded bitmap is set directly on the view, which yields the
            // drawable type the album save expects.
            imageLoader.loadUrl(imageUrl).size(maxWidth, -2).loadBitmap(new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResourceReady(ImageLoader builder, Bitmap bitmap) {
                    super.onResourceReady(builder, bitmap);
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Does nothing once the fragment has no view, so it can be called late in the lifecycle.
     */
    public void resetImageZoom() {
        if (getView() != null) {
            ((PinchImageView) getView().findViewById(ViewIds.image_view)).reset();
        }
    }

    @Override
    protected void initView(@NonNull View view) {

    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        activity = (Activity)context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onDetach() {
        // Zoom is reset while the view may still exist, before the base class finishes detaching.
        resetImageZoom();
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or an empty URL, setup stops here, before any listener is attached.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        final String imageUrl = args.getString("image_url");
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        final PinchImageView imageView = (PinchImageView) view.findViewById(ViewIds.image_view);
        // A single tap anywhere on the image closes the dialog; the helper call after dismiss
        // records the click for analytics.
        imageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {

            @SensorsDataInstrumented
            private void saveImage(Drawable drawable, EasyDialog dialog, View view) {
                AlbumSaver.saveToAlbum(activity, ((BitmapDrawable)drawable).getBitmap());
                dialog.dismiss();
                showToast("保存成功");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @SensorsDataInstrumented
            private void dismissDialog(EasyDialog dialog, View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public boolean onLongClick(View v) {
                Drawable drawable = imageView.getDrawable();
                if (drawable == null) {
                    return false;
                }

                if (drawable instanceof GifDrawable) {
                    showToast("目前不支持gif格式图片保存相册");
                    return false;
                }
                if (activity == null || activity.isFinishing()) {
                    return false;
                }
                // Bottom-anchored sheet with a light dim that the user can close by back press or
                // by touching outside it.
                final EasyDialog dialog = new EasyDialog.Builder(activity)
                        .setLayout(ReadingResourceIds2.biz_reading_dialog_save_album)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setDimAmount(0.1f)
                        .setWidth(-1)
                        .setHeight(-2)
                        .setGravity(Gravity.BOTTOM)
                        .show();

                // Listeners are set after show() on the inflated layout; the lambdas capture the
                // drawable as it was at long-press time.
                dialog.setOnClickListener(ViewIds.tv_save, view -> saveImage(drawable, dialog, view));
                dialog.setOnClickListener(ViewIds.tv_cancel, view -> dismissDialog(dialog, view));
                return true;
            }
        });


        // 为保证imageView在onMeasure执行完才执行loadImage，用此方法
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the image load only once, even though global
                // layout fires on every later layout pass.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                loadImage(imageView, imageView.getMeasuredWidth(), imageUrl);
            }
        });
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return ReadingResourceIds2.biz_reading_fragment_preview_item;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
