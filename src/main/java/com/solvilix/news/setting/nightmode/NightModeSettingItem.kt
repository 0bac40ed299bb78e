/*
 * Settings row that shows the current display-mode summary and opens NightModeSettingActivity when
 * tapped. The binding is inflated during construction and setUp runs from init, so the view is
 * ready once the item exists. When the context is a LifecycleOwner, every resume refreshes the
 * summary, which picks up changes made on that screen.
 */
package com.solvilix.news.setting.nightmode

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvilix.news.databinding.LayoutItemNightModeSettingBinding
import item.SettingItem

class NightModeSettingItem(
        private val context: Context
) : SettingItem {

    /**
     * Inflated with no parent; the host list attaches the root returned by getView.
     */
    private val binding = LayoutItemNightModeSettingBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            null,
            false)

    init {
        setUp()
    }

    private fun setUp() {
        binding.idSettingTvLabel.text = "夜间或护眼模式"
        binding.idSettingTvInfo.text = getSummary(context)

        binding.root.setOnClickListener {
            context.startActivity(Intent(context, NightModeSettingActivity::class.java))
        }
        // Without a lifecycle, the summary changes only when refreshInfo is called explicitly.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    refreshInfo()
                }
            })
        }
    }

    fun refreshInfo() {
        binding.idSettingTvInfo.text = getSummary(context)
    }

    override fun getView(): View = binding.root
}
