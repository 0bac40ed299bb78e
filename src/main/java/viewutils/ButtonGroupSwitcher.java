package viewutils;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Switches between groups of buttons of which only some are visible at a time: show() makes the
 * given groups visible and hides the other groups it knows, hide() hides the given groups.
 */
public class ButtonGroupSwitcher {
    private final List<View> groups;

    public ButtonGroupSwitcher(View... groups) {
        this.groups = Arrays.asList(groups);
    }

    public void show(View... visible) {
        List<View> shown = Arrays.asList(visible);
        for (View group : groups) {
            if (group != null && !shown.contains(group)) {
                group.setVisibility(View.GONE);
            }
        }
        for (View group : visible) {
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide(View... hidden) {
        for (View group : hidden) {
            if (group != null) {
                group.setVisibility(View.GONE);
            }
        }
    }
}
