package entry;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The entry row put at the top of a header: the application's name.
 */
public class EntryViews {

    public static View create(Context context) {
        TextView view = new TextView(context);
        view.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        return view;
    }
}
