package settingitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A tappable settings row: a label on the left, an optional info text on the right and a dot that
 * marks something new. Subclasses set the content and what a tap does.
 */
public abstract class SettingItem implements item.SettingItem {

    /** The context the row was built with; rows start their screens from it. */
    protected final Context activity;
    private final LinearLayout rootView;
    private final TextView labelView;
    private final TextView infoView;
    private final View dotView;
    private OnItemClickListener clickListener;

    public SettingItem(@NonNull Context context) {
        this.activity = context;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        rootView.setPadding(padding, padding, padding, padding);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rootView.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        dotView = new View(context);
        dotView.setBackgroundColor(0xFFFF5A5A);
        int dot = padding / 2;
        rootView.addView(dotView, new LinearLayout.LayoutParams(dot, dot));
        dotView.setVisibility(View.GONE);

        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rootView.addView(infoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick();
            }
        });
    }

    public void setContent(Content content) {
        labelView.setText(content.label);
        infoView.setText(content.info);
        infoView.setVisibility(TextUtils.isEmpty(content.info) ? View.GONE : View.VISIBLE);
        dotView.setVisibility(content.showDot ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * What a row shows: its label, an info text (may be empty) and whether the new-dot shows.
     */
    public static class Content {
        public final String label;
        public final String info;
        public final boolean showDot;

        public Content(String label, String info, boolean showDot) {
            this.label = label;
            this.info = info;
            this.showDot = showDot;
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
