package app.reading.item

import android.view.View
import app.reading.res.ReadingLayoutIds
import com.solvilix.news.misc.cview.SwitchButton
import com.solvilix.biz.reading.databinding.BizReadingItemPeruseSwitchBinding
import com.solvilix.biz.reading.texas.BaseMarkRenderer
import com.solvilix.lib.texas.text.Segment

class PeruseSwitchItem @JvmOverloads constructor(
        private var checked:Boolean,
        private val listener: BaseMarkRenderer.Callbacks,
        private val visible:Boolean = true
): Segment(ReadingLayoutIds.biz_reading_item_peruse_switch) {

    /**
     * Kept across binds to the same view so the switch listener is attached only once per view.
     */
    private lateinit var binding: BizReadingItemPeruseSwitchBinding

    private fun onSwitchChanged(view: SwitchButton, isChecked: Boolean) {
        checked = isChecked
        listener.onToggleNote(isChecked)
    }

    override fun onBindView(rootView: View) {
        // The first bind to a view creates the binding and attaches the listener. Later binds to
        // the same view only refresh the state, so listeners never stack up.
        if (!this::binding.isInitialized || binding.root !== rootView) {
            binding = BizReadingItemPeruseSwitchBinding.bind(rootView)
            binding.switchPeruse.setOnCheckedChangeListener { view, isChecked ->
                onSwitchChanged(view, isChecked)
            }
        }
        binding.switchPeruse.isChecked = checked
        // When the item is hidden, the switch and its label both become GONE and take no layout
        // space.
        binding.switchPeruse.visibility = if (visible)View.VISIBLE else View.GONE
        binding.tvPeruse.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
