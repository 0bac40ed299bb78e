/*
 * Screen for choosing normal, night or eye-care display mode, or for letting the system decide.
 * initViews reads the current state from NightMode, EyeCare and ThemeUtils to set the switch and
 * one radio button. It then wires each row container and its radio button to the same select
 * method. Each select method checks one button and unchecks the other two itself, sets the
 * night-theme flag, and then applies or resets eye care. onCreate must set the binding's root as
 * content before initViews runs.
 */
package com.solvilix.news.setting.nightmode

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import app.nightmode.NightMode
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.databinding.ActivityNightModeBinding
import eyecare.EyeCare

class NightModeSettingActivity : NewsActivity() {

    /**
     * Lazy, so layoutInflater is touched only on first use; setContentView in onCreate forces that
     * first use.
     */
    private val binding by lazy {
        ActivityNightModeBinding.inflate(layoutInflater)
    }

    private val notFollowSysContainer: RadioGroup
        get() = binding.containerNotFollowSys

    private val rbEye: RadioButton
        get() = binding.rbEye

    private val rbNight: RadioButton
        get() = binding.rbNight

    private val rbNormal: RadioButton
        get() = binding.rbNormal

    private val swFollowSys: SwitchCompat
        get() = binding.swFollowSys

    /**
     * Clicks can come from a container row rather than the button, so exclusivity is kept here by
     * hand. The night theme is switched off before eye care is applied.
     */
    private fun selectEyeMode() {
        rbEye.isChecked = true
        rbNight.isChecked = false
        rbNormal.isChecked = false
        ThemeUtils.setNightTheme(false)
        EyeCare.applyIfEnabled(this)
    }

    /**
     * Eye care is reset so that its effect is not stacked on the night theme.
     */
    private fun selectNightMode() {
        rbEye.isChecked = false
        rbNight.isChecked = true
        rbNormal.isChecked = false
        ThemeUtils.setNightTheme(true)
        EyeCare.resetIfEnabled(this)
    }

    private fun selectNormalMode() {
        rbEye.isChecked = false
        rbNight.isChecked = false
        rbNormal.isChecked = true
        ThemeUtils.setNightTheme(false)
        EyeCare.resetIfEnabled(this)
    }

    private fun initViews() {
        val isFollowingSystem = NightMode.isFollowingSystem()
        val isEyeModeEnabled = EyeCare.isEyeModeEnabled(this)
        val isNightTheme = ThemeUtils.isNightTheme()

        swFollowSys.isChecked = isFollowingSystem
        // Only hides the container; when not following the system it keeps the visibility set in
        // the layout.
        if (isFollowingSystem) {
            notFollowSysContainer.visibility = View.GONE
        }

        // Eye mode is tested before the night theme, so if both flags are on, the eye button is
        // the one checked.
        if (isEyeModeEnabled) {
            rbEye.isChecked = true
        } else if (isNightTheme) {
            rbNight.isChecked = true
        } else {
            rbNormal.isChecked = true
        }

        binding.containerNight.setOnClickListener {
            selectNightMode()
        }
        rbNight.setOnClickListener {
            selectNightMode()
        }

        binding.containerEye.setOnClickListener {
            selectEyeMode()
        }
        rbEye.setOnClickListener {
            selectEyeMode()
        }

        binding.containerNormal.setOnClickListener {
            selectNormalMode()
        }
        rbNormal.setOnClickListener {
            selectNormalMode()
        }

        swFollowSys.setOnCheckedChangeListener { _, isChecked ->
            // Any change of the follow-system switch resets to normal mode
            selectNormalMode()
            // A checked switch hides the manual choices, because the system then decides the mode.
            val check = if (isChecked) {
                View.GONE
            } else {
                View.VISIBLE
            }
            notFollowSysContainer.visibility = check
            // Saved only after the UI has been reset and re-shown, so a normal-mode choice is
            // already stored by then.
            NightMode.setFollowSystem(isChecked)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initViews()
        title = "夜间或护眼模式"
    }
}
