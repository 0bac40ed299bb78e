// Stand-in for androidx.window:window 1.1's RuleController (the served window 1.0.0 lacks it): keeps the split rules it is given; no device here embeds activities.
package androidx.window.embedding;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RuleController {

    private static RuleController sInstance;

    private final Set<Object> rules = new HashSet<>();

    private RuleController() {
    }

    public static synchronized RuleController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RuleController();
        }
        return sInstance;
    }

    /**
     * Without the window extensions no rule applies, so the parsed set is empty.
     */
    public static Set<Object> parseRules(Context context, int staticRuleResourceId) {
        return Collections.emptySet();
    }

    public void setRules(Set<Object> newRules) {
        rules.clear();
        rules.addAll(newRules);
    }
}
