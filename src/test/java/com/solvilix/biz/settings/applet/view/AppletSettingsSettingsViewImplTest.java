/*
 * Builds a plain LinearLayout holding a bare View for each id the view implementation looks up,
 * plus a real SwitchCompat. It sets that layout as the content of an AppCompatActivity and creates
 * AppletSettingsSettingsViewImpl over the activity. A presenter that logs each callback as a
 * string lets the test check both the order and the arguments of calls. Two bindData calls on the
 * same Data object cover the switch, recharge and definition states.
 */
package com.solvilix.biz.settings.applet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.R;
import com.solvilix.biz.settings.applet.presenter.AppletSettingsPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The applet settings view (no screen in the tree hosts it, so it sits on a bare activity with the
 * ids it looks up): the bound data sets the switch, the recharge row and the definition rows, and a
 * tap on the switch row asks the presenter for the other state without toggling the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppletSettingsSettingsViewImplTest {

    @Test
    public void bindsSettingsAndAsksForTheOtherSwitchState() {
        // setup() takes the activity through creation and resume before its content is replaced
        // below.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        for (int id : new int[]{R.id.applet_setting_switch_container, R.id.en_definition_container,
                R.id.cn_en_definition_container, R.id.en_definition_checked, R.id.cn_en_definition_checked,
                R.id.recharge_container}) {
            // Only clicks and visibility are checked on these rows, so bare Views serve. The
            // switch needs a real SwitchCompat because its checked state is read.
            View row = new View(activity);
            row.setId(id);
            root.addView(row);
        }
        SwitchCompat switchView = new SwitchCompat(activity);
        switchView.setId(R.id.applet_setting_switch);
        root.addView(switchView);
        // The content is set before the view implementation is created, so the ids it looks up on
        // the activity already exist.
        activity.setContentView(root);

        AppletSettingsSettingsViewImpl view = new AppletSettingsSettingsViewImpl(activity);
        final List<String> calls = new ArrayList<>();
        view.setEventListener(new AppletSettingsPresenter() {
            @Override public void onDefinitionClick() { calls.add("definition"); }
            @Override public void onRechargeClick() { calls.add("recharge"); }
            @Override public void onSwitchClick(boolean open) { calls.add("switch " + open); }
        });

        IAppletSettingsView.Data data = new IAppletSettingsView.Data();
        data.isSwitchOpened = true;
        // With status 3 the test expects the English checkmark hidden and the Chinese-English
        // checkmark shown.
        data.definitionStatus = 3;
        view.bindData(data);
        assertTrue(switchView.isChecked());
        assertEquals(View.GONE, root.findViewById(R.id.recharge_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.en_definition_checked).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cn_en_definition_checked).getVisibility());

        root.findViewById(R.id.applet_setting_switch_container).performClick();
        root.findViewById(R.id.en_definition_container).performClick();
        // The switch tap reports false, the opposite of the bound true, and comes before the
        // definition tap.
        assertEquals("[switch false, definition]", calls.toString());
        // The switch is still checked, so the view only asks the presenter and leaves the toggle
        // to it.
        assertTrue(switchView.isChecked());

        // Rebinding the same Data with status 1 hides both definition rows instead of picking a
        // checkmark.
        data.definitionStatus = 1;
        view.bindData(data);
        assertEquals(View.GONE, root.findViewById(R.id.en_definition_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cn_en_definition_container).getVisibility());
    }
}
